package com.we.biz.prepare.param;

import lombok.Data;

/**
 * Ids of two folder contents whose order numbers the service swaps.
 */
@Data
public class PrepareContentOrderUpdateParam {
    private long nextId;
    private long prevId;
}
