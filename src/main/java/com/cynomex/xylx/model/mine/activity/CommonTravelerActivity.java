/*
 * Lists the user's common travelers fetched from a server, and opens AddPeoPlesListTwoActivity
 * either empty, from the add button, or filled with a tapped traveler's details.
 * getaddapedestrianList posts a JSON request carrying the stored token. When the return code
 * matches, it builds a new RecyclerView adapter from rspBody. The request runs once from initView
 * and again on every pull-to-refresh. The item-click listener added in loadData reads the shared
 * rspBody field by position, so it relies on the latest successful response.
 */
package com.cynomex.xylx.model.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.cynomex.xylx.R;
import com.cynomex.xylx.base.BaseActivity;
import com.cynomex.xylx.base.mvp.MvpPresenter;
import com.cynomex.xylx.model.home.adapter.AddaPedestrianAdapter;
import com.cynomex.xylx.model.home.bean.RequestBean;
import com.cynomex.xylx.model.home.bean.UserRegisterBean;
import com.cynomex.xylx.model.mine.bean.AddaPedestrianBean;
import com.cynomex.xylx.utils.SPUtils;
import com.cynomex.xylx.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class CommonTravelerActivity extends BaseActivity {
    @BindView(R.id.recy_all_order)
    RecyclerView recyAllOrder;
    @BindView(R.id.tv_add_peoples)
    TextView tvAddPeoples;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private TitleBar mBar;
    private CheckBox mCheck;

    /**
     * Starts this screen with a plain explicit intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CommonTravelerActivity.class);
        context.startActivity(intent);
    }
    /**
     * Latest traveler list from the server. It is null until the first successful response and is
     * replaced as a whole on each refresh.
     */
    private List<AddaPedestrianBean.RspBodyBean> rspBody;
    private UserRegisterBean.RspBodyBean userData;
    private String token;
    /**
     * Copied from the tapped traveler just before being passed on as extras.
     */
    private String commentname;
    private String commentphone;
    private String commentticketType;
    private String commentcardType;
    private String commentcard;
    private String commentoneself;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commontravel;
    }

    @Nullable
    @Override
    protected MvpPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        mBar = (TitleBar) findViewById(R.id.title_bar);
        mBar.setOnTitleBarListener(new OnTitleBarListener() {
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
        getaddapedestrianList();
        setPullRefresher();
    }
    /**
     * Pull-down reloads the list. Pull-up only closes the footer.
     */
    private void setPullRefresher(){
        //上拉加载和下拉刷新监听
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getaddapedestrianList();
                // The spinner closes 1000 ms after the pull, whether or not the asynchronous
                // request has come back yet.
                refreshlayout.finishRefresh(1000);
            }
        });
        //加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Only closes the footer after 1000 ms; no further data is requested.
                refreshLayout.finishLoadMore(1000);
            }
        });
    }

    private void getaddapedestrianList() {
        // Reads the cached login data on every call, so a token saved later is used on the next
        // refresh.
        userData = (UserRegisterBean.RspBodyBean) SPUtils.getObject(getContext(), "userData");
        final RequestBean requestBean = new RequestBean();
        RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();
        headerBean.setDeviceId("2");
        RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();
        // Without stored user data, the request still goes out, with an empty token header.
        if (userData != null) {
            token = userData.getToken();
        } else {
            token = "";
        }
        requestBean.setHeader(headerBean);
        // The body carries no fields; only the token header ties the request to the user.
        requestBean.setReqBody(reqBodyBean);
        Log.e("requestBean", "requestBean" + reqBodyBean);

        OkHttpUtils.postString().url("https://www.tourapp.example/lv-orders/commontrcon/getCommonTrList")
                .content(new Gson().toJson(requestBean)).addHeader("token", token)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShort(getActivity(), e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Any other return code leaves the current list and adapter as they were.
                        AddaPedestrianBean addaPedestrianBean = new Gson().fromJson(response, AddaPedestrianBean.class);
                        if (addaPedestrianBean.getRetCode().equals("000000")) {
                            rspBody = addaPedestrianBean.getRspBody();
                            // Each success sets a new layout manager and a new adapter, replacing
                            // the old ones instead of updating their data in place.
                            recyAllOrder.setLayoutManager(new LinearLayoutManager(getActivity()));
                            AddaPedestrianAdapter addaPedestrianAdapter = new AddaPedestrianAdapter(R.layout.rv_item_addapend, rspBody);
                            recyAllOrder.setAdapter(addaPedestrianAdapter);

                        }
                    }
                });

    }

    @Override
    protected void loadData() {
        // Fires for clicks on child views the adapter registers, not for whole rows. position
        // indexes rspBody, which must be the same list the current adapter shows.
        recyAllOrder.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The traveler's id and each detail go into an extra of matching name. The add
                // button below sends none of these, so the next screen can tell the two entry
                // paths apart.
                String travalerid = rspBody.get(position).getId();
                commentname = rspBody.get(position).getName();
                commentphone = rspBody.get(position).getPhone();
                commentticketType = rspBody.get(position).getTicketType();
                commentcardType = rspBody.get(position).getCardType();
                commentcard = rspBody.get(position).getCard();
                commentoneself = rspBody.get(position).getOneself();
                startActivity(new Intent(CommonTravelerActivity.this,AddPeoPlesListTwoActivity.class)
                        .putExtra("travalerid",travalerid)
                        .putExtra("name", commentname)
                        .putExtra("phone", commentphone)
                        .putExtra("ticketType", commentticketType)
                        .putExtra("cardType", commentcardType)
                        .putExtra("card", commentcard)
                        .putExtra("oneself", commentoneself));
            }
        });
    }


    @OnClick(R.id.tv_add_peoples)
    public void onViewClicked() {
        // No extras are sent, so on this path the next screen reads a null travalerid.
        startActivity(new Intent(CommonTravelerActivity.this, AddPeoPlesListTwoActivity.class));
    }
}
