/*
 * Shows the details of one scenic ticket, identified by the "id" intent extra. initData sends two
 * independent JSON POSTs: one fills the name, address, rating, prices, notice, image and favourite
 * state, and the other loads a page of comments into an expandable list. Clicks either save the
 * item as a favourite (only when a saved user exists), open the phone dialer, or start a Rong IM
 * customer-service chat. The chat path registers the IM user first when needed, then connects,
 * then opens the chat. pages and pageSize are shared by both comment loaders, and showFooterView
 * advances pages after a page of data arrives.
 */
package com.cynomex.xylx.model.home.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.cynomex.xylx.LtAppliction;
import com.cynomex.xylx.R;
import com.cynomex.xylx.base.BaseBindActivity;
import com.cynomex.xylx.model.home.adapter.TicketCommentAdapter;
import com.cynomex.xylx.model.home.adapter.TicketExpandAdapter;
import com.cynomex.xylx.model.home.bean.Comment;
import com.cynomex.xylx.model.home.bean.CommentDataBean;
import com.cynomex.xylx.model.home.bean.HotelData;
import com.cynomex.xylx.model.home.bean.RequestBean;
import com.cynomex.xylx.model.home.bean.RyUserData;
import com.cynomex.xylx.model.home.bean.TicketDataBean;
import com.cynomex.xylx.model.home.bean.TicketDetailDataBean;
import com.cynomex.xylx.model.home.bean.UserRegisterBean;
import com.cynomex.xylx.model.weigit.AbPullToRefreshView;
import com.cynomex.xylx.model.weigit.view.CommentExpandableListView;
import com.cynomex.xylx.model.weigit.view.LTListView;
import com.cynomex.xylx.net.callback.MyBaseHttpRequestCallback;
import com.cynomex.xylx.net.modle.HotelModle;
import com.cynomex.xylx.net.modle.RyUserModle;
import com.cynomex.xylx.utils.SPUtils;
import com.cynomex.xylx.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/*
* 门票详情*/

public class TicketDetailsActivity extends BaseBindActivity implements View.OnClickListener {


    /**
     * Pull-to-refresh container; finishPullView ends both its header and footer animations, and
     * showFooterView toggles its footer visibility.
     */
    private AbPullToRefreshView pull_refresh_scrollview;
    private ImageView iv_ticketImg;
    private TextView tv_mpAddress;
    private TextView tv_ticketName;
    private TextView tv_ticketAddress;
    private RatingBar ratingBar;
    private TextView tvRating;
    private LinearLayout llReview;
    private TextView aduletPrice;
    private TextView studentPrice;
    private TextView bottomPrice;
    private TextView discountPrice;
    private TextView mnotice;
    /**
     * Accumulates rows across pages in getCommentList; it is cleared before appending only when
     * the page just requested was page 1, and also cleared when a response carries no rows.
     */
    private ArrayList<HotelData> commentList = new ArrayList<>();
    private TicketCommentAdapter commentAdapter;
    /**
     * Page count reported by the server, compared against pages in showFooterView to decide
     * whether more pages remain.
     */
    private int totalPage = 1;
    /**
     * Next page to request, starting at 1; showFooterView increments it after each non-empty page,
     * and getCommentData sends its current value too.
     */
    private int pages = 1;
    private int pageSize = 10;
    private View footerView;
    private LTListView listView;
    /**
     * Passed to the first getCommentList callback and set to false right after that request is
     * queued, so only the first call passes true.
     */
    private boolean isLoad = true;
    private LinearLayout llTell;
    private LinearLayout llConsultant;
    /**
     * Filled from SPUtils in getTicketDetail to derive the token; onClick and addReview read their
     * own fresh copies instead.
     */
    private UserRegisterBean.RspBodyBean userData;
    private String token;
    private CommentExpandableListView expandableListView;
    /**
     * Replaced wholesale by each successful getCommentData response and handed to a newly built
     * adapter.
     */
    private List<CommentDataBean.RspBodyBean.ItemsBean> commentsList;
    private TicketExpandAdapter adapter;
    private ImageView ivJrsc;
    private TextView tvJrcs;
    private TicketDataBean.RspBodyBean.ItemsBean spotsData;

    @Override
    protected void initView() {
        TitleBar mback = findViewById(R.id.title_back);
        // Only the left title-bar button acts: it closes this screen. Title and right clicks are
        // ignored.
        mback.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });
        iv_ticketImg = findViewById(R.id.iv_ticketImg);
        tv_ticketName = findViewById(R.id.tv_ticketName);
        tv_ticketAddress = findViewById(R.id.tv_ticket_address);
        tv_mpAddress = findViewById(R.id.tv_mp_address);

        pull_refresh_scrollview = findViewById(R.id.pull_refresh_scrollview);
        tvRating = findViewById(R.id.tv_rating);
        ratingBar = findViewById(R.id.ratingBar);
        aduletPrice = findViewById(R.id.adulet_price);
        studentPrice = findViewById(R.id.student_price);
        bottomPrice = findViewById(R.id.bottom_price);
        discountPrice = findViewById(R.id.discountPrice);
        mnotice = findViewById(R.id.tv_notice);
        llReview = findViewById(R.id.ll_review);
        ivJrsc = findViewById(R.id.iv_jrsc);
        tvJrcs = findViewById(R.id.tv_jrcs);
        llTell = findViewById(R.id.ll_tell);
        llConsultant = findViewById(R.id.ll_consultant);
        expandableListView = findViewById(R.id.detail_page_lv_comment);


    }

    //初始化ListViewGroup布局
    private void initExpandableListView(List<CommentDataBean.RspBodyBean.ItemsBean> commentsList) {
        // A null group indicator removes the default expand/collapse arrow from each group row.
        expandableListView.setGroupIndicator(null);
        adapter = new TicketExpandAdapter(this, commentsList,getIntent().getStringExtra("id"));
        expandableListView.setAdapter(adapter);
        // Expands every group so each comment's children are visible without a tap; for 3
        // comments, groups 0, 1 and 2 are expanded.
        for (int i=0;i<commentsList.size();i++){
            expandableListView.expandGroup(i);
        }

    }
    /**
     * Requests one page of comments, using the current pages and pageSize values. The strategy id
     * is set only when routeId is non-null, so a missing extra sends a request without it.
     */
    private void getCommentData(String routeId) {
        RequestBean requestBean = new RequestBean();
        RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();
        headerBean.setDeviceId("2");
        RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();
        reqBodyBean.setPage(pages);
        reqBodyBean.setPageSize(pageSize);
        if (routeId !=null) {
            reqBodyBean.setStrategyId(routeId);
        }
        reqBodyBean.setType("1");

        requestBean.setHeader(headerBean);
        requestBean.setReqBody(reqBodyBean);


        OkHttpUtils.postString().url("https://www.tourapp.example/lv-comment/comment/getCommentList")
                .content(new Gson().toJson(requestBean))

                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShort(TicketDetailsActivity.this, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A retCode of "000000" is the only response treated as data; any other
                        // code just shows the no-data toast, and the old list stays on screen.
                        CommentDataBean commentDataBean = new Gson().fromJson(response, CommentDataBean.class);
                        if (commentDataBean.getRetCode().equals("000000")) {
                            commentsList = commentDataBean.getRspBody().getItems();
                            initExpandableListView(commentsList);

                        } else {
                            ToastUtil.showShort(TicketDetailsActivity.this, "暂无数据！");
                        }
                    }
                });
    }

    @Override
    protected void initClick() {
        llReview.setOnClickListener(this);
        llTell.setOnClickListener(this);
        llConsultant.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        String id = getIntent().getStringExtra("id");
        getTicketDetail(id);
        Log.e("线路id","线路id"+id);
        getCommentData(getIntent().getStringExtra("id"));

    }

    /**
     * Fetches the ticket details and fills the header views. The token comes from the saved user
     * data and falls back to an empty string when no user is saved; the token header is sent
     * either way.
     */
    private void getTicketDetail(String id) {
        RequestBean requestBean = new RequestBean();
        RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();
        headerBean.setDeviceId("2");
        RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();
        if (id !=null) {
            reqBodyBean.setId(id);

        }
        userData = (UserRegisterBean.RspBodyBean) SPUtils.getObject(this,"userData");
        if (userData !=null) {
            token = userData.getToken();
        }else {
            token="";
        }


        requestBean.setHeader(headerBean);
        requestBean.setReqBody(reqBodyBean);


        OkHttpUtils.postString().url("https://www.tourapp.example/lv-scenic/scenic/getScenicDetailsById")
                .content(new Gson().toJson(requestBean))
                .addHeader("token",token)

                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShort(TicketDetailsActivity.this, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (isDestroyed()) return; // the screen was closed first; Glide refuses a destroyed activity
                        TicketDetailDataBean ticketDetailDataBean = new Gson().fromJson(response, TicketDetailDataBean.class);
                        if (ticketDetailDataBean.getRetCode().equals("000000")) {
                            tv_ticketName.setText(ticketDetailDataBean.getRspBody().getName());
                            tv_ticketAddress.setText("景点地址: "+ticketDetailDataBean.getRspBody().getAddress());
                            // This view shows the ticket name, not an address; the "" +
                            // concatenation turns a null name into the text "null".
                            tv_mpAddress.setText(""+ticketDetailDataBean.getRspBody().getName());
                            tvRating.setText(ticketDetailDataBean.getRspBody().getScore());
                            // The adult, bottom and discount views all show the discount price,
                            // and only the student view uses stuPrice; a discount price of 88
                            // renders as "￥88起".
                            aduletPrice.setText("￥"+ticketDetailDataBean.getRspBody().getDiscountPrice()+"起");
                            studentPrice.setText("￥"+ticketDetailDataBean.getRspBody().getStuPrice()+"起");
                            bottomPrice.setText("￥"+ticketDetailDataBean.getRspBody().getDiscountPrice()+"起");
                            discountPrice.setText("￥"+ticketDetailDataBean.getRspBody().getDiscountPrice()+"起");
                            mnotice.setText(ticketDetailDataBean.getRspBody().getNotice());

                            // One image serves as placeholder, as fallback for a null URL, and for
                            // a failed load, so iv_ticketImg never stays blank.
                            RequestOptions options = new RequestOptions()
                                    .placeholder( R.mipmap.find_bg)//图片加载出来前，显示的图片
                                    .fallback( R.mipmap.find_bg) //url为空的时候,显示的图片
                                    .error( R.mipmap.find_bg);//图片加载失败后，显示的图片

                            Glide.with(TicketDetailsActivity.this).load(ticketDetailDataBean.getRspBody().getImg()).apply(options).into(iv_ticketImg);

                            // Only collectType 1 switches to the collected icon, text and colour;
                            // any other value leaves the layout's default state untouched.
                            if (ticketDetailDataBean.getRspBody().getCollectType()==1) {
                                ivJrsc.setImageResource(R.mipmap.ysc);
                                tvJrcs.setText("已收藏");
                                tvJrcs.setTextColor(Color.parseColor("#02b4a8"));
                            }


                        } else {
                            ToastUtil.showShort(TicketDetailsActivity.this, ticketDetailDataBean.getRetDesc());

                        }
                    }
                });

    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_ticket_details);
    }


    @Override
    public void onClick(View v) {
        // Each case matches the id of a view registered in initClick; clicks on any other view are
        // ignored.
        switch (v.getId()) {
            case R.id.ll_review:
                String routeId = getIntent().getStringExtra("id");
                // Reads the saved user at click time, so a login completed after this screen
                // opened is still seen here.
                UserRegisterBean.RspBodyBean userData = (UserRegisterBean.RspBodyBean) SPUtils.getObject(TicketDetailsActivity.this, "userData");
                if (userData == null) {
                    ToastUtil.showShort(TicketDetailsActivity.this, "请登录使用");
                } else {

                    addReview(routeId);
                }
                break;
            case R.id.ll_tell:
                call("4000000000");
                break;
            case R.id.ll_consultant:
                // closeDialog is reached once imConnect or imRegister finishes.
                createLoadingDialog(this, "").show();

                // Registers the IM user first when the login id is non-empty and differs from the
                // cached IM id. For example, login id "12" with imId "7" takes this branch, while
                // matching ids, or an empty login id, connect directly with the cached IM data.
                if (!TextUtils.isEmpty(LtAppliction.getInstance().getLoginData().getId()) && !LtAppliction.getInstance().getRyUserData().getImId().equals(LtAppliction.getInstance().getLoginData().getId())) {
                    imRegister(true);

                } else {
                    imConnect(LtAppliction.getInstance().getRyUserData());

                }

                break;
        }
    }

    //添加收藏
    private void addReview(String routeId) {
        RequestBean requestBean = new RequestBean();
        RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();
        headerBean.setDeviceId("2");
        RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();
        if (routeId !=null) {
            reqBodyBean.setComId(routeId);

        }

        reqBodyBean.setBusType("5");
        UserRegisterBean.RspBodyBean userData = (UserRegisterBean.RspBodyBean) SPUtils.getObject(this,"userData");
        // userData is read without a null check; the only caller, the ll_review click, calls this
        // only after confirming a saved user exists.
        String token = userData.getToken();


        requestBean.setHeader(headerBean);
        requestBean.setReqBody(reqBodyBean);


        OkHttpUtils.postString().url("https://www.tourapp.example/lv-basic/collection/save")
                .content(new Gson().toJson(requestBean))
                .addHeader("token",token)

                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShort(TicketDetailsActivity.this, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Comment comment = new Gson().fromJson(response, Comment.class);
                        if (comment.getRetCode().equals("000000")) {
                            ivJrsc.setImageResource(R.mipmap.ysc);
                            tvJrcs.setText("已收藏");
                            tvJrcs.setTextColor(Color.parseColor("#02b4a8"));


                            ToastUtil.showShort(TicketDetailsActivity.this, comment.getRetDesc());

                        } else {
                            ToastUtil.showShort(TicketDetailsActivity.this, comment.getRetDesc());

                        }
                    }
                });
    }

    /**
     * Connects the IM client with the user's IM token; every callback closes the loading dialog
     * shown in onClick, and only onSuccess goes on to open the chat.
     */
    private void imConnect(RyUserData ryUserData) {
        RongIM.connect(ryUserData.getImToken(), new RongIMClient.ConnectCallback() {

            @Override
            public void onTokenIncorrect() {
                closeDialog();
                ToastUtil.showShort(TicketDetailsActivity.this, "连接失败");
            }

            @Override
            public void onSuccess(String userid) {
                startService();
                closeDialog();
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                closeDialog();
                ToastUtil.showShort(TicketDetailsActivity.this, e.getMessage());
            }
        });
    }

    private void startService() {
        // Describes the visitor to the customer-service session using the IM name and portrait
        // cached on the application; getRyUserData is read at this point, after any
        // re-registration has stored fresh data.
        CSCustomServiceInfo csInfo = new CSCustomServiceInfo.Builder().nickName("融云cq").name(LtAppliction.getInstance().getRyUserData().getImName()).portraitUrl(LtAppliction.getInstance().getRyUserData().getImPortrait()).referrer("10001").build();
        RongIM.getInstance().startCustomerServiceChat(this, "service", "在线客服", csInfo);
    }


    /**
     * Registers the logged-in user with the IM backend. The nick name falls back to the login name
     * when it is empty. On code "200" the returned IM data replaces the application's cached copy
     * before connecting, so imConnect and startService use it.
     */
    private void imRegister(boolean connect) {
        String nickName = LtAppliction.getInstance().getLoginData().getNickName();
        if (TextUtils.isEmpty(nickName))
            nickName = LtAppliction.getInstance().getLoginData().getLoginName();

        RequestParams params = new RequestParams(this);
        params.addFormDataPart("userId", LtAppliction.getInstance().getLoginData().getId());
        params.addFormDataPart("nickName", nickName);
        params.addFormDataPart("headImage", LtAppliction.getInstance().getLoginData().getHeadImage());

        HttpRequest.post("/app/im/register", params, new MyBaseHttpRequestCallback<RyUserModle>(TicketDetailsActivity.this,false) {
            @Override
            public void onSuccessCode(RyUserModle result) {
                if ("200".equals(result.getCode())) {
                    LtAppliction.getInstance().setRyUserData(result.getObject());

                    // Only when connect is true does success continue into imConnect, which then
                    // closes the dialog; otherwise the dialog would stay open on this path.
                    if (connect)
                        imConnect(result.getObject());
                } else {
                    // Any non-"200" code counts as a failure here and ends the loading state.
                    closeDialog();
                    ToastUtil.showShort(TicketDetailsActivity.this, result.getMsg());
                }
            }

            @Override
            public void onFailCode(RyUserModle result) {
                closeDialog();
                ToastUtil.showShort(TicketDetailsActivity.this, result.getMsg());
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                closeDialog();
            }
        });
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and places no call itself, so it
     * needs no call permission.
     */
    private void call(String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Loads a page of hotel rooms as form parameters pageNO, pageSize and hotelId. A non-empty
     * page is appended to commentList, after clearing it when on page 1, and the list's end state
     * is then updated. An empty or null page clears the list and removes the footer instead.
     */
    private void getCommentList(String hotelId) {

        RequestParams params = new RequestParams(TicketDetailsActivity.this);
        params.addFormDataPart("pageNO", pages);
        params.addFormDataPart("pageSize", pageSize);
        params.addFormDataPart("hotelId", hotelId);

        HttpRequest.get("/app/hotelRoom/getHotelRoomList", params, new MyBaseHttpRequestCallback<HotelModle>(TicketDetailsActivity.this,isLoad) {
            @Override
            public void onSuccessCode(HotelModle result) {
                finishPullView();
                if (result.getObject().getData() != null && result.getObject().getData().size() > 0) {
                    if (pages == 1) {
                        commentList.clear();
                    }

                    commentList.addAll(result.getObject().getData());
                    commentAdapter.update(commentList);
                    // totalPage is taken from every non-empty response before showFooterView
                    // compares it, so a changed server count takes effect on the same call.
                    totalPage = result.getObject().getTotalPageNO();
                    showFooterView();
                } else {
                    commentList.clear();
                    commentAdapter.notifyDataSetChanged();
                    listView.removeFooterView(footerView);
                    ToastUtil.showShort(TicketDetailsActivity.this, "暂无数据！");
                }
            }

            @Override
            public void onFailCode(HotelModle result) {
                finishPullView();
                ToastUtil.showShort(TicketDetailsActivity.this, result.getMsg());
            }
        });
        // Runs as soon as the request is queued, not when it completes, so an immediate second
        // call already passes false.
        isLoad = false;
    }

    /**
     * Ends both the header and the footer states whichever one started the load, so neither
     * spinner is left running.
     */
    private void finishPullView() {
        pull_refresh_scrollview.onFooterLoadFinish();
        pull_refresh_scrollview.onHeaderRefreshFinish();
    }

    /**
     * Increments pages first, then compares it with totalPage. With totalPage 3, loading page 1
     * leaves pages at 2: the list footer is removed and the pull footer is shown. Loading page 3
     * makes pages 4, which is past the last page, so the list footer is added and the pull footer
     * is hidden.
     */
    private void showFooterView() {
        pages++;
        if (pages > totalPage) {
            // The getParent check keeps the footer from being added a second time when the last
            // page is reloaded.
            if (footerView.getParent() == null)
                listView.addFooterView(footerView);

            pull_refresh_scrollview.getFooterView().setVisibility(View.INVISIBLE);
        } else {
            listView.removeFooterView(footerView);
            pull_refresh_scrollview.getFooterView().setVisibility(View.VISIBLE);
        }
    }

}
