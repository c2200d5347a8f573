package com.we.biz.prepare.dto;

import lombok.Data;

/**
 * Pairs a chapter code with its display name, as a folder's detail lists them.
 */
@Data
public class PrepareChapterInfo {
    private String chapterCode;
    private String name;
}
