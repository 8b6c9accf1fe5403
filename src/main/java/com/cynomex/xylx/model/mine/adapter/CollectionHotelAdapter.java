/*
 * Binds each collected hotel to its row: name, address, price, a cover image and type tags in a
 * flow layout. The cover comes from the first entry of a JSON image list. The tags come from a
 * comma-separated label string, with one inflated TextView per entry.
 */
package com.cynomex.xylx.model.mine.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cynomex.xylx.R;
import com.cynomex.xylx.model.mine.bean.CollectionHotelBean;
import com.cynomex.xylx.model.mine.bean.ImageViewBean;
import com.cynomex.xylx.model.weigit.view.RoundedImageView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class CollectionHotelAdapter extends BaseQuickAdapter<CollectionHotelBean.RspBodyBean.ItemsBean, BaseViewHolder> {


    public CollectionHotelAdapter(int layoutResId, @Nullable List<CollectionHotelBean.RspBodyBean.ItemsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionHotelBean.RspBodyBean.ItemsBean item) {
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_address, "地址:"+item.getAddress());
        helper.setText(R.id.tv_hotelPrice,"￥"+item.getPrice());
        TagFlowLayout tagHotelType = helper.getView(R.id.hotel_type_tag);
        RoundedImageView mView = helper.getView(R.id.iv_hotelImg);

        // Img is a JSON array of image objects, and only the first url is loaded, so the array
        // must hold at least one entry.
        String str = item.getImg();
        Gson gson = new Gson();
        List<ImageViewBean> imageViewBean = gson.fromJson(str, new TypeToken<List<ImageViewBean>>() {
        }.getType());
        Glide.with(mContext).load(imageViewBean.get(0).getUrl()).into(mView);

        String labelNames = item.getLabelName();
        // A null or empty label string sets no tag adapter. Splitting on commas turns "pool,spa"
        // into two tags, and because split drops trailing empty strings, "pool," gives one.
        if (!TextUtils.isEmpty(labelNames)) {
            final String[] arr = labelNames.split(",");
            tagHotelType.setAdapter(new TagAdapter<String>(arr) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    // Inflating with attachToRoot false returns the tag view itself for
                    // TagFlowLayout to add. The flow layout is passed as parent so the tag's
                    // layout params are built for it.
                    TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_hotel_type_tag,
                            tagHotelType,
                            false);
                    tv.setText(s);
                    return tv;
                }
            });
        }
    }

}
