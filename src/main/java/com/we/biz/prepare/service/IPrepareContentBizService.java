/*
 * Contract for a folder's contents: single and batch adds, listing, partial updates, swapping two
 * entries' order, and counting clicks. The tests show that each new entry takes the next order
 * number.
 */
package com.we.biz.prepare.service;

import com.we.base.prepare.param.PrepareContentAddParam;
import com.we.base.prepare.param.PrepareContentListParam;
import com.we.base.prepare.param.PrepareContentUpdateParam;
import com.we.biz.prepare.param.PrepareContentOrderUpdateParam;

import java.util.List;

public interface IPrepareContentBizService {

    Object orderUpdate(PrepareContentOrderUpdateParam orderUpdateParam);

    Object update(List<PrepareContentUpdateParam> updateParamList);

    Object add(PrepareContentAddParam addParam);

    /**
     * Sends the work-robot message for one work id and user id; per the tests, only class test
     * contents trigger it.
     */
    void sendWorkDataMessageBatch(long workId, long userId);

    Object batchAdd(List<PrepareContentAddParam> list);

    Object list(PrepareContentListParam listParam);

    void addClickCount(PrepareContentListParam listParam);
}
