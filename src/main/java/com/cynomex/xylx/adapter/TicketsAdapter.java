/*
 * Passes ticket data to the shared base adapter; Convert binds nothing, so each row keeps the
 * content its layout defines.
 */
package com.cynomex.xylx.adapter;

import android.content.Context;
import android.view.View;

import com.cynomex.xylx.base.BaseAdapter;
import com.cynomex.xylx.bean.TictetsData;

import java.util.List;

public class TicketsAdapter extends BaseAdapter<TictetsData> {
    public TicketsAdapter(Context context, List<TictetsData> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
    }

    @Override
    public void Convert(int position, View view) {

    }
}
