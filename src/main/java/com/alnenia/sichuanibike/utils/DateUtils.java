/*
 * Date helpers for formatting a timestamp and reading the current time.
 */
package com.alnenia.sichuanibike.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * 秒级时间戳转 "yyyy-MM-dd"
     */
    public static String timeStampToStr(long timeStamp) {
        // The input is in seconds, hence the factor of 1000; a millisecond value would land far in
        // the future. The device time zone decides the day.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(timeStamp * 1000));
    }

    /**
     * Milliseconds, unlike the seconds taken by timeStampToStr.
     */
    public static long getSystemtimelong() {
        return System.currentTimeMillis();
    }
}
