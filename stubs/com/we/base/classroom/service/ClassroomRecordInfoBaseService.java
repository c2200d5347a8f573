// Stand-in for the platform's classroom record entry store (IClassroomRecordInfoBaseService), kept in memory.
package com.we.base.classroom.service;

import com.we.base.classroom.dto.ClassroomRecordInfoDto;
import com.we.stub.MemoryStore;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class ClassroomRecordInfoBaseService extends MemoryStore<ClassroomRecordInfoDto> implements IClassroomRecordInfoBaseService {

    public ClassroomRecordInfoBaseService() {
        super(ClassroomRecordInfoDto.class);
    }

    @Override
    public List<ClassroomRecordInfoDto> classroomRecordInfoFindById(long classroomRecordId) {
        return list(i -> i.getClassroomRecordId() == classroomRecordId);
    }

    @Override
    public Object deleteClassRoomRecordId(long classroomRecordId) {
        return delete(i -> i.getClassroomRecordId() == classroomRecordId);
    }
}
