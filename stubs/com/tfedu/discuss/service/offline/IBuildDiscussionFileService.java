// Stand-in for the platform's discussion import and export of the discussion platform.
package com.tfedu.discuss.service.offline;

import java.util.Map;

public interface IBuildDiscussionFileService {

    void uploadDiscuss(String discussXml);

    Map<String, Object> Assembly(long[] discussionIds, boolean fileNameOnly);
}
