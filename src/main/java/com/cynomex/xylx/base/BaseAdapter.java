/*
 * Serves a List<T> to a ListView. getCount and getItem read mDataList, and getView gets a
 * ViewHolder for mLayoutId and hands its view to the subclass's Convert. update swaps in a new
 * list, and Get reads child views through the holder kept in a row's tag.
 */
package com.cynomex.xylx.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynomex.xylx.model.weigit.ViewHolder;

import java.util.List;

/**
 * ListView adapter over a list: each row inflates mLayoutId once and Convert fills it. With
 * isRefush a row is inflated anew on every bind instead of recycling the old view.
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {
    protected Context mContext;
    protected List<T> mDataList;
    private final int mLayoutId;
    private final boolean isRefush;

    public BaseAdapter(Context mContext, List<T> mDataList, int mLayoutId) {
        this(mContext, mDataList, mLayoutId, false);
    }

    public BaseAdapter(Context mContext, List<T> mDataList, int mLayoutId, boolean isRefush) {
        this.mContext = mContext;
        this.mDataList = mDataList;
        this.mLayoutId = mLayoutId;
        this.isRefush = isRefush;
    }

    /**
     * Replaces the list reference instead of copying into it; notifyDataSetChanged then makes the
     * ListView bind its visible rows again.
     */
    public void update(List<T> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id shifts whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With isRefush the recycled convertView is held back and null goes to ViewHolder.get in
        // its place.
        ViewHolder holder = ViewHolder.get(LayoutInflater.from(mContext), isRefush ? null : convertView, mLayoutId, position);
        Convert(position, holder.getConvertView());
        return holder.getConvertView();
    }

    public abstract void Convert(int position, View convertView);

    /**
     * Expects convertView's tag to be a ViewHolder: another tag type throws ClassCastException,
     * and no tag throws NullPointerException.
     */
    public <V extends View> V Get(View convertView, int id) {
        return ((ViewHolder) convertView.getTag()).getView(id);
    }
}
