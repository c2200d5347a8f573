// Stand-in for the platform's folder add param of the prepare base module.
package com.we.base.prepare.param;

import lombok.Data;

@Data
public class LessonPrepareAddParam {
    private String name;
    private long courseId;
    private long subjectId;
    private String navigationCode;
    private int orderNo;
    private long createrId;
    private long appId;
    private int quoteMark;
    private long originPrepareId;
}
