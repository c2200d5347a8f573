// Stand-in for the platform's resource export param of the resource platform.
package net.tfedu.zhl.cloud.resource.offline.param;

import lombok.Data;

@Data
public class ResourceOfflineParam {
    private long resourceId;
    private int subType;
    private long userId;
}
