/*
 * Starts a Spring context from applicationContext.xml and takes the folder and content business
 * services from it. It then creates a folder on course 1 with chapter codes c1 and c2 for user 7,
 * adds a resource and a class test to it, and prints the folder detail and the content list. The
 * id returned by the folder add links every later call, so that add must run first. The content
 * helper builds each content add parameter.
 */
package com.we.biz.prepare.example;

import com.we.base.common.enums.ModuleTypeEnum;
import com.we.base.common.enums.ResourceTypeEnum;
import com.we.base.prepare.dto.LessonPrepareDto;
import com.we.base.prepare.param.PrepareContentAddParam;
import com.we.base.prepare.param.PrepareContentListParam;
import com.we.biz.prepare.param.PrepareBizAddParam;
import com.we.biz.prepare.service.LessonPrepareBizService;
import com.we.biz.prepare.service.PrepareContentBizService;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * 示例：在种子数据的课程1上新建备课夹（两个章节），加入两项内容，再打印备课夹详情与内容列表。
 */
public class PrepareExample {

    public static void main(String[] args) {
        // Try-with-resources closes the context and its beans when main ends, even if a call
        // throws, so the services are used only inside this block.
        try (ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("applicationContext.xml")) {
            LessonPrepareBizService prepareService = context.getBean(LessonPrepareBizService.class);
            PrepareContentBizService contentService = context.getBean(PrepareContentBizService.class);

            PrepareBizAddParam addParam = new PrepareBizAddParam();
            addParam.setName("有理数 第一课时");
            addParam.setCourseId(1);
            addParam.setChapterCodes(new String[] {"c1", "c2"});
            addParam.setCurrentUserId(7);
            // The returned DTO carries the new folder id that both content adds and both prints
            // use.
            LessonPrepareDto prepare = prepareService.add(addParam);

            contentService.add(content(prepare.getId(), 301, ModuleTypeEnum.RESOURCE, ResourceTypeEnum.ASSET_RESOURCE.intKey()));
            contentService.add(content(prepare.getId(), 601, ModuleTypeEnum.CLASS_TEST, 0));

            System.out.println("备课夹: " + prepareService.getDetail(prepare.getId()));
            System.out.println("内容: " + contentService.list(new PrepareContentListParam(prepare.getId())));
        }
    }

    /**
     * Builds one content add parameter: contentType is the module enum's int key, and the acting
     * user is fixed to 7, the same user as the folder add.
     */
    private static PrepareContentAddParam content(long prepareId, long contentId, ModuleTypeEnum type, int subType) {
        PrepareContentAddParam param = new PrepareContentAddParam();
        param.setPrepareId(prepareId);
        param.setContentId(contentId);
        param.setContentType(type.intKey());
        param.setSubType(subType);
        param.setCurrentUserId(7);
        return param;
    }
}
