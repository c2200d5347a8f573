/*
 * Remaps discussion items when a preparation folder is copied. It collects the content ids of
 * discussion-type items and asks the discussion service to quote them for the current user with
 * the caller's access token. Each matching item's content id is then rewritten to the new id
 * returned. Items of other types are not changed, and no call is made when there are no
 * discussions.
 */
package com.we.biz.prepare.service;

import com.we.base.abutment.entity.DataResult;
import com.we.base.abutment.entity.QuoteDiscussInfo;
import com.we.base.abutment.service.AbumentDiscuss;
import com.we.base.common.enums.ModuleTypeEnum;
import com.we.base.prepare.dto.PrepareContentDto;
import com.we.biz.prepare.param.PrepareBizCopyParam;
import com.we.core.common.util.Util;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class PrepareDiscussBizService {

    @Autowired
    private AbumentDiscuss abumentDiscuss;

    public void handelDiscuss(PrepareBizCopyParam copyParam, List<PrepareContentDto> prepareContentDtos) {
        List<Long> discussIds = getDiscussIds(prepareContentDtos);
        if (!Util.isEmpty(discussIds)) {
            DataResult<QuoteDiscussInfo> result = abumentDiscuss.quoteDiscussion(copyParam.getCurrentUserId(), discussIds, copyParam.getAccessToken());
            setDiscussInfo(prepareContentDtos, result);
        }
    }

    /**
     * Applies only when the result is present, has code "200" and carries data. For each
     * discussion item, the first entry whose old id equals its content id supplies the new id; for
     * example, an old 11 mapped to a new 42 turns content id 11 into 42. The DTOs are changed in
     * place.
     */
    public void setDiscussInfo(List<PrepareContentDto> prepareContentDtos, DataResult<QuoteDiscussInfo> result) {
        if (!Util.isEmpty(result) && "200".equals(result.getCode()) && !Util.isEmpty(result.getData())) {
            for (PrepareContentDto p : prepareContentDtos) {
                for (QuoteDiscussInfo discussInfo : result.getData()) {
                    if (p.getContentId() == discussInfo.getOldId() && p.getContentType() == ModuleTypeEnum.DISCUSSION.intKey()) {
                        p.setContentId(discussInfo.getNewId());
                        break;
                    }
                }
            }
        }
    }


    /**
     * Keeps list order and duplicates, so the same discussion id can be sent more than once.
     */
    public List<Long> getDiscussIds(List<PrepareContentDto> prepareContentDtos) {
        return prepareContentDtos.stream()
                .filter(p -> p.getContentType() == ModuleTypeEnum.DISCUSSION.intKey())
                .map(p -> p.getContentId())
                .collect(Collectors.toList());
    }
}
