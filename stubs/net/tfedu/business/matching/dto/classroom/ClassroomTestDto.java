// Stand-in for the platform's class test of the work platform.
package net.tfedu.business.matching.dto.classroom;

import lombok.Data;

@Data
public class ClassroomTestDto {
    private long id;
    private String name;
    private long classroomRecordId;
    private int moduleType;
    private int subType;
    private String beginTime;
    private String endTime;
}
