/*
 * Shows one hotel's header (name, address, image) above a paged list of its rooms, and opens a
 * RongIM customer-service chat from the consultant button or a room tap. initData reads the hotel
 * and stay dates from the Intent and requests page 1. Each non-empty response updates roomList,
 * and showFooterView then advances pages. Pull-down refresh resets pages to 1, and pull-up loading
 * requests the next page. The chat path first shows a loading dialog. It registers the IM user
 * through /app/im/register when the stored IM id differs from the login id, then connects with the
 * token and opens the chat.
 */
package com.cynomex.xylx.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.A;
import cn.finalteam.okhttpfinal.i;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cynomex.xylx.LtAppliction;
import com.cynomex.xylx.R;
import com.cynomex.xylx.Utils.ToastUtil;
import com.cynomex.xylx.adapter.HotelRoomAdapter;
import com.cynomex.xylx.base.BaseFullActivity;
import com.cynomex.xylx.bean.HotelData;
import com.cynomex.xylx.bean.HotelRoomData;
import com.cynomex.xylx.bean.RyUserData;
import com.cynomex.xylx.net.callback.MyBaseHttpRequestCallback;
import com.cynomex.xylx.net.modle.HotelRoomModle;
import com.cynomex.xylx.net.modle.RyUserModle;
import com.cynomex.xylx.pullview.AbPullToRefreshView;
import com.cynomex.xylx.view.LTListView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;

import java.util.ArrayList;

public class HotelRoomActivity extends BaseFullActivity implements View.OnClickListener, AbPullToRefreshView.OnFooterLoadListener,
        AbPullToRefreshView.OnHeaderRefreshListener {
    private ImageView iv_back;
    private ImageView iv_roomImg;
    private TextView tv_hotelName;
    private TextView tv_hotelAdd;
    private TextView tv_consultant;
    /**
     * Read from the "hotelData" Intent extra; initData dereferences it at once, so the activity
     * needs that extra, and its hotel id goes into every room request.
     */
    private HotelData hotelData;
    private LTListView listView;
    private AbPullToRefreshView pull_refresh_scrollview;
    private View footerView;
    private ArrayList<HotelRoomData> roomList = new ArrayList<>();
    private HotelRoomAdapter roomAdapter;
    /**
     * Starts at 1 and is overwritten with the server's total page count after each non-empty page.
     */
    private int totalPage = 1;//总页数
    /**
     * 1-based number of the next page to request. showFooterView increments it after each
     * non-empty page. Example: with totalPage 3, after pages 1, 2 and 3 load it is 4, and
     * onFooterLoad stops requesting.
     */
    private int pages = 1;
    private int pageSize = 10;
    private String startDate;//开始入住日期
    private String endDate;//结束入住日期
    /**
     * Passed as the callback's second argument; getHotelRoomList sets it false after its first
     * call, so only the initial request gets true.
     */
    private boolean isLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_house);
        initViews();
        initData();
    }

    protected void initViews() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_roomImg = (ImageView) findViewById(R.id.iv_roomImg);
        tv_hotelName = (TextView) findViewById(R.id.tv_hotelName);
        tv_hotelAdd = (TextView) findViewById(R.id.tv_hotelAdd);
        tv_consultant = (TextView) findViewById(R.id.tv_consultant);
        pull_refresh_scrollview = (AbPullToRefreshView) findViewById(R.id.pull_refresh_scrollview);
        listView = (LTListView) findViewById(R.id.listView);
        // Inflated without a parent; it is attached to the list only once every page is loaded,
        // and its getParent check keeps it from being added twice.
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_lsit, null);
        // The adapter is built on the same roomList instance that the request callbacks clear and
        // append to.
        roomAdapter = new HotelRoomAdapter(this, roomList, R.layout.item_room);
        listView.setAdapter(roomAdapter);

        iv_back.setOnClickListener(this);
        tv_consultant.setOnClickListener(this);
        pull_refresh_scrollview.setOnFooterLoadListener(this);
        pull_refresh_scrollview.setOnHeaderRefreshListener(this);
        pull_refresh_scrollview.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        pull_refresh_scrollview.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        // A room tap starts the same consultation flow as the consultant button; position and id
        // are not used.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                createLoadingDialog(HotelRoomActivity.this, "").show();
                // Registers first when the user is logged in (non-empty login id) but the stored
                // IM id is not that login id; otherwise connects with the IM data already stored
                // in the application.
                if (!TextUtils.isEmpty(LtAppliction.getInstance().getLoginData().getId()) &&
                        !LtAppliction.getInstance().getRyUserData().getImId().equals(LtAppliction.getInstance().getLoginData().getId())) {
                    imRegister(true);
                } else {
                    imConnect(LtAppliction.getInstance().getRyUserData());
                }
            }
        });
    }

    protected void initData() {
        hotelData = (HotelData) getIntent().getSerializableExtra("hotelData");
        startDate = getIntent().getStringExtra("startDate");
        endDate = getIntent().getStringExtra("endDate");
        tv_hotelName.setText(hotelData.getHotelName());
        tv_hotelAdd.setText("详细地址: " + hotelData.getHotelAddress());
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.find_bg)//图片加载出来前，显示的图片
                .fallback(R.mipmap.find_bg) //url为空的时候,显示的图片
                .error(R.mipmap.find_bg);//图片加载失败后，显示的图片
        // find_bg is shown while the image loads, if loading fails, or if the URL is null.
        Glide.with(this).load(hotelData.getHotelImage()).apply(options).into(iv_roomImg);
        getHotelRoomList(hotelData.getHotelId());
    }

    /**
     * Sends the current pages, pageSize, hotel id and stay dates under the given keys with
     * /app/hotelRoom/getHotelRoomList. Both outcomes finish the pull animations first.
     */
    private void getHotelRoomList(String hotelId) {
        A params = new A(this);
        params.a("pageNO", pages);
        params.a("pageSize", pageSize);
        params.a("hotelId", hotelId);
        params.a("startDate", startDate);
        params.a("endDate", endDate);
        i.b("/app/hotelRoom/getHotelRoomList", params, new MyBaseHttpRequestCallback<HotelRoomModle>(this, isLoad) {
            @Override
            public void onSuccessCode(HotelRoomModle modle) {
                finishPullView();
                // A non-empty page 1 replaces the list, and later pages append. totalPage must be
                // updated before showFooterView, which compares the advanced page number against
                // it.
                if (modle.getObject().getData() != null && modle.getObject().getData().size() > 0) {
                    if (pages == 1) {
                        roomList.clear();
                    }
                    roomList.addAll(modle.getObject().getData());
                    roomAdapter.update(roomList);
                    totalPage = modle.getObject().getTotalPageNO();
                    showFooterView();
                } else {
                    // An empty response clears the whole list whatever page was asked for, and
                    // drops the end-of-list footer.
                    roomList.clear();
                    roomAdapter.notifyDataSetChanged();
                    listView.removeFooterView(footerView);
                    ToastUtil.showShort(HotelRoomActivity.this, "暂无数据！");
                }
            }

            @Override
            public void onFailCode(HotelRoomModle modle) {
                // Stopping the spinners on failure lets the user pull again to retry.
                finishPullView();
                ToastUtil.showShort(HotelRoomActivity.this, modle.getMsg());
            }
        });
        // Cleared right after the request is issued, not in the callback, so a refresh or
        // load-more that follows gets false.
        isLoad = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_consultant:
                createLoadingDialog(HotelRoomActivity.this, "").show();
                if (!TextUtils.isEmpty(LtAppliction.getInstance().getLoginData().getId()) &&
                        !LtAppliction.getInstance().getRyUserData().getImId().equals(LtAppliction.getInstance().getLoginData().getId())) {
                    imRegister(true);
                } else {
                    imConnect(LtAppliction.getInstance().getRyUserData());
                }
                break;
        }
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Restarts from page 1 and re-enables load-more, which may have been switched off when the
        // last page was reached; the request runs after 500 ms.
        pages = 1;
        pull_refresh_scrollview.setLoadMoreEnable(true);
        pull_refresh_scrollview.getFooterView().setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                getHotelRoomList(hotelData.getHotelId());
            }
        }, 500);
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // pages past totalPage means every page is loaded, so only the spinner is stopped and no
        // request is made.
        if (pages > totalPage) {
            finishPullView();
        } else {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    getHotelRoomList(hotelData.getHotelId());
                }
            }, 500);
        }

    }

    /**
     * Ends both header and footer animations, because either gesture can have started the request.
     */
    private void finishPullView() {
        pull_refresh_scrollview.onFooterLoadFinish();
        pull_refresh_scrollview.onHeaderRefreshFinish();
    }

    /**
     * Falls back to the login name when the nickname is empty. A "200" code stores the returned IM
     * data in the application and, if isConnect, connects with it. Any other code or a failure
     * closes the loading dialog and shows the server message.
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
                    ToastUtil.showShort(HotelRoomActivity.this, modle.getMsg());
                }
            }

            @Override
            public void onFailCode(RyUserModle modle) {
                closeDialog();
                ToastUtil.showShort(HotelRoomActivity.this, modle.getMsg());
            }
        });

    }

    /**
     * Connects with the IM token. Only onSuccess opens the chat; every outcome closes the loading
     * dialog that the caller opened.
     */
    private void imConnect(RyUserData imData) {
        RongIM.connect(imData.getImToken(), new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String s) {
                Log.e("appdebug", "--onSuccess" + s);
                // startService reads the IM name and portrait from the application, which
                // imRegister has already updated when it led here.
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
        RongIM.getInstance().startCustomerServiceChat(HotelRoomActivity.this, "service", "在线客服", csInfo);
    }

    // 页码后移；全部加载完后显示底部提示
    private void showFooterView() {
        // Example with totalPage 2: after page 1, pages becomes 2, which is not past 2, so the
        // list footer is removed and pull-up stays visible. After page 2, pages becomes 3, so the
        // footer is added and the pull-up footer is hidden.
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
