/*
 * Feeds an expandable list in which each group is a comment and each child is one of its replies,
 * taken from the comment's subset list. Group rows bind the avatar, name, time, text, level, a
 * quality badge, a reply block, any attached images and the like state, and they carry like and
 * reply buttons. Both buttons first check for stored user data under "userData", then post a JSON
 * RequestBean with device id "2", type "3" and the stored token. A successful like marks the
 * comment liked in the list and rebinds the rows. The constructor keeps the caller's list
 * reference, so changes the caller makes show after notifyDataSetChanged.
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
import com.cynomex.xylx.model.home.activity.LineDetailsActivity;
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

public class CommentExpandAdapter extends BaseExpandableListAdapter {


    /**
     * Received as a LineDetailsActivity and used for inflation, Glide loads, toasts, dialogs and
     * SPUtils reads.
     */
    private Context context;
    private List<CommentDataBean.RspBodyBean.ItemsBean> commentBeanList;
    /**
     * Set only by the three-argument constructor; with the two-argument one it stays null, and
     * sendComment then leaves it out of the request.
     */
    private String strategyId;

    public CommentExpandAdapter(LineDetailsActivity context, List<CommentDataBean.RspBodyBean.ItemsBean> commentsList) {
        this.context = context;
        this.commentBeanList = commentsList;
    }
    public CommentExpandAdapter(LineDetailsActivity context, List<CommentDataBean.RspBodyBean.ItemsBean> commentsList, String strategyId) {
        this.context = context;
        this.commentBeanList = commentsList;
        this.strategyId = strategyId;
    }
    @Override
    public int getGroupCount() {
        // The list must be non-null; each element becomes one group.
        return commentBeanList.size();
    }

    //    判断subsetRouteList不等于null
    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns the reply count and treats a null list as zero: null gives 0, an empty list 0,
        // and three replies give 3. The inner size check never changes the result.
        return commentBeanList.get(groupPosition).getSubsetRouteList() != null ? commentBeanList.get(groupPosition).getSubsetRouteList().size() > 0 ? commentBeanList.get(groupPosition).getSubsetRouteList().size() : 0 : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {

        return commentBeanList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        // Needs a non-null reply list, which holds whenever getChildrenCount reported a child at
        // this position.
        return commentBeanList.get(groupPosition).getSubsetRouteList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // A group's id is its position, so ids follow rows, not comments.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Packs the group and child positions into one long using the framework helper; because
        // hasStableIds is false, these ids are only position based.
        return getCombinedChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // View holder pattern: a row is inflated only when no recycled view is given, and its
        // looked-up views are kept in the tag so that rebinding skips findViewById.
        GroupHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_item_layout, null);
            holder = new GroupHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        // The same placeholder, fallback and error image serves the avatar and every attached
        // image.
        final RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.find_bg)
                .fallback(R.mipmap.find_bg)
                .error(R.mipmap.find_bg);
        // Glide loads into the holder's avatar view asynchronously; a null portrait shows the
        // fallback image.
        Glide.with(context)
                .load(commentBeanList.get(groupPosition).getPortrait())
                .apply(options)
                .into(holder.logo);

        holder.tv_name.setText(commentBeanList.get(groupPosition).getNickName());
        // Concatenation turns the timestamp into text whatever its type; a null value shows as
        // "null".
        holder.tv_time.setText(commentBeanList.get(groupPosition).getUpdatedAt() + "");
        holder.tv_content.setText(commentBeanList.get(groupPosition).getDetails());

        String grade = commentBeanList.get(groupPosition).getLevel();
        // The level is shown with a prefix; for example, "3" becomes "LV.3".
        holder.tv_grade.setText("LV." + grade);

//        判断是否是精选留言
        boolean isSelect = commentBeanList.get(groupPosition).isQuality();
        // Both branches set visibility because rows are recycled; setting only one would leave an
        // earlier comment's badge on screen.
        if (isSelect) {
            holder.ivSelect.setVisibility(View.VISIBLE);
        } else {
            holder.ivSelect.setVisibility(View.GONE);
        }
//        判断是否有回复
        String cloudRecommond = commentBeanList.get(groupPosition).getReply();
        // The else-if tests the negated condition, so it acts as a plain else and hides the block
        // for null or empty replies.
        if (!TextUtils.isEmpty(cloudRecommond)) {
            holder.tvLoveRecommond.setText(cloudRecommond);
            holder.llLoveRecommond.setVisibility(View.VISIBLE);
        } else if (TextUtils.isEmpty(cloudRecommond)) {
            holder.llLoveRecommond.setVisibility(View.GONE);
        }

        String commentImgs = commentBeanList.get(groupPosition).getImg();
        // Clearing first matters on recycled rows: without it, images from an earlier comment
        // would pile up before this one's.
        holder.llImg.removeAllViews();
        if (!TextUtils.isEmpty(commentImgs) ) {
            // getImg holds a JSON array of objects, each read for its "url" field. For example,
            // two objects give two 200 by 200 pixel image views, each with 10 pixels of padding,
            // added in array order.
            JSONArray jsonArray = JSONObject.parseArray(commentImgs);
            for (int i = 0; i < jsonArray.size(); i++) {
                ImageView imageView = new ImageView(context);
                imageView.setPadding(10, 10, 10, 10);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                ViewGroup.LayoutParams imageViewLayout = new ViewGroup.LayoutParams(200, 200);
                imageView.setLayoutParams(imageViewLayout);
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Glide.with(context)
                        .load(jsonObject.get("url"))
                        .apply(options)
                        .into(imageView);
                holder.llImg.addView(imageView);
            }

        }
//        判断是否是点赞
        if ("1".equals(commentBeanList.get(groupPosition).getIsPraise())) {
            holder.iv_fu_like.setImageResource(R.mipmap.huifudianzan);
            holder.tv_fu_like.setText("已赞");
            holder.iv_fu_like.setEnabled(true);
            holder.tv_fu_like.setEnabled(true);
        } else {
            // This branch resets the icon and text so that a recycled row does not keep an earlier
            // comment's liked state.
            holder.iv_fu_like.setImageResource(R.drawable.ic_like);
            holder.tv_fu_like.setText("点赞");
        }
        // Listeners are replaced on each bind, so the final groupPosition they capture always
        // matches the comment the row currently shows.
        holder.iv_fu_like.setOnClickListener(new View.OnClickListener() {
            /*评论点赞*/
            @Override
            public void onClick(View v) {

                // The login check looks only for stored user data; the token read below falls back
                // to an empty string when that data is absent.
                if (SPUtils.getObject(context,"userData") == null){
                    ToastUtil.showShort(context,"请登录使用");

                }else {
                    RequestBean bean = new RequestBean();
                    RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();
                    headerBean.setDeviceId("2");
                    UserRegisterBean.RspBodyBean userData = (UserRegisterBean.RspBodyBean) SPUtils.getObject(context,"userData");
                    String token = "";
                    if (userData!= null){
                        token = userData.getToken();
                    }
                    RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();
                    // A null comment id is left out of the request body.
                    if (commentBeanList.get(groupPosition).getId() != null) {
                        reqBodyBean.setId(commentBeanList.get(groupPosition).getId());
                    }
                    reqBodyBean.setType("3");
                    bean.setHeader(headerBean);
                    bean.setReqBody(reqBodyBean);
                    // The body is the Gson JSON of the bean, and the token travels in a "token"
                    // HTTP header.
                    OkHttpUtils.postString()
                            .url("https://www.travel-app.example/lv-comment/comment/commentLike")
                            .content(new Gson().toJson(bean))
                            .addHeader("token",token)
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
                                    // "000000" is the success code; both outcomes toast the
                                    // server's description. The response must parse into a Comment
                                    // with a non-null retCode.
                                    if (comment.getRetCode().equals("000000")) {
                                        ToastUtil.showShort(context, comment.getRetDesc());
                                        // On success the data is marked liked and the rows are
                                        // rebound to show it.
                                        commentBeanList.get(groupPosition).setIsPraise("1");
                                        CommentExpandAdapter.this.notifyDataSetChanged();
                                    } else {
                                        ToastUtil.showShort(context, comment.getRetDesc());
                                    }
                                }
                            });
                }



            }
        });
        holder.tv_huifu.setOnClickListener(new View.OnClickListener() {
            /*回复*/
            @Override
            public void onClick(View v) {
                // Each tap builds and shows a new full-width dialog that rises from the bottom and
                // can be cancelled.
                final CommonDialog commonDialog = new CommonDialog.Builder(context)
                        .setContentView(R.layout.layout_reply)
                        .fullWidth()
                        .setCancelable(true)
                        .fromBottom(true)
                        .show();
                // Login is checked when send is tapped, not when the dialog opens.
                commonDialog.setClickListener(R.id.btn_comment, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (SPUtils.getObject(context,"userData") == null){
                            ToastUtil.showShort(context,"请登录使用");

                        }else {
                            EditText et_comment = (EditText) commonDialog.findViewById(R.id.et_comment);
                            // trim drops surrounding whitespace; an empty result is still passed
                            // on.
                            String comment = et_comment.getText().toString().trim();
                            sendComment(comment,strategyId);
                        }

                    }
                });
            }

            // Posts the text as a reply: pid is the group comment's id and strategyId ties it to
            // the shown strategy. The token goes both into the header bean and into the HTTP
            // header. userData is read again here and must be non-null, which the caller's login
            // check provides. On success only a toast is shown, and the list is not reloaded.
            private void sendComment(String comment,String strategyId) {
                RequestBean bean = new RequestBean();
                RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();
                headerBean.setDeviceId("2");

                UserRegisterBean.RspBodyBean userData = (UserRegisterBean.RspBodyBean) SPUtils.getObject(context,"userData");
                String token = userData.getToken();
                if (token != null) {
                    headerBean.setToken(token);
                }

                RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();
                if (strategyId != null) {
                    reqBodyBean.setStrategyId(strategyId);
                }
                if (comment != null) {
                    reqBodyBean.setDetails(comment);
                }
                if (commentBeanList.get(groupPosition).getId() != null) {
                    reqBodyBean.setPid(commentBeanList.get(groupPosition).getId());
                }
                reqBodyBean.setType("3");
                bean.setHeader(headerBean);
                bean.setReqBody(reqBodyBean);
                OkHttpUtils.postString()
                        .url("https://www.travel-app.example/lv-comment/comment/addComment")
                        .content(new Gson().toJson(bean))
                        .addHeader("token",token)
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
                                if (comment.getRetCode().equals("000000")) {
                                    ToastUtil.showShort(context, comment.getRetDesc());

                                } else {
                                    ToastUtil.showShort(context, comment.getRetDesc());
                                }
                            }
                        });
            }

        });

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder = null;
        if (convertView == null) {
            // Inflating with the parent and false keeps the layout's own params without attaching
            // the view; the list attaches it.
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_reply_item_layout, parent, false);
            holder = new ChildHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        // Reads the reply by position from the group's subset list; an empty or null nickname
        // falls back to the fixed name "老五游".
        String userName = commentBeanList.get(groupPosition).getSubsetRouteList().get(childPosition).getNickName();
        if (!TextUtils.isEmpty(userName)){
            holder.tv_name.setText(userName + ":");
        }else {
            holder.tv_name.setText("老五游" + ":");
        }
        holder.tv_content.setText(commentBeanList.get(groupPosition).getSubsetRouteList().get(childPosition).getDetails());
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
                        if (SPUtils.getObject(context,"userData") == null){
                            ToastUtil.showShort(context,"请登录使用");

                        }else {
                            EditText et_comment = (EditText) commonDialog.findViewById(R.id.et_comment);
                            String comment = et_comment.getText().toString().trim();
                        }

                    }
                });
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        // Returning true lets the list deliver click events for reply rows.
        return true;
    }

    /**
     * Caches the views of one comment_item_layout row; it is created once per inflated row and
     * reused through the view tag.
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
     * Caches the views of one comment_reply_item_layout row, stored in the view tag like
     * GroupHolder.
     */
    private class ChildHolder {
        private TextView tv_name;//评论者
        private TextView tv_content;//评论内容
        private TextView ziHuifu;//回复
        private ImageView ivZiDianzan;//子点赞图片
        private TextView tvZiDianzan;//子点赞文字

        public ChildHolder(View view) {
            this.tv_name = (TextView) view.findViewById(R.id.reply_item_user);
            this.tv_content = (TextView) view.findViewById(R.id.reply_item_content);
            this.ziHuifu = (TextView) view.findViewById(R.id.zi_huifu);
            this.ivZiDianzan = (ImageView) view.findViewById(R.id.iv_zi_dianzan);
            this.tvZiDianzan = (TextView) view.findViewById(R.id.tv_zi_dianzan);
        }
    }
}
