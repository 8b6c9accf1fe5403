/*
 * Formats dates with a pattern and names a date string's weekday in Chinese, building a new
 * SimpleDateFormat on each call.
 */
package com.cynomex.xylx.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    public static String getStringByFormat(Date date, String format) {
        return new SimpleDateFormat(format).format(date);
    }

    /**
     * 日期字符串是星期几，如“星期一”
     */
    public static String getWeekNumber(String date, String format) {
        Calendar c = Calendar.getInstance();
        c.setTime(new SimpleDateFormat(format).parse(date, new ParsePosition(0)));
        // DAY_OF_WEEK runs from 1 for Sunday to 7, so 1 picks 日 at index 0 and 2 picks 一.
        return "星期" + "日一二三四五六".charAt(c.get(Calendar.DAY_OF_WEEK) - 1);
    }
}
