package com.we.biz.prepare.param;

import lombok.Data;

/**
 * Payload of the work-robot message: the class test's work id and the user id.
 */
@Data
public class WorkRobotData {
    private long workId;
    private long userId;
}
