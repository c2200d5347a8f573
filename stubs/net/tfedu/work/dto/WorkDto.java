// Stand-in for the platform's work of the work platform.
package net.tfedu.work.dto;

import lombok.Data;

@Data
public class WorkDto {
    private long id;
    private String name;
    private long classroomRecordId;
}
