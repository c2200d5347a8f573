/*
 * Tests the folder content service on fresh folders. The tests cover order numbers for single and
 * batch adds, the work message for class tests, listing by class with class names and resource
 * ids, swapping and partial update, and click counting on a folder, its share and the operation
 * log. Message and operation counts are read before each action, so the checks compare differences
 * and do not depend on earlier tests.
 */
package com.we.biz.prepare.service;

import static com.we.base.common.enums.ModuleTypeEnum.CLASS_TEST;
import static com.we.base.common.enums.ModuleTypeEnum.DISCUSSION;
import static com.we.base.common.enums.ModuleTypeEnum.RESOURCE;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.we.base.message.dto.MessageDto;
import com.we.base.message.service.MessageSender;
import com.we.base.oper.enums.OperTypeEnum;
import com.we.base.oper.param.OperPersonAddParam;
import com.we.base.oper.service.OperPersonBaseService;
import com.we.base.prepare.dto.PrepareContentBizDto;
import com.we.base.prepare.param.PrepareContentListParam;
import com.we.base.prepare.param.PrepareContentUpdateParam;
import com.we.base.share.param.ShareListParam;
import com.we.biz.prepare.dto.PrepareBizDto;
import com.we.biz.prepare.param.PrepareContentOrderUpdateParam;
import com.we.biz.prepare.param.WorkRobotData;
import com.we.biz.share.service.IShareBizService;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class PrepareContentBizServiceTest extends PrepareTestSupport {
    @Autowired
    MessageSender messageSender;
    @Autowired
    OperPersonBaseService operPersonBaseService;
    @Autowired
    IShareBizService shareBizService;

    /**
     * Order numbers in list order, so a whole listing can be compared in one assertion.
     */
    static int[] orderNos(List<PrepareContentBizDto> contents) {
        return contents.stream().mapToInt(PrepareContentBizDto::getOrderNo).toArray();
    }

    @Test
    void addsAfterTheLastAndOnlyAClassTestSendsTheWorkMessage() {
        long prepareId = folder("内容", 1).getId();
        int sent = messageSender.getSent().size();
        // The first content in a folder gets order number 1, and a resource sends no message.
        assertEquals(1, addContent(prepareId, 301, RESOURCE, 1).getOrderNo());
        assertEquals(sent, messageSender.getSent().size());

        // A class test gets the next number, 2, and sends one work-robot message naming work 601
        // and USER.
        assertEquals(2, addContent(prepareId, 601, CLASS_TEST, 0).getOrderNo());
        MessageDto message = messageSender.getSent().get(sent);
        assertEquals("work-robot", message.getTopic());
        assertEquals(601, ((WorkRobotData) message.getData()).getWorkId());
        assertEquals(USER, ((WorkRobotData) message.getData()).getUserId());

        // The content helper's last argument is the class id, as the class listing test below
        // shows.
        prepareContentBizService.batchAdd(Arrays.asList(content(prepareId, 602, CLASS_TEST, 0, 0),
                content(prepareId, 701, DISCUSSION, 1, 0)));
        assertArrayEquals(new int[] {1, 2, 3, 4}, orderNos(contents(prepareId, 0)));
        assertEquals(List.of(301L, 601L, 602L, 701L), contentIds(contents(prepareId, 0)));
        // The batch takes numbers 3 and 4, but its class test 602 sends no message, so the count
        // has risen only by the one from 601.
        assertEquals(sent + 1, messageSender.getSent().size());
    }

    @Test
    void listFiltersByClassKeepingClassZeroWithClassNamesAndResourceIds() {
        long prepareId = folder("班级", 1).getId();
        // Class ids 0, 1, 2 and 0: the resources have no class, the class test belongs to class 1
        // and the discussion to class 2.
        prepareContentBizService.batchAdd(Arrays.asList(content(prepareId, 301, RESOURCE, 1, 0),
                content(prepareId, 601, CLASS_TEST, 0, 1), content(prepareId, 701, DISCUSSION, 1, 2),
                content(prepareId, 302, RESOURCE, 1, 0)));

        List<PrepareContentBizDto> ofClass1 = contents(prepareId, 1);
        // Listing class 1 keeps the class-0 entries and the class 1 entry, leaves out 701 of class
        // 2, and keeps the order 301, 601, 302.
        assertEquals(List.of(301L, 601L, 302L), contentIds(ofClass1));
        assertEquals(Arrays.asList(null, "七年级1班", null),
                ofClass1.stream().map(PrepareContentBizDto::getClassName).collect(Collectors.toList()));
        // resId is 3010 for resource 301, null for the class test and 0 for resource 302, so only
        // resource entries carry one, and it may be 0.
        assertEquals(Arrays.asList(3010L, null, 0L),
                ofClass1.stream().map(PrepareContentBizDto::getResId).collect(Collectors.toList()));
        // Class 0 does not filter: the third entry is 701, named after class 2.
        assertEquals("七年级2班", contents(prepareId, 0).get(2).getClassName());
    }

    @Test
    void swapsTwoContentsAndUpdatesOnlyWhatIsSet() {
        long prepareId = folder("顺序", 1).getId();
        long first = addContent(prepareId, 301, RESOURCE, 1).getId();
        long second = addContent(prepareId, 701, DISCUSSION, 1).getId();
        PrepareContentOrderUpdateParam order = new PrepareContentOrderUpdateParam();
        order.setNextId(first);
        order.setPrevId(second);
        // The swap exchanges the two order numbers, so 701 is listed first.
        prepareContentBizService.orderUpdate(order);
        assertEquals(List.of(701L, 301L), contentIds(contents(prepareId, 0)));

        PrepareContentUpdateParam toClass2 = new PrepareContentUpdateParam();
        toClass2.setId(first);
        toClass2.setClassId(2);
        // Only the class id is set here, so the order number 2 from the swap and content id 301
        // must stay.
        prepareContentBizService.update(List.of(toClass2));
        PrepareContentBizDto updated = contents(prepareId, 0).get(1);
        assertEquals(2, updated.getClassId());
        assertEquals(2, updated.getOrderNo());
        assertEquals(301, updated.getContentId());

        // An unknown prev id is refused with the same message as a folder swap.
        order.setPrevId(-1);
        assertEquals("您传入的备课夹id不正确！",
                assertThrows(RuntimeException.class, () -> prepareContentBizService.orderUpdate(order)).getMessage());
    }

    @Test
    void clickCountsTheFolderItsShareAndTheUser() {
        long prepareId = folder("点击", 1).getId();
        long unshared = folder("未分享", 1).getId();
        share(prepareId);
        // list(o -> true) returns every record; its size before the clicks is the index of the
        // first new record.
        int records = operPersonBaseService.list(o -> true).size();
        PrepareContentListParam listParam = new PrepareContentListParam(prepareId);
        listParam.setCurrentUserId(USER);
        prepareContentBizService.addClickCount(listParam);
        // This click sets no current user, and its folder has no share.
        prepareContentBizService.addClickCount(new PrepareContentListParam(unshared));

        // Each folder's own click count rises to 1, whether it is shared or not.
        assertEquals(1, ((PrepareBizDto) lessonPrepareBizService.getDetail(prepareId)).getClickCount());
        assertEquals(1, ((PrepareBizDto) lessonPrepareBizService.getDetail(unshared)).getClickCount());
        ShareListParam shareParam = new ShareListParam();
        shareParam.setContentId(prepareId);
        assertEquals(1, shareBizService.findByParam(shareParam).getClickCount());
        shareParam.setContentId(unshared);
        // The unshared folder still has no share after a click, so a click does not create one.
        assertNull(shareBizService.findByParam(shareParam));
        List<OperPersonAddParam> operations = operPersonBaseService.list(o -> true);
        // Both clicks add an operation record, even the one without a user; the first new record
        // is a PREPARE_ClICK by USER.
        assertEquals(records + 2, operations.size());
        assertEquals(OperTypeEnum.PREPARE_ClICK.intKey(), operations.get(records).getOperType());
        assertEquals(USER, operations.get(records).getUserId());
    }
}
