/*
 * Adapter over whole order response objects whose rows bind no data. convert only registers the
 * refund-details view, so taps on it reach the adapter's item-child click listener.
 */
package com.cynomex.xylx.model.mine.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynomex.xylx.R;
import com.cynomex.xylx.model.mine.bean.AllOrdersBean;

import java.util.List;

public class RefundAdapter extends BaseQuickAdapter<AllOrdersBean, BaseViewHolder> {
    public RefundAdapter(int layoutResId, @Nullable List<AllOrdersBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllOrdersBean item) {

        helper.addOnClickListener(R.id.tv_refund_details);


    }

}
