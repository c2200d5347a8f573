// Stand-in for the platform's content update param of the prepare base module: fields left 0 or null are not changed.
package com.we.base.prepare.param;

import lombok.Data;

@Data
public class PrepareContentUpdateParam {
    private long id;
    private int orderNo;
    private long classId;
    private long releaseId;
}
