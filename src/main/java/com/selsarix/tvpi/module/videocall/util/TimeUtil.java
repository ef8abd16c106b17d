/*
 * Converts date strings with SimpleDateFormat, using the default locale and time zone. Each method
 * prints the stack trace and returns null if parsing fails.
 */
package com.selsarix.tvpi.module.videocall.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 时间格式转换工具类
 */
public class TimeUtil {
    /**
     * Parses and reformats with the same pattern, which normalizes the text, for example by adding
     * the zero-padding the pattern asks for.
     */
    public static String getStringByFormat(String dateString, String dateFormat) {
        String mDateTime = null;
        try {
            Calendar calendar = new GregorianCalendar();
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
            Date date = sdf.parse(dateString);
            calendar.setTime(date);
            SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
            mDateTime = formatter.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mDateTime;
    }

    public static String getStringByShort(String dateString, String dateFormat) {
        String mDateTime = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
            Date date = sdf.parse(dateString);
            // Only the date part is kept, written as year/month/day with slashes, whatever the
            // input pattern was.
            String month = new SimpleDateFormat("yyyy/MM/dd").format(date);
            mDateTime = month;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mDateTime;
    }
}
