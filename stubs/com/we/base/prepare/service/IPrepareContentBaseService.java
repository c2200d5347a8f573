// Stand-in for the platform's content store of the prepare base module.
package com.we.base.prepare.service;

import com.we.base.prepare.dto.PrepareContentDto;
import com.we.base.prepare.param.PrepareContentAddParam;
import com.we.base.prepare.param.PrepareContentListParam;
import com.we.base.prepare.param.PrepareContentUpdateParam;
import java.util.List;

public interface IPrepareContentBaseService {

    PrepareContentDto get(long id);

    PrepareContentDto addOne(PrepareContentAddParam addParam);

    Object addBatch(List<PrepareContentAddParam> list);

    Object updateBatch(List<PrepareContentUpdateParam> list);

    PrepareContentDto getMaxOrderNo(PrepareContentListParam listParam);

    List<PrepareContentDto> list4content(PrepareContentListParam listParam);
}
