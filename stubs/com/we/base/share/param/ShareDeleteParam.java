// Stand-in for the platform's share delete param of the share module.
package com.we.base.share.param;

import lombok.NoArgsConstructor;
import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ShareDeleteParam {
    private int contentType;
    private long contentId;
    private int subType;
}
