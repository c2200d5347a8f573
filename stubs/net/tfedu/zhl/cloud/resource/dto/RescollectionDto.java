// Stand-in for the platform's resource collection of the resource platform.
package net.tfedu.zhl.cloud.resource.dto;

import lombok.Data;

@Data
public class RescollectionDto {
    private long id;
    private Long resId;
}
