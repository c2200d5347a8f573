// Stand-in for the platform's classroom record of the classroom module.
package com.we.base.classroom.dto;

import lombok.Data;

@Data
public class ClassroomRecordDto {
    private long id;
    private String name;
    private long classId;
    private long createrId;
}
