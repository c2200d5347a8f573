// Stand-in for the platform's remote resource and discussion platforms (AbumentResource, AbumentDiscuss).
package com.we.base.abutment.service;

import com.we.base.abutment.entity.ChapterInfo;
import com.we.base.abutment.entity.DataResult;
import com.we.base.abutment.entity.QuoteAssetInfo;
import com.we.base.abutment.entity.QuoteDiscussInfo;
import com.we.base.abutment.entity.ResourceInfo;
import com.we.base.abutment.entity.ResourceResult;
import com.we.core.db.idgen.IIdGen;
import com.we.stub.Seed;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AbumentStandIn implements AbumentResource, AbumentDiscuss {
    @Autowired
    private Seed seed;
    @Autowired
    private IIdGen idGen;

    @Override
    public DataResult<ChapterInfo> nodes(String chapterCodes) {
        List<ChapterInfo> nodes = Arrays.stream(chapterCodes.split(",")).flatMap(code -> seed.getChapters().stream()
                .filter(c -> c.getTfcode().equals(code))).collect(Collectors.toList());
        return new DataResult<>("OK", nodes);
    }

    @Override
    public DataResult<QuoteAssetInfo> quoteAsset(long userId, long subjectId, String assetIds, String chapterCodes) {
        List<QuoteAssetInfo> quoted = Arrays.stream(assetIds.split(",")).map(Long::parseLong)
                .map(id -> new QuoteAssetInfo(id, idGen.getId())).collect(Collectors.toList());
        return new DataResult<>("OK", quoted);
    }

    @Override
    public ResourceResult<ResourceInfo> getResNameSize(String resIds, String subTypes) {
        List<ResourceInfo> infos = Arrays.stream(resIds.split(",")).flatMap(id -> seed.getResources().stream()
                .filter(r -> String.valueOf(r.getResourceId()).equals(id))
                .map(r -> new ResourceInfo(r.getTitle(), r.getSize()))).collect(Collectors.toList());
        return new ResourceResult<>("success", infos);
    }

    @Override
    public DataResult<QuoteDiscussInfo> quoteDiscussion(long userId, List<Long> discussionIds, String accessToken) {
        List<QuoteDiscussInfo> quoted = discussionIds.stream().map(id -> new QuoteDiscussInfo(id, idGen.getId()))
                .collect(Collectors.toList());
        return new DataResult<>("200", quoted);
    }
}
