/*
 * Binds hotel list rows through the project's BaseAdapter. Convert gets a row position and view,
 * then fills in the title, address, price, the first gallery image and a flow layout of label
 * tags. The labels come from one comma-separated string, and each becomes a tag inflated from
 * item_hotel_type_tag.
 */
package com.cynomex.xylx.model.home.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cynomex.xylx.R;
import com.cynomex.xylx.base.BaseAdapter;
import com.cynomex.xylx.model.home.activity.HotelActivity;
import com.cynomex.xylx.model.home.bean.HotelItemDataBean;
import com.cynomex.xylx.model.weigit.view.RoundedImageView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public class HotelAdapter extends BaseAdapter<HotelItemDataBean.RspBodyBean.ItemsBean> {

    /**
     * Passes the activity, data list and row layout id straight to the base class, which supplies
     * the mContext and mDataList used in Convert.
     */
    public HotelAdapter(HotelActivity hotelActivity, ArrayList<HotelItemDataBean.RspBodyBean.ItemsBean> mDataList, int item_hotel) {
        super(hotelActivity, mDataList, item_hotel);

    }

    @Override
    public void Convert(int position, View view) {
        TextView hotelTitle = (TextView) Get(view, R.id.tv_title);
        TextView hotelAddress = (TextView) Get(view, R.id.tv_address);
        TextView hotelPrice = (TextView) Get(view, R.id.tv_hotelPrice);
        // Declared final so that the anonymous TagAdapter can use it as the parent when inflating
        // tags.
        final TagFlowLayout tagHotelType = (TagFlowLayout) Get(view, R.id.hotel_type_tag);
        RoundedImageView ivHotelImg = (RoundedImageView) Get(view, R.id.iv_hotelImg);
        hotelTitle.setText(mDataList.get(position).getName());
        hotelAddress.setText("地址："+mDataList.get(position).getAddress());
        // A price of 299 reads "￥299起"; a null price would show "null".
        hotelPrice.setText("￥"+mDataList.get(position).getPrice()+"起");

        // One set of request options covers the placeholder, fallback and error images.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.find_bg)
                .fallback(R.mipmap.find_bg)
                .error(R.mipmap.find_bg);
        // getImgList must be non-null. Only the first image is shown; an empty list loads a null
        // URL, so the fallback image is shown.
        Glide.with(mContext)
                .load(mDataList.get(position).getImgList().isEmpty() ? null : mDataList.get(position).getImgList().get(0).getUrl())
                .apply(options)
                .into(ivHotelImg);

        final String labelName = mDataList.get(position).getLabelName();
        if (!TextUtils.isEmpty(labelName)){
            // labelName is comma separated; for example, "A,B" shows two tags. split drops
            // trailing empty parts, so "A,B," also gives two. An empty or null labelName gives
            // the tag layout an empty adapter.
            String[] split = labelName.split(",");

            // Inside getView, position is the tag index and shadows Convert's row position.
            // Inflating with attachToRoot false gives the tag the flow layout's params without
            // adding it to the layout.
            tagHotelType.setAdapter(new TagAdapter<String>(split) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_hotel_type_tag,tagHotelType,false);
                    tv.setText(s);
                    return tv;
                }
            });
        } else {
            // Replacing the adapter on every bind matters for recycled rows: without it, a row
            // with no labels would keep the previous hotel's tags. With zero items the layout
            // requests no views, so the null from getView is never used.
            tagHotelType.setAdapter(new TagAdapter<String>(new String[0]) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    return null;
                }
            });
        }
    }



}
