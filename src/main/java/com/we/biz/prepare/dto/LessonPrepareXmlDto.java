/*
 * Data carrier that extends the folder DTO with export fields and with the folder's content and
 * chapter lists; Lombok @Data generates its accessors.
 */
package com.we.biz.prepare.dto;

import com.we.base.prepare.dto.LessonPrepareDto;
import com.we.base.prepare.dto.PrepareChapterDto;
import com.we.base.prepare.dto.PrepareContentBizDto;

import java.util.List;

import lombok.Data;

@Data
public class LessonPrepareXmlDto extends LessonPrepareDto {
    private String exporttime;
    private String version;
    private String yunServerRemote;
    private String yunServerLocal;
    private List<PrepareContentBizDto> prepareContentList;
    private List<PrepareChapterDto> prepareChapterList;
}
