// Stand-in for the platform's folder chapter add param of the prepare base module.
package com.we.base.prepare.param;

import lombok.NoArgsConstructor;
import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class PrepareChapterAddParam {
    private long prepareId;
    private String chapterCode;
    private long appId;
    private long createrId;
}
