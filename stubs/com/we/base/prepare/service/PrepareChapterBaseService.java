// Stand-in for the platform's folder chapter store (IPrepareChapterBaseService), kept in memory.
package com.we.base.prepare.service;

import com.we.base.prepare.dto.PrepareChapterDto;
import com.we.base.prepare.param.PrepareChapterAddParam;
import com.we.stub.MemoryStore;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class PrepareChapterBaseService extends MemoryStore<PrepareChapterDto> implements IPrepareChapterBaseService {

    public PrepareChapterBaseService() {
        super(PrepareChapterDto.class);
    }

    @Override
    public Object addBatch(List<PrepareChapterAddParam> list) {
        return addAll(list);
    }

    @Override
    public Object deleteByPrepareId(long prepareId) {
        return delete(c -> c.getPrepareId() == prepareId);
    }

    @Override
    public List<PrepareChapterDto> list4chapter(long prepareId) {
        return list(c -> c.getPrepareId() == prepareId);
    }
}
