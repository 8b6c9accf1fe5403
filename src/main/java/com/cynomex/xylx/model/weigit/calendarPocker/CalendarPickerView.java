/*
 * Shows a bottom-anchored date-range picker dialog and reports the chosen range through a
 * listener. The constructor builds the dialog and seeds the embedded calendar list with the given
 * start and end strings. Each selection on the list overwrites the start and end fields. Tapping
 * the tv_cancel view passes the latest pair to the listener and dismisses the dialog, so the
 * listener must be set before that tap. show() only displays the dialog the constructor already
 * built.
 */
package com.cynomex.xylx.model.weigit.calendarPocker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cynomex.xylx.R;

/*
 * 日历对话框
 */
public class CalendarPickerView {
    private Context mContext;
    private Dialog calendarPickerDialog ;
    /**
     * Holds the current range: first the constructor values, then whatever the calendar list last
     * selected.
     */
    private String start;
    private String end;
    private SeclectCalendarListener mCalendarListener;

    public CalendarPickerView(Context context, String start, String end) {
        mContext = context;
        this.start = start;
        this.end = end;
        initDialog();
        initView(start,end);
    }

    private void initDialog() {
        //加载对话框
        if (calendarPickerDialog == null) {
            calendarPickerDialog = new Dialog(mContext, R.style.time_dialog);
            calendarPickerDialog.setCancelable(false);
            calendarPickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            calendarPickerDialog.setContentView(R.layout.dialog_calendar_picker);
            Window window = calendarPickerDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new BitmapDrawable());
            // Touching outside dismisses the dialog without calling the listener, so the range is
            // reported only from the tv_cancel tap.
            calendarPickerDialog.setCanceledOnTouchOutside(true);
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams lp = window.getAttributes();
            // The window takes the full screen width and 85% of the screen height; for example, a
            // 1080x1920 display gives a 1080x1632 window, and the int cast truncates any fraction.
            lp.width = (int) dm.widthPixels;
            lp.height = (int) (dm.heightPixels * 0.85);
            window.setAttributes(lp);
        }
    }

    private TextView tv_cancel;

    private void initView(String s, String e) {
        tv_cancel = calendarPickerDialog.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCalendarListener.calendar(start, end);
                calendarPickerDialog.dismiss();
            }
        });

        CalendarList calendarList = calendarPickerDialog.findViewById(R.id.calendarList);
        calendarList.setInitDate(s, e);
        calendarList.setOnDateSelected(new CalendarList.OnDateSelected() {
            @Override
            public void selected(String f, String t) {
                // Only the fields change here; nothing is sent to the listener until tv_cancel is
                // tapped.
                start = f;
                end = t;
            }
        });
    }

    public void show() {
        calendarPickerDialog.show();
    }

    public interface SeclectCalendarListener {
        void calendar(String start, String end);
    }

    public void setSeclectCalendarListener(SeclectCalendarListener calendarListener) {
        mCalendarListener = calendarListener;
    }
}
