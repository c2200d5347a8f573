package com.we.biz.prepare.param;

import lombok.Data;

/**
 * Copy request: the source folder id, new name, course, chapters, caller ids and access token.
 */
@Data
public class PrepareBizCopyParam {
    private long prepareId;
    private String name;
    private long courseId;
    private String[] chapterCodes;
    private long currentUserId;
    private long currentAppId;
    private String accessToken;
}
