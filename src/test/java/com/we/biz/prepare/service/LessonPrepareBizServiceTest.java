/*
 * Integration tests for the folder business service, using helpers and fields inherited from
 * PrepareTestSupport: folder, addContent, share, USER and the injected services. Courses 1 and 2
 * and chapters c1 to c3 must exist with the subjects, navigation codes and names asserted below.
 * The tests cover adding with chapters, refusing unknown ids, order numbers with swapping and
 * paging, partial update, deleting with the share, and quote counting. Each test makes its own
 * folders, so ids and order numbers are read from the returned DTOs rather than fixed.
 */
package com.we.biz.prepare.service;

import static com.we.base.common.enums.ModuleTypeEnum.RESOURCE;
import static com.we.base.common.enums.ResourceTypeEnum.ASSET_RESOURCE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.we.base.prepare.dto.LessonPrepareDto;
import com.we.base.prepare.param.LessonPrepareListParam;
import com.we.base.share.param.ShareListParam;
import com.we.biz.prepare.dto.PrepareBizDto;
import com.we.biz.prepare.dto.PrepareChapterInfo;
import com.we.biz.prepare.param.PrepareBizUpdateParam;
import com.we.biz.prepare.param.PrepareDeleteParam;
import com.we.biz.prepare.param.PrepareOrderUpdateParam;
import com.we.biz.share.service.IShareBizService;
import com.we.core.db.page.Page;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class LessonPrepareBizServiceTest extends PrepareTestSupport {
    @Autowired
    IShareBizService shareBizService;

    /**
     * getDetail returns a general type; the cast holds because the service returns a PrepareBizDto
     * carrying chapter names and counts.
     */
    PrepareBizDto detail(long id) {
        return (PrepareBizDto) lessonPrepareBizService.getDetail(id);
    }

    /**
     * Keeps the chapter list's order, so assertions on the result also check chapter order.
     */
    static List<String> chapterNames(PrepareBizDto dto) {
        return dto.getChapterList().stream().map(PrepareChapterInfo::getName).collect(Collectors.toList());
    }

    @Test
    void addsFolderOnCourseAndShowsItsDetail() {
        // The folder gets only a name, a course and chapter codes; the subject, navigation code
        // and chapter names asserted below all come from course 1 and the codes.
        LessonPrepareDto added = folder("有理数", 1, "c1", "c2");
        addContent(added.getId(), 301, RESOURCE, ASSET_RESOURCE.intKey());

        PrepareBizDto detail = detail(added.getId());
        assertEquals("有理数", detail.getName());
        assertEquals(3, detail.getSubjectId());
        assertEquals("math-7a", detail.getNavigationCode());
        assertEquals(USER, detail.getCreaterId());
        assertEquals(List.of("第一章 有理数", "第二章 整式的加减"), chapterNames(detail));
        // The one content added above gives an activity count of 1.
        assertEquals(1, detail.getActivityCount());
    }

    @Test
    void refusesUnknownCourseAndFolderIds() {
        // Course 99 and folder id -1 match nothing, and each call throws a RuntimeException whose
        // fixed message is compared word for word.
        assertEquals("请传入正确的课程id", assertThrows(RuntimeException.class, () -> folder("x", 99)).getMessage());
        assertEquals("找不到对应的备课夹", assertThrows(RuntimeException.class, () -> detail(-1)).getMessage());
        PrepareOrderUpdateParam order = new PrepareOrderUpdateParam();
        order.setNextId(folder("y", 1).getId());
        // A valid next id paired with an unknown prev id is enough for orderUpdate to refuse.
        order.setPrevId(-1);
        assertEquals("您传入的备课夹id不正确！",
                assertThrows(RuntimeException.class, () -> lessonPrepareBizService.orderUpdate(order)).getMessage());
    }

    @Test
    void numbersFoldersOfACourseAndSwapsAndPagesThem() {
        LessonPrepareDto first = folder("第一", 2, "c3");
        // Folders on the same course get consecutive order numbers: if first got n, second gets n
        // + 1.
        LessonPrepareDto second = folder("第二", 2);
        assertEquals(first.getOrderNo() + 1, second.getOrderNo());

        PrepareOrderUpdateParam order = new PrepareOrderUpdateParam();
        order.setNextId(first.getId());
        order.setPrevId(second.getId());
        // orderUpdate swaps the two numbers: with n and n + 1, first ends with n + 1 and second
        // with n.
        lessonPrepareBizService.orderUpdate(order);
        assertEquals(second.getOrderNo(), detail(first.getId()).getOrderNo());
        assertEquals(first.getOrderNo(), detail(second.getId()).getOrderNo());

        // A page of size 1000 is expected to hold every folder of course 2, so ids lists all of
        // them in listing order.
        Page all = (Page) lessonPrepareBizService.list4prepare(new LessonPrepareListParam(2), new Page(1, 1000));
        List<Long> ids = all.getList().stream().map(p -> ((PrepareBizDto) p).getId()).collect(Collectors.toList());
        // After the swap, second sits directly before first, which fits a listing by ascending
        // order number.
        assertEquals(ids.indexOf(first.getId()) - 1, ids.indexOf(second.getId()));
        PrepareBizDto listed = (PrepareBizDto) all.getList().get(ids.indexOf(first.getId()));
        // Listed DTOs carry chapter names too, not only the detail call.
        assertEquals(List.of("第三章 一元一次方程"), chapterNames(listed));

        // Page number ids.size() with size 1 is the last page: with 5 folders, page 5 holds the
        // fifth id, and the total still counts all 5.
        Page last = (Page) lessonPrepareBizService.list4prepare(new LessonPrepareListParam(2), new Page(ids.size(), 1));
        assertEquals(ids.get(ids.size() - 1), ((PrepareBizDto) last.getList().get(0)).getId());
        assertEquals(ids.size(), last.getTotal());
    }

    @Test
    void updateReplacesChaptersTakesTheCourseOverAndKeepsWhatIsUnset() {
        LessonPrepareDto folder = folder("整式", 1, "c1");
        PrepareBizUpdateParam updateParam = new PrepareBizUpdateParam();
        updateParam.setId(folder.getId());
        // Moving the folder to course 2 takes over that course's subject 1 and its navigation
        // code, and the chapters are replaced by c3 rather than merged.
        updateParam.setCourseId(2);
        updateParam.setChapterCodes(new String[] {"c3"});
        lessonPrepareBizService.update(updateParam);

        PrepareBizDto updated = detail(folder.getId());
        assertEquals("整式", updated.getName());
        assertEquals(1, updated.getSubjectId());
        assertEquals("chinese-7a", updated.getNavigationCode());
        assertEquals(List.of("第三章 一元一次方程"), chapterNames(updated));

        // This update sets only the name, so course, navigation code and chapters must stay as the
        // first update left them.
        PrepareBizUpdateParam rename = new PrepareBizUpdateParam();
        rename.setId(folder.getId());
        rename.setName("整式加减");
        lessonPrepareBizService.update(rename);
        assertEquals("整式加减", detail(folder.getId()).getName());
        assertEquals("chinese-7a", detail(folder.getId()).getNavigationCode());
        assertEquals(List.of("第三章 一元一次方程"), chapterNames(detail(folder.getId())));
    }

    @Test
    void deleteRemovesTheFolderAndItsShare() {
        LessonPrepareDto folder = folder("方程", 1, "c3");
        // Sharing first gives the delete a share to remove as well.
        share(folder.getId());
        PrepareDeleteParam deleteParam = new PrepareDeleteParam();
        deleteParam.setPrepareId(folder.getId());
        lessonPrepareBizService.delete(deleteParam);

        // A deleted folder throws like an unknown id, and findByParam gives null once its share is
        // gone.
        assertThrows(RuntimeException.class, () -> detail(folder.getId()));
        ShareListParam listParam = new ShareListParam();
        listParam.setContentId(folder.getId());
        assertNull(shareBizService.findByParam(listParam));
    }

    @Test
    void addQuoteCountRaisesItByOne() {
        LessonPrepareDto folder = folder("引用", 1);
        // Two calls raise the quote count from 0 to 2, one step per call.
        lessonPrepareBizService.addQuoteCount(folder.getId(), USER);
        lessonPrepareBizService.addQuoteCount(folder.getId(), USER);
        assertEquals(2, detail(folder.getId()).getQuoteCount());
    }
}
