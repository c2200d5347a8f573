// Stand-in for the platform's folder chapter store of the prepare base module.
package com.we.base.prepare.service;

import com.we.base.prepare.dto.PrepareChapterDto;
import com.we.base.prepare.param.PrepareChapterAddParam;
import java.util.List;

public interface IPrepareChapterBaseService {

    Object addBatch(List<PrepareChapterAddParam> list);

    Object deleteByPrepareId(long prepareId);

    List<PrepareChapterDto> list4chapter(long prepareId);
}
