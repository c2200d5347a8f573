// Stand-in for the platform's remote discussion platform (discussion quoting).
package com.we.base.abutment.service;

import com.we.base.abutment.entity.DataResult;
import com.we.base.abutment.entity.QuoteDiscussInfo;
import java.util.List;

public interface AbumentDiscuss {

    DataResult<QuoteDiscussInfo> quoteDiscussion(long userId, List<Long> discussionIds, String accessToken);
}
