/*
 * Shows the signed-in user's orders whose status is "9" or "1" and lets the user act on each one.
 * initView posts a page request with the stored token, and each "000000" reply builds a new
 * adapter over the returned items. The rest of the screen works through state those handlers
 * share: items, orderId and with. loadData attaches row and button click handlers that read items
 * by position and route by status. The cancel and delete dialogs then send the saved orderId to
 * the upOrder endpoint.
 */
package com.cynomex.xylx.model.mine.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.cynomex.xylx.R;
import com.cynomex.xylx.base.BaseFragment;
import com.cynomex.xylx.model.home.bean.RequestBean;
import com.cynomex.xylx.model.home.bean.RequestBeanTwoBean;
import com.cynomex.xylx.model.home.bean.UserRegisterBean;
import com.cynomex.xylx.model.mine.activity.InvoiceActivity;
import com.cynomex.xylx.model.mine.activity.OrderDetailsActivity;
import com.cynomex.xylx.model.mine.activity.PayTheLastPaymentActivity;
import com.cynomex.xylx.model.mine.adapter.ToBePaidAdapter;
import com.cynomex.xylx.model.mine.bean.CancleOrderBean;
import com.cynomex.xylx.model.mine.bean.PaidBean;
import com.cynomex.xylx.model.mine.presenter.ToBePaidPresenter;
import com.cynomex.xylx.model.mine.view.ToBePaidView;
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

import org.json.JSONObject;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * BaseFragment inflates getLayoutId, creates the presenter from initPresenter and calls initView
 * and loadData; the order list itself is loaded here with direct OkHttp calls.
 */
public class ToBePaidFragment extends BaseFragment<ToBePaidPresenter> implements ToBePaidView {


    @BindView(R.id.recy_tobe_paid)
    RecyclerView recyTobePaid;
    private ToBePaidAdapter toBePaidAdapter;
    /**
     * Sent as the page number of every list request; together with pageSize, a request asks for
     * page 1 holding up to 10 orders.
     */
    private int pages = 1;
    private int pageSize = 10;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private String token;
    private UserRegisterBean.RspBodyBean userData;
    /**
     * Replaced on each successful list reply and passed to the same adapter, so click positions
     * index straight into it.
     */
    private List<PaidBean.RspBodyBean.ItemsBean> items;
    /**
     * Holds the dialog opened most recently; the cancel and delete reply handlers dismiss it
     * through this field.
     */
    private AnyLayer with;
    /**
     * Set by the click handlers and read later by canOrder and deletororder once a dialog is
     * confirmed, so it must name the row that was clicked.
     */
    private String orderId;
    private double rellayPrice;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tobe_paid;
    }

    @Nullable
    @Override
    protected ToBePaidPresenter initPresenter() {
        return new ToBePaidPresenter();
    }

    @Override
    protected void initView() {
        // The list request runs asynchronously, so the refresher is wired up before any rows
        // arrive.
        getAllOrderList();
        setPullRefresher();
    }

    private void getAllOrderList() {
        // The user object is read again on every call, so the token header matches whatever login
        // is stored at that moment.
        userData = (UserRegisterBean.RspBodyBean) SPUtils.getObject(getContext(), "userData");
        RequestBeanTwoBean requestBeanTwoBean = new RequestBeanTwoBean();
        RequestBeanTwoBean.HeaderBean header = new RequestBeanTwoBean.HeaderBean();
        header.setDeviceId("2");

        RequestBeanTwoBean.ReqBodyBean reqBody = new RequestBeanTwoBean.ReqBodyBean();
        reqBody.setPage(pages);
        reqBody.setPageSize(pageSize);
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        // Both statuses go in one request, so a single list mixes "9" and "1" rows, and the click
        // handlers below tell them apart.
        jsonArray.add("9");
        jsonArray.add("1");

        reqBody.setStatus(jsonArray);
        // With no stored user the request still goes out, carrying an empty token header.
        if (userData != null) {
            token = userData.getToken();
        } else {
            token = "";
        }
        requestBeanTwoBean.setHeader(header);
        requestBeanTwoBean.setReqBody(reqBody);
        Log.e("requestBean", "requestBean" + reqBody);

        OkHttpUtils
                .postString()
                .url("https://www.orders-service.example/lv-orders/order/getOrderList")
                .content(new Gson().toJson(requestBeanTwoBean))
                .addHeader("token", token)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The reply can arrive after the fragment has been detached; at that point
                        // getActivity would not give a usable context.
                        if (!isAdded()) return; // the screen was left first
                        ToastUtil.showShort(getActivity(), e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!isAdded()) return; // the screen was left first
                        PaidBean paidBean = new Gson().fromJson(response, PaidBean.class);
                        // Only "000000" counts as success; any other code leaves the current list
                        // on screen with no message.
                        if (paidBean.getRetCode().equals("000000")) {
                            items = paidBean.getRspBody().getItems();

                            // Each success builds a new layout manager and adapter, so a refresh
                            // replaces the rows instead of appending to them.
                            recyTobePaid.setLayoutManager(new LinearLayoutManager(getActivity()));
                            toBePaidAdapter = new ToBePaidAdapter(R.layout.rv_item_tobe_paid, items);
                            recyTobePaid.setAdapter(toBePaidAdapter);

                            // The view is inflated against the list's parent for layout params but
                            // not attached; the adapter shows it while items is empty.
                            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty, (ViewGroup) recyTobePaid.getParent(), false);
                            toBePaidAdapter.setEmptyView(view);
                        }
                    }
                });
    }

    private void setPullRefresher() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getAllOrderList();

                // The header closes after a fixed 1000 ms delay, not when the reply lands, so the
                // spinner and the new data are not synchronized.
                refreshlayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                refreshLayout.finishLoadMore(1000);
            }
        });
    }

    @Override
    protected void loadData() {
        // Child clicks come from the row buttons tv_one to tv_four; the same button does different
        // things depending on the row's status.
        recyTobePaid.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The id is stored in a field rather than a local, because the cancel and delete
                // dialogs send it only after the user confirms.
                orderId = items.get(position).getId();
                String status = items.get(position).getStatus();
                rellayPrice = items.get(position).getRellayPrice();

                // Example: tv_three on a "1" row opens the cancel dialog, and on a "7" row the
                // delete dialog; tv_four on a "9" row opens PayTheLastPaymentActivity, and on a
                // "1" row OrderDetailsActivity.
                switch (view.getId()) {
                    case R.id.tv_one:
                        if (status.equals("2")) {
                            ToastUtil.showShort(getContext(), "申请发票");
                        }
                        break;
                    case R.id.tv_two:
                        if (status.equals("2")) {
                            startActivity(new Intent(getActivity(), InvoiceActivity.class).putExtra("orderid", orderId));
                        }
                        break;
                    case R.id.tv_three:
                        if (status.equals("1")) {
                            showcancleorderDialog();
                        } else if (status.equals("7")) {
                            showdeleteorder();
                        } else if (status.equals("2")) {
                            ToastUtil.showShort(getContext(), "再次订购");
                        }
                        break;
                    case R.id.tv_four:
                        if (status.equals("1")) {
                            startActivity(new Intent(getActivity(), OrderDetailsActivity.class).putExtra("orderId", orderId));
                        } else if (status.equals("7")) {
                            ToastUtil.showShort(getContext(), "去线路详情");
                        } else if (status.equals("2")) {
                            ToastUtil.showShort(getContext(), "评价");
                        } else if (status.equals("9")) {
                            startActivity(new Intent(getActivity(), PayTheLastPaymentActivity.class).putExtra("orderId", orderId));
                        }

                        break;
                }
            }
        });

        // A tap on the row itself has two routes only: status "9" goes to the last-payment screen,
        // and every other status goes to order details.
        recyTobePaid.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                orderId = items.get(position).getId();
                String status = items.get(position).getStatus();

                if (status.equals("9")) {
                    startActivity(new Intent(getActivity(), PayTheLastPaymentActivity.class).putExtra("orderId", orderId));
                } else {
                    startActivity(new Intent(getActivity(), OrderDetailsActivity.class).putExtra("orderId", orderId));
                }

            }
        });
    }

    private void showdeleteorder() {
        // Each call creates a new layer and overwrites with, so only the newest dialog can be
        // reached from the reply handler.
        with = AnyLayer.with(getContext());
        with.contentView(R.layout.dialog_cancle_order)
                .gravity(Gravity.CENTER)
                .onClick(R.id.tv_yes, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View v) {
                        // The request is asynchronous, and the layer is dismissed right away; the
                        // with.dismiss in the reply handler runs later on the same layer.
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

    private void deletororder() {
        userData = (UserRegisterBean.RspBodyBean) SPUtils.getObject(getContext(), "userData");
        RequestBean requestBean = new RequestBean();
        RequestBean.HeaderBean header = new RequestBean.HeaderBean();
        header.setDeviceId("2");

        RequestBean.ReqBodyBean reqBody = new RequestBean.ReqBodyBean();
        // Deletion uses the same upOrder endpoint as cancelling; the body sets deleteCus instead
        // of status, and that field picks the operation.
        reqBody.setDeleteCus("1");
        reqBody.setId(orderId);
        if (userData != null) {
            token = userData.getToken();
        } else {
            token = "";
        }
        requestBean.setHeader(header);
        requestBean.setReqBody(reqBody);
        Log.e("requestBean", "requestBean" + reqBody);

        OkHttpUtils.postString()
                .url("https://www.orders-service.example/lv-orders/order/upOrder")
                .content(new Gson().toJson(requestBean))
                .addHeader("token", token)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShort(getActivity(), e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CancleOrderBean cancleOrderBean = new Gson().fromJson(response, CancleOrderBean.class);
                        String retCode = cancleOrderBean.getRetCode();
                        Log.e("retCode", "retCode" + retCode);
                        if (retCode.equals("000000")) {
                            ToastUtil.showShort(getActivity(), "订单删除成功");
                            // remove the deleted order's row, not the request id
                            for (int i = 0; items != null && i < items.size(); i++) {
                                if (orderId != null && orderId.equals(items.get(i).getId())) {
                                    toBePaidAdapter.remove(i);
                                    break;
                                }
                            }
                            // Runs only on success, so a failed delete leaves with as it was after
                            // the confirm click.
                            with.dismiss();
                        }
                    }
                });
    }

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
     * 取消订单
     */
    private void canOrder() {
        userData = (UserRegisterBean.RspBodyBean) SPUtils.getObject(getContext(), "userData");
        RequestBean requestBean = new RequestBean();
        RequestBean.HeaderBean header = new RequestBean.HeaderBean();
        header.setDeviceId("2");

        RequestBean.ReqBodyBean reqBody = new RequestBean.ReqBodyBean();
        // Cancelling writes status "7". The local row is not changed, and because the list request
        // asks only for "9" and "1", it is the next refresh that decides whether the row remains.
        reqBody.setStatus("7");
        reqBody.setId(orderId);
        if (userData != null) {
            token = userData.getToken();
        } else {
            token = "";
        }
        requestBean.setHeader(header);
        requestBean.setReqBody(reqBody);
        Log.e("requestBean", "requestBean" + reqBody);

        OkHttpUtils.postString()
                .url("https://www.orders-service.example/lv-orders/order/upOrder")
                .content(new Gson().toJson(requestBean))
                .addHeader("token", token)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShort(getActivity(), e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CancleOrderBean cancleOrderBean = new Gson().fromJson(response, CancleOrderBean.class);
                        if (cancleOrderBean.getRetCode().equals("000000")) {
                            ToastUtil.showShort(getActivity(), "订单取消成功");
                            // The list is not reloaded here; the success toast and the dismiss are
                            // the only visible results until the user pulls to refresh.
                            with.dismiss();
                        }

                    }
                });

    }
}
