/*
 * Lists the user's saved travellers and attaches the one the user picks to an order. initView
 * reads the order ids and ticket counts from the intent, fetches the traveller list and sets up
 * pull-to-refresh. loadData registers two row listeners: a child-view click opens the editor for
 * that traveller, and a row click records the traveller in the comment* fields and watches its
 * checkbox. finshorder reads those fields, posts the traveller with whichever order id is present,
 * and on success moves on to the order details screen. rspBody is filled by the fetch and indexed
 * by adapter position in both listeners.
 */
package com.cynomex.xylx.model.mine.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.cynomex.xylx.R;
import com.cynomex.xylx.base.BaseActivity;
import com.cynomex.xylx.base.mvp.MvpPresenter;
import com.cynomex.xylx.model.home.bean.RequestBean;
import com.cynomex.xylx.model.home.bean.UserRegisterBean;
import com.cynomex.xylx.model.mine.adapter.OrderPeoplesAdapter;
import com.cynomex.xylx.model.mine.bean.FinshBean;
import com.cynomex.xylx.model.mine.bean.OrderPeoplesBean;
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

import java.io.Serializable;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class AddaPedestrianActivity extends BaseActivity {


    private TitleBar mBar;
    @BindView(R.id.tv_add_peoples)
    TextView tvAddPeoples;
    @BindView(R.id.tv_add_finsh)
    TextView tvAddFinsh;
    @BindView(R.id.recy_all_order)
    RecyclerView recyAllOrder;
    /**
     * Checkbox of the row clicked last; the change listener reads it through this field rather
     * than through its buttonView argument.
     */
    private CheckBox mCheck;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * The five comment* fields hold the traveller picked by the latest row click; finshorder sends
     * them, and a null commentticketType means nothing is picked.
     */
    private String commentname;
    private String commentphone;
    private String commentcardType;
    private String commentcard;
    private String commentticketType;
    /**
     * Server list backing the adapter; both click listeners index it by adapter position, and it
     * stays null until the first successful fetch.
     */
    private List<OrderPeoplesBean.RspBodyBean> rspBody;
    private String token;
    private String retCode;
    private UserRegisterBean.RspBodyBean userData;
    /**
     * Second source of the order id, sent in place of orderId when orderId is absent.
     */
    private String depositrspBody;
    private String orderId;
    private String commentoneself;
    private OrderPeoplesAdapter orderPeoplesAdapter;
    private String sPadultNo;
    /**
     * Compared with "0" when a checkbox becomes checked, so it must be non-null by then or equals
     * throws.
     */
    private String sPchildrenNo;
    private String adultNo;
    private String childrenNo;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_addapedestrian;
    }

    @Nullable
    @Override
    protected MvpPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {


        // The adult and child counts come from the extras. sPchildrenNo is later compared with "0"
        // to refuse child tickets.
        sPadultNo = getIntent().getStringExtra("adultNo");
        sPchildrenNo = getIntent().getStringExtra("childrenNo");
        // The order id arrives under the key "rspbody"; finshorder chooses between it and
        // depositrspBody by which one is set.
        orderId = getIntent().getStringExtra("rspbody");
        depositrspBody = getIntent().getStringExtra("depositrspBody");
        Log.e("订单出行人","定金"+depositrspBody);

        Serializable sp = SPUtils.getObject(getApplicationContext(), "depositrspBodyid");
        Log.e("SP","sp"+sp);




        mBar = findViewById(R.id.title_bar);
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
        // Fetches the list once on open; the refresh listener below repeats the same fetch.
        getaddapedestrianList();
        setPullRefresher();
    }

    private void setPullRefresher() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refetches the whole list and closes the header after 1000 ms, whether or not the
                // response has arrived by then.
                getaddapedestrianList();
                refreshlayout.finishRefresh(1000);

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // No further page is requested; the footer is only closed after 1000 ms.
                refreshLayout.finishLoadMore(1000);
            }
        });

    }

    private void getaddapedestrianList() {
        // The stored user is read on every call, so the token reflects the current login; without
        // a user an empty token header is sent.
        userData = (UserRegisterBean.RspBodyBean) SPUtils.getObject(getContext(), "userData");
        RequestBean requestBean = new RequestBean();
        RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();
        headerBean.setDeviceId("2");
        // The request body stays empty; only the token header identifies the caller.
        RequestBean.ReqBodyBean reqBodyBean1 = new RequestBean.ReqBodyBean();
        if (userData != null) {
            token = userData.getToken();
        } else {
            token = "";
        }
        requestBean.setHeader(headerBean);
        requestBean.setReqBody(reqBodyBean1);
        Log.e("requestBean", "requestBean" + reqBodyBean1);
        OkHttpUtils.postString().url("https://www.travel.example/lv-orders/commontrcon/getCommonTrList").content(new Gson().toJson(requestBean))
                .addHeader("token", token)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShort(getActivity(), e.getMessage());

            }

            @Override
            public void onResponse(String response, int id) {
                final OrderPeoplesBean orderPeoplesBean = new Gson().fromJson(response, OrderPeoplesBean.class);
                // Only code "000000" replaces the list; any other code is ignored with no message.
                if (orderPeoplesBean.getRetCode().equals("000000")) {
                    rspBody = orderPeoplesBean.getRspBody();
                    // A new layout manager and adapter are built on each success, which replaces
                    // whatever list was shown before.
                    recyAllOrder.setLayoutManager(new LinearLayoutManager(getActivity()));
                    orderPeoplesAdapter = new OrderPeoplesAdapter(R.layout.rv_item_order_peoples, rspBody);
                    recyAllOrder.setAdapter(orderPeoplesAdapter);
                }
            }
        });
    }


    @Override
    protected void loadData() {
        // A click on a child view inside a row opens AddPeoPlesListActivity prefilled with that
        // row's fields and its id.
        recyAllOrder.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                String travalerid = rspBody.get(position).getId();
                String commentname = rspBody.get(position).getName();
                String commentphone = rspBody.get(position).getPhone();
                String commentticketType = rspBody.get(position).getTicketType();
                String commentcardType = rspBody.get(position).getCardType();
                String commentcard = rspBody.get(position).getCard();
                String commentoneself = rspBody.get(position).getOneself();
                startActivity(new Intent(AddaPedestrianActivity.this, AddPeoPlesListActivity.class).putExtra
                        ("travalerid", travalerid).putExtra("name", commentname).putExtra("phone",
                        commentphone).putExtra("ticketType", commentticketType).putExtra("cardType",
                        commentcardType).putExtra("card", commentcard).putExtra("oneself",commentoneself));
            }
        });
        // A row click makes its traveller the current pick even before the box is checked, then
        // attaches the child-ticket check to that row's checkbox.
        recyAllOrder.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, final int position) {
                commentname = rspBody.get(position).getName();
                commentphone = rspBody.get(position).getPhone();
                commentcardType = rspBody.get(position).getCardType();
                commentcard = rspBody.get(position).getCard();
                commentticketType = rspBody.get(position).getTicketType();
                mCheck = view.findViewById(R.id.checkbox);
                mCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                        boolean checked = mCheck.isChecked();
                        if(checked){


                            // Ticket type "1" is refused when no child tickets were booked: with
                            // sPchildrenNo "0" and a row of type "1", the pick is cleared and the
                            // box unchecked. That setChecked(false) fires this listener again, and
                            // the unchecked pass does nothing.
                            if(sPchildrenNo.equals("0") && commentticketType.equals("1")){
                                ToastUtil.showShort(getApplicationContext(),"您还没没有预定儿童哦");
                                commentname = null;
                                commentphone = null;
                                commentcardType = null;
                                commentcard = null;
                                commentticketType = null;
                                mCheck.setChecked(false);
                            }



                        }

                    }
                });

            }
        });

    }





    /**
     * The add button opens the traveller editor with no extras, for a new entry; the finish button
     * submits the pick.
     */
    @OnClick({R.id.tv_add_peoples, R.id.tv_add_finsh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add_peoples:
                startActivity(new Intent(AddaPedestrianActivity.this, AddPeoPlesListActivity.class));
                break;
            case R.id.tv_add_finsh:
                finshorder();
                break;
            default:
                break;
        }
    }

    private void finshorder() {
        // commentticketType is null until a row is clicked and again after a refused child pick,
        // so this also blocks a cleared selection.
        if (commentticketType == null) {
            ToastUtil.showShort(getActivity(), "请选择出行人");
            return;
        }
        // Re-read here so the token matches the login at submit time.
        userData = (UserRegisterBean.RspBodyBean) SPUtils.getObject(getContext(), "userData");

        RequestBean requestBean = new RequestBean();
        RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();
        headerBean.setDeviceId("2");
        RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();
        // A single traveller goes into a fastjson array of Gson objects, so each request carries
        // exactly one entry.
        JSONArray arr = new JSONArray();

        String name = commentname;
        String phone = commentphone;
        String cardType = commentcardType;
        String card = commentcard;
        String ticketType = commentticketType;
        // Exactly one id must be set: orderId alone goes out as orderId, and depositrspBody alone
        // goes out under the same key. If both are set or neither is, no travellers are added and
        // the request is still sent.
        if (orderId != null && depositrspBody == null) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("userName", commentname);
            jsonObject.addProperty("phone", commentphone);
            jsonObject.addProperty("cardType", commentcardType);
            jsonObject.addProperty("card", commentcard);
            jsonObject.addProperty("ticketType", commentticketType);
            jsonObject.addProperty("orderId", orderId);
            arr.add(jsonObject);
            reqBodyBean.setTravellers(arr);
        } else if(orderId == null && depositrspBody != null){
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("userName", commentname);
            jsonObject.addProperty("phone", commentphone);
            jsonObject.addProperty("cardType", commentcardType);
            jsonObject.addProperty("card", commentcard);
            jsonObject.addProperty("ticketType", commentticketType);
            jsonObject.addProperty("orderId", depositrspBody);
            arr.add(jsonObject);
            reqBodyBean.setTravellers(arr);
        }


        if (userData != null) {
            token = userData.getToken();
        } else {
            token = "";
        }
        requestBean.setHeader(headerBean);
        requestBean.setReqBody(reqBodyBean);
        OkHttpUtils.postString().url("https://www.travel.example/lv-orders/order/addTravellerList").content(new Gson().toJson(requestBean))
                .addHeader("token", token)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShort(getActivity(), e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("response","response"+response);

                final FinshBean finshBean = new Gson().fromJson(response, FinshBean.class);
                // Kept in a field; only the comparison below uses it.
                retCode = finshBean.getRetCode();
                if (retCode.equals("000000")) {
                    // Both ids are forwarded, one of them null, so the details screen sees the
                    // same choice made above.
                    startActivity(new Intent(AddaPedestrianActivity.this, OrderDetailsTwoActivity.class)
                    .putExtra("orderId",orderId).putExtra("depositrspBody",depositrspBody));
                    finish();
                } else {
                    // On failure two toasts show, the code first and then the description.
                    ToastUtil.showShort(getActivity(), retCode);
                    String retDesc = finshBean.getRetDesc();
                    ToastUtil.showShort(getActivity(), retDesc);
                }

            }
        });
    }


}
