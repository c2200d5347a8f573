// Stand-in for the platform's share service (IShareBizService), kept in memory.
package com.we.biz.share.service;

import com.we.base.share.dto.ShareDto;
import com.we.base.share.param.ShareDeleteParam;
import com.we.base.share.param.ShareListParam;
import com.we.biz.share.param.ShareBizAddParam;
import com.we.core.db.page.Page;
import com.we.stub.MemoryStore;

import org.springframework.stereotype.Service;

@Service
public class ShareBizService extends MemoryStore<ShareDto> implements IShareBizService {

    public ShareBizService() {
        super(ShareDto.class);
    }

    @Override
    public ShareDto add(ShareBizAddParam addParam) {
        return super.add(addParam);
    }

    @Override
    public ShareDto findByParam(ShareListParam listParam) {
        return list(s -> matches(listParam, s)).stream().findFirst().orElse(null);
    }

    @Override
    public Page list4quote(ShareListParam listParam, Page page) {
        return page(list(s -> matches(listParam, s)), page);
    }

    @Override
    public Object delete(ShareDeleteParam deleteParam) {
        return delete(s -> matches(deleteParam, s));
    }

    @Override
    public Object updateQuoteCount(long id) {
        return modify(id, s -> s.setQuoteCount(s.getQuoteCount() + 1));
    }

    @Override
    public Object updateClickCount(long id) {
        return modify(id, s -> s.setClickCount(s.getClickCount() + 1));
    }
}
