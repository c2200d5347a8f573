// Stand-in for the platform's export param of the wisdom classroom platform.
package com.tfedu.biz.wisdom.param;

import lombok.NoArgsConstructor;
import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class WisdomOfflineParam {
    private long userId;
}
