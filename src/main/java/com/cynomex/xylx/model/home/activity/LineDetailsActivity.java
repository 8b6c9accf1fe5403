/*
 * Shows one travel route's details and lets the user favourite it, reach customer service or start
 * a booking. initData reads the route id from the launching intent and sends two independent JSON
 * POST requests: one fills the header image, name, day list, price, browse count, HTML body and
 * favourite state, and one loads the first page of comments into an expandable list. Bottom-bar
 * clicks save a favourite, open the dialer, or connect to the RongIM customer-service chat,
 * registering the IM user first when the stored IM id differs from the login id. A bottom sheet
 * collects adult and child counts into fields shared by its click handlers. Its booking button
 * hands those counts, with the price, deposit and route id saved by the details response, to
 * FillOrderActivity, and refuses while no details have arrived.
 */
package com.cynomex.xylx.model.home.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.just.agentweb.AgentWeb;
import com.cynomex.xylx.LtAppliction;
import com.cynomex.xylx.R;
import com.cynomex.xylx.base.BaseBindActivity;
import com.cynomex.xylx.model.home.adapter.CommentExpandAdapter;
import com.cynomex.xylx.model.home.bean.Comment;
import com.cynomex.xylx.model.home.bean.CommentDataBean;
import com.cynomex.xylx.model.home.bean.LineDetailDataBean;
import com.cynomex.xylx.model.home.bean.RequestBean;
import com.cynomex.xylx.model.home.bean.RyUserData;
import com.cynomex.xylx.model.home.bean.UserRegisterBean;
import com.cynomex.xylx.model.weigit.AbPullToRefreshView;
import com.cynomex.xylx.model.weigit.view.CommentExpandableListView;
import com.cynomex.xylx.net.callback.MyBaseHttpRequestCallback;
import com.cynomex.xylx.net.modle.RyUserModle;
import com.cynomex.xylx.utils.SPUtils;
import com.cynomex.xylx.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;

import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * BaseBindActivity drives the overridden hooks (setContentView, initView, initTitle, initClick,
 * initData). initClick attaches listeners to views that initView looks up, so initView has to run
 * first or those fields are still null.
 */
public class LineDetailsActivity extends BaseBindActivity implements View.OnClickListener {


    private EditText etComment;
    private Button btnComment;
    private WebView webLineDetail;
    private CommentExpandableListView expandableListView;
    private LinearLayout llCommentView;
    /**
     * Items of the first comment page, replaced on each successful comment response and handed to
     * the adapter.
     */
    private List<CommentDataBean.RspBodyBean.ItemsBean> commentsList;
    private CommentExpandAdapter adapter;
    private TextView tvRecommed;
    private LinearLayout llReview;
    private ImageView ivJrsc;
    private TextView tvJrcs;
    private LinearLayout llTell;
    private LinearLayout llConsultant;
    private TextView tvGoNumber;
    private TextView tvPrice;
    private String routeId;
    private TextView tvLineName;
    private LinearLayout recycleDay;
    /**
     * Stays null until the details response is parsed; the booking button checks it before reading
     * the route name.
     */
    private LineDetailDataBean lineDetailDataBean;
    private List<LineDetailDataBean.RspBodyBean.JourneyListBean> journeyList;
    /**
     * Boxed, and null until details load; it is passed as the "price" extra as it stands.
     */
    private Double routePrice;
    private String s;
    /**
     * Null until details load; passed on as the "deposit" extra.
     */
    private Double deposit;
    private ImageView mAdultAdd, mAdultLess;
    /**
     * Re-read from the adult EditText on every plus or minus tap, so a value the user typed by
     * hand is the base for the next step.
     */
    private int adultNumber = 0;
    private EditText mAdultNumbers;
    private TextView mChildNumbers;
    /**
     * Null until an adult plus or minus tap changes the count, and reset to null by the sheet's
     * cancel button; the booking check reads it to tell whether an adult count was chosen.
     */
    private String finallyAdultNumbers;
    private String finallyChildNumber;
    private int childNumber = 0;
    /**
     * The comment request asks for page 1 with 10 items per page.
     */
    private int pages = 1;
    private int pageSize = 10;
    private String finallyAdultNumbersLess;
    private String finallyChildNumberLess;
    private Boolean isless = false;
    private Boolean isadd = false;
    private AgentWeb mAgentWeb;
    private ScrollView svHome;
    private AbPullToRefreshView pullRefreshScrollview;

    @Override
    protected void initView() {
        // Views are looked up by id after setContentView has inflated the layout.
        pullRefreshScrollview = (AbPullToRefreshView) findViewById(R.id.pull_refresh_scrollview);
        svHome = (ScrollView) findViewById(R.id.sv_home);
        ivLineImg = (ImageView) findViewById(R.id.iv_lineImg);
        tvLineName = (TextView) findViewById(R.id.tv_line_name);
        recycleDay = (LinearLayout) findViewById(R.id.recycle_day);
        // recycleDay receives one TextView per journey day from the details response, stacked
        // vertically; the padding values are in pixels.
        recycleDay.setOrientation(LinearLayout.VERTICAL);
        recycleDay.setPadding(20, 10, 10, 10);
        tvRecommed = (TextView) findViewById(R.id.tv_recommed);
        llCommentView = (LinearLayout) findViewById(R.id.ll_commentView);
        etComment = (EditText) findViewById(R.id.et_comment);
        btnComment = (Button) findViewById(R.id.btn_comment);
        webLineDetail = (WebView) findViewById(R.id.web_details);
        llReview = (LinearLayout) findViewById(R.id.ll_review);
        ivJrsc = (ImageView) findViewById(R.id.iv_jrsc);
        tvJrcs = (TextView) findViewById(R.id.tv_jrcs);
        llTell = (LinearLayout) findViewById(R.id.ll_tell);
        llConsultant = (LinearLayout) findViewById(R.id.ll_consultant);
        tvGoNumber = (TextView) findViewById(R.id.tv_go_number);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        expandableListView = (CommentExpandableListView) findViewById(R.id.detail_page_lv_comment);
        ImageView mback = (ImageView) findViewById(R.id.iv_black);

        // The image back arrow closes the screen, the same as the title bar's left button.
        mback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * A new adapter is built on each call, so a later successful response replaces the whole list
     * instead of appending to it. The adapter gets the route id straight from the intent.
     */
    private void initExpandableListView(List<CommentDataBean.RspBodyBean.ItemsBean> commentDetailList) {
        //取消 group默认的指示器
        expandableListView.setGroupIndicator(null);
        //用于创建分组界面的Adapter
        adapter = new CommentExpandAdapter(LineDetailsActivity.this, commentDetailList,
                getIntent().getStringExtra("routeId"));
        expandableListView.setAdapter(adapter);

        //默认初始化扩张
        for (int i = 0; i < commentDetailList.size(); i++) {
            // Every group is expanded so each comment's replies show without a tap; an empty list
            // expands nothing.
            expandableListView.expandGroup(i);
        }
    }

    /**
     * Builds the request envelope with a header and a body holding paging, type and the route id
     * as strategy id. A null route id leaves strategyId unset rather than sending the string
     * "null".
     */
    private void getCommentData(String routeId) {
        RequestBean requestBean = new RequestBean();
        RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();
        headerBean.setDeviceId("2");
        RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();
        reqBodyBean.setPage(pages);
        reqBodyBean.setPageSize(pageSize);

        if (routeId != null) {
            reqBodyBean.setStrategyId(routeId);
        }

        reqBodyBean.setType("3");
        requestBean.setHeader(headerBean);
        requestBean.setReqBody(reqBodyBean);
        // The body is the Gson JSON of the envelope, posted with a UTF-8 JSON media type.
        String uri = "https://www.travel-api.example/lv-comment/comment/getCommentList";
        OkHttpUtils.postString()
                .url(uri)
                .content(new Gson().toJson(requestBean))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network or transport errors show the exception message as a toast and
                        // leave any current list unchanged.
                        ToastUtil.showShort(LineDetailsActivity.this, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CommentDataBean commentDataBean = new Gson().fromJson(response, CommentDataBean.class);
                        // Only the retCode string "000000" counts as success; any other code shows
                        // a no-data toast and keeps the previous list.
                        if (commentDataBean.getRetCode().equals("000000")) {
                            commentsList = commentDataBean.getRspBody().getItems();
                            initExpandableListView(commentsList);
                        } else {
                            ToastUtil.showShort(LineDetailsActivity.this, "暂无数据！");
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_consultant:
                // The loading dialog goes up before branching because the register and connect
                // paths both end in closeDialog on every outcome.
                createLoadingDialog(LineDetailsActivity.this, "").show();
                // Registers the logged-in user with the IM service when the stored IM id differs
                // from the login id, then connects. Otherwise it connects with the stored IM data.
                // The loading dialog opened here is closed when the connect or register ends.
                if (!TextUtils.isEmpty(LtAppliction.getInstance().getLoginData().getId()) && !LtAppliction.getInstance().getRyUserData().getImId().equals(LtAppliction.getInstance().getLoginData().getId())) {
                    imRegister(true);
                } else {
                    imConnect(LtAppliction.getInstance().getRyUserData());
                }
                break;
            case R.id.ll_review:
                // The route id is read from the intent again; it matches the field set in
                // initData.
                String routeId = getIntent().getStringExtra("routeId");
                // A stored "userData" object stands for a logged-in user; addReview reads its
                // token without a null check, so this guard must stay ahead of that call.
                if (SPUtils.getObject(this, "userData") == null) {
                    Toast.makeText(this, "请登录使用", Toast.LENGTH_SHORT).show();
                } else {
                    addReview(routeId);
                }
                break;
            case R.id.ll_tell:
                // ACTION_DIAL opens the dialer with the number filled in and places no call
                // itself.
                call("4000000000");
                break;
            default:
                break;
        }
    }


    /**
     * Saves the route as a favourite: comId carries the route id and the stored user's token goes
     * in a "token" header. The caller has already made sure a user is stored.
     */
    private void addReview(String routeId) {
        RequestBean requestBean = new RequestBean();
        RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();
        headerBean.setDeviceId("2");
        RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();

        if (routeId != null) {
            reqBodyBean.setComId(routeId);
        }
        reqBodyBean.setBusType("1");
        UserRegisterBean.RspBodyBean userData = (UserRegisterBean.RspBodyBean) SPUtils.getObject(this, "userData");
        String token = userData.getToken();

        requestBean.setHeader(headerBean);
        requestBean.setReqBody(reqBodyBean);
        String uri = "https://www.travel-api.example/lv-basic/collection/save";
        OkHttpUtils.postString()
                .url(uri)
                .content(new Gson().toJson(requestBean))
                .addHeader("token", token)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShort(LineDetailsActivity.this, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Comment comment = new Gson().fromJson(response, Comment.class);
                        // On success the icon, label and colour switch to the same favourited look
                        // that getLineDetailData applies when collectType is 1. The server's
                        // retDesc text is shown in both branches.
                        if (comment.getRetCode().equals("000000")) {
                            ivJrsc.setImageResource(R.mipmap.ysc);
                            tvJrcs.setText("已收藏");
                            tvJrcs.setTextColor(Color.parseColor("#02b4a8"));
                            ToastUtil.showShort(LineDetailsActivity.this, comment.getRetDesc());
                        } else {
                            ToastUtil.showShort(LineDetailsActivity.this, comment.getRetDesc());
                        }
                    }
                });
    }

    /**
     * On success, opens the customer-service chat and closes the loading dialog. onTokenIncorrect
     * and onError close the dialog and show a message.
     */
    private void imConnect(RyUserData ryUserData) {
        // Connects with the IM token of the data passed in, which is either the stored IM user or
        // the one a register call just returned.
        RongIM.connect(ryUserData.getImToken(), new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                closeDialog();
                ToastUtil.showShort(LineDetailsActivity.this, "连接失败");
            }

            /**
             * 连接融云成功
             * @param userid 当前 token 对应的用户 id
             */
            @Override
            public void onSuccess(String userid) {
                startService();
                closeDialog();
            }

            /**
             * 连接融云失败
             * @param errorCode 错误码
             */
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                closeDialog();
                ToastUtil.showShort(LineDetailsActivity.this, String.valueOf(errorCode));
            }
        });
    }

    private void startService() {
        // The display name and portrait come from the application's stored IM data, not from the
        // connect argument, so imRegister must store its result before connecting.
        final CSCustomServiceInfo csInfo = new CSCustomServiceInfo.Builder()
                .nickName("融云cq")
                .name(LtAppliction.getInstance().getRyUserData().getImName())
                .portraitUrl(LtAppliction.getInstance().getRyUserData().getImPortrait())
                .referrer("10001")
                .build();
        // Opens the customer-service chat screen with the given service id and title.
        RongIM.getInstance().startCustomerServiceChat(this, "service", "在线客服", csInfo);
    }

    /**
     * 注册融云用户，按需随后连接融云
     */
    private void imRegister(final boolean isConnect) {
        // Falls back to the login name when the nickname is empty, so the register call always
        // sends a non-empty name if a login name exists.
        String nick = LtAppliction.getInstance().getLoginData().getNickName();
        if (TextUtils.isEmpty(nick)) {
            nick = LtAppliction.getInstance().getLoginData().getLoginName();
        }
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("userId", LtAppliction.getInstance().getLoginData().getId());
        params.addFormDataPart("nickName", nick);
        params.addFormDataPart("headImage", LtAppliction.getInstance().getLoginData().getHeadImage());
        HttpRequest.post("/app/im/register", params, new MyBaseHttpRequestCallback<RyUserModle>(this, false) {

            @Override
            public void onSuccessCode(RyUserModle result) {
                // Only the code "200" counts as a successful registration.
                if ("200".equals(result.getCode())) {
                    // Stored before connecting, because startService reads the IM name and
                    // portrait from the application after the connect succeeds.
                    LtAppliction.getInstance().setRyUserData(result.getObject());

                    // When isConnect is false the loading dialog is not closed here; the only
                    // shown caller passes true.
                    if (isConnect) {
                        imConnect(result.getObject());
                    }
                } else {
                    // Every failure branch closes the dialog that onClick opened, otherwise it
                    // would stay on screen.
                    closeDialog();
                    ToastUtil.showShort(LineDetailsActivity.this, result.getMsg());
                }
            }

            @Override
            public void onFailCode(RyUserModle result) {
                closeDialog();
                ToastUtil.showShort(LineDetailsActivity.this, result.getMsg());
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // The base callback still handles the failure first; only the dialog closing is
                // added here.
                super.onFailure(errorCode, msg);
                closeDialog();
            }
        });
    }

    //拔号
    private void call(String numberphone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + numberphone));
        // FLAG_ACTIVITY_NEW_TASK starts the dialer in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void initData() {
        // The route id is kept in a field because the booking button later passes it to
        // FillOrderActivity.
        routeId = getIntent().getStringExtra("routeId");

        // Both requests run independently, so the comments may arrive before or after the details.
        getLineDetailData(routeId);
        Log.e("LIN", "route" + routeId);
        getCommentData(routeId);
    }


    private void getLineDetailData(String routeId) {
        RequestBean requestBean = new RequestBean();
        RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();
        headerBean.setDeviceId("2");
        RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();

        if (routeId != null) {
            reqBodyBean.setRouteId(routeId);
        }
        // An empty token header is sent when no user is stored, so guests can still load details.
        String token = "";
        UserRegisterBean.RspBodyBean userData = (UserRegisterBean.RspBodyBean) SPUtils.getObject(this, "userData");
        if (userData != null) {
            token = userData.getToken();
        }
        requestBean.setHeader(headerBean);
        requestBean.setReqBody(reqBodyBean);
        String uri = "https://www.travel-api.example/lv-line/route/getRouteByRouteId";
        OkHttpUtils.postString()
                .url(uri)
                .content(new Gson().toJson(requestBean))
                .addHeader("token", token)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShort(LineDetailsActivity.this, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (isDestroyed()) return; // the screen was closed first; Glide refuses a destroyed activity
                        lineDetailDataBean = new Gson().fromJson(response, LineDetailDataBean.class);
                        // On any other retCode nothing is shown, but the parsed bean is still
                        // kept; the booking check then stops on its missing body.
                        if (lineDetailDataBean.getRetCode().equals("000000")) {
                            //加载图片
                            String imgPath = lineDetailDataBean.getRspBody().getImgList().get(0).getUrl();
                            // find_bg shows while loading, when the URL is null, and when loading
                            // fails.
                            RequestOptions options = new RequestOptions()
                                    .placeholder(R.mipmap.find_bg)
                                    .fallback(R.mipmap.find_bg)
                                    .error(R.mipmap.find_bg);
                            Glide.with(LineDetailsActivity.this)
                                    .load(imgPath)
                                    .apply(options)
                                    .into(ivLineImg);
                            tvLineName.setText(lineDetailDataBean.getRspBody().getRouteName());
                            journeyList = lineDetailDataBean.getRspBody().getJourneyList();
                            // Each journey day adds one 16sp TextView with its name; the views are
                            // appended, so a second successful load would list the days twice.
                            for (int i = 0; i < journeyList.size(); i++) {
                                TextView textView = new TextView(LineDetailsActivity.this);
                                textView.setText(journeyList.get(i).getName());
                                textView.setTextSize(16);
                                recycleDay.addView(textView);
                            }

                            // Deposit and price are kept for the booking step; the price label
                            // shows the raw Double after a yuan sign, e.g. 1299.0 becomes
                            // "￥1299.0".
                            deposit = lineDetailDataBean.getRspBody().getDeposit();
                            routePrice = lineDetailDataBean.getRspBody().getRoutePrice();
                            tvGoNumber.setText(lineDetailDataBean.getRspBody().getAmountBrowse() + "人去过");
                            tvPrice.setText("￥" + lineDetailDataBean.getRspBody().getRoutePrice());

                            // The HTML details pass through getNewContent first so images fit the
                            // WebView width; a null base URL means no base is applied.
                            webLineDetail.loadDataWithBaseURL(null, getNewContent(lineDetailDataBean.getRspBody().getRouteDetails()), "text/html", "UTF-8", null);

                            // Only collectType 1 switches to the favourited look; any other value
                            // keeps the layout's default state.
                            int collectType = lineDetailDataBean.getRspBody().getCollectType();
                            if (collectType == 1) {
                                ivJrsc.setImageResource(R.mipmap.ysc);
                                tvJrcs.setText("已收藏");
                                tvJrcs.setTextColor(Color.parseColor("#02b4a8"));
                            }
                        }

                    }
                });
    }

    @Override
    protected void initTitle() {
        // Only the left title button does something, closing the screen; title and right clicks
        // are ignored.
        TitleBar mtitle = (TitleBar) findViewById(R.id.title);
// 设置点击监听
        mtitle.setOnTitleBarListener(new OnTitleBarListener() {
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
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_line_details);
    }


    // 处理 HTML 标签中的图片宽高
    private String getNewContent(String htmltext) {
        // Jsoup wraps the fragment in a full html/head/body document, and that whole document is
        // what the method returns.
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        // Every img gets width="100%" and height="auto", replacing any values already set; for
        // example <img src="a" width="800" height="600"> becomes width="100%" height="auto", so
        // the image scales to the view's width and keeps its aspect ratio.
        for (Element element : elements) {
            element.attr("width", "100%").attr("height", "auto");
        }
        return doc.toString();
    }


    /**
     * Bound by ButterKnife and also assigned in initView; both point to the same view id.
     */
    @BindView(R.id.iv_lineImg)
    ImageView ivLineImg;
    @BindView(R.id.ll_book_now)
    LinearLayout llBookNow;

    /**
     * Each tap inflates a new sheet, so the count view fields always refer to the latest sheet's
     * widgets.
     */
    @OnClick(R.id.ll_book_now)
    public void onViewClicked() {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        View sexView = LayoutInflater.from(this).
                inflate(R.layout.layout_book_now_pop, null);
        mAdultAdd = (ImageView) sexView.findViewById(R.id.iv_adult_add);
        mAdultLess = (ImageView) sexView.findViewById(R.id.iv_adult_less);
        mAdultNumbers = (EditText) sexView.findViewById(R.id.tv_adult_numbers);
        mChildNumbers = (TextView) sexView.findViewById(R.id.tv_child_numbers);
        // A freshly inflated field shows its layout text; when that is empty it is set to "0" so
        // the plus and minus handlers start from a number.
        String s = mAdultNumbers.getText().toString();
        if (s != null && !s.equals("")) {
            mAdultNumbers.setText(mAdultNumbers.getText().toString());
        } else {
            mAdultNumbers.setText(String.valueOf("0"));
        }
        String s1 = mChildNumbers.getText().toString();
        if (s1 != null && !s1.equals("")) {
            mChildNumbers.setText(mChildNumbers.getText().toString());
        } else {
            // The child count is a TextView, and writing "0" here keeps the later Integer.valueOf
            // calls from getting empty text.
            mChildNumbers.setText(String.valueOf("0"));
        }
        bottomSheetDialog.setContentView(sexView);
        // The sheet can't be dismissed by back or an outside touch, so the cancel button is the
        // way out here.
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        bottomSheetDialog.show();

        sexView.findViewById(R.id.tv_pop_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel clears the chosen count strings, so the next sheet starts with no
                // confirmed selection; the int counters keep their values.
                finallyAdultNumbers = null;
                finallyChildNumber = null;
                finallyChildNumberLess = null;
                finallyAdultNumbersLess = null;
                bottomSheetDialog.cancel();
            }
        });

        sexView.findViewById(R.id.iv_adult_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text counts as zero. Any other text must be a decimal integer, else
                // Integer.valueOf throws NumberFormatException.
                String adultText = mAdultNumbers.getText().toString();
                // Example: text "2" gives 2, the tap makes it 3, and both the field and
                // finallyAdultNumbers become "3".
                adultNumber = TextUtils.isEmpty(adultText) ? 0 : Integer.valueOf(adultText);
                adultNumber++;
                mAdultNumbers.setText(adultNumber + "");
                finallyAdultNumbers = mAdultNumbers.getText().toString();
            }
        });
        sexView.findViewById(R.id.iv_adult_less).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String adultText = mAdultNumbers.getText().toString();
                adultNumber = TextUtils.isEmpty(adultText) ? 0 : Integer.valueOf(adultText);
                // The count stops at zero.
                if (adultNumber != 0) {
                    adultNumber--;
                    mAdultNumbers.setText(adultNumber + "");
                    finallyAdultNumbers = mAdultNumbers.getText().toString();
                }
            }
        });
        sexView.findViewById(R.id.iv_child_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Children are counted the same way as adults; the text was already set to a
                // number when the sheet was built.
                childNumber = Integer.valueOf(mChildNumbers.getText().toString());
                childNumber++;
                mChildNumbers.setText(childNumber + "");
                finallyChildNumber = mChildNumbers.getText().toString();
            }
        });
        sexView.findViewById(R.id.iv_child_less).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                childNumber = Integer.valueOf(mChildNumbers.getText().toString());
                // The child count also stops at zero, and finallyChildNumber changes only when a
                // step really happens.
                if (childNumber != 0) {
                    childNumber--;
                    mChildNumbers.setText(childNumber + "");
                    finallyChildNumber = mChildNumbers.getText().toString();
                }
            }
        });
        //马上预订
        sexView.findViewById(R.id.tv_book_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Booking needs a nonzero count and at least one tap on an add button, and it goes
                // on only when the adult count string is set and not zero.
                if (childNumber == 0 && adultNumber == 0) {
                    ToastUtil.showShort(getApplicationContext(), "请选择人数");
                } else if (finallyAdultNumbers == null && finallyChildNumber == null) {
                    ToastUtil.showShort(getApplicationContext(), "请选择人数");
                } else if (finallyAdultNumbers != null && !finallyAdultNumbers.equals("")
                        && !finallyAdultNumbers.equals("0")) {
                    if (lineDetailDataBean == null || lineDetailDataBean.getRspBody() == null) {
                        ToastUtil.showShort(getApplicationContext(), "暂无数据！");
                        return;
                    }
                    // Counts travel as strings and price and deposit as Double extras. Example:
                    // two taps on adult plus with no child taps send finallyAdultNumbers "2" and
                    // finallyChildNumbers null.
                    startActivity(new Intent(getApplicationContext(), FillOrderActivity.class)
                            .putExtra("price", routePrice)
                            .putExtra("title", lineDetailDataBean.getRspBody().getRouteName())
                            .putExtra("finallyAdultNumbers", finallyAdultNumbers)
                            .putExtra("finallyChildNumbers", finallyChildNumber)
                            .putExtra("routeId", routeId)
                            .putExtra("finallyAdultNumbersLess", finallyAdultNumbersLess)
                            .putExtra("finallyChildNumberLess", finallyChildNumberLess)
                            .putExtra("deposit", deposit)
                    );
                } else {
                    // Reached when only children were chosen, or when the adult count was stepped
                    // back to "0", such as one adult plus tap followed by one minus tap.
                    ToastUtil.showShort(getApplicationContext(), "请至少选择一位成人");
                }
            }
        });

    }


}
