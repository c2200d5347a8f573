// Stand-in for the platform's share list param of the share module: fields left 0 or null do not filter.
package com.we.base.share.param;

import lombok.Data;

@Data
public class ShareListParam {
    private long contentId;
    private int contentType;
    private int subType;
    private long subjectId;
    private String navigationCode;
}
