// Stand-in for the platform's share of the share module.
package com.we.base.share.dto;

import java.util.Date;

import lombok.Data;

@Data
public class ShareDto {
    private long id;
    private long contentId;
    private int contentType;
    private int subType;
    private long subjectId;
    private String navigationCode;
    private String[] chapterCodes;
    private long createrId;
    private int clickCount;
    private int quoteCount;
    private Date createTime;
    private Date updateTime;
}
