/*
 * Lists travel lines for the line attribute passed in the Intent, paged, with keyword search,
 * pull-down refresh, pull-up loading and a tap that opens a line's details. getLineList sends the
 * current page, size, attribute, keyword and, when set, the login data's area code. Its success
 * handler replaces the list on page 1 and appends otherwise, then showFooterView advances pages
 * against totalPage. Search, refresh and load-more share pages, totalPage and isLoad, but refresh
 * and load-more reread the EditText instead of lastKeyWord. The title bar's right button starts a
 * RongIM customer-service chat through a register-then-connect flow.
 */
package com.cynomex.xylx.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.A;
import cn.finalteam.okhttpfinal.i;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cynomex.xylx.LtAppliction;
import com.cynomex.xylx.R;
import com.cynomex.xylx.Utils.ToastUtil;
import com.cynomex.xylx.adapter.LineAdapter;
import com.cynomex.xylx.base.BaseActivity;
import com.cynomex.xylx.bean.AreaData;
import com.cynomex.xylx.bean.LineData;
import com.cynomex.xylx.bean.RyUserData;
import com.cynomex.xylx.net.callback.MyBaseHttpRequestCallback;
import com.cynomex.xylx.net.modle.LineModle;
import com.cynomex.xylx.net.modle.RyUserModle;
import com.cynomex.xylx.pullview.AbPullToRefreshView;
import com.cynomex.xylx.view.LTListView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;

import java.util.ArrayList;

/**
 * 独立行线路列表
 */
public class IndependentTravelActivity extends BaseActivity implements AbPullToRefreshView.OnFooterLoadListener,
        AbPullToRefreshView.OnHeaderRefreshListener {
    private ImageView iv_lineImage;
    private EditText et_keyword;
    private LinearLayout ll_search;
    private AbPullToRefreshView pull_refresh_scrollview;
    private LTListView listView;
    private View footerView;
    private LineAdapter lineAdapter;
    private ArrayList<LineData> lineDataList = new ArrayList<>();
    /**
     * Last keyword a search ran with; null until the first search. It lets the search button skip
     * repeating the same query.
     */
    private String lastKeyWord;
    /**
     * Read from the Intent in initData and sent unchanged with every list request.
     */
    private String lineAttribute;//线路属性
    private int totalPage = 1;//总页数
    private int pages = 1;
    private int pageSize = 10;
    private TextView tv_rightView;
    /**
     * True for the first request and again for each new search; getLineList clears it after
     * issuing a request.
     */
    private boolean isLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addChildView(R.layout.activity_travel);
        setTitleContent("老五游");
        initViews();
        initData();
    }

    protected void initViews() {
        tv_rightView = (TextView) findViewById(R.id.tv_rightView);
        tv_rightView.setText("立即咨询");
        tv_rightView.setVisibility(View.VISIBLE);
        // Passing this compiles because the base class is a View.OnClickListener; onClick below
        // overrides its handler.
        tv_rightView.setOnClickListener(this);
        iv_lineImage = (ImageView) findViewById(R.id.iv_lineImage);
        et_keyword = (EditText) findViewById(R.id.et_keyword);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        pull_refresh_scrollview = (AbPullToRefreshView) findViewById(R.id.pull_refresh_scrollview);
        listView = (LTListView) findViewById(R.id.listView);
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_lsit, null);
        lineAdapter = new LineAdapter(this, lineDataList, R.layout.item_home, 2);
        listView.setAdapter(lineAdapter);
        pull_refresh_scrollview.setOnFooterLoadListener(this);
        pull_refresh_scrollview.setOnHeaderRefreshListener(this);
        pull_refresh_scrollview.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        pull_refresh_scrollview.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.photo)
                .error(R.drawable.photo)
                .fallback(R.drawable.photo);
        // The header image URL comes from the "lineImage" extra; the photo drawable covers
        // loading, failure and a null URL.
        Glide.with(this).load(getIntent().getStringExtra("lineImage")).apply(options).into(iv_lineImage);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped item is taken from the adapter and handed to LineDetailsActivity as
                // the "lineData" extra.
                LineData lineData = (LineData) parent.getItemAtPosition(position);
                startActivity(new Intent(IndependentTravelActivity.this, LineDetailsActivity.class).putExtra("lineData", lineData));
            }
        });
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard(IndependentTravelActivity.this, v);
                String keyWord = et_keyword.getText().toString();
                // Skips the request when both keywords are empty or both are equal. Example:
                // lastKeyWord "beach" and an empty box does search, with an empty keyword,
                // reloading the unfiltered list.
                if ((TextUtils.isEmpty(lastKeyWord) && TextUtils.isEmpty(keyWord)) ||
                        (!TextUtils.isEmpty(lastKeyWord) && !TextUtils.isEmpty(keyWord) && lastKeyWord.equals(keyWord))) {
                    return;
                }
                lastKeyWord = keyWord;
                // A new keyword restarts paging at page 1, so the success handler replaces the old
                // results.
                isLoad = true;
                pages = 1;
                getLineList(keyWord);
            }
        });


    }


    protected void initData() {
        lineAttribute = getIntent().getStringExtra("lineAttribute");
        Log.i("appdebug", "lineAttribute = " + lineAttribute);
        getLineList("");
    }

    /**
     * Sends the current pages, pageSize, lineAttribute and keyword with /app/line/getLineList.
     * Both outcomes finish the pull animations before updating the list.
     */
    private void getLineList(String keyWord) {
        A params = new A(this);
        params.a("pageNO", pages);
        params.a("pageSize", pageSize);
        params.a("lineAttribute", lineAttribute);
        params.a("keyword", keyWord);
        // areaCode is added only when the login data has a subDict; otherwise the request goes
        // without it.
        AreaData.SubDict data = LtAppliction.getInstance().getLoginData().subDict;
        if (data != null) {
            params.a("areaCode", data.id);
        }
        i.b("/app/line/getLineList", params, new MyBaseHttpRequestCallback<LineModle>(this, isLoad) {
            @Override
            public void onSuccessCode(LineModle modle) {
                finishPullView();
                // totalPage is updated before showFooterView, because that method compares the
                // advanced page number against it.
                if (modle.getObject().getData() != null && modle.getObject().getData().size() > 0) {
                    if (pages == 1) {
                        lineDataList.clear();
                    }
                    lineDataList.addAll(modle.getObject().getData());
                    lineAdapter.update(lineDataList);
                    totalPage = modle.getObject().getTotalPageNO();
                    showFooterView();
                } else {
                    // An empty first page clears the list. An empty later page keeps what is
                    // already shown and only drops the end-of-list footer.
                    if (pages == 1) {
                        lineDataList.clear();
                        lineAdapter.notifyDataSetChanged();
                    }
                    listView.removeFooterView(footerView);
                    ToastUtil.showShort(IndependentTravelActivity.this, "暂无数据！");
                }
            }

            @Override
            public void onFailCode(LineModle modle) {
                finishPullView();
                ToastUtil.showShort(IndependentTravelActivity.this, modle.getMsg());
            }
        });
        // Cleared after the request is issued, so refresh and load-more requests pass false until
        // the next search.
        isLoad = false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_rightView) {
            createLoadingDialog(IndependentTravelActivity.this, "").show();
            if (!TextUtils.isEmpty(LtAppliction.getInstance().getLoginData().getId()) &&
                    !LtAppliction.getInstance().getRyUserData().getImId().equals(LtAppliction.getInstance().getLoginData().getId())) {
                imRegister(true);
            } else {
                imConnect(LtAppliction.getInstance().getRyUserData());
            }
        }
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Restarts from page 1 and re-enables load-more, which may have been switched off on the
        // last page.
        pages = 1;
        pull_refresh_scrollview.setLoadMoreEnable(true);
        pull_refresh_scrollview.getFooterView().setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Uses the current box text, which can differ from lastKeyWord if it was edited
                // without pressing search.
                getLineList(et_keyword.getText().toString());
            }
        }, 500);
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // pages past totalPage means every page is loaded, so only the spinner is stopped.
        if (pages > totalPage) {
            finishPullView();
        } else {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    getLineList(et_keyword.getText().toString());
                }
            }, 500);
        }
    }

    /**
     * Ends both animations, since either gesture can have started the request.
     */
    private void finishPullView() {
        pull_refresh_scrollview.onFooterLoadFinish();
        pull_refresh_scrollview.onHeaderRefreshFinish();
    }

    // 隐藏软键盘(只用于Activity中隐藏字键盘)
    public static void hideSoftKeyboard(Context context, View v) {
        // Nothing to do without a view. HIDE_NOT_ALWAYS leaves the keyboard open if the user
        // opened it explicitly.
        if (v == null)
            return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Falls back to the login name when the nickname is empty. A "200" code stores the returned IM
     * data in the application and, if isConnect, connects with it. Any other code or a failure
     * closes the dialog and shows the server message.
     */
    private void imRegister(final boolean isConnect) {
        String name = LtAppliction.getInstance().getLoginData().getNickName();
        if (TextUtils.isEmpty(name)) {
            name = LtAppliction.getInstance().getLoginData().getLoginName();
        }
        A params = new A(this);
        params.a("userId", LtAppliction.getInstance().getLoginData().getId());
        params.a("nickName", name);
        params.a("headImage", LtAppliction.getInstance().getLoginData().getHeadImage());
        i.e("/app/im/register", params, new MyBaseHttpRequestCallback<RyUserModle>(this, false) {

            @Override
            public void onSuccessCode(RyUserModle modle) {
                if ("200".equals(modle.getCode())) {
                    LtAppliction.getInstance().setRyUserData(modle.getObject());
                    if (isConnect) {
                        imConnect(modle.getObject());
                    }
                } else {
                    closeDialog();
                    ToastUtil.showShort(IndependentTravelActivity.this, modle.getMsg());
                }
            }

            @Override
            public void onFailCode(RyUserModle modle) {
                closeDialog();
                ToastUtil.showShort(IndependentTravelActivity.this, modle.getMsg());
            }
        });

    }

    /**
     * Connects with the IM token. Only onSuccess opens the chat; all three outcomes close the
     * loading dialog opened in onClick.
     */
    private void imConnect(RyUserData imData) {
        RongIM.connect(imData.getImToken(), new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String s) {
                Log.e("appdebug", "--onSuccess" + s);
                startService();
                closeDialog();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e("appdebug", "--error" + errorCode.getMessage());
                closeDialog();
            }

            @Override
            public void onTokenIncorrect() {
                closeDialog();
            }
        });
    }

    //在线咨询
    private void startService() {
        // Builds guest info from the stored IM name and portrait, then opens the customer-service
        // chat with id "service" titled 在线客服.
        CSCustomServiceInfo.Builder csBuilder = new CSCustomServiceInfo.Builder();
        CSCustomServiceInfo csInfo = csBuilder.nickName("融云guest").name(LtAppliction.getInstance().getRyUserData().getImName())
                .portraitUrl(LtAppliction.getInstance().getRyUserData().getImPortrait()).referrer("10001").build();
        RongIM.getInstance().startCustomerServiceChat(IndependentTravelActivity.this, "service", "在线客服", csInfo);
    }

    // 页码后移；全部加载完后显示底部提示
    private void showFooterView() {
        // Example with totalPage 1: after the only page, pages becomes 2, which is past 1, so the
        // list footer is added once and the pull-up footer is hidden. With more pages left, the
        // footer is removed and pull-up stays visible.
        pages++;
        if (pages > totalPage) {
            if (footerView.getParent() == null) {
                listView.addFooterView(footerView);
            }
            pull_refresh_scrollview.getFooterView().setVisibility(View.INVISIBLE);
        } else {
            listView.removeFooterView(footerView);
            pull_refresh_scrollview.getFooterView().setVisibility(View.VISIBLE);
        }
    }
}
