package com.we.biz.prepare.param;

import lombok.Data;

/**
 * Payload of the big-data-collect message; it carries only a classroom record id.
 */
@Data
public class BigDataCollect {
    private long classroomRecordId;
}
