/*
 * Binds scenic-spot ticket rows. Each Convert call loads the spot's image through Glide and writes
 * its name, its address, the original adult price (struck through) and the discounted price. The
 * fixed Chinese labels and the yuan sign are prepended to these values.
 */
package com.cynomex.xylx.model.home.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cynomex.xylx.R;
import com.cynomex.xylx.base.BaseAdapter;
import com.cynomex.xylx.model.home.activity.SpotsTicketActivity;
import com.cynomex.xylx.model.home.bean.TicketDataBean;

import java.util.ArrayList;

/**
 * 景点门票adapter
 */
public class SpotsAdapter extends BaseAdapter<TicketDataBean.RspBodyBean.ItemsBean> {
    public SpotsAdapter(SpotsTicketActivity mContext, ArrayList<TicketDataBean.RspBodyBean.ItemsBean> spotList, int item_spots) {
        super(mContext,spotList,item_spots);
    }

    @Override
    public void Convert(int position, View convertView) {
        TextView title=(TextView)Get(convertView,R.id.tv_title);
        TextView tv_adress=(TextView)Get(convertView,R.id.tv_adress);
        TextView tv_price=(TextView)Get(convertView,R.id.tv_price);
        TextView tv_new_price=(TextView)Get(convertView,R.id.tv_new_price);
        ImageView iv_spotsImg=(ImageView)Get(convertView,R.id.iv_spotsImg);

        // The find_bg image is shown while loading, when the URL is null and when the load fails.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.find_bg)
                .fallback(R.mipmap.find_bg)
                .error(R.mipmap.find_bg);
        Glide.with(mContext).load(mDataList.get(position).getImg()).apply(options).into(iv_spotsImg);
        title.setText(mDataList.get(position).getName());
        tv_adress.setText("景点地址: "+mDataList.get(position).getAddress());
        // The adult price is the original price, so 120 shows as "原价: ￥120" and is then struck
        // through.
        tv_price.setText("原价: ￥"+mDataList.get(position).getAdultPrice());
        // This strikes through the original price. The flag is added to the paint's existing
        // flag set.
        tv_price.getPaint().setFlags(tv_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The discount price carries only the yuan sign, as in "￥98". Every row gets the strike
        // flag on the original price, so the flag never has to be cleared when a row is bound
        // again.
        tv_new_price.setText("￥"+mDataList.get(position).getDiscountPrice());
    }
}
