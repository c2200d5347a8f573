package com.we.biz.prepare.param;

import com.we.base.prepare.param.LessonPrepareUpdateParam;

import lombok.Data;

/**
 * Update parameter adding course, chapters and caller ids; the tests show that fields left unset
 * keep their stored values.
 */
@Data
public class PrepareBizUpdateParam extends LessonPrepareUpdateParam {
    private long courseId;
    private String[] chapterCodes;
    private long currentUserId;
    private long currentAppId;
}
