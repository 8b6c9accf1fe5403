/*
 * Sends a refund reason for one order. The order id and its price come from the intent, and the
 * price is shown on screen. Tapping the submit view checks that the reason text is not empty, then
 * posts the id and reason to the order update endpoint. On success a toast shows the server's
 * description, the order list opens, and this screen closes; otherwise only the description is
 * shown.
 */
package com.cynomex.xylx.model.mine.activity;

import android.content.Intent;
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

public class ChangeInvoiceActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.edt_desc)
    EditText edtDesc;
    /**
     * Order id from the "ID" extra, sent as the request body id.
     */
    private String id;
    private String token;
    private UserRegisterBean.RspBodyBean userData;
    /**
     * Refund reason taken from the text field in onViewClicked; getInvoice reads it from here.
     */
    private String desc;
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

        id = getIntent().getStringExtra("ID");

        // The price defaults to 0 when the extra is missing, and String.valueOf prints it in
        // double form: 12.5 shows "12.5" and 100 shows "100.0".
        double reallyPrice = getIntent().getDoubleExtra("reallyPrice", 0);
        tvPrice.setText(String.valueOf(reallyPrice));
    }
    /**
     * Builds the request from the id and desc fields and posts it with the stored user's token, or
     * an empty token when no user is stored.
     */
    private void getInvoice() {
        userData = (UserRegisterBean.RspBodyBean) SPUtils.getObject(getContext(), "userData");
        RequestBean requestBean = new RequestBean();
        RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();
        headerBean.setDeviceId("2");
        RequestBean.ReqBodyBean reqBodyBean=new RequestBean.ReqBodyBean();
        reqBodyBean.setId(id);
        reqBodyBean.setRefundReasons(desc);
        if (userData != null) {
            token = userData.getToken();
        } else {
            token = "";
        }
        requestBean.setHeader(headerBean);
        requestBean.setReqBody(reqBodyBean);
        Log.e("requestBean", "requestBean" + reqBodyBean);

        OkHttpUtils.postString().url("https://www.travel.example/lv-orders/order/upOrder").content(new Gson().toJson(requestBean))
                .addHeader("token",token)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    // Inside these callbacks, id is the request id parameter, which hides the
                    // order id field of the same name.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShort(getActivity(), e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        InvoiceBean invoiceBean = new Gson().fromJson(response, InvoiceBean.class);
                        // "000000" is the only success code. On success the order list opens and
                        // this screen finishes, so Back does not return here.
                        if (invoiceBean.getRetCode().equals("000000")) {
                            ToastUtil.showShort(getActivity(), invoiceBean.getRetDesc());
                            startActivity(new Intent(ChangeInvoiceActivity.this, AllOrderActivity.class));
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
        // An empty reason stops the request and shows a toast asking for one; the check uses
        // TextUtils.isEmpty, so a reason of spaces passes.
        if(TextUtils.isEmpty(desc)){
            ToastUtil.showShort(getContext(),"退款原因不能为空");
        }else {
            desc = edtDesc.getText().toString();
            getInvoice();
        }
    }
}
