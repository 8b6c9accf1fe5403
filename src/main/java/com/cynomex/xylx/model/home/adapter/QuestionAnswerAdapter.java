/*
 * Binds one question item per row. The BaseAdapter superclass receives the activity as its context
 * together with the list and layout id. Convert fetches the row's views through Get and sets the
 * title, content and asker's nickname. It writes the view, answer and praise counts with fixed
 * suffixes, then loads the answer image and the asker's portrait through Glide with one shared set
 * of options.
 */
package com.cynomex.xylx.model.home.adapter;

import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cynomex.xylx.R;
import com.cynomex.xylx.base.BaseAdapter;
import com.cynomex.xylx.model.home.activity.QuestionAndAnswerActivity;
import com.cynomex.xylx.model.home.bean.QuestionDataBean;
import com.cynomex.xylx.model.weigit.view.RoundedImageView;

import java.util.ArrayList;

public class QuestionAnswerAdapter extends BaseAdapter<QuestionDataBean.RspBodyBean.ItemsBean> {
    /**
     * The activity is passed to the superclass as its context, so this adapter can only be built
     * from QuestionAndAnswerActivity.
     */
    public QuestionAnswerAdapter(QuestionAndAnswerActivity questionAndAnswerActivity, ArrayList<QuestionDataBean.RspBodyBean.ItemsBean> mDataList, int item_question_answer) {
        super(questionAndAnswerActivity, mDataList, item_question_answer);
    }

    @Override
    public void Convert(int position, View convertView) {
        TextView questionTitle = (TextView) Get(convertView, R.id.tv_question_title);
        TextView questionDesc = (TextView) Get(convertView, R.id.question_item_desc);
        TextView questionUesrName = (TextView) Get(convertView, R.id.question_item_name);
        TextView tvLook = (TextView) Get(convertView, R.id.tv_look);
        TextView tvAnswer = (TextView) Get(convertView, R.id.tv_answer);
        TextView tvPraise = (TextView) Get(convertView, R.id.tv_praise);
        RoundedImageView ivAnswerImg = (RoundedImageView) Get(convertView, R.id.iv_answer_img);
        RoundedImageView ivQuestionPortiait = (RoundedImageView) Get(convertView, R.id.iv_question_portiait);
        questionTitle.setText(mDataList.get(position).getTitle());
        questionDesc.setText(mDataList.get(position).getContent());
        questionUesrName.setText(mDataList.get(position).getNick_name());
        // Counts are followed by a fixed word, so 42 views become "42浏览"; the concatenation also
        // makes the number text for setText.
        tvLook.setText(mDataList.get(position).getPage_view() + "浏览");
        // An answer count of 5 becomes "5回答".
        tvAnswer.setText(mDataList.get(position).getAnswer_num() + "回答");
        // A praise count of 7 becomes "7赞".
        tvPraise.setText(mDataList.get(position).getPraise() + "赞");
        // Built once per bind and applied to both images below, so the answer image and the
        // portrait share the same fallback picture.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.find_bg)
                .fallback(R.mipmap.find_bg)
                .error(R.mipmap.find_bg);//图片加载出来前，显示的图片/请求的图片路径为空的时候，显示的图片/请求失败的时候，显示的图片
        // A null image URL shows the fallback picture rather than leaving the previous row's image
        // in the recycled view.
        Glide
                .with(mContext)
                .load(mDataList.get(position).getImg())
                .apply(options)
                .into(ivAnswerImg);
        // The portrait goes into its own RoundedImageView with the same options, so a null or
        // failing portrait URL also shows the fallback picture.
        Glide
                .with(mContext)
                .load(mDataList.get(position).getPortrait())
                .apply(options)
                .into(ivQuestionPortiait);
    }
}
