package com.we.biz.prepare.service;

import com.we.base.prepare.dto.LessonPrepareDto;
import com.we.biz.prepare.param.PrepareBizAddParam;
import com.we.biz.prepare.param.PrepareBizCopyParam;

/**
 * Folder contract: add returns the stored folder with its new id, and copy takes a copy parameter
 * and returns nothing.
 */
public interface ILessonPrepareBizService {

    LessonPrepareDto add(PrepareBizAddParam addParam);

    void copy(PrepareBizCopyParam copyParam);
}
