package com.we.biz.prepare.service;

import com.we.base.common.enums.ModuleTypeEnum;
import com.we.base.prepare.dto.LessonPrepareDto;
import com.we.base.prepare.dto.PrepareContentBizDto;
import com.we.base.prepare.dto.PrepareContentDto;
import com.we.base.prepare.param.PrepareContentAddParam;
import com.we.base.prepare.param.PrepareContentListParam;
import com.we.base.prepare.param.PrepareShareAddParam;
import com.we.base.share.dto.ShareDto;
import com.we.biz.prepare.param.PrepareBizAddParam;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;

/** Boots the project's context; folders and contents are made as a caller makes them. */
@SpringJUnitConfig(locations = "classpath:applicationContext.xml")
abstract class PrepareTestSupport {
    static final long USER = 7;

    @Autowired
    LessonPrepareBizService lessonPrepareBizService;
    @Autowired
    PrepareContentBizService prepareContentBizService;
    @Autowired
    PrepareShareService prepareShareService;

    LessonPrepareDto folder(String name, long courseId, String... chapterCodes) {
        PrepareBizAddParam addParam = new PrepareBizAddParam();
        addParam.setName(name);
        addParam.setCourseId(courseId);
        addParam.setChapterCodes(chapterCodes);
        addParam.setCurrentUserId(USER);
        return lessonPrepareBizService.add(addParam);
    }

    static PrepareContentAddParam content(long prepareId, long contentId, ModuleTypeEnum type, int subType, long classId) {
        PrepareContentAddParam param = new PrepareContentAddParam();
        param.setPrepareId(prepareId);
        param.setContentId(contentId);
        param.setContentType(type.intKey());
        param.setSubType(subType);
        param.setClassId(classId);
        param.setCurrentUserId(USER);
        return param;
    }

    PrepareContentDto addContent(long prepareId, long contentId, ModuleTypeEnum type, int subType) {
        return (PrepareContentDto) prepareContentBizService.add(content(prepareId, contentId, type, subType, 0));
    }

    @SuppressWarnings("unchecked")
    List<PrepareContentBizDto> contents(long prepareId, long classId) {
        PrepareContentListParam listParam = new PrepareContentListParam(prepareId);
        listParam.setClassId(classId);
        return (List<PrepareContentBizDto>) prepareContentBizService.list(listParam);
    }

    static List<Long> contentIds(List<? extends PrepareContentDto> contents) {
        return contents.stream().map(PrepareContentDto::getContentId).collect(Collectors.toList());
    }

    ShareDto share(long prepareId) {
        PrepareShareAddParam addParam = new PrepareShareAddParam();
        addParam.setContentId(prepareId);
        addParam.setCurrentUserId(USER);
        return (ShareDto) prepareShareService.add(addParam);
    }
}
