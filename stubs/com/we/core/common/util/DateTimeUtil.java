// Stand-in for the platform framework's DateTimeUtil.
package com.we.core.common.util;

import java.util.Date;

public class DateTimeUtil {

    public static Date nowDateTime() {
        return new Date();
    }
}
