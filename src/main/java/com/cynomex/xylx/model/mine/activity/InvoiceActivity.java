/*
 * Takes an order id and a price from the launching intent and shows the price. When tv_comment is
 * tapped, it posts the typed reason, that id and status "3" to an order-update endpoint. On a
 * matching return code it toasts the server message, opens AllOrderActivity and finishes;
 * otherwise it only toasts. The reason reaches the request through the desc field: onViewClicked
 * sets it before getInvoice reads it.
 */
package com.cynomex.xylx.model.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import com.cynomex.xylx.utils.SPUtils;
import com.cynomex.xylx.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

public class InvoiceActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.edt_desc)
    EditText edtDesc;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    /**
     * Null when the launching intent has no "orderid" extra; it is still sent as the id.
     */
    private String orderid;
    private String token;
    private String desc;
    private UserRegisterBean.RspBodyBean userData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invoice;
    }

    @Nullable
    @Override
    protected MvpPresenter initPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    protected void initView() {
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
        orderid = getIntent().getStringExtra("orderid");
        // Defaults to 0 when the extra is missing. String.valueOf then shows "0.0"; a price of
        // 12.5 shows "12.5".
        double rellayPrice = getIntent().getDoubleExtra("rellayPrice", 0);
        tvPrice.setText(String.valueOf(rellayPrice));

    }

    /**
     * Builds the request from the orderid and desc fields, so both must be set before this is
     * called.
     */
    private void getInvoice() {
        userData = (UserRegisterBean.RspBodyBean) SPUtils.getObject(getContext(), "userData");
        final RequestBean requestBean = new RequestBean();
        RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();
        headerBean.setDeviceId("2");
        RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();
        reqBodyBean.setId(orderid);
        // The status goes out as the fixed string "3", with the typed reason in refundReasons.
        reqBodyBean.setStatus("3");
        reqBodyBean.setRefundReasons(desc);
        // Missing login data sends an empty token header.
        if (userData != null) {
            token = userData.getToken();
        } else {
            token = "";
        }
        requestBean.setHeader(headerBean);
        requestBean.setReqBody(reqBodyBean);
        Log.e("requestBean", "requestBean" + reqBodyBean);

        OkHttpUtils.postString().url("https://www.tourapp.example/lv-orders/order/upOrder")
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
                        InvoiceBean invoiceBean = new Gson().fromJson(response, InvoiceBean.class);
                        if (invoiceBean.getRetCode().equals("000000")) {
                            ToastUtil.showShort(getActivity(), invoiceBean.getRetDesc());
                            // On success a fresh AllOrderActivity opens and this screen finishes,
                            // so Back does not return here.
                            startActivity(new Intent(InvoiceActivity.this, AllOrderActivity.class));
                            finish();
                        } else {
                            ToastUtil.showShort(getActivity(), invoiceBean.getRetDesc());
                        }
                    }
                });
    }

    @Override
    protected void loadData() {

    }

    @OnClick(R.id.tv_comment)
    public void onViewClicked() {
        desc = edtDesc.getText().toString();
        // Empty text keeps the screen open with a prompt. Text made only of spaces counts as a
        // reason and is sent.
        if (TextUtils.isEmpty(desc)) {
            ToastUtil.showShort(getContext(), "退款原因不能为空");
        } else {
            desc = edtDesc.getText().toString();
            getInvoice();
        }

    }
}
