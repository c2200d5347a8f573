package com.we.biz.prepare.param;

import lombok.Data;

/**
 * Names the folder to delete; per the tests, deleting it also removes its share.
 */
@Data
public class PrepareDeleteParam {
    private long prepareId;
}
