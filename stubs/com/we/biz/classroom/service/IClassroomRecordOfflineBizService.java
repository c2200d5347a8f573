// Stand-in for the platform's offline classroom record import.
package com.we.biz.classroom.service;

import com.we.base.classroom.dto.ClassroomRecordDto;
import com.we.base.classroom.dto.ClassroomRecordInfoDto;
import java.util.List;
import java.util.Map;

public interface IClassroomRecordOfflineBizService {

    Map<String, Object> addXmlRecord(String classroomrecordXml);

    Object addBatchClassroomRecordInfo(ClassroomRecordDto recordDto, List<ClassroomRecordInfoDto> infoList);
}
