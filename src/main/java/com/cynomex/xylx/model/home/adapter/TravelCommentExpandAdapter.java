/*
 * Binds a list of comment items to an expandable list. Each item becomes a group row showing an
 * avatar, name, time, text, level, a featured badge, an optional reply banner and a strip of
 * images parsed from a JSON array; each entry of its sub-list becomes a child row with a name and
 * text. The group row's like icon and reply link first read the stored "userData" login object,
 * and when it exists they post a JSON RequestBean to the comment service with the user's token as
 * an HTTP header. A successful like sets the item's praise flag to "1" and calls
 * notifyDataSetChanged, so the next bind draws the liked icon. The list is kept by reference, so
 * changes the caller makes show up once the adapter is notified.
 */
package com.cynomex.xylx.model.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.cynomex.xylx.R;
import com.cynomex.xylx.model.home.activity.TravelDetailsActivity;
import com.cynomex.xylx.model.home.bean.Comment;
import com.cynomex.xylx.model.home.bean.CommentDataBean;
import com.cynomex.xylx.model.home.bean.RequestBean;
import com.cynomex.xylx.model.home.bean.UserRegisterBean;
import com.cynomex.xylx.model.weigit.dialog.CommonDialog;
import com.cynomex.xylx.model.weigit.view.RoundedImageView;
import com.cynomex.xylx.utils.SPUtils;
import com.cynomex.xylx.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class TravelCommentExpandAdapter extends BaseExpandableListAdapter {

    /**
     * Used to inflate rows, load images with Glide, show toasts, read SPUtils and build dialogs.
     */
    private Context context;
    /**
     * Every position lookup indexes into this list, and getGroupCount calls size on it, so it must
     * be non-null before the list view asks for rows.
     */
    private List<CommentDataBean.RspBodyBean.ItemsBean> commentBeanList;
    /**
     * Sent as the strategy id of new replies; the two-argument constructor leaves it null, and
     * sendComment then leaves it out of the request body.
     */
    private String strategyId;

    public TravelCommentExpandAdapter(TravelDetailsActivity context, List<CommentDataBean.RspBodyBean.ItemsBean> commentBeanList) {
        this.context = context;
        this.commentBeanList = commentBeanList;
    }

    /**
     * Use this constructor when replies must carry a strategy id.
     */
    public TravelCommentExpandAdapter(TravelDetailsActivity context, List<CommentDataBean.RspBodyBean.ItemsBean> commentBeanList, String strategyId) {
        this.context = context;
        this.commentBeanList = commentBeanList;
        this.strategyId = strategyId;
    }

    @Override
    public int getGroupCount() {
        return commentBeanList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Yields 0 for a null or empty sub-list and the sub-list size otherwise; for example three
        // replies give three child rows.
        return commentBeanList.get(groupPosition).getSubsetRouteList() == null ? 0 : commentBeanList.get(groupPosition).getSubsetRouteList().size() > 0 ? commentBeanList.get(groupPosition).getSubsetRouteList().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return commentBeanList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The sub-list is not null-checked here; the list only asks for positions below
        // getChildrenCount, which is 0 when the sub-list is null.
        return commentBeanList.get(groupPosition).getSubsetRouteList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions; since hasStableIds returns false, the list does not rely on
        // them surviving data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // getCombinedChildId packs the group and child positions into one long, so child ids do
        // not collide with group ids.
        return getCombinedChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder;
        // A new row is inflated only when no recycled view is offered; otherwise the holder stored
        // in the tag is reused, so every field below must be reset on each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_item_layout, parent, false);
            groupHolder = new GroupHolder(convertView);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        // One set of options serves the avatar and each attached image: find_bg shows while
        // loading, for a null URL and on error.
        final RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.find_bg)// 等待时的图片
                .fallback(R.mipmap.find_bg)  // 加载地址为空时的图片
                .error(R.mipmap.find_bg);    // 错误图片
        Glide.with(context).load(commentBeanList.get(groupPosition).getPortrait()).apply(requestOptions).into(groupHolder.logo);
        groupHolder.tv_name.setText(commentBeanList.get(groupPosition).getNickName());
        // Concatenating with an empty string turns the updatedAt value into text, whatever its
        // type.
        groupHolder.tv_time.setText("" + commentBeanList.get(groupPosition).getUpdatedAt());
        groupHolder.tv_content.setText(commentBeanList.get(groupPosition).getDetails());
        // The level is shown with a prefix, so a level of 3 reads "LV.3".
        groupHolder.tv_grade.setText("LV." + commentBeanList.get(groupPosition).getLevel());
        //推荐是否精选
        boolean quality = commentBeanList.get(groupPosition).isQuality();
        // Both branches set the visibility, so a recycled row never keeps the previous comment's
        // badge.
        if (quality) {
            groupHolder.ivSelect.setVisibility(View.VISIBLE);
        } else {
            groupHolder.ivSelect.setVisibility(View.GONE);
        }
        String reply = commentBeanList.get(groupPosition).getReply();
        // TextUtils.isEmpty treats null like "", so the banner is hidden both when there is no
        // reply and when it is blank.
        if (!TextUtils.isEmpty(reply)) {
            groupHolder.tvLoveRecommond.setText(reply);
            groupHolder.llLoveRecommond.setVisibility(View.VISIBLE);
        } else if (TextUtils.isEmpty(reply)) {
            groupHolder.llLoveRecommond.setVisibility(View.GONE);
        }
        String img = commentBeanList.get(groupPosition).getImg();
        // Clearing first is needed because the row may be recycled; without it, images from
        // earlier comments would pile up in the strip.
        groupHolder.llImg.removeAllViews();
        if (!TextUtils.isEmpty(img)) {
            // The img field is parsed as a JSON array of objects that each carry a "url" key; an
            // array of two objects gives two image views.
            JSONArray jsonArray = JSONObject.parseArray(img);
            for (int i = 0; i < jsonArray.size(); i++) {
                ImageView iv = new ImageView(context);
                //边距
                iv.setPadding(10, 10, 10, 10);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                // Both the 250 by 250 size and the padding of 10 are raw pixels, so the
                // thumbnails' on-screen size changes with screen density.
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(250, 250);

                iv.setLayoutParams(params);

                JSONObject jsonObject = jsonArray.getJSONObject(i);

                Glide.with(context).load(jsonObject.get("url")).apply(requestOptions).into(iv);

                groupHolder.llImg.addView(iv);
            }
        }

        // Comparing from the literal side means a null praise flag simply falls to the not-liked
        // branch.
        if ("1".equals(commentBeanList.get(groupPosition).getIsPraise())) {
            groupHolder.iv_fu_like.setImageResource(R.mipmap.huifudianzan);
            groupHolder.tv_fu_like.setText("已赞");
            groupHolder.iv_fu_like.setEnabled(true);
            groupHolder.tv_fu_like.setEnabled(true);
        } else {
            groupHolder.iv_fu_like.setImageResource(R.drawable.ic_like);
            groupHolder.tv_fu_like.setText("点赞");
        }
        // The callback marks the comment liked in the list and rebinds the rows, so a recycled row
        // shows its own comment's state.
        groupHolder.iv_fu_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null "userData" object means no one is logged in; the user only gets a toast
                // and nothing is sent.
                Object info = SPUtils.getObject(context, "userData");
                if (info == null) {
                    ToastUtil.showShort(context, "请登录使用");
                } else {
                    RequestBean requestBean = new RequestBean();
                    RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();
                    headerBean.setDeviceId("2");
                    // The stored object must be a UserRegisterBean.RspBodyBean, or this cast
                    // throws.
                    UserRegisterBean.RspBodyBean userData = (UserRegisterBean.RspBodyBean)SPUtils.getObject(context, "userData");
                    String token = userData.getToken();
                    RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();
                    // The comment id goes in the request body; when it is null the request is sent
                    // without one.
                    if (commentBeanList.get(groupPosition).getId() != null) {
                        reqBodyBean.setId(commentBeanList.get(groupPosition).getId());
                    }
                    reqBodyBean.setType("4");
                    requestBean.setHeader(headerBean);
                    requestBean.setReqBody(reqBodyBean);
                    // Unlike the reply request, this like request carries the token only as an
                    // HTTP header, not inside the JSON header bean.
                    OkHttpUtils.postString()
                            .url("https://travel.example/lv-comment/comment/commentLike")
                            .content(new Gson().toJson(requestBean))
                            .addHeader("token", token)
                            .mediaType(MediaType.parse("application/json; charset=utf-8"))
                            .build()
                            .execute(new StringCallback() {

                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    ToastUtil.showShort(context, e.getMessage());
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    // Only a retCode of "000000" marks the item liked; any other
                                    // code just shows its retDesc.
                                    Comment comment = new Gson().fromJson(response, Comment.class);
                                    if (comment.getRetCode().equals("000000")) {
                                        ToastUtil.showShort(context, comment.getRetDesc());
                                        // groupPosition is fixed when the row is bound, so the
                                        // flag lands on whatever item sits at that position when
                                        // the response arrives.
                                        commentBeanList.get(groupPosition).setIsPraise("1");
                                        notifyDataSetChanged();
                                    } else {
                                        ToastUtil.showShort(context, comment.getRetDesc());
                                    }
                                }
                            });
                }
            }
        });

        // A bottom-anchored, full-width, cancelable dialog holds the reply box; the send button
        // inside it checks login at press time.
        groupHolder.tv_huifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CommonDialog commonDialog = new CommonDialog.Builder(context)
                        .setContentView(R.layout.layout_reply)
                        .fullWidth()
                        .setCancelable(true)
                        .fromBottom(true)
                        .show();
                //发表评论点击事件
                commonDialog.setClickListener(R.id.btn_comment, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Object info = SPUtils.getObject(context, "userData");
                        if (info == null) {
                            ToastUtil.showShort(context, "请登录使用");
                        } else {
                            EditText et_comment = (EditText) commonDialog.findViewById(R.id.et_comment);
                            // toString never gives null, so the details field is always set, even
                            // when the trimmed text is empty.
                            String comment_content = et_comment.getText().toString().trim();
                            sendComment(comment_content, strategyId);
                        }
                    }

                    // The reply goes out with pid set to the parent comment's id, plus strategyId,
                    // details and the same type value as the like request.
                    private void sendComment(String comment_content, String strategyId) {


                        RequestBean requestBean = new RequestBean();
                        RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();
                        headerBean.setDeviceId("2");
                        UserRegisterBean.RspBodyBean userData = (UserRegisterBean.RspBodyBean)SPUtils.getObject(context, "userData");
                        String token = userData.getToken();
                        // Here the token goes into the JSON header bean and also into the HTTP
                        // header added below.
                        if (token != null) {
                            headerBean.setToken(token);
                        }
                        RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();
                        if (strategyId != null) {
                            reqBodyBean.setStrategyId(strategyId);
                        }
                        if (comment_content != null) {
                            reqBodyBean.setDetails(comment_content);
                        }
                        // pid ties the new reply to the group comment it was written under.
                        if (commentBeanList.get(groupPosition).getId() != null) {
                            reqBodyBean.setPid(commentBeanList.get(groupPosition).getId());
                        }
                        reqBodyBean.setType("4");
                        requestBean.setHeader(headerBean);
                        requestBean.setReqBody(reqBodyBean);
                        OkHttpUtils.postString()
                                .url("https://travel.example/lv-comment/comment/addComment")
                                .content(new Gson().toJson(requestBean))
                                .addHeader("token", token)
                                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                                .build()
                                .execute(new StringCallback() {

                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        ToastUtil.showShort(context, e.getMessage());
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        Comment comment = new Gson().fromJson(response, Comment.class);
                                        // Both outcomes only show retDesc; the list is not changed
                                        // here, so the new reply stays unseen until the data
                                        // changes and the adapter is notified.
                                        if (comment.getRetCode().equals("000000")) {
                                            ToastUtil.showShort(context, comment.getRetDesc());
                                        } else {
                                            ToastUtil.showShort(context, comment.getRetDesc());
                                        }
                                    }
                                });
                    }
                });
            }

        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_reply_item_layout, parent, false);
            childHolder = new ChildHolder(convertView);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        // The child name gets a trailing colon; an empty or null nickname falls back to a fixed
        // label.
        String replyUser = commentBeanList.get(groupPosition).getSubsetRouteList().get(childPosition).getNickName();
        if (!TextUtils.isEmpty(replyUser)) {
            childHolder.tv_name.setText(replyUser + ":");
        } else {
            childHolder.tv_name.setText("老五游:");
        }
        childHolder.tv_content.setText(commentBeanList.get(groupPosition).getSubsetRouteList().get(childPosition).getDetails());

        childHolder.ziHuifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same bottom reply dialog as the group row's reply link.
                final CommonDialog commonDialog = new CommonDialog.Builder(context)
                        .setContentView(R.layout.layout_reply)
                        .fullWidth()
                        .setCancelable(true)
                        .fromBottom(true)
                        .show();
                //发表评论点击事件
                commonDialog.setClickListener(R.id.btn_comment, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // As with the group reply, only a stored "userData" object lets the
                        // handler go on past the login toast.
                        Object info = SPUtils.getObject(context, "userData");
                        if (info == null) {
                            ToastUtil.showShort(context, "请登录使用");
                        } else {
                            EditText et_comment = (EditText) commonDialog.findViewById(R.id.et_comment);
                            // 回复内容暂未发送
                            String comment_content = et_comment.getText().toString().trim();
                        }
                    }
                });
            }
        });

        return convertView;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows take clicks and reach the list's child click listener.
        return true;
    }

    /**
     * Holds the child row's views, looked up once per inflated row and reused through the view
     * tag.
     */
    private class ChildHolder {
        private TextView tv_name;
        private TextView tv_content;
        private TextView ziHuifu;
        private ImageView ivZiDianzan;
        private TextView tvZiDianzan;

        public ChildHolder(View convertView) {
            tv_name = (TextView) convertView.findViewById(R.id.reply_item_user);
            tv_content = (TextView) convertView.findViewById(R.id.reply_item_content);
            ziHuifu = (TextView) convertView.findViewById(R.id.zi_huifu);
            ivZiDianzan = (ImageView) convertView.findViewById(R.id.iv_zi_dianzan);
            tvZiDianzan = (TextView) convertView.findViewById(R.id.tv_zi_dianzan);
        }
    }

    /**
     * Holds the group row's views, looked up once per inflated row so recycled rows skip
     * findViewById.
     */
    private class GroupHolder {
        private RoundedImageView logo;
        private TextView tv_content;
        private TextView tv_name;
        private TextView tv_time;
        private TextView tv_fu_like;
        private TextView tv_grade;
        private ImageView iv_fu_like;
        private TextView tv_huifu;
        private LinearLayout llImg;
        private ImageView ivSelect;
        private TextView tvLoveRecommond;
        private LinearLayout llLoveRecommond;

        /**
         * Each field is cast to the view type its id is expected to have in comment_item_layout,
         * so a mismatched layout fails here with a ClassCastException.
         */
        public GroupHolder(View convertView) {
            logo = (RoundedImageView) convertView.findViewById(R.id.comment_item_logo);
            tv_content = (TextView) convertView.findViewById(R.id.comment_item_content);
            tv_name = (TextView) convertView.findViewById(R.id.comment_item_userName);
            tv_time = (TextView) convertView.findViewById(R.id.comment_item_time);
            tv_fu_like = (TextView) convertView.findViewById(R.id.tv_fu_like);
            tv_grade = (TextView) convertView.findViewById(R.id.comment_item_user_grade);
            iv_fu_like = (ImageView) convertView.findViewById(R.id.iv_fu_like);
            tv_huifu = (TextView) convertView.findViewById(R.id.fu_huifu);
            llImg = (LinearLayout) convertView.findViewById(R.id.ll_img);
            ivSelect = (ImageView) convertView.findViewById(R.id.iv_seclct);
            tvLoveRecommond = (TextView) convertView.findViewById(R.id.love_recommond);
            llLoveRecommond = (LinearLayout) convertView.findViewById(R.id.ll_love_recommend);
        }
    }
}
