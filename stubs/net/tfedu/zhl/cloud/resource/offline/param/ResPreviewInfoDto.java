// Stand-in for the platform's resource export entry of the resource platform.
package net.tfedu.zhl.cloud.resource.offline.param;

import lombok.Data;

@Data
public class ResPreviewInfoDto {
    private long resourceId;
    private String title;
    private String size;
    private String Fpath;
    private String thumbnailPath;
    private String protectPath;
}
