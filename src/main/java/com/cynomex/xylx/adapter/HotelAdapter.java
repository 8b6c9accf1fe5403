/*
 * Binds a hotel row: name, prefixed address, up to three category tags, a "from" price, and a
 * Glide-loaded picture with find_bg as placeholder. The tags come from a comma-separated list of
 * numeric codes, and getHotelType turns each code into a label. Any code outside 1–7 gives an
 * empty label.
 */
package com.cynomex.xylx.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cynomex.xylx.R;
import com.cynomex.xylx.base.BaseAdapter;
import com.cynomex.xylx.bean.HotelData;

import java.util.List;

public class HotelAdapter extends BaseAdapter<HotelData> {
    public HotelAdapter(Context context, List<HotelData> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
    }

    @Override
    public void Convert(int position, View view) {
        ImageView iv_hotelImg = Get(view, R.id.iv_hotelImg);
        TextView tv_title = Get(view, R.id.tv_title);
        TextView tv_address = Get(view, R.id.tv_address);
        TextView tv_hotelType1 = Get(view, R.id.tv_hotelType1);
        TextView tv_hotelType2 = Get(view, R.id.tv_hotelType2);
        TextView tv_hotelType3 = Get(view, R.id.tv_hotelType3);
        TextView tv_hotelPrice = Get(view, R.id.tv_hotelPrice);

        tv_title.setText(mDataList.get(position).getHotelName());
        tv_address.setText("详细地址: " + mDataList.get(position).getHotelAddress());
        // hotelType must be non-null and each part parsed must be digits, or Integer.parseInt
        // throws NumberFormatException. Example: "2,5" fills tags 1 and 2 and hides tag 3; "1,3,7"
        // shows all three; "4" shows only tag 1.
        String hotelType = mDataList.get(position).getHotelType();
        if (hotelType.contains(",")) {
            String[] split = hotelType.split(",");
            tv_hotelType1.setText(getHotelType(Integer.parseInt(split[0])));
            tv_hotelType2.setVisibility(View.VISIBLE);
            tv_hotelType2.setText(getHotelType(Integer.parseInt(split[1])));
            // Parts after the third are ignored.
            if (split.length > 2) {
                tv_hotelType3.setText(getHotelType(Integer.parseInt(split[2])));
                tv_hotelType3.setVisibility(View.VISIBLE);
            } else {
                tv_hotelType3.setVisibility(View.GONE);
            }
        } else {
            // Tag 1 is never hidden; each branch sets the visibility of tags 2 and 3, so the row
            // does not depend on what the view showed before.
            tv_hotelType1.setText(getHotelType(Integer.parseInt(hotelType)));
            tv_hotelType2.setVisibility(View.GONE);
            tv_hotelType3.setVisibility(View.GONE);
        }
        // The minimum price is concatenated as text between the currency sign and the "起" suffix.
        tv_hotelPrice.setText("￥" + mDataList.get(position).getMinPrice() + "起");

        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.find_bg)
                .error(R.mipmap.find_bg)
                .fallback(R.mipmap.find_bg);
        Glide.with(mContext).load(mDataList.get(position).getHotelImage()).apply(options).into(iv_hotelImg);
    }

    /**
     * 根据类型编号(1-7)返回酒店类型名称，其他编号返回空串
     */
    private String getHotelType(int type) {
        String typeStr = "";
        switch (type) {
            case 1:
                typeStr = "主题意境";
                break;
            case 2:
                typeStr = "五星豪华";
                break;
            case 3:
                typeStr = "经济连锁";
                break;
            case 4:
                typeStr = "名宿风情";
                break;
            case 5:
                typeStr = "星级享受";
                break;
            case 6:
                typeStr = "青旅长住";
                break;
            case 7:
                typeStr = "近景观光";
                break;
        }
        return typeStr;
    }
}
