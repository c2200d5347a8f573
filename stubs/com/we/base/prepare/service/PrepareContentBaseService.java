// Stand-in for the platform's content store (IPrepareContentBaseService), kept in memory.
package com.we.base.prepare.service;

import com.we.base.prepare.dto.PrepareContentDto;
import com.we.base.prepare.param.PrepareContentAddParam;
import com.we.base.prepare.param.PrepareContentListParam;
import com.we.base.prepare.param.PrepareContentUpdateParam;
import com.we.stub.MemoryStore;

import java.util.Comparator;
import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class PrepareContentBaseService extends MemoryStore<PrepareContentDto> implements IPrepareContentBaseService {

    public PrepareContentBaseService() {
        super(PrepareContentDto.class);
    }

    @Override
    public PrepareContentDto addOne(PrepareContentAddParam addParam) {
        return add(addParam);
    }

    @Override
    public Object addBatch(List<PrepareContentAddParam> list) {
        return addAll(list);
    }

    @Override
    public Object updateBatch(List<PrepareContentUpdateParam> list) {
        return updateAll(list);
    }

    @Override
    public PrepareContentDto getMaxOrderNo(PrepareContentListParam listParam) {
        List<PrepareContentDto> list = list4content(listParam);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** A folder's contents in order; the class filter is the caller's. */
    @Override
    public List<PrepareContentDto> list4content(PrepareContentListParam listParam) {
        return list(c -> c.getPrepareId() == listParam.getPrepareId(), Comparator.comparingInt(PrepareContentDto::getOrderNo));
    }
}
