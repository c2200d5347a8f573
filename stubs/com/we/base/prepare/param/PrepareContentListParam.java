// Stand-in for the platform's content list param of the prepare base module.
package com.we.base.prepare.param;

import lombok.NoArgsConstructor;
import lombok.Data;

@Data
@NoArgsConstructor
public class PrepareContentListParam {
    private long prepareId;
    private long classId;
    private long currentUserId;

    public PrepareContentListParam(long prepareId) {
        this.prepareId = prepareId;
    }
}
