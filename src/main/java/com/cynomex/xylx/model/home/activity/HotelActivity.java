/*
 * Shows a paged list of hotels, filtered by a label tab, a name keyword and the scene id stored in
 * the login data, and opens a room screen for a tapped hotel. onCreate wires the views and fires
 * two independent POST requests: one for the label tabs and one for the first page of hotels.
 * Every list reload goes through getHotelList, which reads the shared fields pages, lastKeyWord
 * and labelId. After each successful response, showFooterView advances pages to the next page and
 * decides whether the end of the list is reached. Tab selection, keyword search, pull-to-refresh
 * and a changed city in onResume each reset pages to 1 before reloading, so the response replaces
 * the list instead of appending to it.
 */
package com.cynomex.xylx.model.home.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.cynomex.xylx.LtAppliction;
import com.cynomex.xylx.R;
import com.cynomex.xylx.base.BaseContentActivity;
import com.cynomex.xylx.model.home.adapter.HotelAdapter;
import com.cynomex.xylx.model.home.bean.HotelItemDataBean;
import com.cynomex.xylx.model.home.bean.HotelTypeDataBean;
import com.cynomex.xylx.model.home.bean.RequestBean;
import com.cynomex.xylx.model.home.bean.UserRegisterBean;
import com.cynomex.xylx.model.weigit.AbPullToRefreshView;
import com.cynomex.xylx.model.weigit.view.LTListView;
import com.cynomex.xylx.utils.SPUtils;
import com.cynomex.xylx.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class HotelActivity extends BaseContentActivity implements View.OnClickListener, AbPullToRefreshView
        .OnFooterLoadListener, AbPullToRefreshView.OnHeaderRefreshListener {

    private TabLayout hotelTlTab;
    private ImageView ivBack;
    private TextView tv_live;
    private TextView tv_leave;
    private TextView tv_address;
    private EditText et_keyword;
    private ImageView iv_search;
    private LTListView listView;
    private AbPullToRefreshView pull_refresh_scrollview;
    private HotelAdapter hotelAdapter;
    /**
     * Backing list shared with hotelAdapter. Page 1 responses clear it, later pages append to it.
     */
    private ArrayList<HotelItemDataBean.RspBodyBean.ItemsBean> hotelList = new ArrayList<>();
    private View footerView;
    private TextView tvCity;
    /**
     * Parallel to tabsListId: index i holds the label name, and the same index there holds its id.
     * A tab's position is also its index.
     */
    private ArrayList<String> tabsList = new ArrayList<>();
    private ArrayList<String> tabsListId = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, HotelActivity.class);
        context.startActivity(intent);
    }

    /**
     * Name filter sent with every list request, whatever keyword is passed to getHotelList. It
     * stays null until the first search or refresh, and then no name filter is set.
     */
    private String lastKeyWord;
    /**
     * Page count from the last successful list response. It starts at 1 so the first footer load
     * is allowed.
     */
    private int totalPage = 1;
    /**
     * Next page to request, counting from 1. It is incremented only in showFooterView after a
     * successful response.
     */
    private int pages = 1;
    private int pageSize = 10;
    UserRegisterBean.RspBodyBean userData;
    private String token;
    private boolean isLoad = true;
    /**
     * Label used for list requests until a tab is selected, including the first request from
     * onCreate.
     */
    private String labelId = "3";
    private String hotelType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addChildView(R.layout.activity_hotel);
        tv_address = (TextView) findViewById(R.id.tv_address);

        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        tv_live = (TextView) findViewById(R.id.tv_live);
        tv_leave = (TextView) findViewById(R.id.tv_leave);
        et_keyword = (EditText) findViewById(R.id.et_keyword);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        tvCity = findViewById(R.id.tv_city);
        tvCity.setOnClickListener(this);
        tvCity.setText(LtAppliction.getInstance().getLoginData().subDict);

        tv_address.setText(LtAppliction.getInstance().getLocationAddress());

        hotelTlTab = findViewById(R.id.hotel_tl_tab);
        // Fixed mode applies only until the labels arrive, when initTab switches to scrollable.
        hotelTlTab.setTabMode(TabLayout.MODE_FIXED);

        pull_refresh_scrollview = (AbPullToRefreshView) findViewById(R.id.pull_refresh_scrollview);
        listView = (LTListView) findViewById(R.id.listView);
        // Inflated once and attached or detached as the end-of-list marker by showFooterView and
        // by the error branch of getHotelList.
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_lsit, null);
        hotelAdapter = new HotelAdapter(this, hotelList, R.layout.item_hotel);
        listView.setAdapter(hotelAdapter);
        pull_refresh_scrollview.setOnFooterLoadListener(this);
        pull_refresh_scrollview.setOnHeaderRefreshListener(this);
        pull_refresh_scrollview.getHeaderView().setHeaderProgressBarDrawable(getResources()
                .getDrawable(R.drawable.progress_circular));
        pull_refresh_scrollview.getFooterView().setFooterProgressBarDrawable(getResources()
                .getDrawable(R.drawable.progress_circular));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转酒店详情
                HotelItemDataBean.RspBodyBean.ItemsBean hotelData = (HotelItemDataBean.RspBodyBean.ItemsBean) parent.getItemAtPosition(position);
                if (hotelData != null) {
                    // The first image URL, if the hotel has any image, is passed to the room
                    // screen.
                    Intent intent = new Intent(HotelActivity.this, HotelRoomActivity.class).putExtra("id", hotelData
                            .getId()).putExtra("address", hotelData
                            .getAddress()).putExtra("hotelname", hotelData
                            .getName()).putExtra("collectType", hotelData.getCollectType()).putExtra("img", hotelData
                            .getImgList().isEmpty() ? null : hotelData.getImgList().get(0).getUrl());
                    startActivity(intent);
                }
            }
        });

        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //激活搜索
                hideSoftKeyboard(HotelActivity.this, view);
                String keyword = et_keyword.getText().toString();
                // Search is skipped when both the new and the previous keyword are empty, or when
                // both are equal and non-empty. Example: previous "abc", typed "" reaches the else
                // branch, sets lastKeyWord to "" and reloads without a name filter.
                if (TextUtils.isEmpty(lastKeyWord) && TextUtils.isEmpty(keyword)) {
                    return;
                } else if (!TextUtils.isEmpty(lastKeyWord) && !TextUtils.isEmpty(keyword) && lastKeyWord.equals
                        (keyword)) {
                    return;
                } else {
                    lastKeyWord = keyword;
                    isLoad = true;
                    // Resetting to page 1 makes the response replace the current list.
                    pages = 1;
                    hotelType = "";
                    getHotelList(et_keyword.getText().toString());
                }
            }
        });

        // Both requests run concurrently, so the tabs may appear before or after the first page of
        // hotels.
        getHotelType();

        getHotelList(et_keyword.getText().toString());
    }

    /**
     * Posts busType "2" to the label endpoint. For retCode "000000", it appends each label's name
     * and id at matching indexes, then builds the tabs. In the shown code this runs only from
     * onCreate, so the lists are filled once.
     */
    private void getHotelType() {
        RequestBean requestBean = new RequestBean();
        RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();
        headerBean.setDeviceId("2");
        RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();
        reqBodyBean.setBusType("2");

        requestBean.setHeader(headerBean);
        requestBean.setReqBody(reqBodyBean);
        OkHttpUtils.postString()
                .url("https://www.hotelapp.example/lv-basic/label/getLabelListByBusType")
                .content(new Gson().toJson(requestBean))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(HotelActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        HotelTypeDataBean hotelTypeDataBean = new Gson().fromJson(response, HotelTypeDataBean.class);
                        String retCode = hotelTypeDataBean.getRetCode();
                        // For any other retCode, no tabs are built and labelId keeps its default.
                        if ("000000".equals(retCode)) {
                            List<HotelTypeDataBean.RspBodyBean> rspBody = hotelTypeDataBean.getRspBody();
                            for (int i = 0; i < rspBody.size(); i++) {
                                String HotelName = rspBody.get(i).getName();
                                String HotelNameId = rspBody.get(i).getId();
                                tabsList.add(HotelName);
                                tabsListId.add(HotelNameId);
                            }
                            // 设置可以滑动
                            initTab();
                        }
                    }
                });
    }

    /**
     * Adds one tab per label at position i, keeping tab positions aligned with tabsListId.
     */
    private void initTab() {
        hotelTlTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        hotelTlTab.setTabRippleColor(ColorStateList.valueOf(getApplication().getResources().getColor(R.color
                .transparent)));
        // 将选项卡元素按顺序添加到hotelTlTab
        for (int i = 0; i < tabsList.size(); i++) {
            hotelTlTab.addTab(hotelTlTab.newTab().setText(tabsList.get(i)), i);
        }

        // The listener is registered after the tabs are added, so building the tabs sends no list
        // request.
        hotelTlTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The selected tab gets a custom 18sp text view, and onTabUnselected clears it.
                TextView title = (TextView) LayoutInflater.from(HotelActivity.this).inflate(R.layout
                        .item_tablayout,
                        null);
                title.setTextSize(18);
                title.setText(tab.getText());

                tab.setCustomView(title);
                createLoadingDialog(HotelActivity.this, "加载中...");
                // The tab position indexes the id list. The keyword filter stays lastKeyWord, and
                // page 1 replaces the list.
                labelId = tabsListId.get(tab.getPosition());
                pages = 1;
                getHotelList(et_keyword.getText().toString());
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        //加载更多
        if (pages > totalPage) {
            finishPullView();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getHotelList(et_keyword.getText().toString());
                }
            }, 500);
        }
    }

    /**
     * Reloads from page 1 and re-enables footer loading. After 500 ms, the currently typed text
     * becomes the name filter, even if search was never tapped.
     */
    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        //刷新
        pages = 1;
        lastKeyWord = "";
        pull_refresh_scrollview.setLoadMoreEnable(true);
        pull_refresh_scrollview.getFooterView().setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                lastKeyWord = et_keyword.getText().toString();
                getHotelList(et_keyword.getText().toString());
            }
        }, 500);
    }

    /**
     * Builds a request with page, pageSize 10, the scene id from the login data, lastKeyWord and
     * labelId, setting each optional field only when it is non-null. The token header comes from
     * the stored userData, or is "" when nothing is stored. Both callbacks stop the pull
     * indicators before anything else.
     */
    private void getHotelList(String keyword) {
        //酒店列表
        String url = "https://www.hotelapp.example/lv-hotel/hotel/getHotelList";
        RequestBean requestBean = new RequestBean();
        RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();
        headerBean.setDeviceId("2");
        RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();
        reqBodyBean.setPage(pages);
        reqBodyBean.setPageSize(pageSize);

        String subDictId = LtAppliction.getInstance().getLoginData().getSubDictId();
        if (subDictId != null) {
            reqBodyBean.setSceneId(subDictId);
        }
        if (lastKeyWord != null) {
            reqBodyBean.setHotelName(lastKeyWord);
        }

        if (labelId != null) {
            reqBodyBean.setLabelId(labelId);
        }
        userData = (UserRegisterBean.RspBodyBean) SPUtils.getObject(this, "userData");
        if (userData != null) {
            token = userData.getToken();
        } else {
            token = "";
        }
        requestBean.setHeader(headerBean);
        requestBean.setReqBody(reqBodyBean);
        userData = (UserRegisterBean.RspBodyBean) SPUtils.getObject(this, "userData");
        OkHttpUtils.postString()
                .url(url)
                .content(new Gson().toJson(requestBean))
                .addHeader("token", token)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        finishPullView();
                        ToastUtil.showShort(HotelActivity.this, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        finishPullView();
                        HotelItemDataBean hotelItemDataBean = new Gson().fromJson(response, HotelItemDataBean.class);
                        if (hotelItemDataBean.getRetCode().equals("000000")) {
                            //赋值数据，刷新列表
                            if (pages == 1) {
                                hotelList.clear();
                            }
                            hotelList.addAll(hotelItemDataBean.getRspBody().getItems());
                            hotelAdapter.update(hotelList);
                            // totalPage must be set before showFooterView, which compares the
                            // incremented page against it.
                            totalPage = hotelItemDataBean.getRspBody().getPageInfo().getPages();
                            showFooterView();
                        } else {
                            //请求出错
                            hotelList.clear();
                            hotelAdapter.notifyDataSetChanged();
                            listView.removeFooterView(footerView);
                        }
                    }
                });
    }

    private void finishPullView() {
        pull_refresh_scrollview.onFooterLoadFinish();
        pull_refresh_scrollview.onHeaderRefreshFinish();
    }

    /**
     * Advances pages to the next page to request. Example: with totalPage 2, after page 2 loads
     * pages becomes 3, so the end marker is attached and the pull footer is hidden. Otherwise the
     * marker is removed so footer loading can continue.
     */
    private void showFooterView() {
        ++pages;
        if (pages > totalPage) {
            // The parent check keeps the footer from being added to the list twice.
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
     * Reloads from page 1 only when the login data's city name differs from the label. onCreate
     * already set the label from the same value, so the first resume does not reload unless the
     * value has changed. getHotelList("") still filters by lastKeyWord.
     */
    @Override
    public void onResume() {
        super.onResume();
        String subDict = LtAppliction.getInstance().getLoginData().subDict;
        if (subDict != null) {
            if (!subDict.equals(tvCity.getText().toString())) {
                tvCity.setText(subDict);
                isLoad = true;
                pages = 1;
                getHotelList("");
            }
        } else {
            tvCity.setText("全部");
        }
    }

    /**
     * Does nothing for a null view. Otherwise it hides the keyboard attached to that view's
     * window.
     */
    public static void hideSoftKeyboard(Context context, View v) {
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
