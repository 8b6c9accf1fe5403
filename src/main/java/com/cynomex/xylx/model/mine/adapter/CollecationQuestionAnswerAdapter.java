/*
 * Adapter for collected question-and-answer entries. Its convert binds nothing, so each row shows
 * only what its layout holds, and the layout id and starting list pass straight to
 * BaseQuickAdapter.
 */
package com.cynomex.xylx.model.mine.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynomex.xylx.model.mine.bean.CollectionQuestionAndAnswerBean;

import java.util.List;

public class CollecationQuestionAnswerAdapter extends BaseQuickAdapter<CollectionQuestionAndAnswerBean.RspBodyBean.PageInfoBean, BaseViewHolder> {


    public CollecationQuestionAnswerAdapter(int layoutResId, @Nullable List<CollectionQuestionAndAnswerBean.RspBodyBean.PageInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionQuestionAndAnswerBean.RspBodyBean.PageInfoBean item) {
    }
}
