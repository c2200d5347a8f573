// Stand-in for the platform's folder update param of the prepare base module: fields left 0 or null are not changed.
package com.we.base.prepare.param;

import lombok.Data;

@Data
public class LessonPrepareUpdateParam {
    private long id;
    private String name;
    private long subjectId;
    private String navigationCode;
    private int orderNo;
    private int quoteCount;
}
