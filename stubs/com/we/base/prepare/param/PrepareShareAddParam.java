// Stand-in for the platform's folder share param of the prepare base module.
package com.we.base.prepare.param;

import lombok.Data;

@Data
public class PrepareShareAddParam {
    private long contentId;
    private long currentUserId;
}
