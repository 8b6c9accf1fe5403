/*
 * Binds ticket review rows from HotelData items, showing each hotel's name as the row text and the
 * hotel image through Glide. The constructor only passes the context, list and layout id to
 * BaseAdapter, and Convert does all of the binding.
 */
package com.cynomex.xylx.model.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cynomex.xylx.R;
import com.cynomex.xylx.base.BaseAdapter;
import com.cynomex.xylx.model.home.bean.HotelData;
import com.cynomex.xylx.model.weigit.view.RoundedImageView;

import java.util.ArrayList;

/**
 * 门票点评adapter
 */
public class TicketCommentAdapter extends BaseAdapter<HotelData> {
    public TicketCommentAdapter(Context context, ArrayList<HotelData> plList, int item_pl) {
        super(context,plList,item_pl);
    }

    @Override
    public void Convert(int position, View convertView) {
        RoundedImageView iv_roomImg=(RoundedImageView)Get(convertView, R.id.pl_img);
        TextView title=(TextView)Get(convertView, R.id.pl_content);

        title.setText(mDataList.get(position).getHotelName());
        // find_bg is shown while loading, for a null image URL and after a failed load.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.find_bg)
                .fallback(R.mipmap.find_bg)
                .error(R.mipmap.find_bg);
        Glide.with(mContext).load(mDataList.get(position).getHotelImage()).apply(options).into(iv_roomImg);
    }
}
