/*
 * Computes the start of the current local day as epoch milliseconds.
 */
package com.aq.sdk.base.utils;

import java.util.Calendar;

public class TimeUtils {

    /**
     * 今天零点（本地时间）的毫秒时间戳
     */
    public static long getZeroTime() {
        Calendar calendar = Calendar.getInstance();
        // Clearing the fields from hour down to millisecond turns 15:30:12.345 today into
        // 00:00:00.000 in the default time zone.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
