/*
 * Binds a two-level expandable list of comments. Each group is one comment from the supplied list,
 * and its children are the entries of that comment's subset list. Group rows show the portrait,
 * name, time, text, level, a quality badge, an optional reply box and a strip of pictures parsed
 * from a JSON string. They also carry like and reply controls that post JSON requests using the
 * token of the user stored under "userData" in SPUtils. Results are shown as toasts, and a
 * successful like marks the item and rebinds the list. Child rows show the replier's name and text
 * and open the same reply dialog.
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
import com.cynomex.xylx.model.home.activity.TicketDetailsActivity;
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

/**
 * Uses the activity as its Context for inflating, image loading, toasts and dialogs. The list is
 * stored as given, not copied, so items changed here or by the caller show after
 * notifyDataSetChanged.
 */
public class TicketExpandAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<CommentDataBean.RspBodyBean.ItemsBean> commentBeanList;

    /**
     * Leaves strategyId null, so replies posted through this adapter carry no strategy id in their
     * body.
     */
    public TicketExpandAdapter(TicketDetailsActivity ticketDetailsActivity, List<CommentDataBean.RspBodyBean.ItemsBean> commentsList) {
        this.context = ticketDetailsActivity;
        this.commentBeanList = commentsList;
    }

    /**
     * The routeId is kept as strategyId and sent as the strategy id of every reply posted from a
     * group row.
     */
    public TicketExpandAdapter(TicketDetailsActivity ticketDetailsActivity, List<CommentDataBean.RspBodyBean.ItemsBean> commentsList, String routeId) {
        this.context = ticketDetailsActivity;
        this.commentBeanList = commentsList;
        this.strategyId = routeId;
    }

    private String strategyId;
    @Override
    public int getGroupCount() {
        return commentBeanList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns the subset list's size, or 0 when that list is null. The inner size>0 test
        // yields the same number either way, so an empty list also gives 0.
        return commentBeanList.get(groupPosition).getSubsetRouteList() !=null ? commentBeanList.get(groupPosition).getSubsetRouteList().size()>0
                ? commentBeanList.get(groupPosition).getSubsetRouteList().size() : 0:0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return commentBeanList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Reads the subset list without a null check, so callers must only ask for positions below
        // getChildrenCount.
        return commentBeanList.get(groupPosition).getSubsetRouteList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are plain positions, which is why hasStableIds reports false: adding or
        // removing a comment shifts the id of every later group.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // getCombinedChildId packs the group and child positions into one long, keeping child ids
        // distinct from group ids.
        return getCombinedChildId(groupPosition, childPosition);
    }


    /**
     * 表示组id和子id是否稳定，即改变基础数据，他们的id是否改变
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * 填充组
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Every field below is set again on each bind, because a recycled row still shows the
        // previous comment's values.
        GroupHolder holder = null;
        if (convertView == null) {
            // Inflated against the parent for its layout params but not attached, since the list
            // adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_item_layout, parent, false);
            holder = new GroupHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // One image covers loading, a null URL and a failed load, and the same options are reused
        // for the attached pictures below.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.find_bg)
                .fallback(R.mipmap.find_bg)
                .error(R.mipmap.find_bg);
        // Glide binds the portrait to the holder's view, replacing any load started for the row's
        // earlier use.
        Glide.with(context).load(commentBeanList.get(groupPosition).getPortrait()).apply(options).into(holder.logo);
        holder.tv_name.setText(commentBeanList.get(groupPosition).getNickName());
        // Concatenation turns the timestamp into text as it is, with no date formatting.
        holder.tv_time.setText(""+commentBeanList.get(groupPosition).getUpdatedAt());
        holder.tv_content.setText(commentBeanList.get(groupPosition).getDetails());
        // The level is prefixed with "LV.", so level 3 shows as LV.3.
        holder.tv_grade.setText("LV."+commentBeanList.get(groupPosition).getLevel());

        boolean quality = commentBeanList.get(groupPosition).isQuality();
        // GONE rather than INVISIBLE, so rows without the quality flag take no space for the
        // badge.
        if(quality == true){
            holder.ivSelect.setVisibility(View.VISIBLE);
        }else{
            holder.ivSelect.setVisibility(View.GONE);
        }
        String reply = commentBeanList.get(groupPosition).getReply();
        // Reply text is set only when present; otherwise the whole container is hidden, so stale
        // text in a recycled row is never seen.
        if(!TextUtils.isEmpty(reply)){
            holder.tvLoveRecommond.setText(reply);
            holder.llLoveRecommond.setVisibility(View.VISIBLE);
        }else if(TextUtils.isEmpty(reply)){
            holder.llLoveRecommond.setVisibility(View.GONE);
        }
        String img = commentBeanList.get(groupPosition).getImg();
        // Cleared first, because a recycled row would otherwise keep the previous comment's
        // pictures and append new ones after them.
        holder.llImg.removeAllViews();
        if(!TextUtils.isEmpty(img)){
            // img must be a JSON array of objects with a "url" key. For example, two entries yield
            // two 200×200 pixel thumbnails, each with 5 pixels of padding. A string that is not a
            // JSON array makes parsing throw during binding.
            JSONArray objects = JSONObject.parseArray(img);
            for(int i=0;i<objects.size();i++){
                ImageView imageView = new ImageView(context);
                imageView.setPadding(5,5,5,5);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(200,200);
                imageView.setLayoutParams(layoutParams);
                JSONObject jsonObject = objects.getJSONObject(i);
                // get returns null when an entry has no "url" key, and Glide then shows the
                // fallback image.
                Glide.with(context).load(jsonObject.get("url")).apply(options).into(imageView);
                (holder).llImg.addView(imageView);
            }
        }
        // isPraise is compared with the string "1". Any other value, including null, shows the
        // unliked icon and label.
        if("1".equals(commentBeanList.get(groupPosition).getIsPraise())){
            holder.iv_fu_like.setImageResource(R.mipmap.huifudianzan);
            holder.tv_fu_like.setText("已赞");
            holder.iv_fu_like.setEnabled(true);
            holder.tv_fu_like.setEnabled(true);
        }else{
            holder.iv_fu_like.setImageResource(R.drawable.ic_like);
            holder.tv_fu_like.setText("点赞");
        }
        //点赞回复
        holder.iv_fu_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断用户是否登录
                Object userData = SPUtils.getObject(context, "userData");
                // Login is detected by the presence of a stored "userData" object. Without it, no
                // request is made and a toast asks the user to sign in.
                if (userData == null) {
                    ToastUtil.showShort(context, "请登录使用");
                } else {
                    RequestBean requestBean = new RequestBean();
                    RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();
                    headerBean.setDeviceId("2");
                    // The stored object is cast to the registration response body. Its token goes
                    // only in the HTTP header, not in the header bean.
                    UserRegisterBean.RspBodyBean userData1 = (UserRegisterBean.RspBodyBean) SPUtils.getObject(context, "userData");
                    String token = userData1.getToken();
                    RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();
                    // The comment id is sent only when it is non-null; the type is always "1".
                    if (commentBeanList.get(groupPosition).getId()!= null) {
                        reqBodyBean.setId(commentBeanList.get(groupPosition).getId());
                    }
                    reqBodyBean.setType("1");
                    requestBean.setHeader(headerBean);
                    requestBean.setReqBody(reqBodyBean);
                    // Posts the bean as JSON. The callbacks run later but use the groupPosition
                    // captured at bind time.
                    OkHttpUtils.postString().url("https://www.service.example/lv-comment/comment/commentLike")
                            .content(new Gson().toJson(requestBean))
                            .addHeader("token", token).mediaType(MediaType.parse("application/json; charset=utf-8"))
                            .build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Network failures are reported by toasting the exception message.
                            ToastUtil.showShort(context,e.getMessage());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Comment comment = new Gson().fromJson(response, Comment.class);
                            // A retCode of "000000" counts as success, and both branches toast the
                            // server's description. If retCode is null, this equals call throws.
                            if (comment.getRetCode().equals("000000")) {
                                ToastUtil.showShort(context, comment.getRetDesc());
                                // Marks the comment liked and rebinds the rows, so the icon and
                                // text follow the comment rather than a recycled row.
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

        //评论回复
        holder.tv_huifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出回复对话框
                final CommonDialog dialog = new CommonDialog.Builder(context)
                        .setContentView(R.layout.layout_reply).fullWidth().setCancelable(true)
                        .fromBottom(true).show();

                // Login is checked only when the dialog's comment button is pressed, not when the
                // dialog opens.
                dialog.setClickListener(R.id.btn_comment, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Object userData = SPUtils.getObject(context, "userData");
                        if (userData == null) {
                            ToastUtil.showShort(context, "请登录使用");
                        } else {
                            EditText editText = dialog.findViewById(R.id.et_comment);
                            // The trimmed text is passed on without a length check, so blank input
                            // is sent as empty details.
                            String commentContent = editText.getText().toString().trim();
                            String strategyId1 = strategyId;
                            sendComment(commentContent, strategyId1);
                        }
                    }

                    // Builds a reply to this group's comment: its id is sent as pid, and the token
                    // is placed in both the header bean and the HTTP header.
                    private void sendComment(String commentContent, String strategyId) {
                        RequestBean requestBean = new RequestBean();
                        RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();
                        headerBean.setDeviceId("2");
                        // Re-reads the stored user, which the button handler has already checked
                        // is non-null.
                        UserRegisterBean.RspBodyBean userData = (UserRegisterBean.RspBodyBean) SPUtils.getObject(context, "userData");
                        String token = userData.getToken();
                        if (token != null) {
                            headerBean.setToken(token);
                        }
                        RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();
                        if (strategyId != null) {
                            reqBodyBean.setStrategyId(strategyId);
                        }
                        if (commentContent != null) {
                            reqBodyBean.setDetails(commentContent);
                        }
                        if (commentBeanList.get(groupPosition).getId()!= null) {
                            reqBodyBean.setPid(commentBeanList.get(groupPosition).getId());
                        }
                        reqBodyBean.setType("1");
                        requestBean.setHeader(headerBean);
                        requestBean.setReqBody(reqBodyBean);
                        OkHttpUtils.postString().url("https://www.service.example/lv-comment/comment/addComment")
                                .content(new Gson().toJson(requestBean))
                                .addHeader("token", token).mediaType(MediaType.parse("application/json; charset=utf-8"))
                                .build().execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                ToastUtil.showShort(context,e.getMessage());
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Comment comment = new Gson().fromJson(response, Comment.class);
                                // Both outcomes only toast the server text; the comment list is
                                // not changed here.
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

    /**
     * 填充子view
     */
    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder = null;
        // Reuses the recycled row and its holder when one is given, and inflates a new one
        // otherwise.
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_reply_item_layout,parent,false);
            childHolder = new ChildHolder(convertView);
            convertView.setTag(childHolder);
        }else{
            childHolder = (ChildHolder) convertView.getTag();
        }
        // A non-empty replier name gets a trailing colon; an empty or null name is replaced by a
        // fixed label.
        String replyUser = commentBeanList.get(groupPosition).getSubsetRouteList().get(childPosition).getNickName();
        if(!TextUtils.isEmpty(replyUser)){
            childHolder.tv_name.setText(replyUser+":");
        }else{
            childHolder.tv_name.setText("老五游:");
        }
        childHolder.tv_content.setText(commentBeanList.get(groupPosition).getSubsetRouteList().get(childPosition).getDetails());

        //子回复回复
        childHolder.ziHuifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same bottom reply layout as the group reply. Its button checks login
                // and then reads the trimmed text.
                final CommonDialog dialog = new CommonDialog.Builder(context)
                        .setContentView(R.layout.layout_reply).fullWidth().setCancelable(true)
                        .fromBottom(true).show();
                dialog.setClickListener(R.id.btn_comment, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Object userData = SPUtils.getObject(context, "userData");
                        if (userData == null) {
                            ToastUtil.showShort(context, "请登录使用");
                        } else {
                            EditText editText = dialog.findViewById(R.id.et_comment);
                            String trim = editText.getText().toString().trim();
                            //发表评论的数据
                        }
                    }
                });
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows take click events from the list.
        return true;
    }
    /**
     * Caches the child row's view lookups, so a recycled row skips findViewById.
     */
    private class ChildHolder{
        private TextView tv_name,tv_content,ziHuifu,tvZiDianzan;
        private ImageView ivZiDianzan;
        public  ChildHolder(View view){
            tv_name = view.findViewById(R.id.reply_item_user);
            tv_content = view.findViewById(R.id.reply_item_content);
            ziHuifu = view.findViewById(R.id.zi_huifu);
            ivZiDianzan = view.findViewById(R.id.iv_zi_dianzan);
            tvZiDianzan = view.findViewById(R.id.tv_zi_dianzan);
        }
    }
    /**
     * Caches the group row's views; it is stored as the row's tag and read back when the row is
     * reused.
     */
    private class GroupHolder{
        private RoundedImageView logo;
        private TextView tv_content,tv_name,tv_time,tv_fu_like,tv_grade;
        private ImageView iv_fu_like;
        private TextView tv_huifu,tvLoveRecommond;
        private LinearLayout llImg,llLoveRecommond;
        private ImageView ivSelect;
        public GroupHolder(View view){
            logo = view.findViewById(R.id.comment_item_logo);
            tv_content = view.findViewById(R.id.comment_item_content);
            tv_name = view.findViewById(R.id.comment_item_userName);
            tv_time = view.findViewById(R.id.comment_item_time);
            tv_fu_like = view.findViewById(R.id.tv_fu_like);
            tv_grade = view.findViewById(R.id.comment_item_user_grade);
            iv_fu_like = view.findViewById(R.id.iv_fu_like);
            tv_huifu = view.findViewById(R.id.fu_huifu);
            llImg = view.findViewById(R.id.ll_img);
            ivSelect = view.findViewById(R.id.iv_seclct);
            tvLoveRecommond = view.findViewById(R.id.love_recommond);
            llLoveRecommond = view.findViewById(R.id.ll_love_recommend);
        }
    }
}
