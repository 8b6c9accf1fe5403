/*
 * Shows a paged list of scenic-spot tickets with area tabs, keyword search, pull-to-refresh,
 * load-more and an entry into customer-service chat. onCreate wires the views, then requests the
 * area tabs and the first list page at the same time. Tab selection, search, header refresh and
 * footer load all either reset or keep the shared pages counter and then call getAttractionsList,
 * whose success path calls showFooterView to advance pages and toggle the end-of-list marker. The
 * consultant button runs imRegister, then imConnect, then startService, and the loading dialog is
 * closed wherever that chain stops.
 */
package com.cynomex.xylx.model.home.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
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
import android.widget.Toast;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.google.gson.Gson;
import com.cynomex.xylx.LtAppliction;
import com.cynomex.xylx.R;
import com.cynomex.xylx.base.BaseContentActivity;
import com.cynomex.xylx.model.home.adapter.SpotsAdapter;
import com.cynomex.xylx.model.home.bean.AreaDataBean;
import com.cynomex.xylx.model.home.bean.RequestBean;
import com.cynomex.xylx.model.home.bean.RyUserData;
import com.cynomex.xylx.model.home.bean.TicketDataBean;
import com.cynomex.xylx.model.weigit.AbPullToRefreshView;
import com.cynomex.xylx.model.weigit.ViewHolder;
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
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * Listens for its own button clicks and for the pull view's header-refresh and footer-load
 * gestures, so every list reload passes through the methods below.
 */
public class SpotsTicketActivity extends BaseContentActivity implements View.OnClickListener, AbPullToRefreshView.OnFooterLoadListener, AbPullToRefreshView.OnHeaderRefreshListener {


    private LTListView listView;
    private TextView sportMore;
    private SpotsAdapter spotsAdapter;
    /**
     * Backing data shared with spotsAdapter: it is cleared when page 1 arrives or the server
     * returns a non-success code, and extended for every later page.
     */
    private ArrayList<TicketDataBean.RspBodyBean.ItemsBean> spotList = new ArrayList<>();
    private ImageView ivBack;
    private TabLayout mTabLayout;
    private AbPullToRefreshView pull_refresh_scrollview;
    private View footerView;

    /**
     * tab
     */
    private ArrayList<String> tabsList = new ArrayList<>();
    /**
     * Page count reported by the last successful list response, compared against pages to decide
     * whether more can be loaded.
     */
    private int totalPage = 1; //总的页数
    /**
     * Number of the next page to request; showFooterView increments it after each successful
     * response, so it is 2 once page 1 has loaded.
     */
    private int pages = 1; // 页数
    private int pageSize = 10; //每页的条数
    private boolean isLoad = true;
    /**
     * Area id sent as priSceneId, set to the tab position plus one; the default "1" lines up with
     * the first tab.
     */
    private String priSceneld = "1";
    private ViewHolder holder;
    private TextView tv_consultant;
    private EditText et_keyword;
    private LinearLayout ll_search;
    /**
     * Keyword actually sent as the request's name; it changes only on a search click or header
     * refresh, so text typed but not submitted does not filter footer loads.
     */
    private String lastKeyWord;
    /**
     * Incremented for every list request; each callback compares its captured value with this
     * field, so only the newest request updates the list. Example: a tab switch while page 2 is
     * loading makes this 3, and the page-2 reply carrying 2 is dropped.
     */
    private int listRequestSeq;

    /**
     * Opens this screen from any Context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SpotsTicketActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addChildView(R.layout.activity_spots_ticket);

        tv_consultant = (TextView) findViewById(R.id.tv_consultant);
        et_keyword = (EditText) findViewById(R.id.et_keyword);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        tv_consultant.setOnClickListener(this);

        sportMore = (TextView) findViewById(R.id.sport_more);
        sportMore.setOnClickListener(this);

        pull_refresh_scrollview = (AbPullToRefreshView) findViewById(R.id.pull_refresh_scrollview);
        listView = (LTListView) findViewById(R.id.listView);

        // Inflated once and reused as the end-of-list marker that showFooterView adds and removes.
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_lsit, null);

        spotsAdapter = new SpotsAdapter(this, spotList, R.layout.item_spots);
        listView.setAdapter(spotsAdapter);


        pull_refresh_scrollview.setOnFooterLoadListener(this);
        pull_refresh_scrollview.setOnHeaderRefreshListener(this);
        pull_refresh_scrollview.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        pull_refresh_scrollview.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));

        /**
         * 点击搜索按钮
         */
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard(SpotsTicketActivity.this, v);
                String keyword = et_keyword.getText().toString();
                // Fires only when the keyword changed: empty to non-empty, non-empty to empty, or
                // one text to another. Example: lastKeyWord "park" and typed "park" sends nothing.
                if((TextUtils.isEmpty(lastKeyWord) && !TextUtils.isEmpty(keyword))||(!TextUtils.isEmpty(lastKeyWord) &&(TextUtils.isEmpty(keyword) || (!TextUtils.isEmpty(keyword)&&!lastKeyWord.equals(keyword))))){
                    lastKeyWord = keyword;
                    isLoad = true;
                    // Resetting to page 1 makes the response replace the list instead of appending
                    // to it.
                    pages = 1;
                    getAttractionsList(et_keyword.getText().toString());
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TicketDataBean.RspBodyBean.ItemsBean sportData = (TicketDataBean.RspBodyBean.ItemsBean) parent.getItemAtPosition(position);

                // The footer added with addFooterView(View) carries null data, so taps on it open
                // nothing.
                if (sportData != null) {
                    Intent intent = new Intent(SpotsTicketActivity.this, TicketDetailsActivity.class)
                            .putExtra("id", sportData.getId());
                    startActivity(intent);
                }
            }
        });

        // The list request below does not wait for the tabs; it uses the default priSceneld.
        getTitleList();

        getAttractionsList(et_keyword.getText().toString());
    }

    /**
     * Posts to the area endpoint and, on retCode "000000", appends each area name to tabsList
     * before building the tabs; any other code leaves the TabLayout without tabs.
     */
    private void getTitleList() {
        OkHttpUtils.post()
                .url("https://www.travel-app.example/lv-basic/primaryscene/getArea")


                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(SpotsTicketActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        AreaDataBean areaDataBean = new Gson().fromJson(response, AreaDataBean.class);
                        String retCode = areaDataBean.getRetCode();

                        if ("000000".equals(retCode)) {
                            List<AreaDataBean.RspBodyBean> rows = areaDataBean.getRspBody();
                            for (int i = 0; i < rows.size(); i++) {
                                String primarySceneName = rows.get(i).getName();

                                tabsList.add(primarySceneName);
                            }

                            initTab();
                        }
                    }
                });
    }

    /**
     * Adds one scrollable tab per area name and registers the listener only after the tabs exist,
     * so adding them does not trigger list requests.
     */
    private void initTab() {

        mTabLayout = (TabLayout) findViewById(R.id.toolbar_tl_tab);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabLayout.setTabRippleColor(ColorStateList.valueOf(getApplication().getResources().getColor(R.color.transparent))); // 去除tab点击效果
        for (int i = 0; i < tabsList.size(); i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(tabsList.get(i)), i);
        }
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The selected tab gets a custom 18sp title view; onTabUnselected removes it,
                // returning that tab to the default look.
                TextView title = (TextView) LayoutInflater.from(SpotsTicketActivity.this).inflate(R.layout.item_tablayout, null);
                title.setTextSize(18);
                title.setText(tab.getText());
                tab.setCustomView(title);
                createLoadingDialog(SpotsTicketActivity.this, "加载中...");
                // Maps the zero-based position to the area id, e.g. position 2 gives "3".
                priSceneld = tab.getPosition() + 1 + "";

                // Starting again from page 1 clears the old area's items; lastKeyWord is kept, so
                // the search filter carries over.
                pages = 1;
                getAttractionsList(et_keyword.getText().toString());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.sport_more:

                startActivity(new Intent(SpotsTicketActivity.this,AreaSelectActivity.class));
                break;

            case R.id.tv_consultant:
                // The dialog is closed when the IM registration or connection finishes.
                createLoadingDialog(SpotsTicketActivity.this, "").show();
                // Registration is needed when the logged-in id is non-empty and differs from the
                // stored IM id, for example after another account logged in; otherwise the stored
                // IM data is used to connect.
                if (!TextUtils.isEmpty(LtAppliction.getInstance().getLoginData().getId()) &&
                        !LtAppliction.getInstance().getRyUserData().getImId().equals(
                                LtAppliction.getInstance().getLoginData().getId())) {
                    imRegister(true);
                } else {
                    imConnect(LtAppliction.getInstance().getRyUserData());
                }
                break;
            default:
                break;
        }
    }


    /**
     * 请求加载
     */
    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // pages has already moved past the last page, e.g. totalPage 3 and pages 4, so only the
        // spinner is stopped.
        if (pages > totalPage) {
            finishPullView();
        } else {
            // Fetches the page numbered by pages; showFooterView already advanced it after the
            // previous response.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getAttractionsList(et_keyword.getText().toString());
                }
            }, 500);
        }
    }


    /**
     * 刷新
     */
    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Refresh restarts at page 1 and re-enables load-more, which showFooterView may have
        // hidden at the last page.
        pages = 1;
        pull_refresh_scrollview.setLoadMoreEnable(true);
        pull_refresh_scrollview.getFooterView().setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The current text becomes the active keyword, so a refresh also applies an
                // unsubmitted search.
                lastKeyWord = et_keyword.getText().toString();
                getAttractionsList(et_keyword.getText().toString());
            }
        }, 500);
    }

    /**
     * 请求景点列表
     */
    private void getAttractionsList(String keyword) {

        RequestBean requestBean = new RequestBean();
        RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();
        headerBean.setDeviceId("2");
        RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();
        reqBodyBean.setPage(pages);
        reqBodyBean.setPageSize(pageSize);
        // The scene filter is added only when the login data has a sub-dictionary id.
        String subDictId=LtAppliction.getInstance().getLoginData().getSubDictId();
        if (subDictId!=null){
            reqBodyBean.setSceneId(subDictId);
        }
        // The name filter comes from lastKeyWord, not from the keyword argument.
        if (lastKeyWord!=null){
            reqBodyBean.setName(lastKeyWord);
        }
        reqBodyBean.setPriSceneId(priSceneld);

        requestBean.setHeader(headerBean);
        requestBean.setReqBody(reqBodyBean);

        // Captures this request's sequence number for the stale-response check in both callbacks.
        final int requestSeq = ++listRequestSeq;
        OkHttpUtils.postString().url("https://www.travel-app.example/lv-scenic/scenic/getScenicList").content(new Gson().toJson(requestBean)).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (requestSeq != listRequestSeq) {
                    return;
                }
                // Stops whichever spinner started this request before reporting the error.
                finishPullView();
                ToastUtil.showShort(SpotsTicketActivity.this, e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                if (requestSeq != listRequestSeq) {
                    return;
                }
                finishPullView();
                TicketDataBean ticketDataBean = new Gson().fromJson(response, TicketDataBean.class);
                // On success, page 1 replaces the list and later pages append; totalPage is then
                // refreshed before showFooterView uses it.
                if (ticketDataBean.getRetCode().equals("000000")) {
                    if (pages == 1) {
                        spotList.clear();
                    }
                    spotList.addAll(ticketDataBean.getRspBody().getItems());
                    spotsAdapter.update(spotList);
                    totalPage = ticketDataBean.getRspBody().getPageInfo().getPages();
                    showFooterView();
                } else {
                    // Any other code empties the list and removes the end marker, so an empty
                    // search result shows no stale items.
                    spotList.clear();
                    spotsAdapter.notifyDataSetChanged();
                    listView.removeFooterView(footerView);
                    ToastUtil.showShort(SpotsTicketActivity.this, "暂无数据！");
                }
            }
        });
    }


    //连接融云IM，成功后进入在线客服

    private void imConnect(RyUserData data) {
        // Connects with the stored token; every callback closes the loading dialog, and only
        // success goes on to open the chat.
        RongIM.connect(data.getImToken(), new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                SpotsTicketActivity.this.closeDialog();
                ToastUtil.showShort(SpotsTicketActivity.this, "连接失败");
            }

            @Override
            public void onSuccess(String userid) {
                Log.e("SpotsTicket", "--onSuccess" + userid);
                SpotsTicketActivity.this.startService();
                // Closes the dialog opened by the consultant click.
                SpotsTicketActivity.this.closeDialog();

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e("SpotsTicket", "--error" + errorCode.getMessage());
                SpotsTicketActivity.this.closeDialog();
                ToastUtil.showShort(SpotsTicketActivity.this, errorCode.getMessage());
            }
        });
    }


    /**
     * Builds the customer-service profile from the stored IM user's name and portrait and opens a
     * chat with the service id "service".
     */
    private void startService() {
        CSCustomServiceInfo csInfo = new CSCustomServiceInfo.Builder()
                .nickName("融云demo")
                .name(LtAppliction.getInstance().getRyUserData().getImName())
                .portraitUrl(LtAppliction.getInstance().getRyUserData().getImPortrait())
                .referrer("10001")
                .build();
        RongIM.getInstance().startCustomerServiceChat(SpotsTicketActivity.this, "service", "在线客服", csInfo);
    }


    /**
     * Registers the logged-in user for IM, using the login name when the nickname is empty. On
     * code "200" the returned IM data is stored for later clicks and, if isConnect is set, used
     * straight away to connect.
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
                    // Any code other than "200" ends the chain here, so the dialog opened by the
                    // click is closed.
                    closeDialog();
                    ToastUtil.showShort(SpotsTicketActivity.this, result.getMsg());
                }
            }

            @Override
            public void onFailCode(RyUserModle result) {
                closeDialog();
                ToastUtil.showShort(SpotsTicketActivity.this, result.getMsg());
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Keeps the base callback's failure handling and then closes the dialog.
                super.onFailure(errorCode, msg);
                closeDialog();
            }
        });
    }

    /**
     * Ends both the header and footer animations, since callers do not track which gesture started
     * the request.
     */
    private void finishPullView() {
        pull_refresh_scrollview.onFooterLoadFinish();
        pull_refresh_scrollview.onHeaderRefreshFinish();
    }

    /**
     * Advances pages after a successful load. When it passes totalPage, the marker is added once
     * (the getParent check prevents adding it twice) and the pull footer is hidden; otherwise the
     * marker is removed and the footer shown. Example: totalPage 2, after page 2 pages becomes 3
     * and the marker appears.
     */
    private void showFooterView() {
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
     * Hides the soft keyboard using the window token of the given view; a null view does nothing.
     */
    public static void hideSoftKeyboard(Context ctx, View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 2);
        }
    }
}
