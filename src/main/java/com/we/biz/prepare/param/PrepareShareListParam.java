package com.we.biz.prepare.param;

import lombok.Data;

/**
 * Holds a subject id and a navigation code for listing shares.
 */
@Data
public class PrepareShareListParam {
    private long subjectId;
    private String navigationCode;
}
