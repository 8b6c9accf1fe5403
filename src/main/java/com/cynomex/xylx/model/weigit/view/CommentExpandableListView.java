/*
 * Measures itself tall enough for every row, so it can sit inside a ScrollView, which then does
 * the scrolling.
 */
package com.cynomex.xylx.model.weigit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 显示全部评论的ExpandableListView，可放在ScrollView里
 */
public class CommentExpandableListView extends ExpandableListView {

    public CommentExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifted by 2 to fit the MeasureSpec size bits. AT_MOST lets the list report the height
        // of all its rows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
