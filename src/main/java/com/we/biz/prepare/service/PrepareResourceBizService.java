/*
 * Remaps resource contents to newly quoted assets when a prepare is copied. handelResource
 * collects the ids of resource contents whose subtype is asset or share resource. It asks
 * AbumentResource to quote them for the current user, under the course's subject and the target
 * chapter codes. setAssetInfo then rewrites each matching content's id to the new asset id. The
 * class is transactional, and the caller's list is changed directly rather than returned.
 */
package com.we.biz.prepare.service;

import com.we.base.abutment.entity.DataResult;
import com.we.base.abutment.entity.QuoteAssetInfo;
import com.we.base.abutment.service.AbumentResource;
import com.we.base.common.enums.ModuleTypeEnum;
import com.we.base.common.enums.ResourceTypeEnum;
import com.we.base.course.dto.CourseDto;
import com.we.base.course.service.ICourseBaseService;
import com.we.base.prepare.dto.PrepareContentDto;
import com.we.biz.prepare.param.PrepareBizCopyParam;
import com.we.core.common.util.Util;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

@Service
@Transactional
public class PrepareResourceBizService {
    @Autowired
    private ICourseBaseService courseBaseService;
    @Autowired
    private AbumentResource abumentResource;

    /**
     * 处理引用资源
     *
     * @param copyParam
     * @param prepareContentDtos
     */
    public void handelResource(PrepareBizCopyParam copyParam, List<PrepareContentDto> prepareContentDtos) {
        // The course supplies the subject id for the quote request.
        CourseDto courseDto = courseBaseService.get(copyParam.getCourseId());

        String assetIds = getAssetIds(prepareContentDtos);
        // No quote call is made when Util.isEmpty reports the id string empty.
        if (!Util.isEmpty(assetIds)) {
            //资源引用
            DataResult<QuoteAssetInfo> quoteAssetInfoDataResult = abumentResource.quoteAsset(copyParam.getCurrentUserId(),
                    courseDto.getSubjectId(), assetIds, StringUtils.arrayToCommaDelimitedString(copyParam.getChapterCodes()));
            setAssetInfo(prepareContentDtos, quoteAssetInfoDataResult);
        }

    }

    /**
     * Changes anything only for a non-empty result whose code is "OK" and that carries data. For
     * each content, the first quote whose old id equals its contentId, with the content's subtype
     * being asset or share, replaces the id, and the inner loop stops. Content type is not checked
     * here, only id and subtype.
     */
    public void setAssetInfo(List<PrepareContentDto> prepareContentDtos, DataResult<QuoteAssetInfo> quoteAssetInfoDataResult) {
        if (!Util.isEmpty(quoteAssetInfoDataResult) && "OK".equals(quoteAssetInfoDataResult.getCode())) {
            List<QuoteAssetInfo> data = quoteAssetInfoDataResult.getData();
            if (!Util.isEmpty(data)) {
                for (PrepareContentDto p : prepareContentDtos) {
                    for (QuoteAssetInfo assetInfo : data) {
                        if (p.getContentId() == assetInfo.getOldAssetId() &&
                                (p.getSubType() == ResourceTypeEnum.ASSET_RESOURCE.intKey() ||
                                        p.getSubType() == ResourceTypeEnum.SHARE_RESOURCE.intKey())) {
                            p.setContentId(assetInfo.getNewAssetId());
                            break;
                        }
                    }
                }
            }
        }
    }

    public String getAssetIds(List<PrepareContentDto> prepareContentDtos) {
        // For example, resource contents 5 (asset) and 7 (share) plus a discussion give "5,7". The
        // order follows the input list.
        List<Long> assetIdList = prepareContentDtos.stream()
                .filter(p -> p.getContentType() == ModuleTypeEnum.RESOURCE.intKey() && (p.getSubType() == ResourceTypeEnum.ASSET_RESOURCE.intKey() || p.getSubType() == ResourceTypeEnum.SHARE_RESOURCE.intKey()))
                .map(p -> p.getContentId())
                .collect(Collectors.toList());
        return StringUtils.arrayToCommaDelimitedString(assetIdList.toArray());
    }

}
