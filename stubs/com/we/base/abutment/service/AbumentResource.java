// Stand-in for the platform's remote resource platform (chapter nodes, asset quoting, resource names).
package com.we.base.abutment.service;

import com.we.base.abutment.entity.ChapterInfo;
import com.we.base.abutment.entity.DataResult;
import com.we.base.abutment.entity.QuoteAssetInfo;
import com.we.base.abutment.entity.ResourceInfo;
import com.we.base.abutment.entity.ResourceResult;

public interface AbumentResource {

    DataResult<ChapterInfo> nodes(String chapterCodes);

    DataResult<QuoteAssetInfo> quoteAsset(long userId, long subjectId, String assetIds, String chapterCodes);

    ResourceResult<ResourceInfo> getResNameSize(String resIds, String subTypes);
}
