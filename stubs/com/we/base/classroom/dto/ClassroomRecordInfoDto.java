// Stand-in for the platform's classroom record entry of the classroom module.
package com.we.base.classroom.dto;

import lombok.Data;

@Data
public class ClassroomRecordInfoDto {
    private long id;
    private long classroomRecordId;
    private long sourceId;
    private String sourceName;
    private int moduleType;
    private int subType;
    private long releaseId;
    private String beginTime;
    private String endTime;
    private String closeTime;
}
