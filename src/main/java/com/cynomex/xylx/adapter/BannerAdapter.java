/*
 * Fills each banner page with the item's line image, loaded by Glide and cropped to fill the view.
 * find_bg is shown while loading, on error, and when the image address is null. The base class
 * binds first, and the holder's root view is returned as the page.
 */
package com.cynomex.xylx.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cynomex.xylx.R;
import com.cynomex.xylx.banner.CommonPagerAdapter;
import com.cynomex.xylx.base.ViewHolder;
import com.cynomex.xylx.bean.BannerData;

import java.util.List;

public class BannerAdapter extends CommonPagerAdapter<BannerData> {
    public BannerAdapter(List<BannerData> bannerDataList, int layout, Context context) {
        super(bannerDataList, layout, context);
    }

    @Override
    public View convert(ViewHolder holder, BannerData data, int position) {
        // The base binding runs before this page's image is set.
        super.convert(holder, data, position);

        ImageView iv_banner_img = holder.getView(R.id.iv_banner_img);
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.find_bg)
                .error(R.mipmap.find_bg)
                .fallback(R.mipmap.find_bg);
        Glide.with(mContext).load(data.getLineImage()).apply(options).into(iv_banner_img);
        iv_banner_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return holder.getConvertView();
    }
}
