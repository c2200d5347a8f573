// Stand-in for the platform's share service.
package com.we.biz.share.service;

import com.we.base.share.dto.ShareDto;
import com.we.base.share.param.ShareDeleteParam;
import com.we.base.share.param.ShareListParam;
import com.we.biz.share.param.ShareBizAddParam;
import com.we.core.db.page.Page;

public interface IShareBizService {

    ShareDto add(ShareBizAddParam addParam);

    ShareDto findByParam(ShareListParam listParam);

    Page list4quote(ShareListParam listParam, Page page);

    Object delete(ShareDeleteParam deleteParam);

    Object updateQuoteCount(long id);

    Object updateClickCount(long id);
}
