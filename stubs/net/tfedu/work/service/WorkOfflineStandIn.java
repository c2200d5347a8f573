// Stand-in for the work platform's offline service (IWorkOfflineBizService): imports works and class tests, exports work.xml.
package net.tfedu.work.service;

import com.tfedu.fileserver.service.FileXmlService;
import com.we.base.release.dto.ReleaseDto;
import com.we.core.common.util.CollectionUtil;
import com.we.core.common.util.MapUtil;
import com.we.stub.Seed;
import com.we.stub.XmlRows;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import net.tfedu.business.matching.dto.classroom.ClassroomTestDto;
import net.tfedu.work.dto.WorkDto;
import net.tfedu.work.dto.classroom.ClassroomInfoDelete;
import net.tfedu.work.form.WorkOfflineParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WorkOfflineStandIn implements IWorkOfflineBizService {
    private final Map<Long, WorkDto> works = new ConcurrentHashMap<>();
    @Autowired
    private Seed seed;
    @Autowired
    private FileXmlService fileXmlService;

    @Override
    public List<WorkDto> uploadWork(String workXml) {
        List<WorkDto> read = XmlRows.read(workXml, "works", "work", WorkDto.class);
        read.forEach(w -> works.put(w.getId(), w));
        return read;
    }

    @Override
    public List<ClassroomTestDto> uploadClassroomQuestion(String classroomtestXml, long classroomRecordId) {
        List<ClassroomTestDto> read = XmlRows.read(classroomtestXml, "classroomTests", "classroomTest", ClassroomTestDto.class);
        read.forEach(t -> t.setClassroomRecordId(classroomRecordId));
        return read;
    }

    @Override
    public List<ReleaseDto> findByWorkId(long workId) {
        return seed.getWorkReleases().stream().filter(r -> r.getSourceId() == workId).collect(Collectors.toList());
    }

    /** Removes the works of the classroom record. */
    @Override
    public Object deleteAll(ClassroomInfoDelete classroomInfoDelete) {
        return works.values().removeIf(w -> w.getClassroomRecordId() == classroomInfoDelete.getClassroomRecordId());
    }

    @Override
    public Map<String, Object> assembly(List<WorkOfflineParam> params) {
        String xml = XmlRows.write(params, "works", "work", WorkOfflineParam.class);
        Map<String, Object> map = MapUtil.map();
        map.put("xmlPath", fileXmlService.uploadXmlToServer(params.get(0).getUserId(), xml, "work.xml"));
        map.put("fileList", CollectionUtil.list());
        return map;
    }

    public Collection<WorkDto> getWorks() {
        return works.values();
    }
}
