// Stand-in for the platform's release of a discussion to a class, of the discussion platform.
package com.tfedu.discuss.service.dto;

import lombok.Data;

@Data
public class ReleaseDto {
    private long id;
    private long discussionId;
    private long classId;
}
