/*
 * Shows a bottom-anchored dialog wrapping a CalendarList so a start and end date can be picked.
 * The constructor builds and sizes the dialog first, then finds its views, because initView looks
 * them up inside the dialog's content. Selections from CalendarList overwrite the stored start and
 * end, and tapping tv_cancel hands those values to the listener and dismisses the dialog.
 * setSeclectCalendarListener must be called before tv_cancel is tapped, since the click handler
 * calls the listener without a null check.
 */
package com.cynomex.xylx.calendarPicker;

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

public class CalendarPickerView {

    /**
     * Latest range reported by CalendarList; these stay null until a selection arrives, because
     * the constructor's arguments go only to the list.
     */
    private String start, end;
    private TextView tv_cancel;
    private Context mContext;
    private Dialog calendarPickerDialog;
    private SeclectCalendarListener mCalendarListener;

    public CalendarPickerView(Context mContext, String start, String end) {
        this.mContext = mContext;
        initDialog();
        initView(start, end);
    }

    private void initDialog() {
        if (calendarPickerDialog == null) {
            calendarPickerDialog = new Dialog(mContext, R.style.time_dialog);
            calendarPickerDialog.setCancelable(false);
            calendarPickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            calendarPickerDialog.setContentView(R.layout.dialog_calendar_picker);
            calendarPickerDialog.getWindow().setGravity(Gravity.BOTTOM);
            calendarPickerDialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
            calendarPickerDialog.setCanceledOnTouchOutside(true);

            //动态设置dialog的window窗口大小宽高
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            Window dwindow = calendarPickerDialog.getWindow();
            WindowManager.LayoutParams lParams = dwindow.getAttributes();
            lParams.width = outMetrics.widthPixels;
            // Width spans the full screen, and height takes 85 percent of it, so a 1920-pixel-tall
            // display gives a 1632-pixel dialog.
            lParams.height = (int) (outMetrics.heightPixels * 0.85);
            dwindow.setAttributes(lParams);
        }
    }

    private void initView(String start, String end) {
        tv_cancel = ((TextView) calendarPickerDialog.findViewById(R.id.tv_cancel));
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the fields rather than the constructor's dates, so tapping before any
                // selection passes null for both.
                mCalendarListener.calendar(CalendarPickerView.this.start, CalendarPickerView.this.end);
                calendarPickerDialog.dismiss();
            }
        });

        CalendarList calendarList = ((CalendarList) calendarPickerDialog.findViewById(R.id.calendarList));
        // Seeds the list with the caller's range without touching this object's own fields.
        calendarList.setInitDate(start, end);
        calendarList.setOnDateSelected(new CalendarList.OnDateSelected() {
            @Override
            public void selected(String startDate, String endDate) {
                CalendarPickerView.this.start = startDate;
                CalendarPickerView.this.end = endDate;
            }
        });
    }

    public void setSeclectCalendarListener(SeclectCalendarListener selectListener) {
        mCalendarListener = selectListener;
    }

    public interface SeclectCalendarListener {
        public void calendar(String st, String edd);
    }

    public void show() {
        calendarPickerDialog.show();
    }
}
