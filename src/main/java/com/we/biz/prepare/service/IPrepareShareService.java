package com.we.biz.prepare.service;

import com.we.base.prepare.param.PrepareShareAddParam;
import com.we.biz.prepare.param.PrepareBizCopyParam;

/**
 * Share contract: add takes a share add parameter, and copy takes the same copy parameter as the
 * folder service.
 */
public interface IPrepareShareService {

    Object add(PrepareShareAddParam addParam);

    void copy(PrepareBizCopyParam copyParam);
}
