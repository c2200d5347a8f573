/*
 * Shares and copies lesson prepares. add turns a share request into a ShareBizAddParam, fills it
 * from the stored prepare and its chapters, and passes it to the share service. copy hands the
 * request straight to the lesson prepare biz service.
 */
package com.we.biz.prepare.service;

import com.we.base.common.enums.ModuleTypeEnum;
import com.we.base.prepare.dto.LessonPrepareDto;
import com.we.base.prepare.dto.PrepareChapterDto;
import com.we.base.prepare.param.PrepareShareAddParam;
import com.we.base.prepare.service.ILessonPrepareBaseService;
import com.we.base.prepare.service.IPrepareChapterBaseService;
import com.we.biz.prepare.param.PrepareBizCopyParam;
import com.we.biz.share.param.ShareBizAddParam;
import com.we.biz.share.service.IShareBizService;
import com.we.core.db.util.BeanTransferUtil;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 分享
 */
@Service
public class PrepareShareService implements IPrepareShareService {
    @Autowired
    private ILessonPrepareBaseService lessonPrepareBaseService;
    @Autowired
    private IShareBizService shareBizService;
    @Autowired
    private IPrepareChapterBaseService prepareChapterBaseService;
    @Autowired
    private  ILessonPrepareBizService lessonPrepareBizService;

    @Override
    public Object add(PrepareShareAddParam addParam) {
        // contentId is treated as the prepare id. It is used both to load the prepare and to load
        // its chapters.
        LessonPrepareDto lessonPrepareDto = lessonPrepareBaseService.get(addParam.getContentId());
        // After matching fields are copied, the creator is set to the current user, and subject
        // and navigation code come from the stored prepare, overriding anything copied. Content
        // type is fixed to PREPARE.
        ShareBizAddParam shareBizAddParam = BeanTransferUtil.toObject(addParam, ShareBizAddParam.class);
        shareBizAddParam.setCreaterId(addParam.getCurrentUserId());
        shareBizAddParam.setSubjectId(lessonPrepareDto.getSubjectId());
        shareBizAddParam.setNavigationCode(lessonPrepareDto.getNavigationCode());
        shareBizAddParam.setContentType(ModuleTypeEnum.PREPARE.intKey());
        List<PrepareChapterDto> prepareChapterDtos = prepareChapterBaseService.list4chapter(addParam.getContentId());
        // Chapter codes keep the order that list4chapter returns.
        String[] chapterCodes = prepareChapterDtos.stream().map(p -> p.getChapterCode()).collect(Collectors.toList()).toArray(new String[0]);
        shareBizAddParam.setChapterCodes(chapterCodes);
        return shareBizService.add(shareBizAddParam);
    }

    /**
     * 套件复制
     */
    @Override
    public void copy(PrepareBizCopyParam copyParam) {
        lessonPrepareBizService.copy(copyParam);
    }
}
