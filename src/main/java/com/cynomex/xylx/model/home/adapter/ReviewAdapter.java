/*
 * Renders the rows of a hotel review list: avatar, name, date, text, like and dislike counts, an
 * optional highlighted reply and a grid of review photos, four to a row. Tapping a photo opens
 * ImageLookActivity on that photo. Tapping the like or dislike icon or its count goes through
 * MyClick, which updates the row's ReviewData and reports the vote to the PraiseListener set by
 * the owner. The photo size pictureW is computed once in the constructor from the screen width, so
 * the context passed in must be an Activity.
 */
package com.cynomex.xylx.model.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.cynomex.xylx.base.BaseAdapter;
import com.cynomex.xylx.model.home.activity.ImageLookActivity;
import com.cynomex.xylx.model.home.bean.ReviewData;
import com.cynomex.xylx.model.weigit.view.RoundedImageView;
import com.cynomex.xylx.utils.StrUtil;
import com.cynomex.xylx.utils.ViewUtils;

import java.util.List;

/**
 *  酒店详情 点评列 adapter
 */
public class ReviewAdapter extends BaseAdapter<ReviewData> {
    /**
     * Prefix placed before the reply text, and its length marks the span that is styled green and
     * larger.
     */
    private String authAskStr = "老五回复：";
    private int pictureW; //展示图片的宽度

    public ReviewAdapter(Context mContext, List<ReviewData> mDataList, int mLayoutId, boolean isRefush) {
        super(mContext, mDataList, mLayoutId, isRefush);
        // Takes the screen width minus 80 dp of margins, splits it into four columns and subtracts
        // a 5 dp gap from each. If dip2px gives 240 for 80 and 15 for 5, a 1080-pixel screen gives
        // (1080 - 240) / 4 - 15 = 195 pixels for each square photo.
        pictureW = (ViewUtils.getScreenWidthPixels((Activity) mContext) - (int) ViewUtils.dip2px(mContext, 80)) / 4 - (int) ViewUtils.dip2px
                (mContext, 5);
        Log.i("ReviewAdapter", "pictureW = " + pictureW);
    }

    @Override
    public void Convert(int position, View convertView) {
        RoundedImageView iv_hotelImg = (RoundedImageView) Get(convertView, R.id.iv_userlImg);
        ImageView iv_thumb = (ImageView) Get(convertView, R.id.iv_thumb);
        ImageView iv_despise = (ImageView) Get(convertView, R.id.iv_despise);
        TextView tv_userName = (TextView) Get(convertView, R.id.tv_userName);
        TextView tv_createTime = (TextView) Get(convertView, R.id.tv_createTime);
        TextView tv_content = (TextView) Get(convertView, R.id.tv_content);
        TextView tv_thumb = (TextView) Get(convertView, R.id.tv_thumb);
        TextView tv_despise = (TextView) Get(convertView, R.id.tv_despise);
        TextView tv_authAsk = (TextView) Get(convertView, R.id.tv_authAsk);
        LinearLayout ll_picture = (LinearLayout) Get(convertView, R.id.ll_picture);

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.photo)
                .fallback(R.drawable.photo)
                .error(R.drawable.photo);
        Glide.with(mContext).load(mDataList.get(position).getHeadImage()).apply(options).into(iv_hotelImg);
        String userName = mDataList.get(position).getViewName();
        // Names go through unicode2String only when they contain a literal backslash-u sequence.
        // The review body and the reply always go through it.
        if (userName.contains("\\u")) { //判断是否包含 unicode 转义
            tv_userName.setText(StrUtil.unicode2String(userName));
        } else {
            tv_userName.setText(userName);
        }
        tv_createTime.setText(mDataList.get(position).getCreateTime());
        tv_content.setText(StrUtil.unicode2String(mDataList.get(position).getContent()));
        // Counts are wrapped in parentheses, so 12 shows as "(12)".
        tv_thumb.setText("(" + mDataList.get(position).getThumbNum() + ")");
        tv_despise.setText("(" + mDataList.get(position).getDespiseNum() + ")");
        // A highlighted icon and green text mark a like already given, and the dislike views
        // follow the same pattern.
        if (mDataList.get(position).isLike()) { //已经点过赞了
            iv_thumb.setImageResource(R.mipmap.icon_thumb);
            tv_thumb.setTextColor(Color.parseColor("#02b4a8"));
        } else { //没有点过赞
            iv_thumb.setImageResource(R.mipmap.icon_thumb_gray);
            tv_thumb.setTextColor(Color.parseColor("#666666"));
        }
        if (mDataList.get(position).isHate()) { //已经点过踩了
            iv_despise.setImageResource(R.mipmap.icon_despise);
            tv_despise.setTextColor(Color.parseColor("#02b4a8"));
        } else { //没有点过踩
            iv_despise.setImageResource(R.mipmap.icon_despise_gray);
            tv_despise.setTextColor(Color.parseColor("#666666"));
        }
        // With no reply text the view is hidden. Otherwise the prefixed reply is built and the
        // view is made visible again.
        if (TextUtils.isEmpty(mDataList.get(position).getReplyContent())) { //老五回复内容为空
            tv_authAsk.setVisibility(View.GONE);
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder(authAskStr + StrUtil.unicode2String(mDataList.get(position).getReplyContent
                    ()));
            ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.parseColor("#02b4a8"));
            // Both spans cover only the prefix, from character 0 to its length, so the reply
            // itself keeps the TextView's own color and size. The second argument of
            // AbsoluteSizeSpan makes 14 a dp value.
            builder.setSpan(greenSpan, 0, authAskStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(14,true);
            builder.setSpan(absoluteSizeSpan, 0, authAskStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tv_authAsk.setText(builder);
            tv_authAsk.setVisibility(View.VISIBLE);
        }
        // A null or empty image array hides the photo area.
        if (mDataList.get(position).getComImageList() == null || mDataList.get(position).getComImageList().length == 0) { //没有图片
            ll_picture.setVisibility(View.GONE);
        } else {
            final ReviewData.CommentImages[] comImageLists = mDataList.get(position).getComImageList();
            LinearLayout lastParentView = null;
            int len = comImageLists.length;
            for (int i = 0; i < len; i++) { //展示图片 每行4 张
                // A new horizontal row starts at i = 0, 4, 8 and so on, so six photos give one row
                // of four and one of two. The first pass always creates lastParentView before
                // anything is added to it.
                if ((i + 1) % 4 == 1) {
                    lastParentView = new LinearLayout(mContext);
                    lastParentView.setOrientation(LinearLayout.HORIZONTAL);
                    lastParentView.setPadding(0, 0, 0, (int) ViewUtils.dip2px(mContext, 5));
                    ll_picture.addView(lastParentView);
                }
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_review_picture, null);
                RoundedImageView imageView = (RoundedImageView) view.findViewById(R.id.iv_reviewImg);
                // The cast expects item_review_picture to give the image LinearLayout params.
                // Setting both width and height to pictureW makes each photo square.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                lp.width = pictureW;
                lp.height = pictureW;
                imageView.setLayoutParams(lp);
                Glide.with(mContext).load(comImageLists[i].comImage).apply(options).into(imageView);
                lastParentView.addView(view);
                // The loop index is copied into a final local so that each click listener keeps
                // its own position. That position is sent as "pos" together with the whole image
                // array.
                final int index = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ImageLookActivity.class);
                        intent.putExtra("images", comImageLists);
                        intent.putExtra("pos", index);
                        mContext.startActivity(intent);
                    }
                });
            }
            ll_picture.setVisibility(View.VISIBLE);
        }
        // One listener per row, bound to that row's ReviewData, serves all four like and dislike
        // views.
        MyClick myClick = new MyClick(mDataList.get(position));
        iv_thumb.setOnClickListener(myClick);
        tv_thumb.setOnClickListener(myClick);
        iv_despise.setOnClickListener(myClick);
        tv_despise.setOnClickListener(myClick);
    }

    /**
     * Implemented by the owner to send the vote on, with type 1 for a like and 2 for a dislike.
     */
    public interface PraiseListener {
        /**
         * praise listener
         *
         * @param type: 1:点赞，2:踩
         */
        public void praise(int type, ReviewData reviewData);
    }

    private PraiseListener mPraiseListener;

    /**
     * Must be called before any like or dislike tap, because MyClick calls mPraiseListener
     * directly.
     */
    public void setPraiseListener(PraiseListener praiseListener) {
        mPraiseListener = praiseListener;
    }

    /**
     * 点赞or踩
     */
    public class MyClick implements View.OnClickListener {
        private ReviewData mReviewData;

        public MyClick(ReviewData reviewData) {
            mReviewData = reviewData;
        }

        /**
         * A vote counts only when the review has neither a like nor a dislike, and any later tap
         * does nothing. The count is raised on the ReviewData object itself before the listener is
         * called, so the listener receives the already incremented number.
         */
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_thumb:
                case R.id.tv_thumb:
                    if (!mReviewData.isLike() && !mReviewData.isHate()) { //可以点赞
                        mReviewData.setThumbNum(mReviewData.getThumbNum()+1);
                        mPraiseListener.praise(1, mReviewData);
                    }
                    break;
                case R.id.iv_despise:
                case R.id.tv_despise:
                    if (!mReviewData.isLike() && !mReviewData.isHate()) { //可以踩
                        mReviewData.setDespiseNum(mReviewData.getDespiseNum()+1);
                        mPraiseListener.praise(2, mReviewData);
                    }
                    break;
            }
        }
    }
}
