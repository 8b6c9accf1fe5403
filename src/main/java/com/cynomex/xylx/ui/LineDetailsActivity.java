/*
 * Shows the details screen for one line, taken from the LineData passed in the launching intent.
 * It requests the line's details and a paged list of reviews, and renders the trip and remark HTML
 * in two WebViews after rewriting their image markup. It also reacts to scrolling by fading the
 * top bar, swapping two copies of the section tabs and hiding the bottom bar. Network callbacks
 * write results into fields such as detailsInfom, reviewList, pages and totalPage, which the
 * handler, the pull-to-refresh listeners and the scroll listener then read. Clicks post comments
 * and likes as hand-built JSON, open login or dial dialogs, and start a RongIM customer-service
 * chat.
 */
package com.cynomex.xylx.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.A;
import cn.finalteam.okhttpfinal.C;
import cn.finalteam.okhttpfinal.i;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.d_2;
import com.bumptech.glide.e.g;
import com.cynomex.xylx.LtAppliction;
import com.cynomex.xylx.MainActivity;
import com.cynomex.xylx.R;
import com.cynomex.xylx.Utils.StrUtil;
import com.cynomex.xylx.Utils.ToastUtil;
import com.cynomex.xylx.Utils.ViewUtil;
import com.cynomex.xylx.adapter.ReviewAdapter;
import com.cynomex.xylx.base.BaseFullActivity;
import com.cynomex.xylx.bean.LineData;
import com.cynomex.xylx.bean.ReviewData;
import com.cynomex.xylx.bean.RyUserData;
import com.cynomex.xylx.net.callback.MyBaseHttpRequestCallback;
import com.cynomex.xylx.net.modle.LineDetailsModle;
import com.cynomex.xylx.net.modle.ReviewModle;
import com.cynomex.xylx.net.modle.RyUserModle;
import com.cynomex.xylx.net.modle.StringData;
import com.cynomex.xylx.pullview.AbPullToRefreshView;
import com.cynomex.xylx.view.LTListView;
import com.cynomex.xylx.view.ObservableScrollView;
import com.cynomex.xylx.view.SelectDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;

import java.util.ArrayList;

import org.jsoup.a_2;
import org.jsoup.nodes.k;

/**
 * One onClick serves every clickable view, and the pull-to-refresh callbacks both lead back into
 * getReviewList through a short delay.
 */
public class LineDetailsActivity extends BaseFullActivity implements View.OnClickListener, AbPullToRefreshView.OnFooterLoadListener, AbPullToRefreshView.OnHeaderRefreshListener {
    private ObservableScrollView scrollView;
    private WebView wv_introduction, wv_details;
    private TextView tv_line_name, tv_page_left, tv_page_right, tv_page_left2, tv_page_right2, special_price, tv_select_all, tv_top, tv_consultant;
    private LTListView listView;
    private ReviewAdapter reviewAdapter;
    private Button btn_comment;
    private ImageView iv_lineImg, iv_back;
    private EditText et_comment;
    /**
     * Built once in onCreate with the same placeholder drawable in all three calls, then passed
     * alongside the line image when myHandler renders.
     */
    private g options;
    private FrameLayout fl_linedetail;
    private LinearLayout ll_commentView, ll_bottomView, ll_page_title, ll_page_title2, ll_review, ll_consultant, ll_home, ll_tell;
    /**
     * Null until getLineById succeeds, and myHandler renders nothing while it is still null.
     */
    private LineDetailsModle.LineDetailsInfom detailsInfom;
    private ArrayList<ReviewData> reviewList = new ArrayList<>();
    /**
     * Last page number reported by the server, and the bound for load-more paging.
     */
    private int totalPage = 1;
    /**
     * Next review page to request. It starts at 1, is reset to 1 by header refresh, and rises by
     * one after each page that has data.
     */
    private int pages = 1;
    private int pageSize = 10;
    /**
     * True only for the first getReviewList call, which passes it to the callback constructor and
     * then clears it. Later pages and refreshes therefore pass false.
     */
    private boolean isLoad = true;
    private LineData lineData;
    private AbPullToRefreshView pull_refresh_scrollview;
    /**
     * This field and detailsBottom are refreshed on every layout pass of their WebViews, so they
     * follow the web content as it grows.
     */
    private int introductionBottom;
    private int detailsBottom;
    /**
     * Scroll distance over which the top bar fades in, taken from the header image height.
     */
    private int scrollHeight;
    private int scrollAlpha = 0;
    private float scrollScale = 0;
    /**
     * Set once the solid colour is applied past the fade range, so later scroll events do not set
     * it again.
     */
    private boolean isCommitColor = false;
    /**
     * Scroll offset, 115dp in pixels, beyond which the pinned copy of the tabs replaces the inline
     * one.
     */
    private int pageTitleY;
    /**
     * Read once in onCreate and inserted into the comment and praise JSON.
     */
    private String userId;
    private SelectDialog dialog;
    /**
     * Counts consecutive scroll events at the very bottom, so that only the first of them hides
     * the bottom bar.
     */
    private int calCount;
    /**
     * True while the scroll view sits at its end. It suspends the fade and forces the right tab's
     * highlight.
     */
    private boolean tag;

    /**
     * The message contents are ignored, and any message renders detailsInfom. Rendering runs on
     * the looper of the thread that constructed the activity.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (detailsInfom != null) {
                d_2.c(getApplicationContext()).load(detailsInfom.getLineImage()).a(options).a(iv_lineImg);
                // Trip HTML goes to the introduction view and remark HTML to the details view,
                // both after getNewData. Null content stays null.
                wv_introduction.loadDataWithBaseURL("https://api.example/base", getNewData(detailsInfom.getLineTrip()), "text/html", "utf-8", null);
                wv_details.loadDataWithBaseURL("https://api.example/base", getNewData(detailsInfom.getLineRemark()), "text/html", "utf-8", null);

                // For an empty trip the frame is shown here, since elsewhere it is only revealed
                // by the introduction WebView's progress callback.
                if (TextUtils.isEmpty(detailsInfom.getLineTrip())) {
                    fl_linedetail.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode shifts the window when the keyboard opens instead of resizing the layout, which
        // the scroll measurements depend on.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_line_details);
        userId = LtAppliction.getInstance().getLoginData().getUserId();
        // Required: initView and both requests read it without a null check.
        lineData = (LineData) getIntent().getSerializableExtra("lineData");
        options = new g().h(R.mipmap.find_bg).e(R.mipmap.find_bg).c(R.mipmap.find_bg);
        // initView must run before the requests, because their callbacks use the views it looks
        // up.
        initView();
        getLineById();

        getReviewList();
    }

    private void initScrollView() {
        scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy) {
                // At or above the top, the text and background colour 0 make the top bar fully
                // transparent.
                if (y <= 0) {
                    tv_top.setTextColor(0);
                    tv_top.setBackgroundColor(0);
                } else {
                    Rect rect = new Rect();
                    // The bottom bar reappears whenever the comment view has no visible area on
                    // screen.
                    boolean bLocalVisible = ll_commentView.getGlobalVisibleRect(rect);
                    if (bLocalVisible == false)
                        ll_bottomView.setVisibility(View.VISIBLE);

                    if (y >= pageTitleY) {
                        ll_page_title2.setVisibility(View.VISIBLE);
                        // INVISIBLE keeps the inline tabs' space so the content below does not
                        // jump while the pinned copy shows.
                        ll_page_title.setVisibility(View.INVISIBLE);
                    } else {
                        ll_page_title2.setVisibility(View.GONE);
                        ll_page_title.setVisibility(View.VISIBLE);
                    }
                    // Hide the bottom bar once the scroll view reaches its end
                    View view = scrollView.getChildAt(0);
                    // At the end, the viewport height plus the scroll offset equals the child's
                    // height. Any other position resets the counter and the flag.
                    if (scrollView.getHeight() + scrollView.getScrollY() == (view.getHeight())) {
                        calCount++;
                        if (calCount == 1) {
                            tag = true;
                            ll_bottomView.setVisibility(View.GONE);
                        }
                    } else {
                        calCount = 0;
                        tag = false;
                    }


                    // Fade example: with scrollHeight 600 and y 150, scrollScale is 0.25 and alpha
                    // is 63. The text is white, and the background's RGB (2,180,168) equals
                    // #02B4A8.
                    if (y <= scrollHeight && !tag) {
                        isCommitColor = false;
                        scrollScale = (float) y / scrollHeight;
                        scrollAlpha = (int) (scrollScale * 255);
                        tv_top.setTextColor(Color.argb(scrollAlpha, 255, 255, 255));
                        tv_top.setBackgroundColor(Color.argb(scrollAlpha, 2, 180, 168));
                    } else {
                        if (!isCommitColor) {
                            isCommitColor = true;
                            tv_top.setTextColor(0xffffffff);
                            tv_top.setBackgroundColor(Color.parseColor("#02B4A8"));
                        }
                    }
                    // The tab boundary is the bottom of the details view once it has been laid out
                    // with a positive value, otherwise the introduction's bottom. The same 110dp
                    // offset is used when a tab click scrolls to a section.
                    int tempNum = 0;
                    if (detailsBottom > 0) {
                        tempNum = detailsBottom;
                    } else {
                        tempNum = introductionBottom;
                    }
                    // Above the boundary the left tab pair is highlighted. Past it, or at the end
                    // of the scroll, the right pair is highlighted.
                    if (y < tempNum - ViewUtil.dip2px(LineDetailsActivity.this, 110) && !tag) {
                        tv_page_left.setTextColor(Color.parseColor("#02b4a8"));
                        tv_page_left2.setTextColor(Color.parseColor("#02b4a8"));
                        tv_page_right.setTextColor(Color.parseColor("#999999"));
                        tv_page_right2.setTextColor(Color.parseColor("#999999"));
                    } else {
                        tv_page_left.setTextColor(Color.parseColor("#999999"));
                        tv_page_left2.setTextColor(Color.parseColor("#999999"));
                        tv_page_right.setTextColor(Color.parseColor("#02b4a8"));
                        tv_page_right2.setTextColor(Color.parseColor("#02b4a8"));
                    }
                }

            }
        });
    }

    private void initView() {

        // Stored in pixels so it compares directly with scroll offsets.
        pageTitleY = (int) ViewUtil.dip2px(this, 115f);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_top = (TextView) findViewById(R.id.tv_top);

        scrollView = (ObservableScrollView) findViewById(R.id.sv_home);
        fl_linedetail = (FrameLayout) findViewById(R.id.fl_linedetail);
        iv_lineImg = (ImageView) findViewById(R.id.iv_lineImg);
        ll_page_title = (LinearLayout) findViewById(R.id.ll_page_title);
        ll_page_title2 = (LinearLayout) findViewById(R.id.ll_page_title2);
        tv_page_left = (TextView) findViewById(R.id.tv_page_left);
        tv_page_right = (TextView) findViewById(R.id.tv_page_right);
        tv_page_left2 = (TextView) findViewById(R.id.tv_page_left2);
        tv_page_right2 = (TextView) findViewById(R.id.tv_page_right2);
        special_price = (TextView) findViewById(R.id.special_price);
        tv_line_name = (TextView) findViewById(R.id.tv_line_name);
        wv_introduction = (WebView) findViewById(R.id.wv_introduction);
        wv_details = (WebView) findViewById(R.id.wv_details);
        tv_select_all = (TextView) findViewById(R.id.tv_select_all);
        btn_comment = (Button) findViewById(R.id.btn_comment);
        et_comment = (EditText) findViewById(R.id.et_comment);
        ll_commentView = (LinearLayout) findViewById(R.id.ll_commentView);
        tv_consultant = (TextView) findViewById(R.id.tv_consultant);

        ll_bottomView = (LinearLayout) findViewById(R.id.ll_bottomView);
        ll_home = (LinearLayout) findViewById(R.id.ll_home);
        ll_review = (LinearLayout) findViewById(R.id.ll_review);
        ll_consultant = (LinearLayout) findViewById(R.id.ll_consultant);
        ll_tell = (LinearLayout) findViewById(R.id.ll_tell);
        // Read from layout params, not the measured size, since nothing has been measured yet
        // during onCreate.
        scrollHeight = iv_lineImg.getLayoutParams().height;

        // Name and price come from the intent data, so they show before the details request
        // returns.
        tv_top.setText(lineData.getLineName());
        tv_line_name.setText(lineData.getLineName());
        // The label is a fixed prefix joined to the original price.
        special_price.setText("\u8001\u4e94\u7279\u4ef7: \uffe5" + (lineData.getLineOriginalPrice()));

        iv_back.setOnClickListener(this);
        btn_comment.setOnClickListener(this);
        tv_consultant.setOnClickListener(this);
        tv_page_left.setOnClickListener(this);
        tv_page_left2.setOnClickListener(this);
        tv_page_right.setOnClickListener(this);
        tv_page_right2.setOnClickListener(this);
        tv_select_all.setOnClickListener(this);
        ll_home.setOnClickListener(this);
        ll_review.setOnClickListener(this);
        ll_consultant.setOnClickListener(this);
        ll_tell.setOnClickListener(this);

        // Called only after every view it touches has been looked up.
        initScrollView();

        pull_refresh_scrollview = (AbPullToRefreshView) findViewById(R.id.pull_refresh_scrollview);
        listView = (LTListView) findViewById(R.id.listView);
        // The adapter shares reviewList, which getReviewList clears and extends in place.
        reviewAdapter = new ReviewAdapter(this, reviewList, R.layout.item_review, false);
        listView.setAdapter(reviewAdapter);

        pull_refresh_scrollview.setOnFooterLoadListener(this);
        pull_refresh_scrollview.setOnHeaderRefreshListener(this);

        pull_refresh_scrollview.getHeaderView().setHeaderProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
        pull_refresh_scrollview.getFooterView().setFooterProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));


        reviewAdapter.setPraiseListener(new ReviewAdapter.PraiseListener() {
            @Override
            public void praise(int type, ReviewData data) {
                // A blank login id shows a login prompt of type 1 and sends nothing.
                if (TextUtils.isEmpty(LtAppliction.getInstance().getLoginData().getId())) {
                    showDialog("\u63d0\u793a", "\u60a8\u8fd8\u672a\u767b\u5f55\uff0c\u8bf7\u5148\u767b\u5f55", "\u767b\u5f55", 1);
                    return;
                }
                // Type 1 marks a like and type 2 a hate. The flag is set and the list redrawn
                // before the request goes out.
                if (type == 1) {
                    data.setLike(true);
                }
                if (type == 2) {
                    data.setHate(true);
                }

                reviewAdapter.notifyDataSetChanged();
                addPraise(getPraise(data.getCommentId(), type));
            }
        });
        WebSettings webSettings = wv_introduction.getSettings();
        // Both WebViews get the same settings: JavaScript enabled, network images allowed,
        // automatic image loading and UTF-8 as the default encoding.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        // Only the introduction view has this client, and any progress report reveals the frame.
        wv_introduction.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                fl_linedetail.setVisibility(View.VISIBLE);
            }
        });

        WebSettings webSetting = wv_details.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setBlockNetworkImage(false);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setDefaultTextEncodingName("UTF-8");

        // These listeners stay registered, so each later layout updates the bottom values used by
        // the scroll listener.
        wv_introduction.getViewTreeObserver().addOnGlobalLayoutListener(new android.view.ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                introductionBottom = wv_introduction.getBottom();
            }
        });

        wv_details.getViewTreeObserver().addOnGlobalLayoutListener(new android.view.ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                detailsBottom = wv_details.getBottom();
            }
        });

    }

    private void getLineById() {
        A params = new A(this);
        // The parameters are the paging values, lineData's id under userId and its line id under
        // id.
        params.a("pageNO", pages);
        params.a("pageSize", pageSize);
        params.a("userId", lineData.getId());
        params.a("id", lineData.getLineId());

        i.b("/app/line/getLineById", params, new MyBaseHttpRequestCallback<LineDetailsModle>(this, true) {

            @Override
            public void onFailCode(LineDetailsModle modle) {
                ToastUtil.showShort(LineDetailsActivity.this, modle.getMsg());
            }

            @Override
            public void onSuccessCode(LineDetailsModle modle) {

                detailsInfom = modle.getObject();
                // This wakes myHandler. The handler never reads the what-value 274.
                myHandler.sendEmptyMessage(274);
            }
        });
    }

    private void getReviewList() {
        A params = new A(this);
        // Uses the current pages value, so each call fetches the next page or page 1 after a
        // refresh.
        params.a("pageNO", pages);
        params.a("pageSize", pageSize);
        params.a("userId", lineData.getId());
        params.a("lineId", lineData.getLineId());
        i.b("/app/comment/getCommentList", params, new MyBaseHttpRequestCallback<ReviewModle>(this, isLoad) {

            @Override
            public void onFailCode(ReviewModle modle) {
                // Indicators stop on both failure and success, whichever of them was running.
                finishPullView();
                ToastUtil.showShort(LineDetailsActivity.this, modle.getMsg());
            }

            @Override
            public void onSuccessCode(ReviewModle modle) {
                finishPullView();
                if (modle.getObject().getData() != null) {
                    // Page 1 replaces the list, and later pages append to it.
                    if (pages == 1) {
                        reviewList.clear();
                    }
                    reviewList.addAll(modle.getObject().getData());
                    reviewAdapter.update(reviewList);
                    totalPage = modle.getObject().getTotalPageNO();
                    // Paging example: with totalPage 2, the first success moves pages from 1 to 2,
                    // and the second moves it to 3, which exceeds 2 and disables load-more.
                    pages++;
                    if (pages > totalPage) {
                        pull_refresh_scrollview.setLoadMoreEnable(false);
                    }
                } else {
                    // A null data list clears every review shown, whatever page was requested, and
                    // stops further loading.
                    reviewList.clear();
                    reviewAdapter.notifyDataSetChanged();
                    pull_refresh_scrollview.setLoadMoreEnable(false);
                }
            }
        });

        // Runs right after the request is started, not when it completes.
        isLoad = false;
    }

    // Centers images and scales them to the screen width
    private String getNewData(String newData) {
        // Null input returns null, which the handler then passes to the WebView as its data.
        if (newData == null)
            return null;
        k doc = a_2.b(newData);
        // Paragraphs that contain an image get centred text and a width cap.
        for (k e : doc.D("p:has(img)")
                ) {
            e.a("style", "text-align:center");
            // The cap is the screen width in pixels; a 1080-pixel-wide screen gives "1080px".
            e.a("max-width", String.valueOf(ViewUtil.getScreenWidthPixels(LineDetailsActivity.this)) + "px");
            e.a("height", "auto");
        }
        for (k e : doc.D("img")
                ) {
            e.a("max-width", String.valueOf(ViewUtil.getScreenWidthPixels(LineDetailsActivity.this)) + "px").a("height", "auto");
            // The style forces each image to exactly the container width, with height following
            // the aspect ratio.
            e.a("style", "min-width:100%;max-width:100%;height:auto");
        }
        // The whole rewritten document is logged on every call.
        Log.i("newData:", doc.toString());
        return doc.toString();
    }


    private void addComment(String str) {
        // The loading dialog opens before the request, and both outcomes close it.
        createLoadingDialog(LineDetailsActivity.this, "").show();

        A params = new A(this);
        // str is sent as the raw JSON body under a JSON content type.
        params.c("application/json;charset=UTF-8", str);
        i.e("/app/comment/addComment", params, new C() {
            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                closeDialog();
                ToastUtil.showShort(LineDetailsActivity.this, msg);
            }

            @Override
            protected void onSuccess(String data) {
                super.onSuccess(data);
                closeDialog();
                StringData stringData = JSON.parseObject(data, StringData.class);
                // Only code "200" clears the input; the server message is shown in every case.
                if ("200".equals(stringData.getCode())) {
                    et_comment.setText("");
                }
                ToastUtil.showShort(LineDetailsActivity.this, stringData.getMsg());
            }
        });
    }

    private void addPraise(String praise) {
        // Each praise body is logged before it is sent.
        Log.i("LineDetails", "praise = " + praise);
        A params = new A(this);
        params.c("application/json;charset=UTF-8", praise);
        i.e("/api/praise/addPraise", params, new C() {
            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                closeDialog();
                ToastUtil.showShort(LineDetailsActivity.this, msg);
            }

            @Override
            protected void onSuccess(String data) {
                super.onSuccess(data);
                closeDialog();
            }
        });
    }

    private void imRegister(final boolean isConnect) {
        String name = LtAppliction.getInstance().getLoginData().getNickName();
        // An empty nickname falls back to the login name.
        if (TextUtils.isEmpty(name)) {
            name = LtAppliction.getInstance().getLoginData().getLoginName();
        }
        A params = new A(this);
        // Registers the logged-in id, display name and head image with the chat registration
        // endpoint.
        params.a("userId", LtAppliction.getInstance().getLoginData().getId());
        params.a("nickName", name);
        params.a("headImage", LtAppliction.getInstance().getLoginData().getHeadImage());
        i.e("/app/im/register", params, new MyBaseHttpRequestCallback<RyUserModle>(this, false) {
            @Override
            public void onFailCode(RyUserModle modle) {
                closeDialog();
                ToastUtil.showShort(LineDetailsActivity.this, modle.getMsg());
            }

            @Override
            public void onSuccessCode(RyUserModle modle) {
                // The returned chat user is stored in the application, so later consultant clicks
                // can connect directly.
                if ("200".equals(modle.getCode())) {
                    LtAppliction.getInstance().setRyUserData(modle.getObject());
                    // With isConnect false, the stored data is updated but no connection is
                    // opened.
                    if (isConnect)
                        imConnect(modle.getObject());
                } else {
                    closeDialog();
                    ToastUtil.showShort(LineDetailsActivity.this, modle.getMsg());
                }
            }
        });

    }

    private void imConnect(RyUserData data) {
        // The loading dialog opened by the consultant click stays up until one of these three
        // outcomes closes it.
        RongIM.connect(data.getImToken(), new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                closeDialog();
            }

            @Override
            public void onSuccess(String s) {
                Log.e("LineDetails", "--onSuccess" + s);
                // The chat is started before the dialog closes.
                startService();
                closeDialog();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e("LineDetails", "--error" + errorCode.getMessage());
                closeDialog();
                ToastUtil.showShort(LineDetailsActivity.this, errorCode.getMessage());
            }
        });
    }

    private void startService() {
        // The name and portrait come from the chat user stored in the application.
        CSCustomServiceInfo csInfo = new CSCustomServiceInfo.Builder()
                .nickName("\u878d\u4e91user")
                .name(LtAppliction.getInstance().getRyUserData().getImName())
                .portraitUrl(LtAppliction.getInstance().getRyUserData().getImPortrait())
                .referrer("10001")
                .build();
        RongIM.getInstance().startCustomerServiceChat(this, "service", "在线客服", csInfo);
    }


    private String getPraise(String commentId, int type) {
        // Values are concatenated without escaping, and type is sent as a quoted string. For
        // example, comment "c1" with type 1 gives {
        // "commentId":"c1","userId":"<userId>","type":"1"}.
        String praise = new StringBuffer()
                .append("{ \"commentId\":" + "\"" + commentId + "\"" + ",")
                .append("\"userId\":" + "\"" + userId + "\"" + ",")
                .append("\"type\":" + "\"" + type + "\"" + "}").toString();
        return praise;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_page_left:
            case R.id.tv_page_left2:
                tv_page_left.setTextColor(Color.parseColor("#02b4a8"));
                tv_page_left2.setTextColor(Color.parseColor("#02b4a8"));
                tv_page_right.setTextColor(Color.parseColor("#999999"));
                tv_page_right2.setTextColor(Color.parseColor("#999999"));
                // Both tab pairs recolour together so the pinned and inline copies match. The jump
                // target is the introduction's top less 110dp.
                scrollView.scrollTo(0, wv_introduction.getTop() - (int) ViewUtil.dip2px(this, 110f));
                ObservableScrollView scrollView2 = scrollView;
                int x = 0;
                int y = wv_introduction.getTop() - (int) ViewUtil.dip2px(this, 110f);
                scrollView2.smoothScrollTo(x, y);
                break;
            case R.id.tv_page_right:
            case R.id.tv_page_right2:
                tv_page_left.setTextColor(Color.parseColor("#999999"));
                tv_page_left2.setTextColor(Color.parseColor("#999999"));
                tv_page_right.setTextColor(Color.parseColor("#02b4a8"));
                tv_page_right2.setTextColor(Color.parseColor("#02b4a8"));
                // The same jump is used for the review list, also offset by 110dp.
                scrollView.scrollTo(0, listView.getTop() - (int) ViewUtil.dip2px(this, 110f));
                scrollView.smoothScrollTo(0, listView.getTop() - (int) ViewUtil.dip2px(this, 110f));
                break;
            case R.id.tv_select_all:
                // Reveals the full details view and removes the button that revealed it.
                wv_details.setVisibility(View.VISIBLE);
                tv_select_all.setVisibility(View.GONE);
                break;
            case R.id.btn_comment:
                if (TextUtils.isEmpty(LtAppliction.getInstance().getLoginData().getId())) {
                    showDialog("\u63d0\u793a", "\u60a8\u8fd8\u672a\u767b\u5f55\uff0c\u8bf7\u5148\u767b\u5f55", "\u767b\u5f55", 1);
                    return;
                }
                // Posting requires a non-blank login id and non-empty text.
                String comment = et_comment.getText().toString();
                if (TextUtils.isEmpty(comment)) {
                    ToastUtil.showShort(LineDetailsActivity.this, "请输入评论内容！");
                    return;
                }
                // The text is converted through StrUtil before being placed in the JSON.
                comment = StrUtil.string2Unicode(comment);
                // Double the backslashes so the escapes survive inside the JSON string
                if (comment.contains("\\")) {
                    // The regex matches one backslash, and the replacement writes two. For
                    // example, a\b becomes a\\b, which JSON parsing turns back into a\b.
                    comment = comment.replaceAll("\\\\", "\\\\\\\\");
                }
                addComment(new StringBuffer()
                        .append("{ \"lineId\":" + "\"" + lineData.getLineId() + "\"" + ",")
                        .append("\"content\":" + "\"" + comment + "\"" + ",")
                        .append("\"createUser\":" + "\"" + userId + "\"" + "}").toString());
                break;
            case R.id.tv_consultant:
            case R.id.ll_consultant:
                // The loading dialog shows first, and the chat paths close it later.
                createLoadingDialog(LineDetailsActivity.this, "").show();
                if (!TextUtils.isEmpty(LtAppliction.getInstance().getLoginData().getId())) {
                    // If the stored chat user's id differs from the logged-in id, the user is
                    // registered again before connecting. Otherwise, or when not logged in, the
                    // stored chat data is used as is.
                    if (!LtAppliction.getInstance().getRyUserData().getImId().equals(LtAppliction.getInstance().getLoginData().getId()))
                        imRegister(true);
                    else
                        imConnect(LtAppliction.getInstance().getRyUserData());
                } else {
                    imConnect(LtAppliction.getInstance().getRyUserData());
                }
                break;
            case R.id.ll_home:
                // Opens MainActivity without finishing this screen.
                startActivity(new Intent(this, MainActivity.class));
                break;
            case R.id.ll_review:
                // Jumps to the end where the reviews and comment box sit, and hides the bottom bar
                // right away.
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                ll_bottomView.setVisibility(View.GONE);
                break;
            case R.id.ll_tell:
                // Type 2 makes the dialog's right button dial the number passed as the message.
                showDialog("拨打电话", "4001234567", "拨打", 2);
                break;
        }
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Once past the last page, only the indicator is stopped.
        if (pages > totalPage) {
            finishPullView();
        } else {
            // The fetch is delayed by 500ms and requests the page held in pages.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getReviewList();

                }
            }, 500);
        }
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Resetting to page 1 makes the next success replace the list. Load-more and the footer,
        // which paging may have turned off, are turned back on.
        pages = 1;
        pull_refresh_scrollview.setLoadMoreEnable(true);
        pull_refresh_scrollview.getFooterView().setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getReviewList();
            }
        }, 500);
    }


    private void finishPullView() {
        // Both indicators stop, since either refresh or load-more may have started the request.
        pull_refresh_scrollview.onFooterLoadFinish();
        pull_refresh_scrollview.onHeaderRefreshFinish();
    }

    // type 1 opens the login screen, type 2 dials the number given as message
    private void showDialog(String title, final String message, String okMessage, final int type) {
        // The field holds the latest dialog, which both buttons close through. The left button
        // only closes it.
        dialog = new SelectDialog(this, title, message, "取消", okMessage, new SelectDialog.DialogClick() {
            @Override
            public void leftBtn() {
                dialog.closeDialog();
            }

            @Override
            public void rightBtn() {
                if (type == 1) {
                    Intent intent = new Intent(LineDetailsActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else if (type == 2) {
                    // ACTION_DIAL opens the dialer with the number filled in, without placing the
                    // call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + message));
                    startActivity(intent);
                }
                dialog.closeDialog();
            }
        });
        dialog.showDialog();
    }

}
