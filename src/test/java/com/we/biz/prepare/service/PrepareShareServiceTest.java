package com.we.biz.prepare.service;

import static com.we.base.common.enums.ModuleTypeEnum.CLASS_TEST;
import static com.we.base.common.enums.ModuleTypeEnum.DISCUSSION;
import static com.we.base.common.enums.ModuleTypeEnum.RESOURCE;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.we.base.abutment.entity.DataResult;
import com.we.base.abutment.entity.QuoteAssetInfo;
import com.we.base.abutment.entity.QuoteDiscussInfo;
import com.we.base.common.enums.ModuleTypeEnum;
import com.we.base.common.enums.ResourceTypeEnum;
import com.we.base.prepare.dto.LessonPrepareDto;
import com.we.base.prepare.dto.PrepareContentDto;
import com.we.base.prepare.param.LessonPrepareListParam;
import com.we.base.share.dto.ShareDto;
import com.we.biz.prepare.dto.PrepareBizDto;
import com.we.biz.prepare.param.PrepareBizCopyParam;
import com.we.biz.prepare.param.PrepareShareListParam;
import com.we.core.db.page.Page;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class PrepareShareServiceTest extends PrepareTestSupport {
    static final int ASSET = ResourceTypeEnum.ASSET_RESOURCE.intKey();
    static final int SHARE = ResourceTypeEnum.SHARE_RESOURCE.intKey();

    @Autowired
    PrepareResourceBizService prepareResourceBizService;
    @Autowired
    PrepareDiscussBizService prepareDiscussBizService;

    static PrepareContentDto dto(long contentId, ModuleTypeEnum type, int subType) {
        PrepareContentDto dto = new PrepareContentDto();
        dto.setContentId(contentId);
        dto.setContentType(type.intKey());
        dto.setSubType(subType);
        return dto;
    }

    PrepareBizDto copyOf(long originId) {
        Page page = (Page) lessonPrepareBizService.list4prepare(new LessonPrepareListParam(1), new Page(1, 1000));
        return page.getList().stream().map(PrepareBizDto.class::cast).filter(p -> p.getOriginPrepareId() == originId)
                .findFirst().orElseThrow();
    }

    static PrepareBizCopyParam copyParam(long prepareId) {
        PrepareBizCopyParam copyParam = new PrepareBizCopyParam();
        copyParam.setPrepareId(prepareId);
        copyParam.setName("副本");
        copyParam.setCourseId(1);
        copyParam.setChapterCodes(new String[] {"c3"});
        copyParam.setCurrentUserId(9);
        return copyParam;
    }

    @Test
    void sharesAFolderAndListsItForQuoting() {
        LessonPrepareDto folder = folder("分享", 1, "c1", "c2");
        ShareDto share = share(folder.getId());
        assertEquals(ModuleTypeEnum.PREPARE.intKey(), share.getContentType());
        assertEquals(3, share.getSubjectId());
        assertEquals("math-7a", share.getNavigationCode());
        assertArrayEquals(new String[] {"c1", "c2"}, share.getChapterCodes());
        assertEquals(USER, share.getCreaterId());

        PrepareShareListParam listParam = new PrepareShareListParam();
        listParam.setSubjectId(3);
        Page page = (Page) lessonPrepareBizService.list4quote(listParam, new Page(1, 1000));
        PrepareBizDto listed = page.getList().stream().map(PrepareBizDto.class::cast)
                .filter(p -> p.getId() == folder.getId()).findFirst().orElseThrow();
        assertEquals(share.getCreateTime(), listed.getCreateTime());
        assertEquals(2, listed.getChapterList().size());
        listParam.setSubjectId(1);
        page = (Page) lessonPrepareBizService.list4quote(listParam, new Page(1, 1000));
        assertTrue(page.getList().stream().noneMatch(p -> ((PrepareBizDto) p).getId() == folder.getId()));
    }

    @Test
    void copyQuotesResourcesAndDiscussionsAndCountsTheQuote() {
        long originId = folder("原件", 1, "c1").getId();
        addContent(originId, 301, RESOURCE, ASSET);
        addContent(originId, 302, RESOURCE, SHARE);
        addContent(originId, 701, DISCUSSION, 1);
        addContent(originId, 601, CLASS_TEST, 0);
        share(originId);
        prepareShareService.copy(copyParam(originId));

        PrepareBizDto copy = copyOf(originId);
        assertEquals(2, copy.getQuoteMark());
        assertEquals("副本", copy.getName());
        assertEquals(9, copy.getCreaterId());
        assertEquals("第三章 一元一次方程", copy.getChapterList().get(0).getName());
        List<Long> ids = contentIds(contents(copy.getId(), 0));
        assertEquals(4, ids.stream().distinct().count());
        assertTrue(ids.stream().limit(3).noneMatch(List.of(301L, 302L, 701L)::contains));
        assertEquals(601L, ids.get(3));
        assertEquals(List.of(301L, 302L, 701L, 601L), contentIds(contents(originId, 0)));
        PrepareBizDto quoted = (PrepareBizDto) ((Page) lessonPrepareBizService.list4quote(new PrepareShareListParam(),
                new Page(1, 1000))).getList().stream().filter(p -> ((PrepareBizDto) p).getId() == originId).findFirst().orElseThrow();
        assertEquals(1, quoted.getQuoteCount());
    }

    @Test
    void copyOfAFolderWithoutContentsOrShare() {
        long originId = folder("空", 1).getId();
        lessonPrepareBizService.copy(copyParam(originId));
        assertTrue(contents(copyOf(originId).getId(), 0).isEmpty());
    }

    @Test
    void onlyAssetAndSharedResourcesAreQuotedAndIdsMapOnlyOnTheRightCode() {
        List<PrepareContentDto> contents = List.of(dto(12, RESOURCE, ASSET), dto(34, RESOURCE, SHARE), dto(56, RESOURCE, 9),
                dto(78, DISCUSSION, ASSET), dto(90, CLASS_TEST, 0));
        assertEquals("12,34", prepareResourceBizService.getAssetIds(contents));
        assertEquals(List.of(78L), prepareDiscussBizService.getDiscussIds(contents));

        prepareResourceBizService.setAssetInfo(contents, new DataResult<>("FAIL", List.of(new QuoteAssetInfo(12, 120))));
        prepareDiscussBizService.setDiscussInfo(contents, new DataResult<>("OK", List.of(new QuoteDiscussInfo(78, 780))));
        assertEquals(List.of(12L, 34L, 56L, 78L, 90L), contentIds(contents));

        prepareResourceBizService.setAssetInfo(contents, new DataResult<>("OK", List.of(new QuoteAssetInfo(34, 340))));
        prepareDiscussBizService.setDiscussInfo(contents, new DataResult<>("200", List.of(new QuoteDiscussInfo(78, 780))));
        assertEquals(List.of(12L, 340L, 56L, 780L, 90L), contentIds(contents));
    }
}
