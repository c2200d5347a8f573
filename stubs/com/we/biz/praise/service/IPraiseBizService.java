// Stand-in for the platform's praise import and store.
package com.we.biz.praise.service;

import com.we.base.classroom.dto.ClassroomRecordDto;

public interface IPraiseBizService {

    boolean uploadPraise(String praiseXml, ClassroomRecordDto recordDto);

    Object deleteByClassroomRecordId(long classroomRecordId);
}
