/*
 * Fetches one page of orders filtered to status "2", shows them in a list and sends taps on a row
 * or its buttons to detail, comment, invoice, refund or payment screens according to each order's
 * status string. initView starts the request and sets up pull-to-refresh. Each successful response
 * rebuilds the adapter and replaces the shared items list, which both click listeners added in
 * loadData read by position. For status "6", the fourth button goes through instant messaging
 * instead: it may register the user with the server, then connects and opens a customer-service
 * chat.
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
import butterknife.Unbinder;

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
import com.cynomex.xylx.model.home.activity.LineDetailsActivity;
import com.cynomex.xylx.model.home.bean.RequestBeanTwoBean;
import com.cynomex.xylx.model.home.bean.RyUserData;
import com.cynomex.xylx.model.home.bean.UserRegisterBean;
import com.cynomex.xylx.model.mine.activity.CommentActivity;
import com.cynomex.xylx.model.mine.activity.InvoiceActivity;
import com.cynomex.xylx.model.mine.activity.InvoiceDetailsActivity;
import com.cynomex.xylx.model.mine.activity.OrderDetailsActivity;
import com.cynomex.xylx.model.mine.activity.PayTheLastPaymentActivity;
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

import org.json.JSONException;
import org.json.JSONObject;

public class PaidFragment extends BaseFragment {

    @BindView(R.id.recy_all_order)
    RecyclerView recyAllOrder;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    Unbinder unbinder;
    /**
     * Page and size go into every request body; nothing here changes pages, so each request,
     * refresh included, asks for the first 10 orders.
     */
    private int pages = 1;
    private int pageSize = 10;
    private String token;
    /**
     * Filled from shared preferences on every fetch, so a token saved after the fragment was
     * created is still picked up.
     */
    private UserRegisterBean.RspBodyBean userData;
    /**
     * orderId, routeId and rellayPrice are copied from the tapped row just before a screen is
     * launched, so they always describe the most recent tap.
     */
    private String orderId;
    private ToBePaidAdapter toBePaidAdapter;
    /**
     * Stays null until the first successful response; after that it is replaced by every
     * successful fetch and is indexed by adapter position in both click listeners.
     */
    private List<PaidBean.RspBodyBean.ItemsBean> items;
    private String routeId;
    private double rellayPrice;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_paid;
    }

    @Nullable
    @Override
    protected MvpPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() throws JSONException {
        // The fetch is asynchronous, so the refresh listeners are in place before any response
        // arrives.
        getAllOrderList();
        setPullRefresher();
    }

    private void setPullRefresher() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                try {
                    getAllOrderList();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Closes the header after a fixed one-second delay whether or not the asynchronous
                // request has answered yet.
                refreshlayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more sends no request; it only closes the footer after one second.
                refreshLayout.finishLoadMore(1000);
            }
        });

    }

    private void getAllOrderList() throws JSONException {
        // Read again under the key "userData" on every call so that login changes reach the next
        // request.
        userData = (UserRegisterBean.RspBodyBean) SPUtils.getObject(getContext(), "userData");

        RequestBeanTwoBean requestBean = new RequestBeanTwoBean();
        RequestBeanTwoBean.HeaderBean headerBean = new RequestBeanTwoBean.HeaderBean();
        headerBean.setDeviceId("2");

        RequestBeanTwoBean.ReqBodyBean reqBodyBean = new RequestBeanTwoBean.ReqBodyBean();
        reqBodyBean.setPage(pages);
        reqBodyBean.setPageSize(pageSize);

        // The status filter is a one-element array holding "2", so only orders the server matches
        // to that status come back.
        JSONArray arr = new JSONArray();
        JSONObject o = new JSONObject();
        String status = "2";

        arr.add(status);
        reqBodyBean.setStatus(arr);

        // With no saved user the token header is sent as an empty string rather than left out.
        if (userData != null) {
            token = userData.getToken();
        } else {
            token = "";
        }
        requestBean.setHeader(headerBean);
        requestBean.setReqBody(reqBodyBean);
        Log.e("requestBean", "requestBean" + reqBodyBean);

        // The body is the Gson JSON of requestBean (header plus reqBody) posted as UTF-8 JSON,
        // with the token in a "token" header.
        OkHttpUtils.postString()
                .url("https://www.travel-shop.example/lv-orders/order/getOrderList")
                .content(new Gson().toJson(requestBean))
                .addHeader("token", token)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!isAdded()) return; // the screen was left first
                        ToastUtil.showShort(getActivity(), e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!isAdded()) return; // the screen was left first
                        // Only retCode "000000" updates the list; any other code leaves the
                        // current rows on screen and shows nothing.
                        PaidBean paidBean = new Gson().fromJson(response, PaidBean.class);
                        if (paidBean.getRetCode().equals("000000")) {
                            items = paidBean.getRspBody().getItems();
                            // A new layout manager and adapter are made per response, so a refresh
                            // replaces the rows instead of appending to them.
                            recyAllOrder.setLayoutManager(new LinearLayoutManager(getActivity()));
                            toBePaidAdapter = new ToBePaidAdapter(R.layout.rv_item_tobe_paid, items);
                            recyAllOrder.setAdapter(toBePaidAdapter);
                            // Inflated against the RecyclerView's parent for layout params but not
                            // attached; the adapter shows it when items is empty.
                            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty, (ViewGroup) recyAllOrder.getParent(), false);
                            toBePaidAdapter.setEmptyView(inflate);


                        }
                    }

                });
    }

    @Override
    protected void loadData() {
        // Handles taps on buttons inside a row: the row's fields are read first, then the action
        // depends on which button and which status.
        recyAllOrder.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                orderId = items.get(position).getId();
                String status1 = items.get(position).getStatus();
                routeId = items.get(position).getRouteId();
                // Kept only so the invoice screen launched from tv_two can receive the order's
                // price.
                rellayPrice = items.get(position).getRellayPrice();
                switch (view.getId()) {
                    case R.id.tv_four:
                        // For tv_four the status picks the screen: "1" order details, "7" route
                        // details, "2" comment, "9" final payment, "3" invoice details, "5" refund
                        // success, "6" chat.
                        if (status1.equals("1")) {
                            startActivity(new Intent(getActivity(), OrderDetailsActivity.class).putExtra("orderId", orderId));
                        } else if (status1.equals("7")) {
                            startActivity(new Intent(getActivity(), LineDetailsActivity.class).putExtra("routeId", routeId));
                        } else if (status1.equals("2")) {
                            startActivity(new Intent(getActivity(), CommentActivity.class).putExtra("routeId", routeId));
                        } else if (status1.equals("9")) {
                            startActivity(new Intent(getActivity(), PayTheLastPaymentActivity.class).putExtra("orderId", orderId));
                        } else if (status1.equals("3")) {
                            startActivity(new Intent(getActivity(), InvoiceDetailsActivity.class).putExtra("orderId", orderId));
                            Log.e("我是全部订单里的", "我是全部订单里的" + orderId);
                        } else if (status1.equals("5")) {
                            startActivity(new Intent(getActivity(), RefundSuccessActivity.class).putExtra("orderId", orderId));
                        } else if (status1.equals("6")) {
                            // 处理IM登录逻辑
                            if (!TextUtils.isEmpty(LtAppliction.getInstance().getLoginData().getId())
                                    && !LtAppliction.getInstance().getRyUserData().getImId().equals(LtAppliction.getInstance().getLoginData().getId())) {
                                // Taken when the logged-in id is non-empty and differs from the
                                // stored IM user's id: registers that user first and connects once
                                // registration reports code "200".
                                imRegister(true);
                            } else {//IM 连接
                                // Otherwise reuses the IM data the application already holds; this
                                // includes the case where the login id is empty.
                                imConnect(LtAppliction.getInstance().getRyUserData());
                            }
                        }
                        break;

                    case R.id.tv_one:
                        if (status1.equals("2")) {
                            // tv_one only shows a toast, and only for status "2".
                            ToastUtil.showShort(getContext(), "申请发票");
                        }
                        break;
                    case R.id.tv_two:
                        if (status1.equals("2")) {
                            // The extra key here is lowercase "orderid", unlike the "orderId" sent
                            // to the other screens, so InvoiceActivity must read that spelling;
                            // the price is sent as a double.
                            startActivity(new Intent(getActivity(), InvoiceActivity.class).putExtra("orderid", orderId).putExtra("rellayPrice", rellayPrice));
                        }
                        break;
                    case R.id.tv_three:
                        // Statuses "1" and "7" are matched on purpose so that tv_three does
                        // nothing for them.
                        if (status1.equals("1") || status1.equals("7")) {
                            // no action for these states
                        } else if (status1.equals("2")) {//路线详情
                            startActivity(new Intent(getActivity(), LineDetailsActivity.class).putExtra("routeId", routeId));

                        } else if (status1.equals("6")) {
                            startActivity(new Intent(getActivity(), RefundFailedActivity.class).putExtra("orderId", orderId));
                        }
                        break;
                    default:
                }
            }
        });

        // Handles taps on a whole row. Statuses "1", "2", "4", "7" and "8" all open order details,
        // and any status not listed does nothing.
        recyAllOrder.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                orderId = items.get(position).getId();
                String status1 = items.get(position).getStatus();
                // A switch on a String throws NullPointerException if the status is null.
                switch (status1) {
                    case "1":
                        startActivity(new Intent(getActivity(), OrderDetailsActivity.class).putExtra("orderId", orderId));
                        break;
                    case "2":
                        startActivity(new Intent(getActivity(), OrderDetailsActivity.class).putExtra("orderId", orderId));
                        break;
                    case "3":
                        startActivity(new Intent(getActivity(), InvoiceDetailsActivity.class).putExtra("orderId", orderId));
                        break;
                    case "4":
                        startActivity(new Intent(getActivity(), OrderDetailsActivity.class).putExtra("orderId", orderId));
                        break;
                    case "5":
                        startActivity(new Intent(getActivity(), RefundSuccessActivity.class).putExtra("orderId", orderId));
                        break;
                    case "6":
                        startActivity(new Intent(getActivity(), RefundFailedActivity.class).putExtra("orderId", orderId));
                        break;
                    case "7":
                        startActivity(new Intent(getActivity(), OrderDetailsActivity.class).putExtra("orderId", orderId));
                        break;
                    case "8":
                        startActivity(new Intent(getActivity(), OrderDetailsActivity.class).putExtra("orderId", orderId));
                        break;
                    case "9":
                        startActivity(new Intent(getActivity(), PayTheLastPaymentActivity.class).putExtra("orderId", orderId));
                        break;
                }
            }
        });

    }

    /**
     * Sends the login id, a display name and a head image as form fields. The nickname falls back
     * to the login name when it is empty, so the name field is filled whenever a login name
     * exists.
     */
    private void imRegister(boolean isConnect) {
        String nickName = LtAppliction.getInstance().getLoginData().getNickName();

        if (TextUtils.isEmpty(nickName)) {
            nickName = LtAppliction.getInstance().getLoginData().getLoginName();
        }
        RequestParams params = new RequestParams(this);

        params.addFormDataPart("userId", LtAppliction.getInstance().getLoginData().getId());
        params.addFormDataPart("nickName", nickName);
        params.addFormDataPart("headImage", LtAppliction.getInstance().getLoginData().getHeadImage());

        HttpRequest.post("/app/im/register", params, new MyBaseHttpRequestCallback<RyUserModle>(getActivity(), false) {
            @Override
            public void onSuccessCode(RyUserModle result) {
                // On code "200" the returned IM user replaces the application's copy before any
                // connect, so startService later reads the new name and portrait. Other codes
                // reaching onSuccessCode are ignored silently.
                if ("200".equals(result.getCode())) {//注册成功
                    LtAppliction.getInstance().setRyUserData(result.getObject());
                    // From a button tap isConnect is true, so registration runs straight on to the
                    // connect. From a rejected token it is false, so the data is refreshed without
                    // another connect.
                    if (isConnect) {
                        imConnect(result.getObject());
                    }
                }
            }

            @Override
            public void onFailCode(RyUserModle result) {
                // The server's message is shown as a toast and no connect is tried.
                ToastUtil.showShort(getActivity(), result.getMsg());

            }
        });
    }

    private void imConnect(RyUserData userData) {
        // onTokenIncorrect registers again without connecting and onError shows its message. Only
        // success opens the chat.
        RongIM.connect(userData.getImToken(), new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                imRegister(false);
            }

            @Override
            public void onSuccess(String userid) {
                // The chat is built from the IM data held by the application, so it uses whatever
                // the last successful registration stored.
                startService();
                closeDialog();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // The error code's message is shown as a toast and no retry is made.
                ToastUtil.showShort(getActivity(), errorCode.getMessage());
            }
        });
    }

    private void startService() {
        // The display name and portrait come from the stored IM user. The other builder values are
        // fixed strings, so they are the same for every user.
        CSCustomServiceInfo csInfo = new CSCustomServiceInfo.Builder()
                .nickName("融云cq")
                .name(LtAppliction.getInstance().getRyUserData().getImName())
                .portraitUrl(LtAppliction.getInstance().getRyUserData().getImPortrait())
                .referrer("10001")
                .build();
        // Opens the customer-service chat from the host activity, using the target id "service"
        // and the given title.
        RongIM.getInstance().startCustomerServiceChat(getActivity(), "service", "在线客服", csInfo);
    }
}
