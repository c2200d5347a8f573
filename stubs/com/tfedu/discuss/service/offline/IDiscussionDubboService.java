// Stand-in for the platform's discussion release look-up of the discussion platform.
package com.tfedu.discuss.service.offline;

import com.tfedu.discuss.service.dto.ReleaseDto;

public interface IDiscussionDubboService {

    ReleaseDto queryDiscussionClassReleaseDto(long discussionId, long classId);
}
