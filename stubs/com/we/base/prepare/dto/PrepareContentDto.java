// Stand-in for the platform's folder content of the prepare base module.
package com.we.base.prepare.dto;

import lombok.Data;

@Data
public class PrepareContentDto {
    private long id;
    private long prepareId;
    private long contentId;
    private int contentType;
    private int subType;
    private long classId;
    private long releaseId;
    private int orderNo;
}
