/*
 * Generates increasing numeric string IDs and formats millisecond timestamps as date-time text.
 */
package com.rensalia.sdsearchfile.Util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    private static long mLastID;

    /**
     * 生成唯一ID
     */
    public static synchronized String createID() {
        // Example: two calls within millisecond 1000 give "1000" then "1001", so IDs stay distinct
        // even if the clock repeats or steps back.
        mLastID = Math.max(System.currentTimeMillis(), mLastID + 1);
        return mLastID + "";
    }

    /**
     * 时间格式：yyyy-MM-dd HH:mm:ss
     */
    public static String getTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }
}
