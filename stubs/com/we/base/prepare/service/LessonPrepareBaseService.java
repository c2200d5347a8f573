// Stand-in for the platform's folder store (ILessonPrepareBaseService), kept in memory.
package com.we.base.prepare.service;

import com.we.base.prepare.dto.LessonPrepareDto;
import com.we.base.prepare.param.LessonPrepareAddParam;
import com.we.base.prepare.param.LessonPrepareListParam;
import com.we.base.prepare.param.LessonPrepareUpdateParam;
import com.we.core.db.page.Page;
import com.we.stub.MemoryStore;

import java.util.Comparator;
import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class LessonPrepareBaseService extends MemoryStore<LessonPrepareDto> implements ILessonPrepareBaseService {

    public LessonPrepareBaseService() {
        super(LessonPrepareDto.class);
    }

    @Override
    public LessonPrepareDto addOne(LessonPrepareAddParam addParam) {
        return add(addParam);
    }

    @Override
    public Object updateOne(LessonPrepareUpdateParam updateParam) {
        return update(updateParam);
    }

    @Override
    public Object updateBatch(List<LessonPrepareUpdateParam> list) {
        return updateAll(list);
    }

    @Override
    public LessonPrepareDto getMaxOrderNo(LessonPrepareListParam listParam) {
        List<LessonPrepareDto> list = ofCourse(listParam);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    @Override
    public Page list4prepare(LessonPrepareListParam listParam, Page page) {
        return page(ofCourse(listParam), page);
    }

    @Override
    public Object delete(long id) {
        return delete(p -> p.getId() == id);
    }

    @Override
    public Object updateClickCount(LessonPrepareUpdateParam updateParam) {
        return modify(updateParam.getId(), p -> p.setClickCount(p.getClickCount() + 1));
    }

    private List<LessonPrepareDto> ofCourse(LessonPrepareListParam listParam) {
        return list(p -> p.getCourseId() == listParam.getCourseId(), Comparator.comparingInt(LessonPrepareDto::getOrderNo));
    }
}
