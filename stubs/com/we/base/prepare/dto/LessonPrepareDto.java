// Stand-in for the platform's lesson-prepare folder (备课夹) of the prepare base module.
package com.we.base.prepare.dto;

import java.util.Date;

import lombok.Data;

@Data
public class LessonPrepareDto {
    private long id;
    private String name;
    private long courseId;
    private long subjectId;
    private String navigationCode;
    private int orderNo;
    private int clickCount;
    private int quoteCount;
    private int quoteMark;
    private long originPrepareId;
    private long appId;
    private long createrId;
    private Date createTime;
    private Date updateTime;
}
