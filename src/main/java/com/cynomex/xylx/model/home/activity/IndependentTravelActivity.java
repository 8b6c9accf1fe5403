/*
 * Shows a paged, searchable list of travel routes and opens a route's details when a row is
 * tapped. The fields pages, totalPage, type and lastKeyWord hold the state every request reads:
 * which page to ask for next, how many pages exist, which of the three tabs is selected and what
 * was last searched. Tab taps, search, pull-down refresh and pull-up load all end in getLineList.
 * Its JSON response either replaces the list (page 1) or appends to it, and showFooterView then
 * advances the page counter and switches between the pull-to-load footer and the end-of-list
 * footer. A separate group of methods registers the user with the Rong IM service, connects with
 * the returned token and opens a customer-service chat.
 */
package com.cynomex.xylx.model.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.google.gson.Gson;
import com.cynomex.xylx.LtAppliction;
import com.cynomex.xylx.R;
import com.cynomex.xylx.base.BaseContentActivity;
import com.cynomex.xylx.model.home.adapter.LineAdapter;
import com.cynomex.xylx.model.home.bean.HomeRourtBean;
import com.cynomex.xylx.model.home.bean.RequestBean;
import com.cynomex.xylx.model.home.bean.RyUserData;
import com.cynomex.xylx.model.weigit.AbPullToRefreshView;
import com.cynomex.xylx.model.weigit.view.LTListView;
import com.cynomex.xylx.net.callback.MyBaseHttpRequestCallback;
import com.cynomex.xylx.net.modle.RyUserModle;
import com.cynomex.xylx.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.MediaType;

public class IndependentTravelActivity extends BaseContentActivity implements AbPullToRefreshView.OnFooterLoadListener, AbPullToRefreshView.OnHeaderRefreshListener,
        View.OnClickListener {

    /**
     * The adapter is built with this same list instance, so the response handler changes this list
     * and then passes it back to the adapter.
     */
    private ArrayList<HomeRourtBean.RspBodyBean.ItemsBean> lineDataList = new ArrayList<>();
    private LineAdapter lineAdapter;
    private AbPullToRefreshView pull_refresh_scrollview;
    private View footerView;
    private LTListView listView;
    private EditText et_keyword;
    private LinearLayout ll_search;
    private FrameLayout flGty;
    private TextView tvGty;
    private View vGty;
    private FrameLayout flJby;
    private TextView tvJby;
    private View vJby;
    private FrameLayout flZyx;
    private TextView tvZyx;
    private View vZyx;
    private LinearLayout back;
    /**
     * Page count from the last successful response; starting at 1 lets the first footer load
     * proceed before any response has arrived.
     */
    private int totalPage = 1;
    /**
     * Number of the next page to request, not of the page on screen; showFooterView increments it
     * after each successful load, and any new search, tab change or refresh resets it to 1 so the
     * response replaces the list.
     */
    private int pages = 1;
    private int pageSize = 10;
    /**
     * Last keyword actually sent, used to skip repeated searches for unchanged text.
     */
    private String lastKeyWord;
    private boolean isLoad = true;
    private String subDictId;
    /**
     * Selected tab's type id sent as typeId; "3" matches the tab that is drawn as selected first.
     */
    private String type = "3";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addChildView(R.layout.activity_travel);
        et_keyword = (EditText) findViewById(R.id.et_keyword);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        pull_refresh_scrollview = (AbPullToRefreshView) findViewById(R.id.pull_refresh_scrollview);
        listView = (LTListView) findViewById(R.id.listView);
        // Inflated without a parent and only attached to the list once every page has loaded;
        // showFooterView checks getParent() so it is never added twice.
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_lsit, null);
        lineAdapter = new LineAdapter(this, lineDataList, R.layout.item_home, 2);
        listView.setAdapter(lineAdapter);
        pull_refresh_scrollview.setOnFooterLoadListener(this);
        pull_refresh_scrollview.setOnHeaderRefreshListener(this);
        pull_refresh_scrollview.getHeaderView().setHeaderProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
        pull_refresh_scrollview.getFooterView().setFooterProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
        flGty = (FrameLayout) findViewById(R.id.fl_gty);
        tvGty = (TextView) findViewById(R.id.tv_gty);
        vGty = (View) findViewById(R.id.v_gty);
        flJby = (FrameLayout) findViewById(R.id.fl_jby);
        tvJby = (TextView) findViewById(R.id.tv_jby);
        vJby = (View) findViewById(R.id.v_jby);
        flZyx = (FrameLayout) findViewById(R.id.fl_zyx);
        tvZyx = (TextView) findViewById(R.id.tv_zyx);
        vZyx = (View) findViewById(R.id.v_zyx);
        back = (LinearLayout) findViewById(R.id.back);
        flGty.setOnClickListener(this);
        flJby.setOnClickListener(this);
        flZyx.setOnClickListener(this);
        back.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on a footer view added with addFooterView(view) yield a null item here, so
                // the guard ignores them.
                HomeRourtBean.RspBodyBean.ItemsBean item = (HomeRourtBean.RspBodyBean.ItemsBean) parent.getItemAtPosition(position);
                if (item == null) {
                    return;
                }
                String routeId = item.getRouteId();
                Log.e("routeId", "routeId" + routeId);
                startActivity(new Intent(IndependentTravelActivity.this, LineDetailsActivity.class)
                        .putExtra("routeId", item.getRouteId()));
            }
        });
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard(IndependentTravelActivity.this, v);
                String s = et_keyword.getText().toString();
                // A search runs only when the text differs from lastKeyWord, with null and ""
                // treated alike. Example: lastKeyWord "lake" and text "lake" does nothing;
                // lastKeyWord "lake" and text "" searches again with an empty name, bringing back
                // the unfiltered list.
                if ((TextUtils.isEmpty(lastKeyWord) && TextUtils.isEmpty(s)) ||
                        (!TextUtils.isEmpty(lastKeyWord) && !TextUtils.isEmpty(s) && lastKeyWord.equals(s))) {

                } else {
                    lastKeyWord = s;
                    isLoad = true;
                    pages = 1;
                    getLineList(s);
                }
            }
        });
        et_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String s = et_keyword.getText().toString();
                if ((TextUtils.isEmpty(lastKeyWord) && TextUtils.isEmpty(s)) ||
                        (!TextUtils.isEmpty(lastKeyWord) && !TextUtils.isEmpty(s) && lastKeyWord.equals(s))) {
                    // Returning true consumes the editor action when the keyword has not changed.
                    return true;
                } else {
                    lastKeyWord = s;
                    isLoad = true;
                    pages = 1;
                    getLineList(s);

                    InputMethodManager imm = (InputMethodManager) getApplicationContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(et_keyword.getWindowToken(), 0);
                    }
                    imm.hideSoftInputFromWindow(et_keyword.getWindowToken(), 0);
                }
                // After starting a new search the action is reported as not consumed.
                return false;
            }
        });

        subDictId = getIntent().getStringExtra("subDictId");
        // The first load uses an empty keyword, so no route name filter narrows the results.
        getLineList("");
    }

    @Override
    public void onClick(View v) {
        // Each tab sets its type id, shows a loading dialog, marks itself selected (18sp text,
        // visible underline) and unselects the other two (14sp, invisible underline). It then
        // restarts from page 1 with the current keyword, so the response replaces the list rather
        // than adding to it.
        switch (v.getId()) {
            case R.id.fl_gty:
                type = "3";
                createLoadingDialog(this, "加载中");
                tvGty.setTextSize(18);
                vGty.setVisibility(View.VISIBLE);
                tvJby.setTextSize(14);
                vJby.setVisibility(View.INVISIBLE);
                tvZyx.setTextSize(14);
                vZyx.setVisibility(View.INVISIBLE);
                isLoad = true;
                pages = 1;
                getLineList(et_keyword.getText().toString());

                break;
            case R.id.fl_jby:
                type = "2";
                createLoadingDialog(this, "加载中");
                tvJby.setTextSize(18);
                vJby.setVisibility(View.VISIBLE);
                tvGty.setTextSize(14);
                vGty.setVisibility(View.INVISIBLE);
                tvZyx.setTextSize(14);
                vZyx.setVisibility(View.INVISIBLE);
                isLoad = true;
                pages = 1;
                getLineList(et_keyword.getText().toString());

                break;
            case R.id.fl_zyx:
                type = "1";
                createLoadingDialog(this, "加载中");
                tvZyx.setTextSize(18);
                vZyx.setVisibility(View.VISIBLE);
                tvGty.setTextSize(14);
                vGty.setVisibility(View.INVISIBLE);
                tvJby.setTextSize(14);
                vJby.setVisibility(View.INVISIBLE);
                isLoad = true;
                pages = 1;
                getLineList(et_keyword.getText().toString());
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // pages already points past the last page once everything is loaded. Example: with
        // totalPage 3, three successful loads leave pages at 4, so the footer spinner just stops.
        if (pages > totalPage) {//当下一页大于总页数时
            //本次加载完毕
            finishPullView();
        } else {
            // The next page is requested after 500 ms, using whatever keyword is in the field at
            // that time.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    //加载下一页的数据
                    getLineList(et_keyword.getText().toString());
                }
            }, 500);
        }
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Resetting to page 1 makes the response clear the list. Load-more and the pull footer are
        // re-enabled, since showFooterView may have hidden them after the last page.
        pages = 1;
        pull_refresh_scrollview.setLoadMoreEnable(true);
        pull_refresh_scrollview.getFooterView().setVisibility(View.VISIBLE);

        new Handler().postDelayed(new Runnable() {
            public void run() {

                getLineList(et_keyword.getText().toString());
            }
        }, 500);

    }

    /**
     * Builds the request from the shared state: page, a fixed page size of 10, the scene id, the
     * tab's type id and the keyword as route name. It posts this as JSON; no field here is reset,
     * so callers must set pages first.
     */
    private void getLineList(String keyName) {
        RequestBean requestBean = new RequestBean();
        RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();
        headerBean.setDeviceId("2");
        RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();
        reqBodyBean.setPage(pages);
        reqBodyBean.setPageSize(pageSize);
        // The scene id is read from the current login data on every request.
        subDictId = LtAppliction.getInstance().getLoginData().getSubDictId();
        if (subDictId != null) {
            reqBodyBean.setSceneId(subDictId);
        }
        if (type != null) {
            reqBodyBean.setTypeId(type);
        }
        if (keyName != null) {
            reqBodyBean.setRouteName(keyName);
        }

        requestBean.setHeader(headerBean);
        requestBean.setReqBody(reqBodyBean);
        OkHttpUtils.postString().url("https://www.travel-app.example/lv-line/route/getRouteList")
                .content(new Gson().toJson(requestBean))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Both callbacks stop the header and footer spinners first, so a failed or
                        // empty load still ends the pull gesture.
                        finishPullView();
                        ToastUtil.showShort(IndependentTravelActivity.this, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        finishPullView();
                        HomeRourtBean basebean = new Gson().fromJson(response, HomeRourtBean.class);
                        // On the success code, page 1 replaces the list and later pages append to
                        // it. totalPage is refreshed from the response's page info before
                        // showFooterView compares against it.
                        if (basebean.getRetCode().equals("000000")) {
                            if (pages == 1) {
                                lineDataList.clear();
                            }
                            lineDataList.addAll(basebean.getRspBody().getItems());
                            lineAdapter.update(lineDataList);
                            totalPage = basebean.getRspBody().getPageInfo().getPages();

                            showFooterView();
                        } else {
                            // Any other return code empties the list and removes the end-of-list
                            // footer, whatever page was requested.
                            lineDataList.clear();
                            lineAdapter.notifyDataSetChanged();
                            listView.removeFooterView(footerView);
                            ToastUtil.showShort(IndependentTravelActivity.this, "暂无数据！");
                        }
                    }
                });

    }

    /**
     * 登录roncloud
     */
    private void imConnect(RyUserData ryUserData) {
        // Connects to Rong IM with the token returned by imRegister. A successful connect opens
        // the customer-service chat and closes the loading dialog; the other two callbacks only
        // log or do nothing.
        RongIM.connect(ryUserData.getImToken(), new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {

            }

            @Override
            public void onSuccess(String s) {
                Log.e("lihua", "--onSuccess" + s);

                startService();

                closeDialog();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e("lihua", "--error" + errorCode.getMessage());

            }
        });
    }

    private void startService() {
        CSCustomServiceInfo.Builder builder1 = new CSCustomServiceInfo.Builder();
        // The user's IM name and portrait come from the RyUserData that imRegister stored on the
        // application object, so that must have run first.
        CSCustomServiceInfo ci2 = builder1.nickName("融云lh")
                .name(LtAppliction.getInstance().getRyUserData().getImName())
                .portraitUrl(LtAppliction.getInstance().getRyUserData().getImPortrait())
                .referrer("10001")
                .build();
        RongIM.getInstance().startCustomerServiceChat(this, "service", "在线客服", ci2);
    }

    /**
     * im注册
     */
    private void imRegister(final boolean isConnect) {
        String nickName = LtAppliction.getInstance().getLoginData().getNickName();
        if (TextUtils.isEmpty(nickName)) {
            nickName = LtAppliction.getInstance().getLoginData().getLoginName();
        }

        RequestParams params = new RequestParams(this);
        params.addFormDataPart("userId", LtAppliction.getInstance().getLoginData().getId());
        params.addFormDataPart("nickName", nickName);
        params.addFormDataPart("headImage", LtAppliction.getInstance().getLoginData().getHeadImage());
        HttpRequest.post("/app/im/register", params, new MyBaseHttpRequestCallback<RyUserModle>(this, false) {
            @Override
            public void onSuccessCode(RyUserModle result) {
                if ("200".equals(result.getCode())) {
                    LtAppliction.getInstance().setRyUserData(result.getObject());
                    if (isConnect) {
                        imConnect(result.getObject());
                    }
                } else {
                    ToastUtil.showShort(IndependentTravelActivity.this, result.getMsg());
                }
            }

            @Override
            public void onFailCode(RyUserModle result) {
                ToastUtil.showShort(IndependentTravelActivity.this, result.getMsg());
            }
        });
    }

    /**
     * Stops both the footer-load and header-refresh indicators, since the caller does not track
     * which gesture started the request.
     */
    private void finishPullView() {
        pull_refresh_scrollview.onFooterLoadFinish();
        pull_refresh_scrollview.onHeaderRefreshFinish();
    }

    private void showFooterView() {
        // Moves pages to the next page. Example: with totalPage 2, loading page 1 leaves pages at
        // 2, so the pull footer stays visible. Loading page 2 leaves pages at 3, above 2, so the
        // end-of-list footer is attached and the pull footer hidden.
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

    /**
     * 隐藏软键盘
     */
    public static void hideSoftKeyboard(Context context, View view) {
        // A null view does nothing; HIDE_NOT_ALWAYS asks the input method to hide the keyboard
        // unless it was opened explicitly.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            //隐藏软键盘
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
