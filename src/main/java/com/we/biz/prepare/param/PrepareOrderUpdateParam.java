package com.we.biz.prepare.param;

import lombok.Data;

/**
 * Ids of two folders whose order numbers get swapped; an unknown id is refused.
 */
@Data
public class PrepareOrderUpdateParam {
    private long nextId;
    private long prevId;
}
