/*
 * Shows the signed-in user's refund-related orders in a pull-to-refresh list and sends taps to
 * detail screens or to an online customer-service chat. initView posts an order-list request with
 * the cached user's token. Each successful reply builds a new adapter and stores its rows in
 * items, which both click listeners set up in loadData read by position. For status "6" rows, the
 * fourth button goes through imRegister and imConnect. These share IM user data kept on the
 * application object, and a successful connection opens the chat through startService.
 */
package com.cynomex.xylx.model.mine.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.cynomex.xylx.LtAppliction;
import com.cynomex.xylx.R;
import com.cynomex.xylx.base.BaseFragment;
import com.cynomex.xylx.base.mvp.MvpPresenter;
import com.cynomex.xylx.model.home.bean.RequestBeanTwoBean;
import com.cynomex.xylx.model.home.bean.RyUserData;
import com.cynomex.xylx.model.home.bean.UserRegisterBean;
import com.cynomex.xylx.model.mine.activity.InvoiceDetailsActivity;
import com.cynomex.xylx.model.mine.activity.RefundFailedActivity;
import com.cynomex.xylx.model.mine.activity.RefundSuccessActivity;
import com.cynomex.xylx.model.mine.adapter.ToBePaidAdapter;
import com.cynomex.xylx.model.mine.bean.PaidBean;
import com.cynomex.xylx.net.callback.MyBaseHttpRequestCallback;
import com.cynomex.xylx.net.modle.RyUserModle;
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

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;

import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONObject;

//退款
public class RefundFragment extends BaseFragment {
    /**
     * Bound by ButterKnife from the layout; setPullRefresher gives it its header, footer and
     * listeners.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Holds the order rows; its layout manager and adapter are set only when a reply succeeds.
     */
    @BindView(R.id.recy_refund)
    RecyclerView recyRefund;
    // 页码
    private int pages = 1;
    // 每页条数
    private int pageSize = 10;
    // 订单id
    private String orderId;
    // 用户信息
    private UserRegisterBean.RspBodyBean userData;
    // 退款订单列表
    private List<PaidBean.RspBodyBean.ItemsBean> items;
    // token
    private String token;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_refund;
    }

    @Nullable
    @Override
    protected MvpPresenter initPresenter() {
        // No presenter is used; this screen calls the network directly from its own methods.
        return null;
    }

    @Override
    protected void initView() {
        // The first request starts before the refresh listeners are attached, and its reply
        // arrives asynchronously.
        getArderList();
        // 初始化下拉刷新样式
        setPullRefresher();
    }

    /**
     * Posts one page of orders, filtered by a fixed list of status codes, and fills the list from
     * the reply. pages and pageSize are sent unchanged, so each call asks for page 1 with 10 rows.
     */
    private void getArderList()
    {
         // The user is read from storage on every call, so a token saved after login is picked up;
         // if none is stored, an empty token header is sent.
         userData = (UserRegisterBean.RspBodyBean) SPUtils.getObject(getContext(), "userData");
        RequestBeanTwoBean requestBean = new RequestBeanTwoBean();
        RequestBeanTwoBean.HeaderBean headerBean = new RequestBeanTwoBean.HeaderBean();
        headerBean.setDeviceId("2");
        RequestBeanTwoBean.ReqBodyBean reqBodyBean = new RequestBeanTwoBean.ReqBodyBean();
        reqBodyBean.setPage(pages);
        reqBodyBean.setPageSize(pageSize);
        // Four status codes are sent in the order 5, 3, 4, 6. The click handlers below act only on
        // 3, 5 and 6, so a status 4 row opens nothing.
        JSONArray arr=new JSONArray();
        JSONObject obj=new JSONObject();
        String s1 = "3";
        String s2 = "4";
        String s3 = "6";
        String s4 = "5";
        arr.add(s4);
        arr.add(s1);
        arr.add(s2);
        arr.add(s3);
         reqBodyBean.setStatus(arr);
        if (userData != null) {
            token = userData.getToken();
        }else {
            token = "";
        }
        requestBean.setHeader(headerBean);
        requestBean.setReqBody(reqBodyBean);
        Log.e("requestBean", "requestBean" + reqBodyBean);
        // Gson turns the whole bean, header and body, into the JSON string posted as the request
        // content.
        String requestContent1 = new Gson().toJson(requestBean);
        // The token travels as an HTTP header, not inside the JSON body.
        OkHttpUtils.postString()
                .url("https://www.orders-api.example/lv-orders/order/getOrderList")
                .content(requestContent1)
                .addHeader("token", token)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The reply can come after the fragment is detached, when getActivity()
                        // would return null, so the callback stops there.
                        if (!isAdded()) return; // the screen was left first
                        ToastUtil.showShort(getActivity(),e.getMessage());
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        if (!isAdded()) return; // the screen was left first
                        // Only a retCode of "000000" counts as success; any other code is dropped
                        // without a message.
                        PaidBean paidBean=new Gson().fromJson(response, PaidBean.class);
                        if (paidBean.getRetCode().equals("000000"))
                        {
                            // items is replaced here, and the click listeners index into it, so
                            // their positions match the adapter's rows.
                            items = paidBean.getRspBody().getItems();
                            // The layout manager and adapter are rebuilt on every successful
                            // reply, so a refresh replaces the list instead of appending to it.
                            recyRefund.setLayoutManager(new LinearLayoutManager(getActivity()));
                            ToBePaidAdapter toBePaidAdapter=new ToBePaidAdapter(R.layout.rv_item_tobe_paid,items);
                            recyRefund.setAdapter(toBePaidAdapter);
                            // The empty view is inflated against the RecyclerView's parent without
                            // being attached; the adapter shows it when items is empty.
                            View emptyView = LayoutInflater.from(getActivity())
                                    .inflate(R.layout.layout_empty, (ViewGroup) recyRefund.getParent(), false);
                            toBePaidAdapter.setEmptyView(emptyView);
                        }
                    }
                });
    }

    @Override
    protected void loadData() {
        //跳转到详情
        recyRefund.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Position i indexes items, the same list the adapter was built from.
                orderId = items.get(i).getId();
                int id = view.getId();
                String status = items.get(i).getStatus();
                switch (id)
                {
                    case R.id.tv_four:
                        if (status.equals("3"))
                        {
                            startActivity(new Intent(getActivity(), InvoiceDetailsActivity.class).putExtra("orderId",orderId));
                        }else if (status.equals("5"))
                        {
                            startActivity(new Intent(getActivity(), RefundSuccessActivity.class).putExtra("orderId",orderId));
                        }else if (status.equals("6"))
                        {
                            // If the login id is present and differs from the imId in the stored
                            // IM data, the user is registered first and then connected. Otherwise,
                            // including when the login id is empty, the stored IM data is used to
                            // connect at once.
                            if (!TextUtils.isEmpty(LtAppliction.getInstance().getLoginData().getId()) && !LtAppliction.getInstance().getRyUserData().getImId().equals(LtAppliction.getInstance().getLoginData().getId())) {
                                imRegister(true);
                            } else {
                                imConnect(LtAppliction.getInstance().getRyUserData());
                            }
                        }
                        break;
                    // The third button responds only to status "6".
                    case R.id.tv_three:
                        if (status.equals("6"))
                        {
                            startActivity(new Intent(getActivity(), RefundFailedActivity.class).putExtra("orderId",orderId));

                        }
                        break;
                }
            }
        });
        // A tap on the whole row maps status 3 and 5 like the fourth button, but status "6" opens
        // the failed-refund screen instead of the chat.
        recyRefund.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                orderId = items.get(i).getId();
                 String status = items.get(i).getStatus();
                 switch (status)
                 {
                     case "3":
                         startActivity(new Intent(getActivity(),InvoiceDetailsActivity.class).putExtra("orderId",orderId));
                         break;
                     case "5":
                         startActivity(new Intent(getActivity(),RefundSuccessActivity.class).putExtra("orderId",orderId));
                         break;
                     case "6":
                         startActivity(new Intent(getActivity(),RefundFailedActivity.class).putExtra("orderId",orderId));
                         break;

                 }
            }
        });
    }

    /**
     * 融云注册
     */
    private void imRegister(final boolean isConnect) {
        // The display name falls back to the login name when the nickname is empty; for example,
        // nickname "" with login name "abc" sends "abc".
        String nickName = LtAppliction.getInstance().getLoginData().getNickName();
        if (TextUtils.isEmpty(nickName)) {
            nickName = LtAppliction.getInstance().getLoginData().getLoginName();
        }
        // The user id, name and head image are sent as form-data fields.
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("userId", LtAppliction.getInstance().getLoginData().getId());
        params.addFormDataPart("nickName", nickName);
        params.addFormDataPart("headImage", LtAppliction.getInstance().getLoginData().getHeadImage());
        // Only reply code "200" stores the returned IM data on the application object. Connecting
        // afterwards depends on isConnect, so the token-retry path can refresh the data without
        // connecting again.
        HttpRequest.post("/app/im/register", params, new MyBaseHttpRequestCallback<RyUserModle>(getActivity(), false) {
            @Override
            public void onSuccessCode(RyUserModle result) {
                if ("200".equals(result.getCode())) {
                    LtAppliction.getInstance().setRyUserData(result.getObject());
                    if (isConnect) {
                        imConnect(result.getObject());
                    }
                }
            }

            @Override
            public void onFailCode(RyUserModle result) {
                // The server's failure message is shown as a short toast.
                ToastUtil.showShort(getActivity(), result.getMsg());
            }
        });
    }

    /**
     * 连接融云
     */
    private void imConnect(RyUserData model) {
        // Connects using the IM token from the given data, either the stored object or the one
        // just returned by registration.
        RongIM.connect(model.getImToken(), new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                // When the token is rejected, registration is run again with false, which stores
                // fresh IM data but makes no second connection attempt from here.
                closeDialog();
                imRegister(false);
            }

            @Override
            public void onSuccess(String s) {
                // The chat opens only after a successful connect. startService reads the name and
                // portrait from the application object, which one of the two paths has already
                // filled.
                startService();
                closeDialog();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                closeDialog();
                // The SDK's error message is shown to the user.
                ToastUtil.showShort(getActivity(), errorCode.getMessage());
            }
        });
    }

    /**
     * 开启客服
     */
    private void startService() {
        // The customer-service profile takes its name and portrait from the stored IM data; the
        // nickname and referrer are fixed values.
        CSCustomServiceInfo csInfo = new CSCustomServiceInfo.Builder()
                .nickName("融云cq")
                .name(LtAppliction.getInstance().getRyUserData().getImName())
                .portraitUrl(LtAppliction.getInstance().getRyUserData().getImPortrait())
                .referrer("10001")
                .build();

        // Opens the customer-service chat with the service id "service" and the title shown in the
        // toolbar.
        RongIM.getInstance().startCustomerServiceChat(getActivity(), "service", "在线客服", csInfo);
    }

    // 设置下拉刷新样式
    private void setPullRefresher() {
        // The classic header and footer give the pull-down and pull-up gestures their indicators.
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh resends the same page-1 request. finishRefresh(1000) ends the
                // animation after 1000 ms, whether or not the reply has arrived.
                getArderList();
                refreshlayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load-more only closes the footer after 1000 ms; it sends no request and pages
                // stays at 1.
                refreshlayout.finishLoadMore(1000);
            }
        });


    }

}
