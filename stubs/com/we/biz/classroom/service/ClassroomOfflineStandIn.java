// Stand-in for the platform's classroom record store and its record, log and praise import (README: package format).
package com.we.biz.classroom.service;

import com.thoughtworks.xstream.XStream;
import com.we.base.classroom.dto.ClassroomRecordDto;
import com.we.base.classroom.dto.ClassroomRecordInfoDto;
import com.we.base.classroom.param.LogAddParam;
import com.we.base.classroom.service.ClassroomRecordInfoBaseService;
import com.we.base.classroom.service.IClassroomRecordBaseService;
import com.we.biz.praise.service.IPraiseBizService;
import com.we.core.common.util.MapUtil;
import com.we.core.db.util.BeanTransferUtil;
import com.we.stub.XmlRows;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import lombok.Data;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ClassroomOfflineStandIn implements IClassroomRecordBaseService, IClassroomRecordOfflineBizService, ILogBizService, IPraiseBizService {
    private final Map<Long, ClassroomRecordDto> records = new ConcurrentHashMap<>();
    private final List<Praise> praises = new CopyOnWriteArrayList<>();
    @Autowired
    private ClassroomRecordInfoBaseService classroomRecordInfoBaseService;

    /** classroomrecord.xml: the record with its entries under infos. */
    @Data
    public static class RecordXml extends ClassroomRecordDto {
        private List<ClassroomRecordInfoDto> infos;
    }

    /** One praise of praise.xml. */
    @Data
    public static class Praise {
        private long classroomRecordId;
        private long userId;
        private long sourceId;
    }

    @Override
    public Map<String, Object> addXmlRecord(String classroomrecordXml) {
        XStream xStream = XmlRows.xStream();
        xStream.alias("classroomRecord", RecordXml.class);
        xStream.alias("info", ClassroomRecordInfoDto.class);
        RecordXml recordXml = (RecordXml) xStream.fromXML(classroomrecordXml);
        ClassroomRecordDto recordDto = BeanTransferUtil.toObject(recordXml, ClassroomRecordDto.class);
        records.put(recordDto.getId(), BeanTransferUtil.toObject(recordDto, ClassroomRecordDto.class));
        Map<String, Object> map = MapUtil.map();
        map.put("classroomRecordDto", recordDto);
        map.put("classRoomRecordInfoList", recordXml.getInfos() == null ? new ArrayList<>() : recordXml.getInfos());
        return map;
    }

    @Override
    public Object addBatchClassroomRecordInfo(ClassroomRecordDto recordDto, List<ClassroomRecordInfoDto> infoList) {
        infoList.forEach(classroomRecordInfoBaseService::add);
        return infoList.size();
    }

    @Override
    public ClassroomRecordDto get(long id) {
        return BeanTransferUtil.toObject(records.get(id), ClassroomRecordDto.class);
    }

    @Override
    public Object delete(long id) {
        return records.remove(id) == null ? 0 : 1;
    }

    /** log.xml: the record's log entries. */
    @Override
    public List<LogAddParam> uploadLog(String logXml, ClassroomRecordDto recordDto) {
        List<LogAddParam> logs = XmlRows.read(logXml, "logs", "log", LogAddParam.class);
        logs.forEach(l -> l.setClassroomRecordId(recordDto.getId()));
        return logs;
    }

    /** praise.xml: the record's praises; false when it holds none. */
    @Override
    public boolean uploadPraise(String praiseXml, ClassroomRecordDto recordDto) {
        List<Praise> read = XmlRows.read(praiseXml, "praises", "praise", Praise.class);
        read.forEach(p -> p.setClassroomRecordId(recordDto.getId()));
        praises.addAll(read);
        return !read.isEmpty();
    }

    @Override
    public Object deleteByClassroomRecordId(long classroomRecordId) {
        return praises.removeIf(p -> p.getClassroomRecordId() == classroomRecordId);
    }

    public List<Praise> getPraises() {
        return praises;
    }
}
