/*
 * Registers short XML element names for the lesson-prepare types on a supplied XStream instance.
 * XML written or read with that instance then uses these names instead of full class names.
 */
package com.we.biz.prepare.service.entity;

import com.thoughtworks.xstream.XStream;
import com.we.base.prepare.dto.PrepareChapterDto;
import com.we.base.prepare.dto.PrepareContentBizDto;
import com.we.biz.prepare.dto.LessonPrepareXmlDto;
import com.we.biz.prepare.dto.PrepareAssemlyBizDto;

/**
 * <p>Description: xstream别名类</p>
 */
public class XStreamAliasPrepareDto {
    public XStreamAliasPrepareDto(final XStream xStream) {
        xStream.alias("lessonPrepare", LessonPrepareXmlDto.class);
        xStream.alias("prepareContent", PrepareContentBizDto.class);
        xStream.alias("prepareChapter", PrepareChapterDto.class);
        xStream.alias("prepareAssemly", PrepareAssemlyBizDto.class);
    }
}
