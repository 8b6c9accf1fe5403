/*
 * Binds TictetsData items through the shared BaseAdapter by passing the context, list and layout
 * id to its constructor; Convert leaves each row as inflated.
 */
package com.cynomex.xylx.model.home.adapter;

import android.content.Context;
import android.view.View;

import com.cynomex.xylx.base.BaseAdapter;
import com.cynomex.xylx.model.home.bean.TictetsData;

import java.util.List;

public class TicketsAdapter extends BaseAdapter<TictetsData> {
    public TicketsAdapter(Context mContext, List<TictetsData> mDataList, int mLayoutId) {
        super(mContext, mDataList, mLayoutId);
    }

    @Override
    public void Convert(int position, View view) {

    }
}
