// Stand-in for the platform's release of a work to a receiver, of the release module.
package com.we.base.release.dto;

import lombok.Data;

@Data
public class ReleaseDto {
    private long id;
    private long sourceId;
    private int moduleType;
    private long receiverId;
}
