/*
 * Wrapper holding one LessonPrepareXmlDto, with Lombok-generated accessors.
 */
package com.we.biz.prepare.dto;

import lombok.Data;

@Data
public class PrepareAssemlyBizDto {
    private LessonPrepareXmlDto lessonPrepareXmlDto;
}
