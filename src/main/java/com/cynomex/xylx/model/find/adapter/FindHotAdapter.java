/*
 * Fills each hot-route row with the route's name, visitor count, starting price and cover image;
 * the base adapter calls convert once for each row it binds.
 */
package com.cynomex.xylx.model.find.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynomex.xylx.R;
import com.cynomex.xylx.model.find.bean.FindHotDataBean;

import java.util.List;

//    热门玩法
public class FindHotAdapter extends BaseQuickAdapter<FindHotDataBean.RspBodyBean, BaseViewHolder> {

    /**
     * The caller supplies the row layout and the starting list, and the list goes straight to the
     * base adapter.
     */
    public FindHotAdapter(int layoutResId, @Nullable List<FindHotDataBean.RspBodyBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindHotDataBean.RspBodyBean item) {
        // For amountCust 12 and routePrice 99, the row reads "已有12人去游玩了" and "￥99起".
        helper.setText(R.id.home_item_desc, item.getRouteName())
                .setText(R.id.tv_find_people, "已有" + item.getAmountCust() + "人去游玩了")
                .setText(R.id.find_item_price, "￥" + item.getRoutePrice() + "起");
        // The loading placeholder and the failed-load image are also find_bg, so the row shows
        // find_bg while its cover loads and when the load fails.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.find_bg)
                .fallback(R.mipmap.find_bg)
                .error(R.mipmap.find_bg);
        // The first image is the cover; an empty image list loads a null URL, so find_bg is shown.
        Glide.with(mContext).load(item.getImgList().isEmpty() ? null : item.getImgList().get(0).getUrl()).apply(requestOptions).into((ImageView) helper.getView(R.id.iv_hotImg));
    }
}
