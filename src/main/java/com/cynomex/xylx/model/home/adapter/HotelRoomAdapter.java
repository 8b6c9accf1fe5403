/*
 * Binds one room type per row. The BaseAdapter superclass supplies mContext, mDataList and the row
 * layout, and Convert fills a recycled row for a position using views fetched through Get. The
 * image goes through Glide, the name, area, floor and bed type go straight into text views, and
 * the original and discount prices get a yen sign in front.
 */
package com.cynomex.xylx.model.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cynomex.xylx.R;
import com.cynomex.xylx.base.BaseAdapter;
import com.cynomex.xylx.model.home.bean.HotelRoomItemDatabean;
import com.cynomex.xylx.model.weigit.view.RoundedImageView;

import java.util.List;

public class HotelRoomAdapter extends BaseAdapter<HotelRoomItemDatabean.RspBodyBean.RoomTypeListBean> {
    public HotelRoomAdapter(Context mContext, List<HotelRoomItemDatabean.RspBodyBean.RoomTypeListBean> mDataList, int mLayoutId) {
        super(mContext, mDataList, mLayoutId);
    }

    @Override
    public void Convert(int position, View convertView) {
        RoundedImageView mivRoomView=(RoundedImageView) Get(convertView,R.id.iv_roomImg);
        // No RequestOptions are applied here, so no placeholder, fallback or error image is set
        // for the room picture.
        Glide.with(mContext).load(mDataList.get(position).getImg()).into(mivRoomView);
        //房间标题
        TextView mTitle = (TextView) Get(convertView,R.id.tv_room_title);
        mTitle.setText(mDataList.get(position).getName());
        //房间大小
        TextView mRoomSize = (TextView) Get(convertView,R.id.tv_room_size);
        mRoomSize.setText(mDataList.get(position).getArea());
        //楼层
        TextView mfloor = (TextView) Get(convertView,R.id.floor);
        mfloor.setText(mDataList.get(position).getFloor());
        //床信息
        TextView mbed = (TextView) Get(convertView,R.id.tv_bed);
        mbed.setText(mDataList.get(position).getBedType());
        //原价
        TextView moldprice = (TextView) Get(convertView,R.id.tv_old_price);
        // A price of 399 is shown as "￥399"; the concatenation also turns the value into text for
        // setText.
        moldprice.setText("￥"+mDataList.get(position).getPrice());
        //当前优惠价
        TextView mNewPrice = (TextView) Get(convertView,R.id.tv_new_price);
        // The discount price is formatted the same way, so 299 is shown as "￥299".
        mNewPrice.setText("￥"+mDataList.get(position).getDiscountPrice());
    }
}
