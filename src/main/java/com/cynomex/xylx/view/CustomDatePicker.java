/*
 * Wraps the system date dialog, and optionally a following time dialog, to pick a moment between
 * two bounds given as yyyy-MM-dd HH:mm strings. The constructor turns the bounds into milliseconds
 * once. Each call to show opens a new dialog limited to those bounds and hands the chosen Date to
 * the ResultHandler. showSpecificTime must be set before the date is confirmed for the hour and
 * minute step to follow.
 */
package com.cynomex.xylx.view;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期选择对话框：在 startDate 到 endDate（yyyy-MM-dd HH:mm）之间选日期，可再选时分，结果交给 ResultHandler
 */
public class CustomDatePicker {
    private final Context context;
    private final ResultHandler handler;
    private final long start;
    private final long end;
    /**
     * Stays false until showSpecificTime(true); the Date handed over then keeps the midnight that
     * comes from parsing the day.
     */
    private boolean specificTime;

    public interface ResultHandler {
        void handle(Date time);
    }

    public CustomDatePicker(Context context, ResultHandler handler, String startDate, String endDate) {
        this.context = context;
        this.handler = handler;
        start = parse(startDate, "yyyy-MM-dd HH:mm").getTimeInMillis();
        end = parse(endDate, "yyyy-MM-dd HH:mm").getTimeInMillis();
    }

    private static Calendar parse(String time, String format) {
        Calendar c = Calendar.getInstance();
        c.setTime(new SimpleDateFormat(format).parse(time, new ParsePosition(0)));
        return c;
    }

    public void showSpecificTime(boolean show) {
        specificTime = show;
    }

    /**
     * 系统日期对话框是日历，没有可循环滚动的滚轮
     */
    public void setIsLoop(boolean isLoop) {
    }

    /**
     * time 为 yyyy-MM-dd 开头的字符串，对话框打开在这一天
     */
    public void show(String time) {
        // Only the leading yyyy-MM-dd is read, so the time is midnight; both listeners reuse this
        // one Calendar.
        final Calendar c = parse(time, "yyyy-MM-dd");
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // The dialog's month is 0-based, as Calendar expects, so it is set unchanged.
                c.set(year, month, day);
                if (!specificTime) {
                    handler.handle(c.getTime());
                    return;
                }
                // The time dialog opens in 24-hour mode at the Calendar's current hour and minute,
                // which is 00:00 here.
                new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        c.set(Calendar.HOUR_OF_DAY, hour);
                        c.set(Calendar.MINUTE, minute);
                        handler.handle(c.getTime());
                    }
                }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(start);
        dialog.getDatePicker().setMaxDate(end);
        dialog.show();
    }
}
