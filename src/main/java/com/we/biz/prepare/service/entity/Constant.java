/*
 * Static helpers: the current local time as text, and a conversion from a list of boxed longs to a
 * primitive array.
 */
package com.we.biz.prepare.service.entity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 导出常用方法
 */
public class Constant {

    /**
     * A new formatter is built on each call, so no formatter is shared between threads; the output
     * is a 24-hour timestamp in the default time zone.
     */
    public static String getNowTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * An empty list gives an empty array, and a null element throws NullPointerException on
     * unboxing.
     */
    public static long[] listToArray(List<Long> list) {
        return list.stream().mapToLong(Long::longValue).toArray();
    }
}
