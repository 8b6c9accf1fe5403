/*
 * A phone-number login screen. It checks the inputs, then asks MessageLoginPresenter either to
 * send a verification code or to log in, and the raw JSON replies come back through the
 * MessageLoginView callbacks. A successful login reply has its body saved under the userData key,
 * which MainActivity reads to unlock its fourth tab, and then MainActivity is started. The screen
 * also links to the password login and registration screens, and can send a WeChat authorization
 * request through the API object registered in initView.
 */
package com.cynomex.xylx.model.main.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cynomex.xylx.R;
import com.cynomex.xylx.base.BaseActivity;
import com.cynomex.xylx.base.Configs;
import com.cynomex.xylx.model.home.bean.SendMessageBean;
import com.cynomex.xylx.model.home.bean.UserRegisterBean;
import com.cynomex.xylx.model.main.presenter.MessageLoginPresenter;
import com.cynomex.xylx.model.main.view.MessageLoginView;
import com.cynomex.xylx.model.weigit.view.MyCountDownTimer;
import com.cynomex.xylx.utils.SPUtils;
import com.cynomex.xylx.utils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class MessageLoginActivity extends BaseActivity<MessageLoginPresenter> implements MessageLoginView {
    @BindView(R.id.message_button_login)
    Button messageButtonLogin;
    @BindView(R.id.login)
    TextView login;
    @BindView(R.id.speed_register)
    TextView speedRegister;
    @BindView(R.id.et_message_phone)
    EditText etMessagePhone;
    @BindView(R.id.et_message_login_auth)
    EditText etMessageLoginAuth;
    @BindView(R.id.but_get_auth)
    Button butGetAuth;
    @BindView(R.id.iv_wxLogin)
    ImageView ivWxLogin;
    /**
     * Created and registered with Configs.APP_ID in initView, before any click can send a request
     * through it.
     */
    private IWXAPI api;
    private MyCountDownTimer countDownTimer;

    private void countDown(Button view) {
        // Runs a countdown of 60000 ms in 1000 ms ticks on the given button, which is 60 ticks.
        // Each call replaces the field with a new timer.
        countDownTimer = new MyCountDownTimer(view, 60000, 1000, false);
        countDownTimer.start();
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, MessageLoginActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_login;
    }

    @Nullable
    @Override
    protected MessageLoginPresenter initPresenter() {
        return new MessageLoginPresenter();
    }

    @Override
    protected void initView() {
        api = WXAPIFactory.createWXAPI(this, Configs.APP_ID, false);
        api.registerApp(Configs.APP_ID);
    }

    @Override
    protected void loadData() {
    }

    @OnClick({R.id.message_button_login, R.id.login, R.id.speed_register, R.id.iv_wxLogin, R.id.but_get_auth})
    public void onViewClicked(View view) {
        // The phone number is read once for every button, though only login and code requests use
        // it.
        String phone = etMessagePhone.getText().toString();
        switch (view.getId()) {
            case R.id.message_button_login:
                String auth = etMessageLoginAuth.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showShort(this, "手机号码不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(auth)) {
                    ToastUtil.showShort(this, "验证码不能为空！");
                    return;
                }
                // Both fields only have to be non-empty; no format check is made before the
                // presenter call.
                presenter.MessageLogin(phone, auth);
                break;
            case R.id.login:
                LoginActivity.start(getContext());
                break;
            case R.id.speed_register:
                RegisterActivity.start(getContext());
                break;
            case R.id.iv_wxLogin:
                // The scope and state strings are sent with the authorization request; this class
                // contains no handler for its reply.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_lttx_login";
                api.sendReq(req);
                break;
            case R.id.but_get_auth:
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showShort(this, "手机号码不能为空！");
                    return;
                }
                // The countdown starts before the request is sent, and nothing here cancels it if
                // sending the code fails.
                countDown(butGetAuth);
                presenter.getVerificationCode(phone);
                break;
        }
    }

    @Override
    public void MessageLoginOnError(Exception reason) {
        ToastUtil.showShort(this, reason.getMessage());
    }

    @Override
    public void MessageLoginSuccess(String result) {
        UserRegisterBean loginBean = new Gson().fromJson(result, UserRegisterBean.class);
        // Only this exact retCode counts as success. Any other value shows the server's
        // description and the user stays on this screen.
        if (loginBean.getRetCode().equals("000000")) {
            UserRegisterBean.RspBodyBean rspBody = loginBean.getRspBody();
            SPUtils.putObject(this, "userData", rspBody);
            MainActivity.start(getContext());
            ToastUtil.showShort(this, loginBean.getRetDesc());
        } else {
            ToastUtil.showShort(this, loginBean.getRetDesc());
        }
    }

    @Override
    public void getVerificationCodeOnError(Exception reason) {
        ToastUtil.showShort(this, reason.getMessage());
    }

    @Override
    public void getVerificationCodeOnSuccess(String result) {
        SendMessageBean sendMessageBean = new Gson().fromJson(result, SendMessageBean.class);
        // Replies with any other retCode show nothing.
        if (sendMessageBean.getRetCode().equals("000000")) {
            ToastUtil.showShort(this, sendMessageBean.getRetDesc());
        }
    }
}
