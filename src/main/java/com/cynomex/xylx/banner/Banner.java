/*
 * Shows a set of paged views with a row of indicator dots laid over them, and turns the pages on a
 * timer. setAdapter stores the adapter and its item count, then onCreate builds a JazzyViewPager
 * and a LinearLayout of dot views from the current field values and adds both to this FrameLayout.
 * It then hands off to setupJazziness, which attaches the adapter, starts the timer and registers
 * this class as the page listener. Scroll state changes repaint the dots through initDotView, and
 * page selections are passed to the change listener. The dot, size and gravity setters only take
 * effect if they are called before setAdapter.
 */
package com.cynomex.xylx.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cynomex.xylx.R;
import com.cynomex.xylx.Utils.ViewUtil;

public class Banner extends FrameLayout implements ViewPager.OnPageChangeListener {

    private LinearLayout linearLayout;
    /**
     * Created in onCreate, so it is null until setAdapter runs; setStyle and the auto-play task
     * need it.
     */
    private JazzyViewPager mJazzy = null;

    private CommonPagerAdapter<?> pageViewAdapter = null;

    private OnChangeViewPageListener onChangeViewPageListener;

    /**
     * Number of pages, read from the adapter's getNum in setAdapter; it sets how many dots
     * onCreate makes and is the modulus for the focused dot.
     */
    private int viewCount = 0;

    /**
     * Made in onCreate, so it posts to the Looper of the thread that ran setAdapter, and the
     * auto-play task runs on that thread.
     */
    private Handler mPagerHandler;
    /**
     * Guards against posting a second copy of mAutoPlayTask, so only one delay chain runs at a
     * time.
     */
    private boolean mIsAutoPlaying = false;
    /**
     * Delay in milliseconds between automatic page turns; a value set through setRunTime is used
     * from the next repost on.
     */
    private long mAutoPlayInterval = 5000;

    public interface OnClickViewPageListener {
        public abstract void onClick(int position);
    }

    public interface OnChangeViewPageListener {
        /**
         * onPageSelected calls this with the index of the newly selected page.
         */
        public abstract void onPageScrollStateChanged(int position);
    }

    /**
     * Dot View 的宽度
     */
    private int DOT_WIDTH = 8;

    /**
     * Dot View 的高度
     */
    private int DOT_HEIGHT = 8;

    /**
     * Banner 的高度
     */
    private int BANNER_HEIGHT = 190;

    /**
     * Banner 的宽度
     */
    private int BANNER_WIDTH = ViewPager.LayoutParams.MATCH_PARENT;

    /**
     * DotLayout 的对齐方式
     */
    private int DotLayoutGravity = Gravity.CENTER;

    /**
     * DotLayout 距离左边屏幕的边距
     */
    private int DotLayoutMarginLeft = 20;
    /**
     * DotLayout 距离右边屏幕的边距
     */
    private int DotLayoutMarginRight = DotLayoutMarginLeft;
    /**
     * DotLayout 距离上边屏幕的边距
     */
    private int DotLayoutMarginTop = DotLayoutMarginLeft;
    /**
     * DotLayout 距离底边屏幕的边距
     */
    private int DotLayoutMarginBottom = DotLayoutMarginLeft;

    /**
     * Dot 与 Dot 之间的间距
     */
    private int DotMargin = 10;

    /**
     * Dot 的排列方向
     */
    private int DotLayoutOrientation;

    /**
     * DotLayout 在 Banner 中的对齐方式
     */
    private int BannerGravity = Gravity.BOTTOM;

    /**
     * Default Dot 的 Drawable
     */
    private Drawable DefaultDotDrawable;

    /**
     * Focused Dot 的 Drawable
     */
    private Drawable FocusedDotDrawable;

    public Banner(Context context) {
        super(context);
        // Dots start with these two resources; the setters below replace them for every dot
        // painted afterwards.
        DefaultDotDrawable = getResources().getDrawable(R.drawable.shape_page_dot_white);
        FocusedDotDrawable = getResources().getDrawable(R.drawable.shape_page_dot_gray);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        DefaultDotDrawable = getResources().getDrawable(R.drawable.shape_page_dot_white);
        FocusedDotDrawable = getResources().getDrawable(R.drawable.shape_page_dot_gray);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DefaultDotDrawable = getResources().getDrawable(R.drawable.shape_page_dot_white);
        FocusedDotDrawable = getResources().getDrawable(R.drawable.shape_page_dot_gray);
    }

    public void setDefaultDotDrawable(Drawable defaultDotDrawable) {
        DefaultDotDrawable = defaultDotDrawable;
    }

    public void setFocusedDotDrawable(Drawable focusedDotDrawable) {
        FocusedDotDrawable = focusedDotDrawable;
    }

    public void setBannerGravity(int bannerGravity) {
        BannerGravity = bannerGravity;
    }

    public void setDotLayoutOrientation(int dotLayoutOrientation) {
        DotLayoutOrientation = dotLayoutOrientation;
    }

    public void setDotLayoutGravity(int dotLayoutGravity) {
        DotLayoutGravity = dotLayoutGravity;
    }

    public void setDotMargin(int dotMargin) {
        DotMargin = dotMargin;
    }

    public void setDotLayoutMarginLeft(int dotLayoutMarginLeft) {
        DotLayoutMarginLeft = dotLayoutMarginLeft;
    }

    public void setDotLayoutMarginRight(int dotLayoutMarginRight) {
        DotLayoutMarginRight = dotLayoutMarginRight;
    }

    public void setDotLayoutMarginTop(int dotLayoutMarginTop) {
        DotLayoutMarginTop = dotLayoutMarginTop;
    }

    public void setDotLayoutMarginBottom(int dotLayoutMarginBottom) {
        DotLayoutMarginBottom = dotLayoutMarginBottom;
    }

    public void setDotWidth(int DotWidth) {
        this.DOT_WIDTH = DotWidth;
    }

    public void setDotHeight(int DotHeight) {
        this.DOT_HEIGHT = DotHeight;
    }

    public void setBannerHeight(int BannerHeight) {
        this.BANNER_HEIGHT = BannerHeight;
    }

    public void setBannerWidth(int BannerWidth) {
        this.BANNER_WIDTH = BannerWidth;
    }

    public void setStyle(JazzyViewPager.TransitionEffect style) {
        // Needs mJazzy, which only exists after setAdapter; setupJazziness sets Tablet, so a call
        // made later overrides it.
        mJazzy.setTransitionEffect(style);
    }

    public void setRunTime(long time) {
        this.mAutoPlayInterval = time;
    }

    public void setOnClickViewPageListener(OnClickViewPageListener onClickViewPageListener) {
        // The listener is handed to the adapter, so it is dropped if no adapter is set yet; call
        // this after setAdapter.
        if (this.pageViewAdapter != null) {
            this.pageViewAdapter.setOnClickViewPageListener(onClickViewPageListener);
        }
    }

    public void setOnChangeViewPageListener(OnChangeViewPageListener onChangeViewPageListener) {
        this.onChangeViewPageListener = onChangeViewPageListener;
    }

    /**
     * 初始化 Dot View
     */
    @SuppressLint("NewApi")
    private void initDotView() {
        // Repaints every dot: the one matching the current page gets FocusedDotDrawable and a
        // wider box, and the others get the default.
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            View view = linearLayout.getChildAt(i);
            // With a single page the one dot is hidden and the loop ends, since there is nothing
            // to indicate.
            if (viewCount == 1) {
                view.setVisibility(View.GONE);
                return;
            }
            // Example: current item 4 with viewCount 3 gives 4 % 3 = 1, so the second dot is
            // focused.
            if (i == (mJazzy.getCurrentItem() % viewCount)) {
                view.setBackground(FocusedDotDrawable);
                LinearLayout.LayoutParams layoutParams;
                // The focused dot is a fixed 25 wide instead of DOT_WIDTH, so the current page
                // shows as a longer bar.
                layoutParams = new LinearLayout.LayoutParams(Util.dpToPx(getResources(), 25), Util.dpToPx(getResources(), DOT_HEIGHT));
                // DotMargin goes to setMargins unconverted, while the width and height pass
                // through Util.dpToPx.
                layoutParams.setMargins(DotMargin, DotMargin, DotMargin, DotMargin);
                view.setLayoutParams(layoutParams);

            } else {
                view.setBackground(DefaultDotDrawable);
                LinearLayout.LayoutParams layoutParams;
                layoutParams = new LinearLayout.LayoutParams(Util.dpToPx(getResources(), DOT_WIDTH), Util.dpToPx(getResources(), DOT_HEIGHT));
                layoutParams.setMargins(DotMargin, DotMargin, DotMargin, DotMargin);
                view.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * 初始化ViewPager
     */
    private void setupJazziness(Context context) {
        // Tablet is the starting effect; setStyle can replace it later.
        mJazzy.setTransitionEffect(JazzyViewPager.TransitionEffect.Tablet);
        mJazzy.setAdapter(pageViewAdapter);
        mJazzy.setPageMargin(0);
        // The mIsAutoPlaying flag keeps a repeated setAdapter from starting a second timer chain.
        startAutoPlay();
        mJazzy.addOnPageChangeListener(this);
        // Paints the focused dot now, because otherwise initDotView only runs on a scroll state
        // change.
        initDotView();
        // ViewPager clamps this index to the last page, and the next call leaves the pager on page
        // 0.
        mJazzy.setCurrentItem(Integer.MAX_VALUE / 2);
        mJazzy.setCurrentItem(0);

    }

    /**
     * Builds the pager and one dot per page from the current settings and adds them to this view.
     * Each call adds another pager and dot row. The pager and the banner are both BANNER_HEIGHT dp
     * high.
     */
    @SuppressLint("NewApi")
    public void onCreate(Context context) {
        mJazzy = new JazzyViewPager(context);
        // Width and height come from BANNER_WIDTH and BANNER_HEIGHT as they stand at this call.
        mJazzy.setLayoutParams(new LayoutParams(BANNER_WIDTH, (int) ViewUtil.dip2px(context, BANNER_HEIGHT)));

        mPagerHandler = new Handler();

        linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        linearLayout.setGravity(DotLayoutGravity);
        // DotLayoutOrientation defaults to 0, which is LinearLayout.HORIZONTAL.
        linearLayout.setOrientation(DotLayoutOrientation);

        // One dot per page, all with the default drawable; initDotView picks the focused one once
        // the adapter is attached.
        for (int i = 0; i < viewCount; i++) {
            View view = new View(context);
            LinearLayout.LayoutParams layoutParams;
            layoutParams = new LinearLayout.LayoutParams(Util.dpToPx(getResources(), DOT_WIDTH), Util.dpToPx(getResources(), DOT_HEIGHT));
            layoutParams.setMargins(DotMargin, DotMargin, DotMargin, DotMargin);
            view.setLayoutParams(layoutParams);
            view.setBackground(DefaultDotDrawable);

            linearLayout.addView(view);
        }

        // The pager is added first, so the dot row added next draws on top of it.
        this.addView(mJazzy);
        LayoutParams dotContainerParams;
        dotContainerParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );
        dotContainerParams.setMargins(DotLayoutMarginLeft, DotLayoutMarginTop, DotLayoutMarginRight, DotLayoutMarginBottom);
        // BannerGravity places the dot row inside this frame, at the bottom by default;
        // DotLayoutGravity then places the dots within the row.
        dotContainerParams.gravity = BannerGravity;
        this.addView(linearLayout, dotContainerParams);
        // Gives this view LinearLayout.LayoutParams with the same width and height as the pager.
        this.setLayoutParams(new LinearLayout.LayoutParams(BANNER_WIDTH, (int) ViewUtil.dip2px(context, BANNER_HEIGHT)));
        setupJazziness(context);
    }

    @Override
    public void onPageScrollStateChanged(int position) {
        // Each scroll state change repaints the dots from the current item, so the focused dot
        // follows both swipes and timer turns.
        initDotView();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (onChangeViewPageListener != null) {
            // Passes the selected page index, not a scroll state, to the listener.
            onChangeViewPageListener.onPageScrollStateChanged(position);
        }
    }

    public void setAdapter(CommonPagerAdapter<?> pageViewAdapter) {
        this.pageViewAdapter = pageViewAdapter;
        this.viewCount = pageViewAdapter.getNum();
        // onCreate reads all the layout fields at this point, so the dots and sizes must be
        // configured before this call.
        onCreate(this.getContext());
    }

    private Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            // Wraps after the last page: with viewCount 3, item 2 gives 2 + 1 == 3, so the pager
            // goes to 0; otherwise it moves one page forward.
            if (mJazzy.getCurrentItem() + 1 == viewCount) {
                mJazzy.setCurrentItem(0);
            } else {
                mJazzy.setCurrentItem(mJazzy.getCurrentItem() + 1);
            }
            // Reposting keeps the chain going until stopAutoPlay removes the pending task.
            mPagerHandler.postDelayed(mAutoPlayTask, mAutoPlayInterval);
        }
    };

    public void startAutoPlay() {
        try {
            if (!mIsAutoPlaying) {
                mIsAutoPlaying = true;
                mPagerHandler.postDelayed(mAutoPlayTask, mAutoPlayInterval);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopAutoPlay() {
        try {
            if (mIsAutoPlaying) {
                mIsAutoPlaying = false;
                // Clearing the flag as well lets a later startAutoPlay post again.
                mPagerHandler.removeCallbacks(mAutoPlayTask);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
