// Stand-in for the platform's offline work import and export of the work platform.
package net.tfedu.work.service;

import com.we.base.release.dto.ReleaseDto;
import java.util.List;
import java.util.Map;
import net.tfedu.business.matching.dto.classroom.ClassroomTestDto;
import net.tfedu.work.dto.WorkDto;
import net.tfedu.work.dto.classroom.ClassroomInfoDelete;
import net.tfedu.work.form.WorkOfflineParam;

public interface IWorkOfflineBizService {

    List<WorkDto> uploadWork(String workXml);

    List<ClassroomTestDto> uploadClassroomQuestion(String classroomtestXml, long classroomRecordId);

    List<ReleaseDto> findByWorkId(long workId);

    Object deleteAll(ClassroomInfoDelete classroomInfoDelete);

    Map<String, Object> assembly(List<WorkOfflineParam> params);
}
