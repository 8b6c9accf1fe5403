/*
 * Shows the details of an order whose refund was rejected and lets the user open a
 * customer-service chat. initView reads the order id from the launching intent, makes the title
 * bar's left button finish the activity, and posts a JSON request for that order; a matching reply
 * fills the bound text views. A click on tv_change_please first checks that the chat user stored
 * on LtAppliction belongs to the logged-in user. When the ids differ, imRegister creates and
 * stores a new chat user before connecting; otherwise imConnect runs at once, and its success
 * opens the service chat through startService. Views are bound through ButterKnife in onCreate.
 */
package com.cynomex.xylx.model.mine.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.google.gson.Gson;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.cynomex.xylx.LtAppliction;
import com.cynomex.xylx.R;
import com.cynomex.xylx.base.BaseActivity;
import com.cynomex.xylx.base.mvp.MvpPresenter;
import com.cynomex.xylx.model.home.bean.RequestBean;
import com.cynomex.xylx.model.home.bean.RyUserData;
import com.cynomex.xylx.model.home.bean.UserRegisterBean;
import com.cynomex.xylx.model.mine.bean.OrderDetailsBean;
import com.cynomex.xylx.net.callback.MyBaseHttpRequestCallback;
import com.cynomex.xylx.net.modle.RyUserModle;
import com.cynomex.xylx.utils.SPUtils;
import com.cynomex.xylx.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;

import okhttp3.Call;
import okhttp3.MediaType;

//退款审核失败
public class RefundFailedActivity extends BaseActivity {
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
    @BindView(R.id.tv_change_please)
    TextView tvChangePlease;

    /**
     * Order id taken from the "orderId" intent extra; it is put into the request body unchanged,
     * even when null.
     */
    private String orderId;
    @BindView(R.id.tv_onfial_time)
    TextView tvOnfialTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund_failed;
    }

    @Nullable
    @Override
    protected MvpPresenter initPresenter() {
        // No presenter: the order request and the chat flow are driven directly by this activity.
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
        // The order request is sent from initView, so it runs each time the view is set up;
        // loadData stays empty.
        getOdrerDetailsList();
    }

    @Override
    protected void loadData() {

    }

    /**
     * Login data read through SPUtils under the "userData" key; it is reloaded on every order
     * fetch.
     */
    private UserRegisterBean.RspBodyBean userData;
    /**
     * Value for the token header; an empty string when no login data is stored, so the request is
     * still sent.
     */
    private String token;

    /**
     * Wraps orderId in a RequestBean whose header carries device id "2", serializes it with Gson
     * and posts it as UTF-8 JSON with the token header. The reply is parsed in the callback below.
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
        // On a network error onError shows a message; the views keep whatever text the layout
        // defines.
        OkHttpUtils.postString().url("https://api.travel.example/lv-orders/order/getOrderByOrderId").content(new Gson().toJson(requestBean)).addHeader("token", token).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShort(RefundFailedActivity.this.getActivity(), e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                // Gson maps the JSON reply onto OrderDetailsBean. The views change only when
                // retCode is exactly "000000"; any other code leaves them as they are, and no
                // message is shown.
                OrderDetailsBean orderDetailsBean = new Gson().fromJson(response, OrderDetailsBean.class);
                if (orderDetailsBean.getRetCode().equals("000000")) {
                    OrderDetailsBean.RspBodyBean rspBody = orderDetailsBean.getRspBody();
                    tvTitle.setText(rspBody.getRouteName());
                    tvOrderNumber.setText(rspBody.getOrderNumber());
                    tvApplicationTime.setText(rspBody.getTailApplyDate());
                    // The price is shown as the ￥ sign followed by the string form of
                    // getRellayPrice; for example, 128.5 displays as ￥128.5.
                    tvPrice.setText(String.valueOf("￥" + rspBody.getRellayPrice()));
                    // tvShenheshijian, tvTijiaoshijian and tvOnfialTime all receive the same
                    // getTailApplyDate value as tvApplicationTime.
                    tvShenheshijian.setText(rspBody.getTailApplyDate());
                    tvTijiaoshijian.setText(rspBody.getTailApplyDate());
                    tvOnfialTime.setText(rspBody.getTailApplyDate());

                }
            }
        });
    }

    /**
     * Called through the binding class, whose debouncing listener ignores rapid repeat taps. An
     * empty login id skips registration and connects with the chat user already stored.
     */
    @OnClick(R.id.tv_change_please)
    public void onViewClicked() {
        // 融云账号与当前登录用户不一致时先注册再连接
        if (!TextUtils.isEmpty(LtAppliction.getInstance().getLoginData().getId()) && !LtAppliction.getInstance().getRyUserData().getImId().equals(LtAppliction.getInstance().getLoginData().getId())) {
            // Passing true makes the registration callback connect as soon as the new chat user is
            // stored. For example, login id "42" with stored imId "7" takes this path, while "42"
            // and "42" go straight to imConnect.
            imRegister(true);
        } else {
            imConnect(LtAppliction.getInstance().getRyUserData());
        }
    }

    //注册融云ID
    private void imRegister(final boolean isConnect) {
        // An empty or null nickname is replaced by the login name before the form is built.
        String nickName = LtAppliction.getInstance().getLoginData().getNickName();
        if (TextUtils.isEmpty(nickName)) {
            nickName = LtAppliction.getInstance().getLoginData().getLoginName();
        }
        // The userId, nickName and headImage form fields come from the current login data.
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("userId", LtAppliction.getInstance().getLoginData().getId());
        params.addFormDataPart("nickName", nickName);
        params.addFormDataPart("headImage", LtAppliction.getInstance().getLoginData().getHeadImage());
        HttpRequest.post("/app/im/register", params, new MyBaseHttpRequestCallback<RyUserModle>(getActivity(), false) {
            @Override
            public void onSuccessCode(final RyUserModle result) {
                // The stored chat user is replaced only when the result code equals "200"; any
                // other code is dropped without a message. isConnect then decides whether to chain
                // into imConnect.
                if ("200".equals(result.getCode())) {
                    LtAppliction.getInstance().setRyUserData(result.getObject());
                    if (isConnect) {
                        imConnect(result.getObject());
                    }
                }
            }

            @Override
            public void onFailCode(RyUserModle result) {
                // On failure the server's message is shown, and no connection is attempted.
                ToastUtil.showShort(RefundFailedActivity.this.getActivity(), result.getMsg());
            }
        });
    }

    //连接融云
    private void imConnect(RyUserData ryUserData) {
        // Token errors and connection errors show a message; the chat opens only on onSuccess.
        RongIM.connect(ryUserData.getImToken(), new RongIMClient.ConnectCallback() {

            // Each of the three callbacks calls closeDialog, so every outcome ends by closing the
            // dialog.
            @Override
            public void onTokenIncorrect() {
                closeDialog();
                ToastUtil.showShort(RefundFailedActivity.this.getActivity(), "连接失败");
            }

            @Override
            public void onSuccess(String s) {
                // startService runs before closeDialog. It reads the chat user from LtAppliction
                // rather than from this method's argument; both paths into imConnect pass that
                // same stored object.
                startService();
                closeDialog();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                closeDialog();
                ToastUtil.showShort(RefundFailedActivity.this.getActivity(), "连接失败");
            }
        });
    }

    /**
     * Builds the visitor info from the stored chat user's name and portrait, with a fixed nickname
     * and referrer "10001". It then opens the Rong IM customer-service chat with service id
     * "service" and the title 在线客服.
     */
    private void startService() {
        CSCustomServiceInfo csInfo = new CSCustomServiceInfo.Builder()
                .nickName("融云cq")
                .name(LtAppliction.getInstance().getRyUserData().getImName())
                .portraitUrl(LtAppliction.getInstance().getRyUserData().getImPortrait())
                .referrer("10001")
                .build();
        // 启动客服聊天界面
        RongIM.getInstance().startCustomerServiceChat(getActivity(), "service", "在线客服", csInfo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ButterKnife.bind searches the window's decor view, so it has to come after
        // super.onCreate.
        ButterKnife.bind(this);
    }
}
