// Stand-in for TitleBar: a "返回" text on the left, the android:title text in the centre and an empty right text, each reporting its click.
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TitleBar extends FrameLayout implements View.OnClickListener {
    private final TextView left, title;
    private OnTitleBarListener listener;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only android:title is read; TitleBar's own attributes for the left and right texts and
        // icons are ignored here.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.title});
        left = add("返回", Gravity.START);
        title = add(a.getString(0), Gravity.CENTER);
        title.setTextSize(18);
        add(null, Gravity.END);
        a.recycle();
    }

    private TextView add(CharSequence text, int gravity) {
        TextView view = new TextView(getContext());
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setText(text);
        view.setOnClickListener(this);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity | Gravity.CENTER_VERTICAL));
        return view;
    }

    public void setOnTitleBarListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v == left) {
            listener.onLeftClick(v);
        } else if (v == title) {
            listener.onTitleClick(v);
        } else {
            listener.onRightClick(v);
        }
    }
}
