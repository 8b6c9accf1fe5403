/*
 * Binds one route item per row. The BaseAdapter superclass holds the context, data list and
 * layout, and Convert fills each recycled row through Get. It sets the name, type, intro, visitor
 * count, day count and starting price, then loads the first picture of the route as the cover with
 * the shared placeholder image.
 */
package com.cynomex.xylx.model.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cynomex.xylx.R;
import com.cynomex.xylx.base.BaseAdapter;
import com.cynomex.xylx.model.home.bean.HomeRourtBean;
import com.cynomex.xylx.model.weigit.view.RoundedImageView;
import com.cynomex.xylx.utils.StrUtil;

import java.util.ArrayList;

public class LineAdapter extends BaseAdapter<HomeRourtBean.RspBodyBean.ItemsBean> {
    /**
     * Set from the constructor's status argument and kept for the adapter's lifetime.
     */
    private int mStatus;
    public LineAdapter(Context mContext, ArrayList<HomeRourtBean.RspBodyBean.ItemsBean> mDataList, int mLayoutId,int status) {
        super(mContext, mDataList, mLayoutId);
        mStatus=status;
    }
    @Override
    public void Convert(int position, View convertView) {
        TextView title=(TextView) Get(convertView, R.id.home_item_desc);
        TextView tpye=(TextView) Get(convertView, R.id.tv_type);
        TextView tv_contro=(TextView) Get(convertView, R.id.home_item_jj);
        TextView tv_count=(TextView) Get(convertView, R.id.tv_count);
        TextView tv_day=(TextView) Get(convertView, R.id.item_tv_day);
        TextView tv_price=(TextView) Get(convertView, R.id.home_item_price);
        RoundedImageView iv_lineImg=(RoundedImageView) Get(convertView, R.id.iv_lineImg);
        // The route name is passed through StrUtil.toDBC before display; the other text fields are
        // shown as received.
        title.setText(StrUtil.toDBC(mDataList.get(position).getRouteName()));
        tpye.setText(mDataList.get(position).getRouteTypeName());
        // A count of 120 becomes "已有120人去过", with the number between two fixed phrases.
        tv_count.setText("已有"+mDataList.get(position).getAmountCust()+"人去过");
        // A price of 899 becomes "￥899/人起", with the yen sign in front and a per-person suffix
        // after it.
        tv_price.setText("￥"+mDataList.get(position).getRoutePrice()+"/人起");
        // A value of 3 becomes "3天".
        tv_day.setText(mDataList.get(position).getDays()+"天");
        tv_contro.setText(mDataList.get(position).getIntro());
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.find_bg)
                .fallback(R.mipmap.find_bg)
                .error(R.mipmap.find_bg);//图片加载出来前，显示的图片/请求的图片路径为空的时候，显示的图片/请求失败的时候，显示的图片
        // The first entry in getImgList() is used as the cover. An empty list loads a null URL,
        // so the fallback image is shown.
        Glide.with(mContext)
                .load(mDataList.get(position).getImgList().isEmpty() ? null : mDataList.get(position).getImgList().get(0).getUrl())
                .apply(options)
                .into(iv_lineImg);
    }
}
