// Stand-in for the platform's classroom record entry store.
package com.we.base.classroom.service;

import com.we.base.classroom.dto.ClassroomRecordInfoDto;
import java.util.List;

public interface IClassroomRecordInfoBaseService {

    List<ClassroomRecordInfoDto> classroomRecordInfoFindById(long classroomRecordId);

    Object deleteClassRoomRecordId(long classroomRecordId);
}
