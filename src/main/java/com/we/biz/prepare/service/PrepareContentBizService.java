/*
 * Manages the items inside a lesson-preparation folder on top of the base prepare-content service.
 * It adds items with the next order numbers, swaps two items' positions, runs batch updates, and
 * lists items with class names and resource ids filled in. Adding a class-test item also publishes
 * a message on the work-robot topic through the message sender. Counting a click bumps the
 * folder's counter and the matching share record's counter if one exists, then logs an operator
 * action. Order numbers are derived from the current maximum in the folder, so add and batchAdd
 * read it just before inserting.
 */
package com.we.biz.prepare.service;

import com.we.base.abutment.entity.ResourceInfo;
import com.we.base.abutment.entity.ResourceResult;
import com.we.base.abutment.service.AbumentResource;
import com.we.base.classes.dto.ClassDto;
import com.we.base.classes.service.IClassBaseService;
import com.we.base.common.enums.ModuleTypeEnum;
import com.we.base.common.enums.TopicTypeEnum;
import com.we.base.message.dto.MessageDto;
import com.we.base.message.service.IMessageSender;
import com.we.base.oper.enums.OperTypeEnum;
import com.we.base.oper.param.OperPersonAddParam;
import com.we.base.oper.service.IOperPersonBaseService;
import com.we.base.prepare.dto.PrepareContentBizDto;
import com.we.base.prepare.dto.PrepareContentDto;
import com.we.base.prepare.param.LessonPrepareUpdateParam;
import com.we.base.prepare.param.PrepareContentAddParam;
import com.we.base.prepare.param.PrepareContentListParam;
import com.we.base.prepare.param.PrepareContentUpdateParam;
import com.we.base.prepare.service.ILessonPrepareBaseService;
import com.we.base.prepare.service.IPrepareContentBaseService;
import com.we.base.share.dto.ShareDto;
import com.we.base.share.param.ShareListParam;
import com.we.biz.prepare.param.PrepareContentOrderUpdateParam;
import com.we.biz.prepare.param.WorkRobotData;
import com.we.biz.share.service.IShareBizService;
import com.we.core.common.util.CollectionUtil;
import com.we.core.common.util.DateTimeUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.Util;
import com.we.core.db.idgen.IIdGen;
import com.we.core.db.util.BeanTransferUtil;

import java.util.List;
import java.util.stream.Collectors;

import net.tfedu.zhl.cloud.resource.dto.RescollectionDto;
import net.tfedu.zhl.cloud.resource.service.IResCollectService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class PrepareContentBizService implements IPrepareContentBizService {

    @Autowired
    private IPrepareContentBaseService prepareContentBaseService;

    @Autowired
    private ILessonPrepareBaseService lessonPrepareBaseService;

    @Autowired
    private IOperPersonBaseService operPersonBaseService;

    @Autowired
    private AbumentResource abumentResource;

    @Autowired
    private IClassBaseService classBaseService;

    @Autowired
    private IShareBizService shareBizService;

    @Autowired
    private IResCollectService resCollectService;

    @Autowired
    IIdGen idGen;

    @Autowired
    IMessageSender messageSender;


    /**
     * Swaps the order numbers of two items. For example, if next has orderNo 5 and prev has 3,
     * next is saved with 3 and prev with 5 in a single batch update. Both ids must resolve to
     * existing items, otherwise a business exception is thrown before anything is written.
     */
    @Override
    public Object orderUpdate(PrepareContentOrderUpdateParam orderUpdateParam) {

        PrepareContentDto nextContentDto = prepareContentBaseService.get(orderUpdateParam.getNextId());
        PrepareContentDto prevContentDto = prepareContentBaseService.get(orderUpdateParam.getPrevId());
        if (Util.isEmpty(nextContentDto) || Util.isEmpty(prevContentDto)) {
            throw ExceptionUtil.bEx("您传入的备课夹id不正确！");
        }
        List<PrepareContentUpdateParam> list = CollectionUtil.list();
        list.add(getPrepareContentUpdateParam(orderUpdateParam.getNextId(), prevContentDto.getOrderNo()));
        list.add(getPrepareContentUpdateParam(orderUpdateParam.getPrevId(), nextContentDto.getOrderNo()));

        return prepareContentBaseService.updateBatch(list);
    }

    /**
     * Builds an update param that carries only the id and the new order number, as used by the
     * swap.
     */
    private PrepareContentUpdateParam getPrepareContentUpdateParam(long id, int orderNo) {
        PrepareContentUpdateParam prepareContentUpdateParam = new PrepareContentUpdateParam();
        prepareContentUpdateParam.setId(id);
        prepareContentUpdateParam.setOrderNo(orderNo);
        return prepareContentUpdateParam;
    }


    @Override
    public Object update(List<PrepareContentUpdateParam> updateParamList) {
        return prepareContentBaseService.updateBatch(updateParamList);
    }

    /**
     * Appends the item at the end of its folder by giving it the folder's maximum order number
     * plus one. For class-test items the robot message is sent before the row is saved.
     */
    @Override
    public Object add(PrepareContentAddParam addParam) {
        int orderNo = getOrderNo(addParam.getPrepareId());
        addParam.setOrderNo(orderNo);

        if (addParam.getContentType() == ModuleTypeEnum.CLASS_TEST.intKey()) {
            sendWorkDataMessageBatch(addParam.getContentId(), addParam.getCurrentUserId());
        }
        return prepareContentBaseService.addOne(addParam);
    }

    /**
     * Returns one more than the highest order number stored for the folder, for example 8 when the
     * maximum is 7. It returns 1 when the folder has no items yet.
     */
    private int getOrderNo(long prepareId) {

        int orderNo = 1;
        PrepareContentDto maxOrderNo = prepareContentBaseService.getMaxOrderNo(new PrepareContentListParam(prepareId));
        if (!Util.isEmpty(maxOrderNo)) {
            orderNo = maxOrderNo.getOrderNo() + 1;
        }
        return orderNo;
    }

    /**
     * Wraps the work id and user id in a WorkRobotData payload and sends it on the work-robot
     * topic. A freshly generated id serves as the message id and the current time in milliseconds
     * as its timestamp.
     */
    @Override
    public void sendWorkDataMessageBatch(long workId, long userId) {
        WorkRobotData workRobotData = new WorkRobotData();
        workRobotData.setWorkId(workId);
        workRobotData.setUserId(userId);
        String topic = TopicTypeEnum.WORK_ROBOT_TOPIC.value();
        if (Util.isEmpty(workRobotData)) {
            return;
        }
        long id = idGen.getId();
        Long timestamp = DateTimeUtil.nowDateTime().getTime();
        MessageDto dto = new MessageDto(id, topic, timestamp, "work-data-robot", workRobotData);
        messageSender.send(topic, dto);
    }


    /**
     * Numbers the whole list consecutively, then inserts it in one batch.
     */
    @Override
    public Object batchAdd(List<PrepareContentAddParam> list) {
        setPrepareContentOrderNo(list);
        return prepareContentBaseService.addBatch(list);
    }

    /**
     * Only the first element's folder is consulted, so the whole list is treated as belonging to
     * that one folder. For example, with a folder maximum of 4, three items get 5, 6 and 7. An
     * empty list leaves nothing to number.
     */
    private void setPrepareContentOrderNo(List<PrepareContentAddParam> list) {
        int orderNo = 1;
        for (int i = 0; i < list.size(); i++) {
            PrepareContentAddParam prepareContentAddParam = list.get(i);
            if (i == 0) {
                orderNo = getOrderNo(prepareContentAddParam.getPrepareId());
            }
            prepareContentAddParam.setOrderNo(orderNo);
            orderNo++;
        }
    }

    /**
     * Loads the folder's items and converts them to biz DTOs. When a class id is given, it keeps
     * only items with no class (0) or with that class, then fills in class names and resource ids.
     */
    @Override
    public Object list(PrepareContentListParam listParam) {
        List<PrepareContentDto> prepareContentDtos = prepareContentBaseService.list4content(listParam);
        List<PrepareContentBizDto> prepareContentBizDtos = BeanTransferUtil.toList(prepareContentDtos, PrepareContentBizDto.class);

        if (listParam.getClassId() != 0) {
            prepareContentBizDtos = filterPrepareContentBizDtos(listParam, prepareContentBizDtos);
        }
        addClassName(prepareContentBizDtos);
        addRes(prepareContentBizDtos);
        return prepareContentBizDtos;
    }

    /**
     * Looks up each item's content id in the resource collection service. An item with no
     * collection record keeps its resId unchanged. A record without a resource id sets resId to 0,
     * and otherwise the record's resource id is copied.
     */
    public void addRes(List<PrepareContentBizDto> prepareContentBizDtos){
        for (PrepareContentBizDto prepareContentBizDto : prepareContentBizDtos) {
            RescollectionDto rescollectionDto = resCollectService.queryDetailById(prepareContentBizDto.getContentId());
            if(Util.isEmpty(rescollectionDto)){
                continue;
            }
            if (Util.isEmpty(rescollectionDto.getResId())){
                prepareContentBizDto.setResId(0L);
                continue;
            }
            prepareContentBizDto.setResId(rescollectionDto.getResId());
        }

    }

    /**
     * Class id 0 marks an item that is not tied to a class, so such items stay visible under every
     * class filter.
     */
    private List<PrepareContentBizDto> filterPrepareContentBizDtos(PrepareContentListParam listParam, List<PrepareContentBizDto> prepareContentBizDtos) {
        return prepareContentBizDtos.stream().filter(p -> p.getClassId() == 0 || p.getClassId() == listParam.getClassId()).collect(Collectors.toList());
    }

    /**
     * Runs the class lookups on a parallel stream, where each element is changed only by its own
     * task. Items whose class is not found keep their existing class name.
     */
    private void addClassName(List<PrepareContentBizDto> prepareContentBizDtos) {
        prepareContentBizDtos.parallelStream().filter(p -> p.getClassId() != 0).forEach(p -> {
            ClassDto classDto = classBaseService.get(p.getClassId());
            if (!Util.isEmpty(classDto)) {
                p.setClassName(classDto.getName());
            }
        });
    }

    /**
     * Counts one view of a folder in three steps. It raises the folder's click count, then the
     * count of its PREPARE-type share record if one is found. Finally it adds an operator-person
     * record of type PREPARE_ClICK for the current user, passing 1.
     */
    @Override
    public void addClickCount(PrepareContentListParam listParam) {

        long prepareId = listParam.getPrepareId();
        LessonPrepareUpdateParam lessonPrepareUpdateParam = new LessonPrepareUpdateParam();
        lessonPrepareUpdateParam.setId(prepareId);
        lessonPrepareBaseService.updateClickCount(lessonPrepareUpdateParam);

        ShareListParam shareListParam = getShareListParam(prepareId);
        ShareDto shareDto = shareBizService.findByParam(shareListParam);
        if (!Util.isEmpty(shareDto)) {
            shareBizService.updateClickCount(shareDto.getId());
        }
        operPersonBaseService.addOne(new OperPersonAddParam(OperTypeEnum.PREPARE_ClICK.intKey(), listParam.getCurrentUserId(), 1L));
    }


    /**
     * Builds the share lookup key: content type PREPARE, with the folder id as the content id.
     */
    private ShareListParam getShareListParam(long prepareId) {
        ShareListParam shareListParam = new ShareListParam();
        shareListParam.setContentType(ModuleTypeEnum.PREPARE.intKey());
        shareListParam.setContentId(prepareId);
        return shareListParam;
    }

    /**
     * Asks the resource service for the content's name and size, passing its content id and sub
     * type as strings. Values are set only when the response is non-empty, its message is
     * "success" and it holds at least one entry; the first entry's title and size are then used.
     */
    private void addResourceInfo(PrepareContentBizDto prepareContentBizDto) {
        String contentName = null;
        String contentSize = "0";
        ResourceResult<ResourceInfo> resNameSize = abumentResource.getResNameSize(String.valueOf(prepareContentBizDto.getContentId()), String.valueOf(prepareContentBizDto.getSubType()));
        if (Util.isEmpty(resNameSize)) {
            return;
        }
        if (!"success".equals(resNameSize.getMessage())) {
            return;
        }

        if (resNameSize.getResult().size() > 0) {
            contentName = resNameSize.getResult().get(0).getTitle();
            contentSize = resNameSize.getResult().get(0).getSize();

            setPrepareContent(prepareContentBizDto, contentName, contentSize);
        }
    }

    private void setPrepareContent(PrepareContentBizDto prepareContentBizDto, String contentName, String contentSize) {
        prepareContentBizDto.setContentName(contentName);
        prepareContentBizDto.setContentSize(contentSize);
    }
}
