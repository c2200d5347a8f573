// Stand-in for the platform's folder store of the prepare base module.
package com.we.base.prepare.service;

import com.we.base.prepare.dto.LessonPrepareDto;
import com.we.base.prepare.param.LessonPrepareAddParam;
import com.we.base.prepare.param.LessonPrepareListParam;
import com.we.base.prepare.param.LessonPrepareUpdateParam;
import com.we.core.db.page.Page;
import java.util.List;

public interface ILessonPrepareBaseService {

    LessonPrepareDto get(long id);

    LessonPrepareDto addOne(LessonPrepareAddParam addParam);

    Object updateOne(LessonPrepareUpdateParam updateParam);

    Object updateBatch(List<LessonPrepareUpdateParam> list);

    LessonPrepareDto getMaxOrderNo(LessonPrepareListParam listParam);

    Page list4prepare(LessonPrepareListParam listParam, Page page);

    Object delete(long id);

    Object updateClickCount(LessonPrepareUpdateParam updateParam);
}
