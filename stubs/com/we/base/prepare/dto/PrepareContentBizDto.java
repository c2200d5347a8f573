// Stand-in for the platform's folder content with its display fields, of the prepare base module.
package com.we.base.prepare.dto;

import lombok.Data;
import lombok.ToString;

@Data
@ToString(callSuper = true)
public class PrepareContentBizDto extends PrepareContentDto {
    private String className;
    private Long resId;
    private String contentName;
    private String contentSize;
}
