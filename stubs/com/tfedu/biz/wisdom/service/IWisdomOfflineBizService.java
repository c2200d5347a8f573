// Stand-in for the platform's offline export of the wisdom classroom platform.
package com.tfedu.biz.wisdom.service;

import com.tfedu.biz.wisdom.param.WisdomOfflineParam;
import java.util.Map;

public interface IWisdomOfflineBizService {

    Map<String, Object> assembly(WisdomOfflineParam param);
}
