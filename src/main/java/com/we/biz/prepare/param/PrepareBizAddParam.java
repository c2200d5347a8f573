package com.we.biz.prepare.param;

import com.we.base.prepare.param.LessonPrepareAddParam;

import lombok.Data;

/**
 * Folder add parameter extended with chapter codes and the ids of the acting user and app.
 */
@Data
public class PrepareBizAddParam extends LessonPrepareAddParam {
    private String[] chapterCodes;
    private long currentUserId;
    private long currentAppId;
}
