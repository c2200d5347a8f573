// Stand-in for the platform's classroom delete param of the work platform.
package net.tfedu.work.dto.classroom;

import java.util.List;

import lombok.Data;

@Data
public class ClassroomInfoDelete {
    private List<Long> workIdList;
    private long classroomRecordId;
    private long classId;
    private long createrId;
}
