/*
 * Fills each recommended-route cell of the route grid in FindFragment with the route's name,
 * visitor count, price, type name and cover image; the base adapter calls convert once for each
 * bound cell.
 */
package com.cynomex.xylx.model.find.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynomex.xylx.R;
import com.cynomex.xylx.model.home.bean.HomeRourtBean;

import java.util.List;

public class FindLineAdapter extends BaseQuickAdapter<HomeRourtBean.RspBodyBean.ItemsBean, BaseViewHolder> {
    public FindLineAdapter(int layoutResId, @Nullable List<HomeRourtBean.RspBodyBean.ItemsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeRourtBean.RspBodyBean.ItemsBean item) {
        // The price appears bare, without the currency sign or the "起" suffix the hot list adds;
        // appending "" turns it into text.
        helper.setText(R.id.tv_title, item.getRouteName())
                .setText(R.id.tv_count, "已有" + item.getAmountCust() + "人去游玩了")
                .setText(R.id.tv_price, item.getRoutePrice() + "")
                .setText(R.id.recommend_type, item.getRouteTypeName());
        // Uses the same find_bg image for loading, failure and a null URL as the hot list does.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.find_bg)
                .fallback(R.mipmap.find_bg)
                .error(R.mipmap.find_bg);
        // The first image is the cover; an empty image list loads a null URL, so find_bg is shown.
        Glide.with(mContext).load(item.getImgList().isEmpty() ? null : item.getImgList().get(0).getUrl()).apply(requestOptions).into((ImageView) helper.getView(R.id.iv_recommend_Img));
    }
}
