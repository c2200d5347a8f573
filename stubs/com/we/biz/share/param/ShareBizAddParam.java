// Stand-in for the platform's share add param of the share module.
package com.we.biz.share.param;

import lombok.Data;

@Data
public class ShareBizAddParam {
    private long contentId;
    private int contentType;
    private int subType;
    private long subjectId;
    private String navigationCode;
    private String[] chapterCodes;
    private long createrId;
}
