/*
 * Binds a review row: avatar, author, time, decoded content, and like and dislike counts drawn
 * highlighted or gray by state. It also shows an optional author reply with a colored prefix, and
 * any attached pictures four per row as squares of side pictureW. Each bind creates one MyClick
 * for the row's ReviewData and attaches it to all four like/dislike views. A click counts only
 * when the review is neither liked nor disliked; it raises the local count and passes the item to
 * the PraiseListener. That listener must be set through setPraiseListener before any click.
 */
package com.cynomex.xylx.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cynomex.xylx.R;
import com.cynomex.xylx.Utils.StrUtil;
import com.cynomex.xylx.Utils.ViewUtil;
import com.cynomex.xylx.base.BaseAdapter;
import com.cynomex.xylx.bean.ReviewData;
import com.cynomex.xylx.view.RoundedImageView;

import java.util.List;

public class ReviewAdapter extends BaseAdapter<ReviewData> {
    private PraiseListener mPraiseListener;  //点赞，踩点监听器  1表示点赞  2表示踩点
    /**
     * Prefix placed before the reply text; its length, 5 characters, bounds the color and size
     * spans.
     */
    private String authAskStr = "小安回复：";
    /**
     * Side length in pixels of each square review picture, computed once in the constructor.
     */
    private int pictureW;

    public ReviewAdapter(Context context, List<ReviewData> mDatas, int layoutId, boolean isHeader) {
        super(context, mDatas, layoutId, isHeader);
        // The context must be an Activity for the cast. Example: on a 1080 px screen where 80 dp
        // is 240 px and 5 dp is 15 px, each side is (1080 − 240) / 4 − 15 = 195 px, which leaves a
        // gap beside each of the four pictures in a row.
        pictureW = (ViewUtil.getScreenWidthPixels((Activity) context) - (int) ViewUtil.dip2px(context, 80)) / 4 - (int) ViewUtil.dip2px(context, 5);
        Log.i("devtag", "pictureW = " + pictureW);
    }

    @Override
    public void Convert(int position, View view) {
        RoundedImageView iv_userlImg = Get(view, R.id.iv_userlImg);
        ImageView iv_thumb = Get(view, R.id.iv_thumb);
        ImageView iv_despise = Get(view, R.id.iv_despise);
        TextView tv_userName = Get(view, R.id.tv_userName);
        TextView tv_createTime = Get(view, R.id.tv_createTime);
        TextView tv_content = Get(view, R.id.tv_content);
        TextView tv_thumb = Get(view, R.id.tv_thumb);
        TextView tv_despise = Get(view, R.id.tv_despise);
        TextView tv_authAsk = Get(view, R.id.tv_authAsk);
        LinearLayout ll_picture = Get(view, R.id.ll_picture);

        // The photo drawable covers loading, failure and a null address, and these options are
        // reused for every review picture below.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.photo)
                .error(R.drawable.photo)
                .fallback(R.drawable.photo);
        Glide.with(mContext).load(mDataList.get(position).getHeadImage()).apply(options).into(iv_userlImg);

        tv_userName.setText(mDataList.get(position).getViewName());
        tv_createTime.setText(mDataList.get(position).getCreateTime());
        // Content and reply text go through StrUtil.unicode2String before display.
        tv_content.setText(StrUtil.unicode2String(mDataList.get(position).getContent()));
        tv_thumb.setText("(" + mDataList.get(position).getThumbNum() + ")");
        tv_despise.setText("(" + mDataList.get(position).getDespiseNum() + ")");
        //设置来点赞，踩点状态
        if (mDataList.get(position).isLike()) {
            iv_thumb.setImageResource(R.mipmap.icon_thumb);
            tv_thumb.setTextColor(Color.parseColor("#02b4a8"));
        } else {
            iv_thumb.setImageResource(R.mipmap.icon_thumb_gray);
            tv_thumb.setTextColor(Color.parseColor("#666666"));
        }

        if (mDataList.get(position).isHate()) {
            iv_despise.setImageResource(R.mipmap.icon_despise);
            tv_despise.setTextColor(Color.parseColor("#02b4a8"));
        } else {
            iv_despise.setImageResource(R.mipmap.icon_despise_gray);
            tv_despise.setTextColor(Color.parseColor("#666666"));
        }

        //设置作者回复
        if (TextUtils.isEmpty(mDataList.get(position).getReplyContent())) {
            tv_authAsk.setVisibility(View.GONE);
        } else {
            // The spans cover only indices 0 to authAskStr.length(), so just the prefix is green
            // and 14 dp (the true flag means dip units); the reply keeps the view's own style.
            SpannableStringBuilder style = new SpannableStringBuilder(authAskStr + StrUtil.unicode2String(mDataList.get(position).getReplyContent()));
            //改变选中文本的颜色
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#02b4a8")), 0, authAskStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            //改变选中文本的大小
            style.setSpan(new AbsoluteSizeSpan(14, true), 0, authAskStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tv_authAsk.setText(style);
            tv_authAsk.setVisibility(View.VISIBLE);
        }

        ReviewData.CommentImages[] comImageList = mDataList.get(position).getComImageList();
        // Old picture rows are cleared first, so binding the same view again does not stack rows
        // from an earlier review.
        ll_picture.removeAllViews();
        if (comImageList != null && comImageList.length != 0) {
            LinearLayout ll = null;
            // A new row opens at i = 0, 4, 8…, so six pictures give rows of 4 and 2; i = 0 always
            // opens one, so ll is never null at addView.
            for (int i = 0, length = comImageList.length; i < length; i++) {
                // 每行放4张图片
                if ((i + 1) % 4 == 1) {
                    ll = new LinearLayout(mContext);
                    ll.setOrientation(LinearLayout.HORIZONTAL);
                    ll.setPadding(0, 0, 0, (int) ViewUtil.dip2px(mContext, 5));
                    ll_picture.addView(ll);
                }
                View childView = LayoutInflater.from(mContext).inflate(R.layout.item_review_picture, null);
                RoundedImageView iv_reviewImg = (RoundedImageView) childView.findViewById(R.id.iv_reviewImg);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_reviewImg.getLayoutParams();
                // Width and height are both set to pictureW; the cast needs iv_reviewImg's parent
                // in item_review_picture to be a LinearLayout.
                layoutParams.height = layoutParams.width = pictureW;
                iv_reviewImg.setLayoutParams(layoutParams);
                Glide.with(mContext).load(comImageList[i].comImage).apply(options).into(iv_reviewImg);
                ll.addView(childView);
            }
            ll_picture.setVisibility(View.VISIBLE);
        } else {
            ll_picture.setVisibility(View.GONE);
        }

        // One listener per bind holds this row's ReviewData, so a click acts on the item that was
        // shown when the row was bound.
        MyClick praiseClick = new MyClick(mDataList.get(position));
        iv_thumb.setOnClickListener(praiseClick);
        tv_thumb.setOnClickListener(praiseClick);
        iv_despise.setOnClickListener(praiseClick);
        tv_despise.setOnClickListener(praiseClick);
    }

    /**
     * 点赞，点踩点击事件
     */
    public class MyClick implements View.OnClickListener {
        /**
         * The item whose counts this listener changes and reports.
         */
        private ReviewData mReviewData;

        public MyClick(ReviewData mReviewData) {
            this.mReviewData = mReviewData;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_thumb:
                case R.id.tv_thumb:
                    // A review already liked or disliked ignores both buttons. The count is raised
                    // on the item before the listener runs. isLike and isHate are left unchanged
                    // here, and the row shows the new count only when it is bound again.
                    if (!mReviewData.isLike() && !mReviewData.isHate()) {
                        mReviewData.setThumbNum(mReviewData.getThumbNum() + 1);
                        // Throws NullPointerException if no listener was set through
                        // setPraiseListener.
                        mPraiseListener.praise(1, mReviewData);
                    }
                    break;
                case R.id.iv_despise:
                case R.id.tv_despise:
                    if (!mReviewData.isLike() && !mReviewData.isHate()) {
                        mReviewData.setDespiseNum(mReviewData.getDespiseNum() + 1);
                        mPraiseListener.praise(2, mReviewData);
                    }
                    break;
            }
        }
    }

    public void setPraiseListener(PraiseListener praiseListener) {
        this.mPraiseListener = praiseListener;
    }

    public interface PraiseListener {
        /**
         * mReviewData is the same instance held in the adapter's list, with its count already
         * incremented.
         */
        void praise(int status, ReviewData mReviewData);
    }
}
