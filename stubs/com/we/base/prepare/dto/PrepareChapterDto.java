// Stand-in for the platform's folder chapter of the prepare base module.
package com.we.base.prepare.dto;

import lombok.Data;

@Data
public class PrepareChapterDto {
    private long id;
    private long prepareId;
    private String chapterCode;
}
