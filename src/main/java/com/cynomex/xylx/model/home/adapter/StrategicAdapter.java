/*
 * Binds travel-guide rows shown on the hotel detail page: title, subtitle, author, the read,
 * favorite and comment counts, a cover image and the author's portrait. The title passes through
 * StrUtil.toDBC before display, while the other texts go straight from the item's getters. Both
 * images load through Glide with the same placeholder options.
 */
package com.cynomex.xylx.model.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cynomex.xylx.R;
import com.cynomex.xylx.base.BaseAdapter;
import com.cynomex.xylx.model.home.bean.StrategicDataBean;
import com.cynomex.xylx.model.weigit.view.RoundedImageView;
import com.cynomex.xylx.utils.StrUtil;

import java.util.List;

/**
 * 酒店详情 相关攻略 adapter
 */
public class StrategicAdapter extends BaseAdapter<StrategicDataBean.RspBodyBean.ItemsBean> {
    /**
     * Holds the constructor's status argument, and Convert does not read it.
     */
    private int mStatus; //状态

    public StrategicAdapter(Context mContext, List<StrategicDataBean.RspBodyBean.ItemsBean> mDataList, int mLayoutId, int status) {
        super(mContext,mDataList,mLayoutId);
       mStatus=status;
    }

    /**
     * The three counts are passed to setText exactly as the item's getters return them, with no
     * label or formatting added.
     */
    @Override
    public void Convert(int position, View convertView) {
        TextView title=(TextView)Get(convertView,R.id.strategic_item_desc);
        TextView content=(TextView)Get(convertView,R.id.strategic_item_content);
        TextView tv_user_name=(TextView)Get(convertView,R.id.strategic_item_name);
        TextView tv_reads=(TextView)Get(convertView,R.id.tv_reads);
        TextView tv_collection=(TextView)Get(convertView,R.id.tv_collection);
        TextView tv_comment=(TextView)Get(convertView,R.id.tv_comment);
        RoundedImageView iv_lineImg=(RoundedImageView)Get(convertView,R.id.iv_strategic_img);
        RoundedImageView headPortrait=(RoundedImageView)Get(convertView,R.id.iv_stragegci_portiait);



        // Only the title is transformed by toDBC; the subtitle and author are shown as they are.
        title.setText(StrUtil.toDBC(mDataList.get(position).getTitle()));
        content.setText(mDataList.get(position).getSubHead());
        tv_user_name.setText(mDataList.get(position).getAuthor());
        tv_reads.setText(mDataList.get(position).getReaders());
        tv_collection.setText(mDataList.get(position).getCollectionNum());
        tv_comment.setText(mDataList.get(position).getCommentNum());

        // One options object serves both loads, so a missing cover and a missing portrait both
        // show find_bg, both while loading and after a failure.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.find_bg)
                .fallback(R.mipmap.find_bg)
                .error(R.mipmap.find_bg);
        Glide.with(mContext).load(mDataList.get(position).getImg()).apply(options).into(iv_lineImg);
        Glide.with(mContext).load(mDataList.get(position).getHeadPortrait()).apply(options).into(headPortrait);
    }
}
