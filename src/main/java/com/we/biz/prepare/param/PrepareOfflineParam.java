package com.we.biz.prepare.param;

import lombok.Data;

/**
 * Folder id and user id for the offline assembly and export calls.
 */
@Data
public class PrepareOfflineParam {
    private long prepareId;
    private long userId;
}
