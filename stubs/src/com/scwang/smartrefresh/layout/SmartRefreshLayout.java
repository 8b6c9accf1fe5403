// Stand-in for SmartRefreshLayout: wraps one content view; pulling down at its top refreshes, pulling up at its end loads more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private final int slop;
    private final float pullDistance;
    private View content, header, footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = 60 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setRefreshHeader(ClassicsHeader view) {
        removeView(header);
        header = view;
        header.setVisibility(GONE);
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setRefreshFooter(ClassicsFooter view) {
        removeView(footer);
        footer = view;
        footer.setVisibility(GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
            return false;
        }
        float dy = e.getY() - downY;
        boolean pull = dy > slop && !content.canScrollVertically(-1) || dy < -slop && !content.canScrollVertically(1);
        if (pull && e.getActionMasked() == MotionEvent.ACTION_UP) {
            onTouchEvent(e);
        }
        return pull;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Nothing moves while pulling: the header or footer only appears, and the listener only
        // runs, on release past 60 dp, whereas SmartRefreshLayout drags its header and content
        // with the finger.
        if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = e.getY() - downY;
            if (dy > pullDistance && !content.canScrollVertically(-1)) {
                header.setVisibility(VISIBLE);
                if (refreshListener != null) {
                    refreshListener.onRefresh(this);
                }
            } else if (dy < -pullDistance && !content.canScrollVertically(1)) {
                footer.setVisibility(VISIBLE);
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore(this);
                }
            }
        }
        return true;
    }

    @Override
    public void finishRefresh(int delayed) {
        hideLater(header, delayed);
    }

    @Override
    public void finishLoadMore(int delayed) {
        hideLater(footer, delayed);
    }

    @Override
    public void finishLoadMore(boolean success) {
        footer.setVisibility(GONE);
    }

    private void hideLater(final View view, int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(GONE);
            }
        }, delayed);
    }
}
