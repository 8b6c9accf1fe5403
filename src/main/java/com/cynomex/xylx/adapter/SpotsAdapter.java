/*
 * Binds a scenic-spot row: a Glide-loaded picture with find_bg as placeholder, error and fallback,
 * then name, city, the remark shown in the level view, and the prefixed address. It ends with a
 * struck-through original price and the discounted price, both shown as whole numbers.
 */
package com.cynomex.xylx.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cynomex.xylx.R;
import com.cynomex.xylx.base.BaseAdapter;
import com.cynomex.xylx.bean.SpotsData;

import java.util.List;

public class SpotsAdapter extends BaseAdapter<SpotsData> {
    public SpotsAdapter(Context context, List<SpotsData> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
    }

    @Override
    public void Convert(int position, View view) {
        TextView tv_title = Get(view, R.id.tv_title);
        TextView tv_city = Get(view, R.id.tv_city);
        TextView tv_adress = Get(view, R.id.tv_adress);
        TextView tv_price = Get(view, R.id.tv_price);
        TextView tv_new_price = Get(view, R.id.tv_new_price);
        TextView tv_scenic_level = Get(view, R.id.tv_scenic_level);
        ImageView iv_spotsImg = Get(view, R.id.iv_spotsImg);

        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.find_bg)
                .error(R.mipmap.find_bg)
                .fallback(R.mipmap.find_bg);
        Glide.with(mContext).load(mDataList.get(position).getScenicImage()).apply(options).into(iv_spotsImg);
        tv_title.setText(mDataList.get(position).getScenicName());
        tv_city.setText(mDataList.get(position).getScenicCity());
        tv_scenic_level.setText(mDataList.get(position).getScenicRemark());
        tv_adress.setText("详细地址: " + mDataList.get(position).getScenicAddress());
        // The price is cast to int, which drops any fraction, so 128.9 shows as "原价: ￥128".
        tv_price.setText("原价: ￥" + (int) mDataList.get(position).getScenicOriginalPrice());
        // Strike-through is added to the existing paint flags rather than replacing them.
        tv_price.getPaint().setFlags(tv_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //　设置中划线
        // The discounted price is truncated the same way, so 99.5 shows as "￥99"; it has no
        // strike-through, so only the original price appears crossed out.
        tv_new_price.setText("￥" + (int) mDataList.get(position).getDiscountsPrice());
    }
}
