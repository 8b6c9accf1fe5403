/*
 * Binds a hotel room row: name, the remark passed through StrUtil.toDBC, the original price struck
 * through, and the discounted price beside it. The room picture is loaded by Glide, with find_bg
 * shown while loading, on failure, or for a null address.
 */
package com.cynomex.xylx.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cynomex.xylx.R;
import com.cynomex.xylx.Utils.StrUtil;
import com.cynomex.xylx.base.BaseAdapter;
import com.cynomex.xylx.bean.HotelRoomData;
import com.cynomex.xylx.view.RoundedImageView;

import java.util.List;

public class HotelRoomAdapter extends BaseAdapter<HotelRoomData> {
    public HotelRoomAdapter(Context context, List<HotelRoomData> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
    }

    @Override
    public void Convert(int position, View view) {
        RoundedImageView iv_roomImg = Get(view, R.id.iv_roomImg);
        TextView tv_title = Get(view, R.id.tv_title);
        TextView tv_bad_type = Get(view, R.id.tv_bad_type);
        TextView tv_price = Get(view, R.id.tv_price);
        TextView tv_new_price = Get(view, R.id.tv_new_price);

        tv_title.setText(mDataList.get(position).getRoomName());
        tv_bad_type.setText(StrUtil.toDBC(mDataList.get(position).getRoomRemark()));
        // Both prices are appended unformatted after their labels, so the text is whatever the
        // getters' values print as.
        tv_price.setText("原价￥" + mDataList.get(position).getRoomOriginalPrice());
        // Strike-through is added to the existing paint flags rather than replacing them.
        tv_price.getPaint().setFlags(tv_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //　设置中划线
        tv_new_price.setText("￥" + mDataList.get(position).getDiscountsPrice());

        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.find_bg)
                .error(R.mipmap.find_bg)
                .fallback(R.mipmap.find_bg);
        // The picture goes into a RoundedImageView, and the same find_bg options cover the
        // placeholder, error and fallback cases.
        Glide.with(mContext).load(mDataList.get(position).getRoomImage()).apply(options).into(iv_roomImg);
    }
}
