/*
 * Binds each collected travel guide to its row: title, subheading, author, read count, cover image
 * and author avatar. Both images load through Glide with one shared RequestOptions, so both show
 * find_bg while loading, for a null model or after a failed load.
 */
package com.cynomex.xylx.model.mine.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynomex.xylx.R;
import com.cynomex.xylx.model.mine.bean.CollectionRaidersBean;
import com.cynomex.xylx.model.weigit.view.RoundedImageView;

import java.util.List;

public class CollectionRaidersAdapter extends BaseQuickAdapter<CollectionRaidersBean.RspBodyBean.ItemsBean, BaseViewHolder> {

    public CollectionRaidersAdapter(int layoutResId, @Nullable List<CollectionRaidersBean.RspBodyBean.ItemsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionRaidersBean.RspBodyBean.ItemsBean item) {

        TextView title = helper.getView(R.id.strategic_item_desc);
        TextView content = helper.getView(R.id.strategic_item_content);
        TextView tv_user_name = helper.getView(R.id.strategic_item_name);
        TextView tv_reads = helper.getView(R.id.tv_reads);
        TextView view = helper.getView(R.id.tv_collection);
        TextView view1 = helper.getView(R.id.tv_comment);
        RoundedImageView iv_lineImg = helper.getView(R.id.iv_strategic_img);
        RoundedImageView headPortrait = helper.getView(R.id.iv_stragegci_portiait);
        title.setText(item.getTitle());
        content.setText(item.getSubHead());
        tv_user_name.setText(item.getAuthor());
        tv_reads.setText(item.getReaders());

        // Placeholder is shown while loading, fallback when the model is null, and error when the
        // load fails. All three use find_bg, so the image slot is never left empty.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.find_bg)
                .fallback(R.mipmap.find_bg)
                .error(R.mipmap.find_bg)
                ;

        // Img is loaded directly as a URL here, whereas the hotel and route adapters parse a JSON
        // image list.
        Glide.with(mContext).load(item.getImg())
                .apply(options)
                .into(iv_lineImg);

        Glide.with(mContext).load(item.getHeadPortrait())
                .apply(options)
                .into(headPortrait);

    }



}
