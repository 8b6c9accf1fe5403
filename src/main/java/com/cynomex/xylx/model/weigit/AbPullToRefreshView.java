/*
 * Wraps one content view between a header bar above it and a footer bar below it. When the content
 * cannot scroll further, a vertical drag is intercepted and the whole layout scrolls by half the
 * drag, revealing a bar. Releasing past the threshold locks that bar in view, marks the view busy
 * and calls the matching listener. The caller must then call onHeaderRefreshFinish or
 * onFooterLoadFinish, which reset both bars and scroll back, before another pull can start.
 */
package com.cynomex.xylx.model.weigit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的布局：头部在内容之上，底部在内容之下，拖动时整个布局随手指滚动。
 */
public class AbPullToRefreshView extends LinearLayout {
    private final HeaderView headerView;
    private final FooterView footerView;
    /**
     * Bar height of 50dp. The header's negative top margin and the locked scroll offsets all use
     * this value.
     */
    private final int barHeight;
    /**
     * Finger travel needed to trigger, 60dp. On a 3x screen that is 180px, but the layout shows
     * only half the drag, so it has moved 90px when the trigger point is reached.
     */
    private final int threshold;
    private final int touchSlop;
    private View content;
    private OnHeaderRefreshListener onHeaderRefreshListener;
    private OnFooterLoadListener onFooterLoadListener;
    private boolean pullRefreshEnable = true;
    private boolean loadMoreEnable = true;
    /**
     * Set from a triggering release until finish(). While it is true, startPull refuses new pulls.
     */
    private boolean busy;
    private float downY;
    // 1 下拉，-1 上拉，0 未拖动
    private int pull;

    public AbPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        barHeight = (int) (50 * density);
        threshold = (int) (60 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerView = new HeaderView(context);
        // A negative top margin of one bar height parks the header just above the visible area, so
        // scrolling to a negative y reveals it.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, barHeight);
        lp.topMargin = -barHeight;
        addView(headerView, lp);
        // The footer is added in onFinishInflate rather than here, because children from XML are
        // added after the constructor runs. Adding it now would place it before the content.
        footerView = new FooterView(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Index 0 is the header, so the first XML child is the content. Without XML children this
        // is null, and canScroll then always reports false.
        content = getChildAt(1);
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getRawY();
            pull = 0;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            startPull(e.getRawY() - downY);
        }
        // Once a pull direction is chosen, the gesture is taken from the content and the rest goes
        // to onTouchEvent, which keeps using the downY recorded here.
        return pull != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float dy = e.getRawY() - downY;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getRawY();
                pull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                startPull(dy);
                if (pull == 1) {
                    // Half the finger travel becomes scroll: dragging 200px down scrolls to -100.
                    // Moving back above the starting point clamps the scroll at 0.
                    scrollTo(0, -(int) Math.max(dy, 0) / 2);
                    headerView.show(dy > threshold ? "松开刷新" : HeaderView.IDLE, false);
                } else if (pull == -1) {
                    scrollTo(0, (int) Math.max(-dy, 0) / 2);
                    footerView.show(-dy > threshold ? "松开加载" : FooterView.IDLE, false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean up = e.getActionMasked() == MotionEvent.ACTION_UP;
                if (up && pull == 1 && dy > threshold && onHeaderRefreshListener != null) {
                    busy = true;
                    headerView.show("正在刷新...", true);
                    // Holds the header fully open during the refresh instead of letting it snap
                    // back.
                    scrollTo(0, -barHeight);
                    onHeaderRefreshListener.onHeaderRefresh(this);
                } else if (up && pull == -1 && -dy > threshold && onFooterLoadListener != null) {
                    busy = true;
                    footerView.show("正在加载...", true);
                    scrollTo(0, barHeight);
                    onFooterLoadListener.onFooterLoad(this);
                } else if (!busy) {
                    finish();
                }
                pull = 0;
                break;
        }
        // Always consuming the event keeps the rest of the gesture coming here, even over areas
        // that no child handles.
        return true;
    }

    private void startPull(float dy) {
        // A direction is decided only once per gesture, and never while a refresh or load is
        // running.
        if (busy || pull != 0) {
            return;
        }
        // A downward pull needs the content at its top and travel beyond the touch slop. An upward
        // pull needs the content at its bottom.
        if (dy > touchSlop && pullRefreshEnable && !canScroll(-1)) {
            pull = 1;
        } else if (dy < -touchSlop && loadMoreEnable && !canScroll(1)) {
            pull = -1;
        }
    }

    private boolean canScroll(int direction) {
        return content != null && content.canScrollVertically(direction);
    }

    private void finish() {
        busy = false;
        headerView.show(HeaderView.IDLE, false);
        footerView.show(FooterView.IDLE, false);
        scrollTo(0, 0);
    }

    /**
     * Callers must invoke this after the refresh work ends. Both finish methods reset both bars
     * and clear busy.
     */
    public void onHeaderRefreshFinish() {
        finish();
    }

    public void onFooterLoadFinish() {
        finish();
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
    }

    public HeaderView getHeaderView() {
        return headerView;
    }

    public FooterView getFooterView() {
        return footerView;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        onHeaderRefreshListener = listener;
    }

    public void setOnFooterLoadListener(OnFooterLoadListener listener) {
        onFooterLoadListener = listener;
    }

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(AbPullToRefreshView view);
    }

    public interface OnFooterLoadListener {
        void onFooterLoad(AbPullToRefreshView view);
    }

    static class StateView extends LinearLayout {
        final ProgressBar bar;
        final TextView text;

        StateView(Context context, String idle) {
            super(context);
            setGravity(Gravity.CENTER);
            int size = (int) (24 * getResources().getDisplayMetrics().density);
            bar = new ProgressBar(context);
            bar.setVisibility(GONE);
            LayoutParams lp = new LayoutParams(size, size);
            lp.rightMargin = size / 2;
            addView(bar, lp);
            text = new TextView(context);
            text.setText(idle);
            addView(text);
        }

        void show(String s, boolean loading) {
            text.setText(s);
            bar.setVisibility(loading ? VISIBLE : GONE);
        }
    }

    public static class HeaderView extends StateView {
        static final String IDLE = "下拉刷新";

        HeaderView(Context context) {
            super(context, IDLE);
        }

        public void setHeaderProgressBarDrawable(Drawable drawable) {
            bar.setIndeterminateDrawable(drawable);
        }
    }

    public static class FooterView extends StateView {
        static final String IDLE = "上拉加载更多";

        FooterView(Context context) {
            super(context, IDLE);
        }

        public void setFooterProgressBarDrawable(Drawable drawable) {
            bar.setIndeterminateDrawable(drawable);
        }
    }
}
