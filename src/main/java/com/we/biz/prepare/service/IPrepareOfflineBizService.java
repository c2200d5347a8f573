package com.we.biz.prepare.service;

import com.we.biz.prepare.dto.PrepareAssemlyBizDto;
import com.we.biz.prepare.param.PrepareOfflineParam;

import java.util.Map;

/**
 * Export contract: assembly writes a folder's XML and returns a map holding its path and file
 * list, and getPrepareAssemlyBizDto gives the wrapped export data.
 */
public interface IPrepareOfflineBizService {

    Map<String, Object> assembly(PrepareOfflineParam params);

    PrepareAssemlyBizDto getPrepareAssemlyBizDto(PrepareOfflineParam params);
}
