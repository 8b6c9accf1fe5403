/*
 * A horizontal scroll view that holds one LinearLayout, which it creates itself. Items are added
 * to that row, and a clicked item is scrolled so that its center meets the view's center.
 */
package com.cynomex.xylx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 横向滚动的一排条目，点中的条目滚到中间
 */
public class CenterShowHorizontalScrollView extends HorizontalScrollView {
    private final LinearLayout items;

    public CenterShowHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        items = new LinearLayout(context);
        addView(items);
    }

    public void addItemView(View view, int position) {
        items.addView(view, position);
    }

    public void onClicked(View view) {
        // Example: an item with left 300 and width 100, in a view 400 wide, gives scroll x 300 +
        // 50 - 200 = 150.
        smoothScrollTo(view.getLeft() + view.getWidth() / 2 - getWidth() / 2, 0);
    }
}
