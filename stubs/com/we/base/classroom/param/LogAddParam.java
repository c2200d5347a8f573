// Stand-in for the platform's classroom log entry of the classroom module.
package com.we.base.classroom.param;

import lombok.Data;

@Data
public class LogAddParam {
    private long classroomRecordId;
    private int taskTypeId;
    private int operationTypeId;
    private long contentId;
    private String beginTime;
    private String endTime;
}
