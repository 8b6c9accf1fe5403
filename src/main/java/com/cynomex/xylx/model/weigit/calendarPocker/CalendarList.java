/*
 * Builds a weekday header above a scrolling list of six month grids, starting with the current
 * month. Each real day cell carries its yyyy-MM-dd date as its tag. Taps go through onClick, which
 * ignores past days and moves the start/end selection; refresh then recolours every day cell from
 * start, end and today. The date strings are zero-padded, so plain string comparison orders them
 * by date, and every range test relies on this.
 */
package com.cynomex.xylx.model.weigit.calendarPocker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/*
 * 按月显示的日历，先点开始日期再点结束日期，日期格式 yyyy-MM-dd
 */
public class CalendarList extends LinearLayout implements View.OnClickListener {
    private static final int MONTHS = 6;
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private final List<TextView> days = new ArrayList<>();
    /**
     * Captured once at construction, so a view kept open past midnight still treats the old day as
     * today.
     */
    private final String today;
    private final int cellHeight;
    private String start;
    private String end;
    private OnDateSelected onDateSelected;

    public CalendarList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        cellHeight = (int) (44 * getResources().getDisplayMetrics().density);
        LinearLayout week = new LinearLayout(context);
        for (String w : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            week.addView(cell(w), new LayoutParams(0, cellHeight, 1));
        }
        addView(week);
        ScrollView scrollView = new ScrollView(context);
        LinearLayout months = new LinearLayout(context);
        months.setOrientation(VERTICAL);
        scrollView.addView(months);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        Calendar c = Calendar.getInstance();
        today = format.format(c.getTime());
        // Moving to the first of the month lets addMonth read that day's weekday as the count of
        // leading blank cells.
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < MONTHS; i++) {
            addMonth(months, c);
            c.add(Calendar.MONTH, 1);
        }
        refresh();
    }

    private TextView cell(String text) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        return tv;
    }

    private void addMonth(LinearLayout parent, Calendar month) {
        parent.addView(cell(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月"),
                new LayoutParams(LayoutParams.MATCH_PARENT, cellHeight));
        // Works on a copy, so setting the day here does not move the caller's month counter.
        Calendar c = (Calendar) month.clone();
        // DAY_OF_WEEK is 1 for Sunday, which matches the Sunday-first header. A month starting on
        // Wednesday (4) gets 3 blank cells.
        int blank = c.get(Calendar.DAY_OF_WEEK) - 1;
        int count = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout row = null;
        // The cell count rounds up to whole weeks: 3 blanks plus 31 days gives (3+31+6)/7*7 = 35
        // cells, and the last one is blank.
        for (int i = 0; i < (blank + count + 6) / 7 * 7; i++) {
            if (i % 7 == 0) {
                row = new LinearLayout(getContext());
                parent.addView(row);
            }
            int day = i - blank + 1;
            TextView tv = cell(day >= 1 && day <= count ? String.valueOf(day) : "");
            row.addView(tv, new LayoutParams(0, cellHeight, 1));
            // Only real days get a tag and a listener and are added to days, so refresh and
            // onClick can cast every tag to String.
            if (day >= 1 && day <= count) {
                c.set(Calendar.DAY_OF_MONTH, day);
                tv.setTag(format.format(c.getTime()));
                tv.setOnClickListener(this);
                days.add(tv);
            }
        }
    }

    private void refresh() {
        for (TextView tv : days) {
            String date = (String) tv.getTag();
            // equals with a null start or end returns false, so an unset end marks nothing.
            boolean edge = date.equals(start) || date.equals(end);
            boolean inside = start != null && end != null && date.compareTo(start) > 0 && date.compareTo(end) < 0;
            tv.setBackgroundColor(edge ? Color.parseColor("#02b4a8") : inside ? Color.parseColor("#ccf0ee") : Color.TRANSPARENT);
            tv.setTextColor(edge ? Color.WHITE : date.compareTo(today) < 0 ? Color.parseColor("#cccccc") : Color.parseColor("#333333"));
        }
    }

    @Override
    public void onClick(View v) {
        String date = (String) v.getTag();
        if (date.compareTo(today) < 0) {
            return;
        }
        // A new range begins when none is started, when one is already complete, or when the tap
        // is on or before the start. Any of these clears end.
        if (start == null || end != null || date.compareTo(start) <= 0) {
            start = date;
            end = null;
        } else {
            // The callback fires only here, so it always receives an end later than the start.
            end = date;
            if (onDateSelected != null) {
                onDateSelected.selected(start, end);
            }
        }
        refresh();
    }

    /**
     * The dates are not checked against today or against each other, and no callback fires. With a
     * null end, the next later tap chooses the end.
     */
    public void setInitDate(String startDate, String endDate) {
        start = startDate;
        end = endDate;
        refresh();
    }

    public void setOnDateSelected(OnDateSelected onDateSelected) {
        this.onDateSelected = onDateSelected;
    }

    public interface OnDateSelected {
        void selected(String startDate, String endDate);
    }
}
