// Stand-in for BaseRecyclerViewAdapterHelper's SimpleClickListener: turns a tap on a row into an item click, or an item-child click when it lands on a child registered with addOnClickListener.
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {
    private float downX, downY;
    private boolean tap;

    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        int slop = ViewConfiguration.get(rv.getContext()).getScaledTouchSlop();
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
            tap = true;
        } else if (action == MotionEvent.ACTION_CANCEL || Math.abs(e.getX() - downX) > slop || Math.abs(e.getY() - downY) > slop) {
            tap = false;
        } else if (action == MotionEvent.ACTION_UP && tap) {
            tap = false;
            onTap(rv, e.getX(), e.getY());
        }
        // Always false, so touches still reach the rows and taps are caught only by watching the
        // stream here; long presses are never reported, unlike the library's listener.
        return false;
    }

    private void onTap(RecyclerView rv, float x, float y) {
        View row = rv.findChildViewUnder(x, y);
        if (row == null) {
            return;
        }
        RecyclerView.ViewHolder holder = rv.getChildViewHolder(row);
        int position = holder.getLayoutPosition();
        if (!(holder instanceof BaseViewHolder) || holder.getItemViewType() == BaseQuickAdapter.EMPTY_VIEW || position == RecyclerView.NO_POSITION) {
            return;
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        Rect rect = new Rect();
        for (int id : ((BaseViewHolder) holder).getChildClickViewIds()) {
            View child = row.findViewById(id);
            if (child == null || child == row || !child.isShown()) {
                continue;
            }
            child.getDrawingRect(rect);
            ((ViewGroup) row).offsetDescendantRectToMyCoords(child, rect);
            if (rect.contains((int) (x - row.getLeft()), (int) (y - row.getTop()))) {
                onSimpleItemChildClick(adapter, child, position);
                return;
            }
        }
        onSimpleItemClick(adapter, row, position);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
