// Stand-in for the platform's classroom log import.
package com.we.biz.classroom.service;

import com.we.base.classroom.dto.ClassroomRecordDto;
import com.we.base.classroom.param.LogAddParam;
import java.util.List;

public interface ILogBizService {

    List<LogAddParam> uploadLog(String logXml, ClassroomRecordDto recordDto);
}
