// Stand-in for the platform's content add param of the prepare base module.
package com.we.base.prepare.param;

import lombok.Data;

@Data
public class PrepareContentAddParam {
    private long prepareId;
    private long contentId;
    private int contentType;
    private int subType;
    private long classId;
    private long releaseId;
    private int orderNo;
    private long currentUserId;
}
