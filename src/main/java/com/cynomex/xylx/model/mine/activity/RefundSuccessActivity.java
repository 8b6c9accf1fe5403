/*
 * Shows the details of an order whose refund succeeded. initView takes the order id from the
 * launching intent, makes the title bar's left button finish the activity, and posts a JSON
 * request for the order. When the reply's retCode matches, the bound text views get the route
 * name, order number, price and dates. Views are bound through ButterKnife in onCreate, and there
 * is no presenter.
 */
package com.cynomex.xylx.model.mine.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.cynomex.xylx.R;
import com.cynomex.xylx.base.BaseActivity;
import com.cynomex.xylx.base.mvp.MvpPresenter;
import com.cynomex.xylx.model.home.bean.RequestBean;
import com.cynomex.xylx.model.home.bean.UserRegisterBean;
import com.cynomex.xylx.model.mine.bean.OrderDetailsBean;
import com.cynomex.xylx.utils.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

//退款成功
public class RefundSuccessActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_topend)
    TextView tvTopend;
    @BindView(R.id.dotted_line)
    View dottedLine;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_application_time)
    TextView tvApplicationTime;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_tijiaoshijian)
    TextView tvTijiaoshijian;
    @BindView(R.id.tv_shenheshijian)
    TextView tvShenheshijian;
    @BindView(R.id.tv_success)
    TextView tvSuccess;
    @BindView(R.id.tv_success_time)
    TextView tvSuccessTime;

    /**
     * Order id from the "orderId" intent extra; it is sent unchanged, even when null.
     */
    private String orderId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund_success;
    }

    @Nullable
    @Override
    protected MvpPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        orderId = getIntent().getStringExtra("orderId");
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
        getOdrerDetailsList();
    }

    @Override
    protected void loadData() {

    }

    /**
     * Login data reloaded through SPUtils under the "userData" key on each fetch.
     */
    private UserRegisterBean.RspBodyBean userData;
    /**
     * Token sent in the token header; an empty string when no login data is stored.
     */
    private String token;

    /**
     * Wraps orderId in a RequestBean with device id "2" in its header, serializes it with Gson and
     * posts it as UTF-8 JSON.
     */
    private void getOdrerDetailsList() {
        userData = (UserRegisterBean.RspBodyBean) SPUtils.getObject(getContext(), "userData");
        RequestBean requestBean = new RequestBean();
        RequestBean.HeaderBean requestBean1 = new RequestBean.HeaderBean();
        requestBean1.setDeviceId("2");
        RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();
        reqBodyBean.setOrderId(orderId);
        if (userData != null) {
            token = userData.getToken();
        } else {
            token = "";
        }
        requestBean.setHeader(requestBean1);
        requestBean.setReqBody(reqBodyBean);
        Log.e("requestBean", "requestBean" + reqBodyBean);
        // On failure a message is shown and the views keep the layout's own text.
        OkHttpUtils.postString().url("https://api.travel.example/lv-orders/order/getOrderByOrderId").content(new Gson().toJson(requestBean)).addHeader("token", token).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failure is logged with its stack trace and also shown as a toast of the
                // exception message.
                Log.e("getOrderByOrderId", "request failed", e);
                Toast.makeText(RefundSuccessActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                // A reply whose retCode is not exactly "000000" leaves the views untouched and
                // shows nothing.
                OrderDetailsBean orderDetailsBean = new Gson().fromJson(response, OrderDetailsBean.class);
                if (orderDetailsBean.getRetCode().equals("000000")) {
                    OrderDetailsBean.RspBodyBean rspBody = orderDetailsBean.getRspBody();
                    tvTitle.setText(rspBody.getRouteName());
                    tvOrderNumber.setText(rspBody.getOrderNumber());
                    tvApplicationTime.setText(rspBody.getTailApplyDate());
                    // The price is the ￥ sign plus the price's string form; for example, 99
                    // becomes ￥99.
                    tvPrice.setText(String.valueOf("￥" + rspBody.getRellayPrice()));
                    // Every date view here, including tvSuccess and tvSuccessTime, shows
                    // getTailApplyDate, the same value as tvApplicationTime.
                    tvShenheshijian.setText(rspBody.getTailApplyDate());
                    tvTijiaoshijian.setText(rspBody.getTailApplyDate());
                    tvSuccess.setText(rspBody.getTailApplyDate());
                    tvSuccessTime.setText(rspBody.getTailApplyDate());

                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding comes after super.onCreate, because ButterKnife searches the window's decor view
        // for the annotated ids.
        ButterKnife.bind(this);
    }
}
