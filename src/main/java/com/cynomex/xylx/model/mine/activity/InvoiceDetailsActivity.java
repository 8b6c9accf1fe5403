/*
 * Shows the details of one order whose id arrives as the "orderId" intent extra, and lets the user
 * send a status update for it. initView stores that id and calls getOdrerDetailsList, which POSTs
 * it as JSON and, on a "000000" reply, fills the text views and keeps the order's ID and
 * depositType. cancelrefund reads those two fields to build a second POST to upOrder, so it can
 * only run after the details reply has arrived. Both requests build the same header and read the
 * token from stored user data each time.
 */
package com.cynomex.xylx.model.mine.activity;

import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.cynomex.xylx.R;
import com.cynomex.xylx.base.BaseActivity;
import com.cynomex.xylx.base.mvp.MvpPresenter;
import com.cynomex.xylx.model.home.bean.RequestBean;
import com.cynomex.xylx.model.home.bean.UserRegisterBean;
import com.cynomex.xylx.model.mine.bean.InvoiceBean;
import com.cynomex.xylx.model.mine.bean.OrderDetailsBean;
import com.cynomex.xylx.utils.SPUtils;
import com.cynomex.xylx.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

public class InvoiceDetailsActivity extends BaseActivity {


    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_application_time)
    TextView tvApplicationTime;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_topend)
    TextView tvTopend;
    @BindView(R.id.tv_shenheshijian)
    TextView tvShenheshijian;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.dotted_line)
    View dottedLine;
    @BindView(R.id.tv_cancle_please)
    TextView tvCanclePlease;
    @BindView(R.id.tv_change_please)
    TextView tvChangePlease;
    @BindView(R.id.tv_tijiaoshijian)
    TextView tvTijiaoshijian;
    /**
     * Body of the last accepted details reply; only assigned here and not read elsewhere in the
     * class.
     */
    private OrderDetailsBean.RspBodyBean rspBody;
    private String orderId;
    private UserRegisterBean.RspBodyBean userData;
    private String token;
    /**
     * Set from the details reply and read by cancelrefund to choose the status it sends.
     */
    private String depositType;
    /**
     * Order id from the details reply; it stays null until that reply arrives, which is what
     * cancelrefund checks.
     */
    private String ID;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invoicedetails;
    }


    @Override
    protected void initView() {
        // getStringExtra returns null when the caller did not put the extra, and that null would
        // then go into the request body.
        orderId = getIntent().getStringExtra("orderId");
        //标题栏点击
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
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
        // Called last, after the title bar listener is set; the reply arrives asynchronously, so
        // the views stay unfilled until then.
        getOdrerDetailsList();

    }

    /**
     * 网络获取数据
     */
    private void getOdrerDetailsList() {
        // Read again on each request so the token reflects whatever user data is stored now; with
        // no stored user, an empty token header is sent.
        userData = (UserRegisterBean.RspBodyBean) SPUtils.getObject(getContext(), "userData");
        //创建固定请求的参数
        RequestBean requestBean = new RequestBean();
        RequestBean.HeaderBean header = new RequestBean.HeaderBean();
        // Both requests in this class send the fixed device id "2".
        header.setDeviceId("2");
        RequestBean.ReqBodyBean reqbody = new RequestBean.ReqBodyBean();
        reqbody.setOrderId(orderId);
        if (userData != null) {
            token = userData.getToken();
        } else {
            token = "";
        }
        requestBean.setHeader(header);
        requestBean.setReqBody(reqbody);
        Log.e("requestBean", "requestBean" + reqbody);
        OkHttpUtils
                .postString()
                .url("https://travel.example/lv-orders/order/getOrderByOrderId")
                .content(new Gson().toJson(requestBean))
                .addHeader("token", token)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed call only shows the exception message; the views and the stored
                        // fields keep their earlier values.
                        ToastUtil.showShort(getActivity(), e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        //数据解析
                        OrderDetailsBean orderDetailsBean = new Gson().fromJson(response, OrderDetailsBean.class);
                        // Only retCode "000000" fills the views and stores depositType and ID. Any
                        // other code leaves them as they were, and nothing is shown to the user; a
                        // failed request shows its error message.
                        if (orderDetailsBean.getRetCode().equals("000000")) {
                            rspBody = orderDetailsBean.getRspBody();
                            depositType = rspBody.getDepositType();
                            Log.e("支付方式", "支付方式" + depositType);
                            ID = rspBody.getId();
                            Log.e("我是订单详情获取的", "我是订单详情获取的" + orderId);
                            tvTitle.setText(rspBody.getRouteName());
                            tvOrderNumber.setText(rspBody.getOrderNumber());
                            tvApplicationTime.setText(rspBody.getTailApplyDate());
                            // The yuan sign is joined to the price as text, so a rellayPrice of
                            // 128 shows as "￥128".
                            tvPrice.setText(String.valueOf("￥" + rspBody.getRellayPrice()));
                            // The application, review and submit time views all show
                            // tailApplyDate.
                            tvShenheshijian.setText(rspBody.getTailApplyDate());
                            tvTijiaoshijian.setText(rspBody.getTailApplyDate());

                        }

                    }
                });
    }

    @Override
    protected void loadData() {

    }

    /**
     * No presenter is used; this activity makes its network calls itself.
     */
    @Override
    @Nullable
    protected MvpPresenter initPresenter() {
        return null;
    }

    /**
     * ButterKnife binds this handler to both views; only the change view leads to a request.
     */
    @OnClick({R.id.tv_change_please, R.id.tv_cancle_please})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_change_please:
                cancelrefund();
                break;
            case R.id.tv_cancle_please:
                break;
        }
    }

    private void cancelrefund() {
        // Without ID the method returns quietly, so a tap before the details load sends nothing
        // and shows nothing.
        if (ID == null) {
            return;
        }
        userData = (UserRegisterBean.RspBodyBean) SPUtils.getObject(getContext(), "userData");
        //创建固定请求的参数
        RequestBean requestBean = new RequestBean();
        RequestBean.HeaderBean header = new RequestBean.HeaderBean();
        header.setDeviceId("2");
        RequestBean.ReqBodyBean reqbody = new RequestBean.ReqBodyBean();
        reqbody.setId(ID);
        // 订单详情未加载时 depositType 为空
        if ("1".equals(depositType)) {
            reqbody.setStatus("2");
        } else if ("2".equals(depositType)) {
            reqbody.setStatus("9");
        }

        if (userData != null) {
            token = userData.getToken();
        } else {
            token = "";
        }
        requestBean.setHeader(header);
        requestBean.setReqBody(reqbody);
        Log.e("requestBean", "requestBean" + reqbody);
        // Posts to upOrder with the same header, token and JSON form as the details request.
        OkHttpUtils
                .postString()
                .url("https://travel.example/lv-orders/order/upOrder")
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
                        //数据解析
                        InvoiceBean invoiceBean = new Gson().fromJson(response, InvoiceBean.class);
                        String retCode = invoiceBean.getRetCode();
                        // On "000000" the server's retDesc is shown and the activity closes; any
                        // other code leaves the screen open with no message.
                        if (retCode.equals("000000")) {
                            ToastUtil.showShort(getActivity(), invoiceBean.getRetDesc());
                            finish();
                        }
                    }
                });
    }
}
