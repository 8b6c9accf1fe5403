/*
 * Shows the signed-in user's orders in a pull-to-refresh list and turns taps on a row, or on its
 * buttons, into actions chosen by the order's status string. initView fetches the first page and
 * wires the refresh layout. loadData attaches the tap listeners, which read the shared items list,
 * so taps work only once a fetch has filled it. Each tap stores the order's id, route, price and
 * position in fields. The confirmation dialogs, the cancel and delete requests and the
 * customer-service chat then read those fields, so they always act on the most recently tapped
 * row.
 */
package com.cynomex.xylx.model.mine.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.Unbinder;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.cynomex.xylx.LtAppliction;
import com.cynomex.xylx.R;
import com.cynomex.xylx.base.BaseFragment;
import com.cynomex.xylx.base.mvp.MvpPresenter;
import com.cynomex.xylx.model.home.activity.LineDetailsActivity;
import com.cynomex.xylx.model.home.bean.RequestBean;
import com.cynomex.xylx.model.home.bean.RyUserData;
import com.cynomex.xylx.model.home.bean.UserRegisterBean;
import com.cynomex.xylx.model.mine.activity.CommentActivity;
import com.cynomex.xylx.model.mine.activity.InvoiceActivity;
import com.cynomex.xylx.model.mine.activity.InvoiceDetailsActivity;
import com.cynomex.xylx.model.mine.activity.OrderDetailsActivity;
import com.cynomex.xylx.model.mine.activity.PayTheLastPaymentActivity;
import com.cynomex.xylx.model.mine.activity.RefundFailedActivity;
import com.cynomex.xylx.model.mine.activity.RefundSuccessActivity;
import com.cynomex.xylx.model.mine.adapter.AllOrdersAdapter;
import com.cynomex.xylx.model.mine.bean.AllOrdersBean;
import com.cynomex.xylx.model.mine.bean.CancleOrderBean;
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

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * 全部订单
 */

public class AllOrdersFragment extends BaseFragment {
    /**
     * Bound by ButterKnife from the fragment layout; the list and the refresh container exist only
     * after binding.
     */
    @BindView(R.id.recy_all_order)
    RecyclerView recyAllOrder;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;
    private AllOrdersAdapter allOrdersAdapter;
    private AllOrdersBean allOrdersBean;
    /**
     * Reloaded from SPUtils before every request rather than cached, so a login or logout that
     * happens while the screen is open is picked up on the next call.
     */
    private UserRegisterBean.RspBodyBean userData;
    private String token;
    /**
     * Same list object handed to the adapter; tap handlers index into it by adapter position, so
     * it must hold the rows currently displayed.
     */
    private List<AllOrdersBean.RspBodyBean.ItemsBean> items;
    private String depositType;
    /**
     * Id of the last tapped order; deletororder and canOrder send this value, not one passed as an
     * argument.
     */
    private String orderId;
    private String routeId;
    private double rellayPrice;
    /**
     * Page number sent with the list request; with pageSize 10, page 1 asks for the first ten
     * orders.
     */
    private int pages = 1;
    private int pageSize = 10;
    /**
     * Most recently shown dialog; each show replaces it, and the response handlers dismiss
     * whichever one is stored here.
     */
    private AnyLayer with;
    // 最近一次点击的列表位置，删除成功后按此移除
    private int clickPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_allorder;
    }

    @Override
    @Nullable
    protected MvpPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        // The fetch runs before the refresh listeners exist, so the first load is never started by
        // a pull gesture.
        getAllOrderList();
        setPullRefresher();
    }
    /**
     * 获取全部订单数据接口
     */
    private void getAllOrderList() {
        // With no stored user, the token header is sent as an empty string instead of being left
        // out.
        userData = (UserRegisterBean.RspBodyBean) SPUtils.getObject(getContext(), "userData");
        RequestBean requestBean = new RequestBean();
        RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();
        headerBean.setDeviceId("2");
        RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();
        reqBodyBean.setPage(pages);
        reqBodyBean.setPageSize(pageSize);
        if (userData != null) {
            token = userData.getToken();
        } else {
            token = "";
        }
        requestBean.setHeader(headerBean);
        requestBean.setReqBody(reqBodyBean);
        Log.e("requestBean", "requestBean" + reqBodyBean);
        // Posts the RequestBean as a JSON body with the token in a header; the request carries
        // only paging fields.
        OkHttpUtils.postString().url("https://www.orders-host.example/lv-orders/order/getOrderList").content(new Gson().toJson(requestBean)).addHeader("token", token).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The callback can arrive after the fragment is detached, and getActivity() would
                // then be null.
                if (!isAdded()) return; // the screen was left first
                ToastUtil.showShort(getActivity(), e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                if (!isAdded()) return; // the screen was left first
                // Each response builds a new layout manager and adapter, so a refresh replaces the
                // whole list rather than appending to it.
                allOrdersBean = new Gson().fromJson(response, AllOrdersBean.class);
                items = allOrdersBean.getRspBody().getItems();
                recyAllOrder.setLayoutManager(new LinearLayoutManager(getActivity()));

                allOrdersAdapter = new AllOrdersAdapter(R.layout.rv_item_allorder, items);

                recyAllOrder.setAdapter(allOrdersAdapter);

                // Inflated against the RecyclerView's parent for layout params but not attached;
                // the adapter shows it only while items is empty.
                View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty, (ViewGroup) recyAllOrder.getParent(), false);
                allOrdersAdapter.setEmptyView(inflate);
            }
        });

    }

    /**
     * 下拉刷新，上拉加载更多
     */
    private void setPullRefresher() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull refresh re-requests the same page number, because pages is never changed
                // in this class.
                getAllOrderList();
                // Ends the header animation after 1000 ms whether or not the request has finished.
                refreshlayout.finishRefresh(1000);
            }

        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Closes the footer after 1000 ms without sending any request.
                refreshLayout.finishLoadMore(1000);
            }
        });
    }

    @Override
    protected void loadData() {
        // Child-view clicks first copy the row's fields into the shared fields, then branch on the
        // button id and then on the status. For example, tv_three with status "1" opens the cancel
        // dialog, while the same button with "7" opens the delete dialog.
        recyAllOrder.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                clickPosition = position;
                orderId = items.get(position).getId();
                String status = items.get(position).getStatus();
                routeId = items.get(position).getRouteId();
                rellayPrice = items.get(position).getRellayPrice();
                switch (view.getId()) {
                    case R.id.tv_one:
                        // tv_one only shows a toast, and only for status "2".
                        if (status.equals("2")) {
                            ToastUtil.showShort(getContext(), "申请发票");
                        }

                        break;
                    case R.id.tv_two:
                        if (status.equals("2")) {
                            // The invoice screen receives the order id together with the row's
                            // price.
                            startActivity(new Intent(getActivity(), InvoiceActivity.class).putExtra("orderid", orderId).putExtra("rellayPrice", rellayPrice));

                        }
                        break;
                    case R.id.tv_three:
                        if (status.equals("1")) {
                            showcancleorderDialog();

                        } else if (status.equals("7")) {
                            showdeleteorder();

                        } else if (status.equals("2")) {
                            startActivity(new Intent(getActivity(), LineDetailsActivity.class).putExtra("routeId", routeId));

                        } else if (status.equals("6")) {
                            startActivity(new Intent(getActivity(), RefundFailedActivity.class).putExtra("orderId", orderId));

                        }
                        break;
                    case R.id.tv_four:
                        if (status.equals("1")) {
                            startActivity(new Intent(getActivity(), OrderDetailsActivity.class).putExtra("orderId", orderId));
                        } else if (status.equals("7")) {
                            startActivity(new Intent(getActivity(), LineDetailsActivity.class).putExtra("routeId", routeId));

                        } else if (status.equals("2")) {
                            startActivity(new Intent(getActivity(), CommentActivity.class).putExtra("routeId", routeId));

                        } else if (status.equals("9")) {
                            startActivity(new Intent(getActivity(), PayTheLastPaymentActivity.class).putExtra("orderId", orderId));
                        } else if (status.equals("3")) {
                            startActivity(new Intent(getActivity(), InvoiceDetailsActivity.class).putExtra("orderId", orderId));
                            Log.e("我是全部订单里的", "我是全部订单里的" + orderId);
                        } else if (status.equals("5")) {
                            startActivity(new Intent(getActivity(), RefundSuccessActivity.class).putExtra("orderId", orderId));

                        } else if (status.equals("6")) {
                            if (!TextUtils.isEmpty(LtAppliction.getInstance().getLoginData().getId()) && !LtAppliction.getInstance().getRyUserData().getImId().equals(LtAppliction.getInstance().getLoginData().getId())) {
                                imRegister(true);

                            } else {
                                imConnect(LtAppliction.getInstance().getRyUserData());
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // A tap on the row body ignores the buttons and routes by status alone: "1", "2", "4", "7"
        // and "8" open order details, and any status not listed does nothing.
        recyAllOrder.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                orderId = items.get(position).getId();
                String status = items.get(position).getStatus();
                switch (status) {
                    case "1":
                        startActivity(new Intent(getActivity(), OrderDetailsActivity.class).putExtra("orderId", orderId));
                        break;
                    case "2":
                        startActivity(new Intent(getActivity(), OrderDetailsActivity.class).putExtra("orderId", orderId));
                        break;
                    case "7":
                        startActivity(new Intent(getActivity(), OrderDetailsActivity.class).putExtra("orderId", orderId));
                        break;
                    case "8":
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
                    case "9":
                        startActivity(new Intent(getActivity(), PayTheLastPaymentActivity.class).putExtra("orderId", orderId));
                        break;
                }
            }
        });
    }

    private void imRegister(final boolean isConnect) {
        // The display name falls back to the login name when the nickname is empty.
        String mobile = LtAppliction.getInstance().getLoginData().getNickName();
        if (TextUtils.isEmpty(mobile)) {
            mobile = LtAppliction.getInstance().getLoginData().getLoginName();
        }
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("userId", LtAppliction.getInstance().getLoginData().getId());
        params.addFormDataPart("nickName", mobile);
        params.addFormDataPart("headImage", LtAppliction.getInstance().getLoginData().getHeadImage());
        // On code "200" the returned IM user is stored on the application object before any
        // connect, so startService can read it later; other codes in onSuccessCode are ignored.
        HttpRequest.post("/app/im/register", params, new MyBaseHttpRequestCallback<RyUserModle>(getActivity(), false) {
            @Override
            public void onSuccessCode(RyUserModle result) {
                if ("200".equals(result.getCode())) {
                    LtAppliction.getInstance().setRyUserData(result.getObject());
                    // onTokenIncorrect calls this with false, so a bad token triggers a single
                    // re-registration instead of a loop of register, connect, fail.
                    if (isConnect) {
                        imConnect(result.getObject());
                    }
                }
            }

            @Override
            public void onFailCode(RyUserModle result) {
                ToastUtil.showShort(getActivity(), result.getMsg());
            }
        });
    }

    private void imConnect(RyUserData userbean) {
        // A wrong token registers again without connecting and a connection error shows its
        // message; the customer-service chat opens only on success.
        RongIM.connect(userbean.getImToken(), new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                imRegister(false);
            }

            @Override
            public void onSuccess(String userid) {
                // The chat is opened only after a successful connect, because the customer-service
                // session needs a live IM connection.
                startService();
                closeDialog();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                ToastUtil.showShort(getActivity(), errorCode.getMessage());
            }
        });
    }

    private void startService() {
        // Name and portrait come from the IM user data stored on the application object, so
        // imRegister or an earlier login must have set it first.
        CSCustomServiceInfo csInfo = new CSCustomServiceInfo.Builder()
                .nickName("融云cq")
                .name(LtAppliction.getInstance().getRyUserData().getImName())
                .portraitUrl(LtAppliction.getInstance().getRyUserData().getImPortrait())
                .referrer("10001")
                .build();
        RongIM.getInstance().startCustomerServiceChat(getActivity(), "service", "在线客服", csInfo);
    }


    /**
     * 删除订单
     */
    private void showdeleteorder() {
        // Reassigns with, so a response handler that arrives later dismisses this dialog.
        with = AnyLayer.with(getContext());
        with.contentView(R.layout.dialog_cancle_order)
                .gravity(Gravity.CENTER)
                .onClick(R.id.tv_yes, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View v) {
                        // Sends the delete and closes the dialog right away, without waiting for
                        // the server's answer.
                        deletororder();
                        anyLayer.dismiss();
                    }
                })
                .onClick(R.id.tv_no, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View v) {
                        anyLayer.dismiss();
                    }
                })
                .show();
    }

    /**
     * 删除订单的请求
     */
    private void deletororder() {
        userData = (UserRegisterBean.RspBodyBean) SPUtils.getObject(getContext(), "userData");
        RequestBean requestBean = new RequestBean();
        RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();
        headerBean.setDeviceId("2");
        RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();
        // Uses the same upOrder endpoint as canceling; the body fields decide whether the server
        // deletes or changes status.
        reqBodyBean.setDeleteCus("1");
        reqBodyBean.setId(orderId);
        if (userData != null) {
            token = userData.getToken();
        } else {
            token = "";
        }
        requestBean.setHeader(headerBean);
        requestBean.setReqBody(reqBodyBean);
        Log.e("requestBean", "requestBean" + reqBodyBean);
        OkHttpUtils.postString().url("https://www.orders-host.example/lv-orders/order/upOrder").content(new Gson().toJson(requestBean)).addHeader("token", token).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShort(getActivity(), e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                // Gson leaves fields absent from the JSON as null.
                CancleOrderBean cancleOrderBean = new Gson().fromJson(response, CancleOrderBean.class);
                String retCode = cancleOrderBean.getRetCode();
                Log.e("retCode", "retCode" + retCode);
                // Only the code "000000" counts as success; any other code leaves the list and the
                // dialog as they are and shows nothing.
                if (retCode.equals("000000")) {
                    ToastUtil.showShort(getActivity(), "订单删除成功");
                    // Removes the row locally by clickPosition instead of fetching again. If the
                    // list changed between the tap and this response, that position may point to a
                    // different row.
                    allOrdersAdapter.remove(clickPosition);
                    with.dismiss();
                }
            }
        });
    }

    /**
     * 取消订单提示框
     */
    private void showcancleorderDialog() {
        with = AnyLayer.with(getContext());
        with.contentView(R.layout.dialog_cancle_order)
                .gravity(Gravity.CENTER)
                .onClick(R.id.tv_yes, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View v) {
                        canOrder();
                        anyLayer.dismiss();
                    }
                })
                .onClick(R.id.tv_no, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View v) {
                        anyLayer.dismiss();
                    }
                })
                .show();
    }

    /**
     * 请求网络，取消订单
     */
    private void canOrder() {
        userData = (UserRegisterBean.RspBodyBean) SPUtils.getObject(getContext(), "userData");
        RequestBean requestBean = new RequestBean();
        RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();
        headerBean.setDeviceId("2");
        RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();
        // Sends the new status "7" for the order; the local list is not updated, so the row keeps
        // its old status until the next refresh.
        reqBodyBean.setStatus("7");
        reqBodyBean.setId(orderId);
        if (userData != null) {
            token = userData.getToken();
        } else {
            token = "";
        }
        requestBean.setHeader(headerBean);
        requestBean.setReqBody(reqBodyBean);
        Log.e("requestBean", "requestBean" + reqBodyBean);
        OkHttpUtils.postString().url("https://www.orders-host.example/lv-orders/order/upOrder").content(new Gson().toJson(requestBean)).addHeader("token", token).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShort(getActivity(), e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                CancleOrderBean cancleOrderBean = new Gson().fromJson(response, CancleOrderBean.class);
                // On success it only shows a toast and dismisses the dialog; the row stays where
                // it is.
                if (cancleOrderBean.getRetCode().equals("000000")) {
                    ToastUtil.showShort(getActivity(), "订单取消成功");
                    with.dismiss();
                }
            }
        });
    }


}
