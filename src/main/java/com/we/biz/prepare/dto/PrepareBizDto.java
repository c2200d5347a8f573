/*
 * Folder DTO extended with chapter names and an activity count; its toString includes the
 * inherited fields.
 */
package com.we.biz.prepare.dto;

import com.we.base.prepare.dto.LessonPrepareDto;

import java.util.List;

import lombok.Data;
import lombok.ToString;

@Data
@ToString(callSuper = true)
public class PrepareBizDto extends LessonPrepareDto {
    private List<PrepareChapterInfo> chapterList;
    private int activityCount;
}
