/*
 * Parses and formats the yyyy-MM-dd HH:mm:ss time strings used for account logins: checking for
 * today, turning a time into a relative label or a slash date, and turning a countdown in seconds
 * into hh:mm:ss. Each pattern sits in a ThreadLocal so each thread gets its own SimpleDateFormat,
 * whose instances keep mutable state while formatting and parsing. isToday, getMonthDay and
 * formatTime parse through toDate and turn its null into false or "".
 */
package com.aq.sdk.account.utils;

import android.content.Context;

import com.aq.sdk.base.utils.ResUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AccountTimesUtil {

    /**
     * Full date-time pattern, used by getNow and getMmCpsTime and by toDate for parsing, so
     * strings in another layout fail to parse.
     */
    private static final ThreadLocal<SimpleDateFormat> DATE_FORMAT = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat(DATE_FORMAT_STR, Locale.getDefault());
        }
    };

    private static final ThreadLocal<SimpleDateFormat> DATE_FORMAT_SHORT = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat(DATE_FORMAT_SHORT_STR, Locale.getDefault());
        }
    };

    private static final ThreadLocal<SimpleDateFormat> DATE_FORMAT_SHORT_SLASH = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat(DATE_FORMAT_SHORT_STR_SLASH, Locale.getDefault());
        }
    };

    private static final String DATE_FORMAT_STR = "yyyy-MM-dd HH:mm:ss";

    private static final String DATE_FORMAT_SHORT_STR = "yyyy-MM-dd";

    private static final String DATE_FORMAT_SHORT_STR_SLASH = "yyyy/MM/dd";

    //  1：判断时间是否是今天（只需要年月日）
    public static boolean isToday(String createTime) {
        final Date date = AccountTimesUtil
                .toDate(createTime);
        final Date today = new Date();

        // Only the day part is compared, both formatted in the default time zone, so any time on
        // the current calendar day counts.
        if (date != null
                && DATE_FORMAT_SHORT.get().format(today)
                .equals(DATE_FORMAT_SHORT.get().format(date))) {
            return true;
        }

        return false;
    }

    public static String getNow() {
        Date date = new Date();
        return DATE_FORMAT.get().format(date);
    }

    /**
     * description: 将字符串时间转为date
     *
     * @param createTime
     * @return
     */
    public static Date toDate(String createTime) {
        // Only ParseException is caught: an unparsable string such as "" gives null, but
        // createTime must not be null.
        try {
            return DATE_FORMAT.get().parse(createTime);
        } catch (ParseException e1) {
            return null;
        }
    }

    /**
     * Returns the yyyy-MM-dd part of a full time string, or "" when it does not parse.
     */
    public static String getMonthDay(String createTime) {
        Date date = AccountTimesUtil
                .toDate(createTime);
        if (date == null) {
            return "";
        }
        String format = DATE_FORMAT_SHORT.get().format(date);
        return format;
    }

    /**
     * 将时间转化为：超过一天显示斜杠日期，否则显示n小时前、半小时前或刚刚
     *
     * @param context
     * @param createTime
     * @return
     */
    public static String formatTime(Context context, String createTime) {
        Date createDate = toDate(createTime);
        if (createDate == null) {
            return "";
        }

        Date nowDate = new Date();
        long oldTime = createDate.getTime();
        long nowTime = nowDate.getTime();

        // 两个时间差
        long diff = nowTime - oldTime;

        // diff is split into whole days, hours, minutes and seconds. For example 2 h 40 min gives
        // day 0 and hour 2, so "2" plus the hours-ago text; 45 min gives min 45 and the half-hour
        // text; 10 min gives the just-now text; a full day or more gives the slash date.
        Long day = diff / (24 * 60 * 60 * 1000);//天

        Long hour = (diff - (day * (24 * 60 * 60 * 1000))) / (60 * 60 * 1000);//小时
        Long min = ((diff - (day * (24 * 60 * 60 * 1000)) - (hour * (60 * 60 * 1000))) / (60 * 1000));//分钟
        Long s = (diff - (day * (24 * 60 * 60 * 1000)) - (hour * (60 * 60 * 1000)) - (min * (60 * 1000))) / (1000);//秒

        StringBuffer sb = new StringBuffer();
        if (day > 0) {//斜杆
            return formatTimeSlash(createTime);
        }
        if (hour > 0) {//n小时前
            sb.append(hour).append(ResUtil.getStringValue(context, "account_string_hour_ago"));
            return sb.toString();
        }

        // A future time gives a negative diff, so every part is zero or negative and the result is
        // the just-now text.
        if (min >= 30) {//大于半小时
            return ResUtil.getStringValue(context, "account_string_min_ago"); //半小时前
        } else { //小于半小时,刚刚
            return ResUtil.getStringValue(context, "account_string_just");//刚刚
        }
    }

    public static String formatTimeSlash(String createTime) {
        // Parses with its own formatter; an unparsable string gives timestamp 0, which formats as
        // the epoch date in the default time zone.
        long time = date2TimeStamp(createTime);
        return date2TimeStampSlash(time);
    }

    /***
     * 补零
     *
     * @param time
     * @return
     */
    public static String completionTen(long time) {
        // Pads only single digits: 7 gives "07", 12 stays "12", and nothing is cut from longer
        // values.
        return time < 10 ? "0" + time : String.valueOf(time);
    }

    /***
     * 将时间字符串转换为毫秒时间戳
     *
     * @param timestamp
     * @return
     */
    private static long date2TimeStamp(String timestamp) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT_STR, Locale.getDefault());
            Date date = simpleDateFormat.parse(timestamp);
            if (date != null) {
                return date.getTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String date2TimeStampSlash(long timestamp) {
        return DATE_FORMAT_SHORT_SLASH.get().format(new Date(timestamp));
    }

    /**
     * 倒计时秒转换为时分秒的格式
     *
     * @param secondTime
     * @return
     */
    public static String secondFormatString(long secondTime) {
        // Zero or negative input returns a fixed string that starts with a space, unlike the
        // normal result.
        if (secondTime <= 0) {
            return " 00:00:00";
        }

        long hour = 0;
        long miniute = 0;
        long second = 0;

        // remainder is the part under one hour. For example, 3725 seconds gives hour 1, remainder
        // 125, minute 2 and second 5, formatted as "01:02:05".
        long remainder = secondTime % 3600;
        if (secondTime >= 3600) {
            hour = secondTime / 3600;
            if (remainder != 0) {
                if (remainder >= 60) {
                    miniute = remainder / 60;
                    second = remainder % 60;

                    if (second == 0) {
                        second = 0;
                    }
                } else {
                    second = remainder;
                }
            }
        } else {
            // Under an hour, hour stays 0: 125 seconds gives "00:02:05". Hours are not capped, so
            // 360000 seconds gives "100:00:00".
            miniute = secondTime / 60;
            second = secondTime % 60;

            if (second == 0) {
                second = 0;
            }
        }
        String strHour = completionTen(hour);
        String strMiniute = completionTen(miniute);
        String strSecond = completionTen(second);
        return strHour + ":" + strMiniute + ":" + strSecond;
    }

    public static String getMmCpsTime(long timestamp) {
        // Formats epoch milliseconds in the full pattern, the layout toDate reads back.
        return DATE_FORMAT.get().format(new Date(timestamp));
    }
}
