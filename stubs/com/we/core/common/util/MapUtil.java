// Stand-in for the platform framework's MapUtil.
package com.we.core.common.util;

import java.util.HashMap;
import java.util.Map;

public class MapUtil {

    public static <K, V> Map<K, V> map() {
        return new HashMap<>();
    }
}
