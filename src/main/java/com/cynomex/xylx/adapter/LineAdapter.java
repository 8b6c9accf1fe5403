/*
 * Binds a travel-line row: title run through StrUtil.toDBC, address, a sentence giving how many
 * tourists have gone, and the original price. Its picture is loaded by Glide, with find_bg as
 * placeholder, error and fallback image.
 */
package com.cynomex.xylx.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cynomex.xylx.R;
import com.cynomex.xylx.Utils.StrUtil;
import com.cynomex.xylx.base.BaseAdapter;
import com.cynomex.xylx.bean.LineData;
import com.cynomex.xylx.view.RoundedImageView;

import java.util.List;

public class LineAdapter extends BaseAdapter<LineData> {

    private int mStatus;

    public LineAdapter(Context mContext, List<LineData> mDatas, int layoutId,int mStatus) {
        super(mContext, mDatas, layoutId);
        this.mStatus = mStatus;
    }

    @Override
    public void Convert(int position, View contentView) {
        TextView tv_title = Get(contentView, R.id.tv_title);
        TextView tv_city = Get(contentView, R.id.tv_city);
        TextView tv_count = Get(contentView, R.id.tv_count);
        TextView tv_price = Get(contentView, R.id.tv_price);
        RoundedImageView iv_lineImg = Get(contentView, R.id.iv_lineImg);

        tv_title.setText(StrUtil.toDBC(mDataList.get(position).getLineName()));
        tv_city.setText(mDataList.get(position).getLineAddress());
        // The tourist count is inserted as text, so a count of 12 reads "已有12人去游玩了".
        tv_count.setText("已有" + mDataList.get(position).getLineTouristNum() + "人去游玩了");
        // Only the original price is shown; this row binds no discounted price.
        tv_price.setText("￥" + mDataList.get(position).getLineOriginalPrice());

        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.find_bg)
                .error(R.mipmap.find_bg)
                .fallback(R.mipmap.find_bg);
        Glide.with(mContext).load(mDataList.get(position).getLineImage()).apply(options).into(iv_lineImg);
    }
}
