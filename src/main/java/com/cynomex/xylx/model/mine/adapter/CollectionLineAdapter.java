/*
 * Binds each collected route to its row: name, type, intro, day count, price, how many people have
 * gone, labels and a cover image. The cover is taken from the first entry of a JSON image list
 * held in the item's img string.
 */
package com.cynomex.xylx.model.mine.adapter;

import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cynomex.xylx.R;
import com.cynomex.xylx.model.mine.bean.CollectionLineBean;
import com.cynomex.xylx.model.mine.bean.ImageViewBean;
import com.cynomex.xylx.model.weigit.view.RoundedImageView;

import java.util.List;

/**
 * 我的收藏线路列表
 */

public class CollectionLineAdapter extends BaseQuickAdapter<CollectionLineBean.RspBodyBean.ItemsBean, BaseViewHolder> {


    public CollectionLineAdapter(int layoutResId, @Nullable List<CollectionLineBean.RspBodyBean.ItemsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionLineBean.RspBodyBean.ItemsBean item) {
        helper.setText(R.id.home_item_desc, item.getRouteName());
        helper.setText(R.id.tv_type, item.getRouteTypeName());
        helper.setText(R.id.home_item_jj, item.getIntro());

        // Numbers are joined to unit text: days 5 gives "5天" and amountCust 120 gives "120人去过".
        helper.setText(R.id.item_tv_day, item.getDays() + "天");
        helper.setText(R.id.home_item_price, "￥" + item.getRoutePrice());
        helper.setText(R.id.tv_count, item.getAmountCust() + "人去过");
        helper.setText(R.id.tv_homehotelType1,item.getLabelList());

        RoundedImageView mView = helper.getView(R.id.iv_lineImg);

        // Img must be a JSON array with at least one image object, since only the url of get(0) is
        // loaded.
        String str = item.getImg();
        Gson gson = new Gson();
        List<ImageViewBean> imageViewBean = gson.fromJson(str, new TypeToken<List<ImageViewBean>>() {
        }.getType());
        Glide.with(mContext).load(imageViewBean.get(0).getUrl()).into(mView);

    }



}
