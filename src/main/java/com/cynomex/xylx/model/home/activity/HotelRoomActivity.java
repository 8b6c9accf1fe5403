/*
 * Shows one hotel's detail screen. Extras from the launching Intent (name, address, image, id and
 * favorite flag) fill the header, and the hotel id starts two presenter requests. Their callbacks
 * parse JSON with Gson and fill a room list and a comment list with every group expanded. The
 * bottom bar adds the hotel to favorites through the presenter when a saved "userData" object
 * exists, opens the phone dialer, or starts a customer-service chat. The chat path uses the
 * application-wide login and IM user data: it registers the IM user when needed, connects with the
 * token, and opens the chat only after the connect succeeds.
 */
package com.cynomex.xylx.model.home.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.cynomex.xylx.LtAppliction;
import com.cynomex.xylx.R;
import com.cynomex.xylx.base.BaseActivity;
import com.cynomex.xylx.model.home.adapter.HotelCommentExpandAdapter;
import com.cynomex.xylx.model.home.adapter.HotelRoomAdapter;
import com.cynomex.xylx.model.home.bean.Comment;
import com.cynomex.xylx.model.home.bean.CommentDataBean;
import com.cynomex.xylx.model.home.bean.HotelItemDataBean;
import com.cynomex.xylx.model.home.bean.HotelRoomItemDatabean;
import com.cynomex.xylx.model.home.bean.RyUserData;
import com.cynomex.xylx.model.home.presenter.HotelRoomPresenter;
import com.cynomex.xylx.model.home.view.HotelRoomView;
import com.cynomex.xylx.model.weigit.AbPullToRefreshView;
import com.cynomex.xylx.model.weigit.view.CommentExpandableListView;
import com.cynomex.xylx.model.weigit.view.LTListView;
import com.cynomex.xylx.net.callback.MyBaseHttpRequestCallback;
import com.cynomex.xylx.net.modle.RyUserModle;
import com.cynomex.xylx.utils.SPUtils;
import com.cynomex.xylx.utils.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Implements HotelRoomView so the presenter built in initPresenter can hand each request's raw
 * response string or exception back to this screen.
 */
public class HotelRoomActivity extends BaseActivity<HotelRoomPresenter> implements HotelRoomView, View.OnClickListener {
    private ImageView iv_back;
    private ImageView iv_roomImg;
    private TextView tv_hotelName;
    private TextView tv_hotelAdd;
    private AbPullToRefreshView pull_refresh_scrollview;
    private int totalPage = 1;
    private int pages = 1;
    private int pageSize = 10;
    private boolean isLoad = true;
    private LTListView listView;
    private View footerView;
    private CommentExpandableListView expandableListView;
    private HotelCommentExpandAdapter adapter;
    private TextView bottomPrice;
    private LinearLayout llReview;
    private ImageView ivJrsc;
    private TextView tvJrcs;
    private LinearLayout llTell;
    private LinearLayout llConsultant;
    private SimpleDateFormat simpleDateFormat;
    private Date date;
    private String yearFormat;
    private HotelItemDataBean.RspBodyBean.ItemsBean hotelData;
    /**
     * Holds the items from the last comment response whose retCode matched; the expandable list
     * adapter is built from this same list.
     */
    private List<CommentDataBean.RspBodyBean.ItemsBean> commentsList;

    /**
     * ButterKnife fills these two fields rather than findViewById, which is why they are not
     * private: its generated binder assigns them directly.
     */
    @BindView(R.id.tv_check_in)
    TextView tvCheckIn;
    @BindView(R.id.tv_go_out)
    TextView tvGoOut;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hotel_house;
    }

    @Nullable
    @Override
    protected HotelRoomPresenter initPresenter() {
        return new HotelRoomPresenter();
    }

    @Override
    protected void initView() {
        iv_back = findViewById(R.id.iv_back);
        iv_roomImg = findViewById(R.id.iv_roomImg);
        tv_hotelName = findViewById(R.id.tv_hotelName);
        tv_hotelAdd = findViewById(R.id.tv_hotelAdd);
        pull_refresh_scrollview = (AbPullToRefreshView) findViewById(R.id.pull_refresh_scrollview);
        listView = (LTListView) findViewById(R.id.listView);
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_lsit, null);
        expandableListView = findViewById(R.id.detail_page_lv_comment);
        bottomPrice = findViewById(R.id.bottom_price);
        llReview = findViewById(R.id.ll_review);
        ivJrsc = findViewById(R.id.iv_jrsc);
        tvJrcs = findViewById(R.id.tv_jrcs);
        llTell = findViewById(R.id.ll_tell);
        llConsultant = findViewById(R.id.ll_consultant);

        iv_back.setOnClickListener(this);
        llReview.setOnClickListener(this);
        llTell.setOnClickListener(this);
        llConsultant.setOnClickListener(this);

        // Both date labels start as the current day in year-month-day form, using the device's
        // default locale and time zone.
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        date = new Date(System.currentTimeMillis());
        yearFormat = simpleDateFormat.format(date);
        tvCheckIn.setText(simpleDateFormat.format(date));
        tvGoOut.setText(simpleDateFormat.format(date));
    }

    @Override
    protected void loadData() {
        Intent intent = getIntent();
        // The hotel "id" extra read here is also passed to both presenter requests, to addReview
        // and to the comment adapter, so every request on this screen is keyed by that one value.
        tv_hotelName.setText(intent.getStringExtra("hotelname"));
        tv_hotelAdd.setText("详细地址: " + intent.getStringExtra("address"));
        // Only a collectType extra of exactly 1 shows the favorite button as collected, the same
        // look addReviewOnSussess applies. A missing extra defaults to 0 and keeps the layout's
        // original state.
        if (intent.getIntExtra("collectType", 0) == 1) {
            ivJrsc.setImageResource(R.mipmap.ysc);
            tvJrcs.setText("已收藏");
            tvJrcs.setTextColor(Color.parseColor("#02b4a8"));
        }
        // The same image is used while loading, when the URL is null (fallback), and when the load
        // fails (error), so the header never stays blank.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.find_bg)
                .fallback(R.mipmap.find_bg)
                .error(R.mipmap.find_bg);
        Glide.with(this).load(intent.getStringExtra("img")).apply(options).into(iv_roomImg);
        // Each callback fills its own view, so neither request depends on the other finishing
        // first.
        presenter.getHotelRoomList(intent.getStringExtra("id"));
        presenter.getCommentData(intent.getStringExtra("id"));
    }

    //绑定展开式listview数据
    private void initExpandableListView(List<CommentDataBean.RspBodyBean.ItemsBean> commentsList) {
        // Removing the group indicator hides the expand arrow, and the loop below expands every
        // group, so all comments with their replies show at once without taps.
        expandableListView.setGroupIndicator(null);
        adapter = new HotelCommentExpandAdapter(this, commentsList, getIntent().getStringExtra("id"));
        expandableListView.setAdapter(adapter);
        for (int j = 0; j < commentsList.size(); j++) {
            expandableListView.expandGroup(j);
        }
    }

    @OnClick({R.id.tv_check_in, R.id.tv_go_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            default:
                return;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_review:
                String routeId = getIntent().getStringExtra("id");
                // Being logged in is judged only by a non-null "userData" object in shared
                // preferences. Without it the user sees a toast and no request is sent.
                Object obj_userData = SPUtils.getObject(this, "userData");
                if (obj_userData == null) {
                    ToastUtil.showShort(this, "请登录使用");
                } else {
                    presenter.addReview(routeId);
                }
                break;
            case R.id.ll_tell:
                call("4000000000");
                break;
            case R.id.ll_consultant:
                // If the logged-in id is non-empty and differs from the cached IM user's imId, the
                // IM user is registered first and then connected with renew false. Otherwise the
                // cached token is tried with renew true. Example: a cached token rejected on that
                // path leads to imRegister(true) and then one more connect, which no longer
                // re-registers.
                if (!TextUtils.isEmpty(LtAppliction.getInstance().getLoginData().getId())
                        && !LtAppliction.getInstance().getRyUserData().getImId().equals(LtAppliction.getInstance().getLoginData().getId())) {
                    imRegister(true);
                } else {
                    imConnect(LtAppliction.getInstance().getRyUserData(), true);
                }
                break;

        }
    }


    private void call(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in and waits for the user to
        // press call, so no call-phone permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void imConnect(RyUserData ryUserData, final boolean renew) {
        RongIM.connect(ryUserData.getImToken(), new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                // A rejected cached token is renewed once by registering again; a rejected token
                // from that registration is reported, so the two never call each other in a loop.
                if (renew) {
                    imRegister(true);
                } else {
                    ToastUtil.showShort(HotelRoomActivity.this, "连接失败");
                }
            }

            @Override
            public void onSuccess(String s) {
                Log.e("devlog", "--onSuccess" + s);
                // The customer-service chat opens only after the connect callback succeeds; a
                // failed connect is logged and shown to the user.
                startService();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e("devlog", "--error" + errorCode.getMessage());
                ToastUtil.showShort(HotelRoomActivity.this, errorCode.getMessage());
            }
        });
    }

    private void startService() {

        // Name and portrait are read from the application's cached IM user data, which imRegister
        // replaces before it connects, so the chat shows the freshly registered profile.
        CSCustomServiceInfo csInfo = new CSCustomServiceInfo.Builder().nickName("融云guest")
                .name(LtAppliction.getInstance().getRyUserData().getImName())
                .portraitUrl(LtAppliction.getInstance().getRyUserData().getImPortrait())
                .referrer("10001")
                .build();
        // 启动客服聊天界面
        RongIM.getInstance().startCustomerServiceChat(this, "service", "在线客服", csInfo);
    }

    private void imRegister(final boolean isConnect) {
        // Falls back to the login name when the nickname is null or empty, so the IM profile
        // always gets some display name.
        String name = LtAppliction.getInstance().getLoginData().getNickName();
        if (TextUtils.isEmpty(name)) {
            name = LtAppliction.getInstance().getLoginData().getLoginName();
        }
        RequestParams requestParams = new RequestParams(this);
        requestParams.addFormDataPart("userId", LtAppliction.getInstance().getLoginData().getId());
        requestParams.addFormDataPart("nickName", name);
        requestParams.addFormDataPart("headImage", LtAppliction.getInstance().getLoginData().getHeadImage());
        HttpRequest.post("/app/im/register", requestParams, new MyBaseHttpRequestCallback<RyUserModle>(this, false) {
            @Override
            public void onSuccessCode(RyUserModle result) {
                // Only a result code of "200" stores the returned IM data and continues. Any other
                // code in a success response shows the server message and stops.
                if ("200".equals(result.getCode())) {
                    // Stored before connecting, because the connect path and startService read the
                    // IM user from the application, not from this result.
                    LtAppliction.getInstance().setRyUserData(result.getObject());

                    if (isConnect) {
                        // A connect requested here never registers again if its token is rejected.
                        imConnect(result.getObject(), false);
                    }
                } else {
                    ToastUtil.showShort(HotelRoomActivity.this, result.getMsg());
                }
            }

            @Override
            public void onFailCode(RyUserModle result) {
                ToastUtil.showShort(HotelRoomActivity.this, result.getMsg());
            }
        });
    }

    private void finishPullView() {
        pull_refresh_scrollview.onFooterLoadFinish();
        pull_refresh_scrollview.onHeaderRefreshFinish();
    }

    // 根据条目个数显示listveiw自定义底部
    private void showFooterView() {
        // 显示自定义的底部
        pages++;
        if (pages > totalPage) {
            // 隐藏加载成功、失败提示
            if (footerView.getParent() == null) {
                listView.addFooterView(footerView);
            }
            pull_refresh_scrollview.getFooterView().setVisibility(View.INVISIBLE);
        } else {
            listView.removeFooterView(footerView);
            pull_refresh_scrollview.getFooterView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getHotelRoomListOnSussess(String response) {
        // Only a retCode of "000000" fills the list, and each response creates a fresh adapter
        // that replaces any earlier one. Other codes leave the list as it was without a message.
        HotelRoomItemDatabean hotelRoomItemDatabean = new Gson().fromJson(response, HotelRoomItemDatabean.class);
        if (hotelRoomItemDatabean.getRetCode().equals("000000")) {
            List<HotelRoomItemDatabean.RspBodyBean.RoomTypeListBean> hotelRoomData = hotelRoomItemDatabean.getRspBody().getRoomTypeList();
            HotelRoomAdapter adapter = new HotelRoomAdapter(this, hotelRoomData, R.layout.item_room);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void getHotelRoomListOnFial(Exception e) {
        ToastUtil.showShort(this, e.getMessage());
    }

    @Override
    public void addReviewOnSussess(String response) {
        Comment comment = new Gson().fromJson(response, Comment.class);
        // On a matching retCode the button switches to the same collected look that loadData sets
        // for collectType 1. Other codes change nothing.
        if (comment.getRetCode().equals("000000")) {
            ivJrsc.setImageResource(R.mipmap.ysc);
            tvJrcs.setText("已收藏");
            tvJrcs.setTextColor(Color.parseColor("#02b4a8"));
        }
    }

    @Override
    public void addReviewOnFial(Exception e) {
        ToastUtil.showShort(this, e.getMessage());
    }

    @Override
    public void getCommentDataOnError(Exception e) {
        ToastUtil.showShort(this, e.getMessage());
    }

    @Override
    public void getCommentDataOnSuccess(String s) {
        CommentDataBean commentDataBean = new Gson().fromJson(s, CommentDataBean.class);
        // A non-matching retCode shows a "no data" toast and keeps any earlier list. A matching
        // one replaces the stored list and rebuilds the adapter.
        if (commentDataBean.getRetCode().equals("000000")) {
            commentsList = commentDataBean.getRspBody().getItems();
            initExpandableListView(commentsList);
        } else {
            ToastUtil.showShort(this, "暂无数据！");
        }
    }
}
