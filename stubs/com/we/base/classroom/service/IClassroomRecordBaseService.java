// Stand-in for the platform's classroom record store.
package com.we.base.classroom.service;

import com.we.base.classroom.dto.ClassroomRecordDto;

public interface IClassroomRecordBaseService {

    ClassroomRecordDto get(long id);

    Object delete(long id);
}
