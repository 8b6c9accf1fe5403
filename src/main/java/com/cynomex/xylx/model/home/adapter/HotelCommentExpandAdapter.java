/*
 * Adapts a list of comment items to a two-level ExpandableListView: each group row is one item
 * from commentBeanList, and each child row is one entry of that item's getSubsetRouteList().
 * getGroupView binds the avatar, name, time, text, level, quality badge, reply banner, a strip of
 * attached images parsed from JSON, and the like state. It also wires the like and reply buttons,
 * which post a Gson-serialised RequestBean using the token of the user stored under "userData" in
 * SPUtils. The list is held by reference and shared with the caller. A successful like changes an
 * item in place and calls notifyDataSetChanged so that every visible row is bound again.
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
import com.cynomex.xylx.model.home.activity.HotelRoomActivity;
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

public class HotelCommentExpandAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Stored as passed, not copied. Group positions index straight into it, so changes the caller
     * makes show up after notifyDataSetChanged.
     */
    private List<CommentDataBean.RspBodyBean.ItemsBean> commentBeanList;
    /**
     * Only the three-argument constructor sets this. With the two-argument one it stays null, and
     * sendComment then leaves strategyId out of the reply request.
     */
    private String strategyId;

    public HotelCommentExpandAdapter(HotelRoomActivity context, List<CommentDataBean.RspBodyBean.ItemsBean> commentBeanList) {
        this.context = context;
        this.commentBeanList = commentBeanList;
    }

    public HotelCommentExpandAdapter(HotelRoomActivity context, List<CommentDataBean.RspBodyBean.ItemsBean> commentBeanList,String strategyId) {
        this.context = context;
        this.commentBeanList = commentBeanList;
        this.strategyId=strategyId;
    }

    @Override
    public int getGroupCount() {
        return commentBeanList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null sub-list and an empty one both give 0; a sub-list of 3 replies gives 3, so the
        // group shows three child rows.
        return commentBeanList.get(groupPosition).getSubsetRouteList() != null ? commentBeanList.get(groupPosition).getSubsetRouteList().size() > 0 ? commentBeanList.get(groupPosition).getSubsetRouteList().size() : 0 : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return commentBeanList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // No null check here; ExpandableListView asks only for child positions below
        // getChildrenCount, which is 0 when the sub-list is null.
        return commentBeanList.get(groupPosition).getSubsetRouteList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // getCombinedChildId packs the group and child positions into one long, so ids are unique
        // across groups but tied to position.
        return getCombinedChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        // Ids are derived from positions, so they change whenever the list is reordered or items
        // are inserted.
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        // A recycled convertView already holds its GroupHolder in its tag; inflation and view
        // lookup happen only once per row view. Every bound field below must be set again on each
        // call, or the previous item's state would show.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_item_layout, parent, false);
            holder = new GroupHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // One image is used while loading, for a null URL and on failure; the same options are
        // reused for the attached images below.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.find_bg)
                .fallback(R.mipmap.find_bg)
                .error(R.mipmap.find_bg);
        Glide
                .with(context)
                .load(commentBeanList.get(groupPosition).getPortrait())
                .apply(options)
                .into(holder.logo);
        holder.tv_name.setText(commentBeanList.get(groupPosition).getNickName());
        // Concatenating with "" makes the value text, so a numeric value is shown as digits rather
        // than taken by setText as a resource id.
        holder.tv_time.setText(commentBeanList.get(groupPosition).getUpdatedAt() + "");
        holder.tv_content.setText(commentBeanList.get(groupPosition).getDetails());
        // A level of 3 is shown as "LV.3".
        holder.tv_grade.setText("LV." + commentBeanList.get(groupPosition).getLevel());

        /**
         * 是否被选中
         */
        boolean quality = commentBeanList.get(groupPosition).isQuality();
        // Both branches set visibility, so a recycled row never keeps the badge of an earlier
        // item.
        if (quality) {
            holder.ivSelect.setVisibility(View.VISIBLE);
        } else {
            holder.ivSelect.setVisibility(View.GONE);
        }

        /**
         * 展示推荐回复
         */
        String reply = commentBeanList.get(groupPosition).getReply();
        // The banner text is only set when a reply exists; an empty or null reply hides the whole
        // banner instead.
        if (!TextUtils.isEmpty(reply)) {
            holder.tvLoveRecommond.setText(reply);
            holder.llLoveRecommond.setVisibility(View.VISIBLE);
        } else if(TextUtils.isEmpty(reply)) {
            holder.llLoveRecommond.setVisibility(View.GONE);
        }

        String img = commentBeanList.get(groupPosition).getImg();
        // Clears images added on an earlier bind; without this a recycled row would collect images
        // from several items.
        holder.llImg.removeAllViews();
        if (!TextUtils.isEmpty(img)) {
            // img is expected to be a JSON array of objects, each with a "url" field. Each entry
            // becomes one 250 by 250 pixel ImageView with 10 pixels of padding, and FIT_XY
            // stretches the picture to fill it. Two entries give two thumbnails side by side in
            // llImg.
            JSONArray objects = JSONObject.parseArray(img);
            for (int i = 0; i < objects.size(); i++) {
                ImageView imageView = new ImageView(context);
                imageView.setPadding(10, 10, 10, 10);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                ViewGroup.LayoutParams para = new ViewGroup.LayoutParams(250, 250);
                imageView.setLayoutParams(para);
                JSONObject jsonObject = objects.getJSONObject(i);
                Glide
                        .with(context)
                        .load(jsonObject.get("url"))
                        .apply(options)
                        .into(imageView);
                holder.llImg.addView(imageView);
            }
        }

        // Only the string "1" counts as liked; null or any other value shows the unliked icon and
        // label. Calling equals on the literal keeps a null value from throwing.
        if ("1".equals(commentBeanList.get(groupPosition).getIsPraise())) {
            holder.iv_fu_like.setImageResource(R.mipmap.huifudianzan);
            holder.tv_fu_like.setText("已赞");
            holder.iv_fu_like.setEnabled(true);
            holder.tv_fu_like.setEnabled(true);
        } else {
            holder.iv_fu_like.setImageResource(R.drawable.ic_like);
            holder.tv_fu_like.setText("点赞");
        }
        /**
         * 点赞功能
         */
        holder.iv_fu_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without stored user data the tap only shows a login prompt and no request is
                // sent.
                if (SPUtils.getObject(context, "userData") == null) {
                    ToastUtil.showShort(context, "请登录使用");
                } else {
                    RequestBean requestBean = new RequestBean();
                    RequestBean.HeaderBean header = new RequestBean.HeaderBean();
                    header.setDeviceId("2");
                    UserRegisterBean.RspBodyBean data = (UserRegisterBean.RspBodyBean) SPUtils.getObject(context, "userData");
                    String token = data.getToken();
                    RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();
                    // When the comment has no id, the request body carries no id at all.
                    if (commentBeanList.get(groupPosition).getId() != null) {
                        reqBodyBean.setId(commentBeanList.get(groupPosition).getId());
                    }
                    reqBodyBean.setType("2");
                    requestBean.setHeader(header);
                    requestBean.setReqBody(reqBodyBean);
                    // The token goes only in the HTTP "token" header here; the body header carries
                    // just the device id.
                    OkHttpUtils.postString()
                            .url("https://www.travel.example/lv-comment/comment/commentLike")
                            .content(new Gson().toJson(requestBean))
                            .addHeader("token", token)
                            .mediaType(MediaType.parse("application/json; charset=utf-8"))
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    // A network or transport failure shows the exception message
                                    // as a short toast.
                                    ToastUtil.showShort(context, e.getMessage());
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    Comment comment = new Gson().fromJson(response, Comment.class);
                                    // "000000" is the success code. Both outcomes show the
                                    // server's retDesc, but only success marks the item liked.
                                    if (comment.getRetCode().equals("000000")) {
                                        ToastUtil.showShort(context, comment.getRetDesc());
                                        // Marks the comment liked and rebinds the rows, so the
                                        // icon and label follow the comment rather than a
                                        // recycled view.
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
        /**
         * 回复功能
         */
        holder.tv_huifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CommonDialog commonDialog = new CommonDialog.Builder(context)
                        .setContentView(R.layout.layout_reply)
                        .fullWidth()
                        .setCancelable(true)
                        .fromBottom(true)
                        .show();
                commonDialog.setClickListener(R.id.btn_comment, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (SPUtils.getObject(context, "userData") == null) {
                            ToastUtil.showShort(context, "请登录使用");
                        } else {
                            EditText et_comment = (EditText) commonDialog.findViewById(R.id.et_comment);
                            // trim removes surrounding whitespace; the result is never null, so
                            // details is always set on the request.
                            String reply = et_comment.getText().toString().trim();
                            // Read from the field at tap time, so it is whatever the constructor
                            // stored.
                            String strategyId1 = strategyId;
                            sendComment(reply, strategyId1);
                        }
                    }

                    // Builds a reply to this group's comment. The token goes both in the body
                    // header and in the HTTP header, and strategyId, details and pid are each
                    // added only when non-null. pid is the parent comment's id, which makes the
                    // new comment a reply to that row; type is "2" as in the like request.
                    private void sendComment(String reply, String strategyId1) {
                        RequestBean requestBean = new RequestBean();
                        RequestBean.HeaderBean header = new RequestBean.HeaderBean();
                        header.setDeviceId("2");
                        UserRegisterBean.RspBodyBean data = (UserRegisterBean.RspBodyBean) SPUtils.getObject(context, "userData");
                        String token = data.getToken();
                        if (token != null){
                            header.setToken(token);
                        }
                        RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();
                        if (strategyId1!=null){
                            reqBodyBean.setStrategyId(strategyId1);
                        }
                        if (reply!=null){
                            reqBodyBean.setDetails(reply);
                        }
                        if (commentBeanList.get(groupPosition).getId() != null) {
                            //回复的父ID
                            reqBodyBean.setPid(commentBeanList.get(groupPosition).getId());
                        }
                        reqBodyBean.setType("2");
                        requestBean.setHeader(header);
                        requestBean.setReqBody(reqBodyBean);
                        OkHttpUtils.postString()
                                .url("https://www.travel.example/lv-comment/comment/addComment")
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
                                        // Neither branch changes commentBeanList or calls
                                        // notifyDataSetChanged, so the new reply appears only
                                        // after the caller reloads the data.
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
        ChildHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_reply_item_layout, parent, false);
            holder = new ChildHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        // Child rows read the reply at childPosition in the group's sub-list, the same list
        // getChildrenCount measured.
        String nickName = commentBeanList.get(groupPosition).getSubsetRouteList().get(childPosition).getNickName();
        // A null or empty nickname is replaced by a fixed fallback name; either way a colon is
        // appended before the content.
        if (!TextUtils.isEmpty(nickName)) {
            holder.tv_name.setText(nickName + ":");
        } else {
            holder.tv_name.setText("老五游:");
        }
        holder.tv_content.setText(commentBeanList.get(groupPosition).getSubsetRouteList().get(childPosition).getDetails());
        //楼中楼回复功能
        holder.ziHuifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CommonDialog commonDialog = new CommonDialog.Builder(context)
                        .setContentView(R.layout.layout_reply)
                        .fullWidth()
                        .setCancelable(true)
                        .fromBottom(true)
                        .show();
                commonDialog.setClickListener(R.id.btn_comment, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (SPUtils.getObject(context, "userData") == null) {
                            ToastUtil.showShort(context, "请登录使用");
                        } else {
                            EditText et_comment = (EditText) commonDialog.findViewById(R.id.et_comment);
                            String reply = et_comment.getText().toString().trim();
                        }
                    }
                });
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets taps on child rows reach the list's child click handling.
        return true;
    }

    /**
     * Caches the views of comment_item_layout, so findViewById runs once per inflated row rather
     * than on every bind.
     */
    private class GroupHolder {
        private RoundedImageView logo;
        private TextView tv_content, tv_name, tv_time;
        private TextView tv_fu_like, tv_grade;
        private ImageView iv_fu_like;
        private TextView tv_huifu;
        private LinearLayout llImg;
        private ImageView ivSelect;
        private TextView tvLoveRecommond;
        private LinearLayout llLoveRecommond;

        public GroupHolder(View view) {
            logo = (RoundedImageView) view.findViewById(R.id.comment_item_logo);
            tv_content = (TextView) view.findViewById(R.id.comment_item_content);
            tv_name = (TextView) view.findViewById(R.id.comment_item_userName);
            tv_time = (TextView) view.findViewById(R.id.comment_item_time);
            tv_fu_like = (TextView) view.findViewById(R.id.tv_fu_like);
            tv_grade = (TextView) view.findViewById(R.id.comment_item_user_grade);
            iv_fu_like = (ImageView) view.findViewById(R.id.iv_fu_like);
            tv_huifu = (TextView) view.findViewById(R.id.fu_huifu);
            llImg = (LinearLayout) view.findViewById(R.id.ll_img);
            ivSelect = (ImageView) view.findViewById(R.id.iv_seclct);
            tvLoveRecommond = (TextView) view.findViewById(R.id.love_recommond);
            llLoveRecommond = (LinearLayout) view.findViewById(R.id.ll_love_recommend);
        }
    }

    /**
     * Caches the views of comment_reply_item_layout, looked up once per inflated child row.
     */
    private class ChildHolder {
        private TextView tv_name, tv_content;
        private TextView ziHuifu;
        private ImageView ivZiDianzan;
        private TextView tvZiDianzan;

        public ChildHolder(View view) {
            tv_name = (TextView) view.findViewById(R.id.reply_item_user);
            tv_content = (TextView) view.findViewById(R.id.reply_item_content);
            ziHuifu = (TextView) view.findViewById(R.id.zi_huifu);
            ivZiDianzan = (ImageView) view.findViewById(R.id.iv_zi_dianzan);
            tvZiDianzan = (TextView) view.findViewById(R.id.tv_zi_dianzan);
        }
    }
}
