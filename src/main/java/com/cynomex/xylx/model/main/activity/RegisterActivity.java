/*
 * Registration screen. onViewClicked validates the phone, verification-code and password fields,
 * then asks RegisterPresenter to send a code or to register. The presenter answers through the
 * RegisterView callbacks, which parse the JSON reply with Gson. Requesting a code starts a
 * 60-second countdown on the get-code button, and the code-request callbacks cancel it, so
 * countDown has to run before getVerificationCode. A successful registration saves the response
 * body under "userData" in SPUtils, which SplashActivity later reads to decide where to go.
 */
package com.cynomex.xylx.model.main.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cynomex.xylx.R;
import com.cynomex.xylx.base.BaseActivity;
import com.cynomex.xylx.model.home.bean.SendMessageBean;
import com.cynomex.xylx.model.home.bean.UserRegisterBean;
import com.cynomex.xylx.model.main.presenter.RegisterPresenter;
import com.cynomex.xylx.model.main.view.RegisterView;
import com.cynomex.xylx.model.weigit.view.MyCountDownTimer;
import com.cynomex.xylx.utils.SPUtils;
import com.cynomex.xylx.utils.ToastUtil;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity<RegisterPresenter> implements RegisterView {

    @BindView(R.id.et_register_phone)
    EditText etRegisterPhone;
    @BindView(R.id.button_register_get_auth)
    Button buttonRegisterGetAuth;

    @BindView(R.id.et_register_auth)
    EditText etRegisterAuth;
    @BindView(R.id.et_set_pwd)
    EditText etSetPwd;
    @BindView(R.id.button_register)
    Button buttonRegister;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    //倒计时插件
    private MyCountDownTimer countDownTimer;


    /**
     * 点击获取验证码方法
     */
    private void countDown(Button mDimss) {
        // 60000 ms in total with 1000 ms ticks gives a 60-step countdown shown on the button. A
        // fresh timer is created on each request and kept in countDownTimer so the callbacks can
        // cancel it.
        countDownTimer = new MyCountDownTimer(mDimss, 60000, 1000, false);
        countDownTimer.start();
    }

    //启动该Activity
    public static void start(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void loadData() {

    }


    @Nullable
    @Override
    protected RegisterPresenter initPresenter() {
        return new RegisterPresenter();
    }

    /**
     * tv_vip is registered here but has no case of its own, so its clicks reach default and do
     * nothing.
     */
    @OnClick({R.id.button_register_get_auth, R.id.button_register, R.id.tv_login, R.id.tv_vip})
    public void onViewClicked(View view) {
        // The phone is read on every click, including tv_login, because both the code request and
        // registration need it.
        String phone = etRegisterPhone.getText().toString();
        switch (view.getId()) {
            case R.id.button_register_get_auth:
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showShort(RegisterActivity.this, "手机号码不能为空！");
                    return;
                }
                // The countdown starts before the network call, and RegisterSuccess and
                // RegisterOnFial rely on countDownTimer having been set here.
                countDown(buttonRegisterGetAuth);
                presenter.getVerificationCode(phone);
                break;
                // 登陆
            case R.id.tv_login:
                LoginActivity.start(getContext());
                break;
            case R.id.button_register:
                String auth = etRegisterAuth.getText().toString();
                String pwd = etSetPwd.getText().toString();
                // Checks run in phone, code, password order and stop at the first empty field, so
                // each tap shows at most one toast.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showShort(RegisterActivity.this, "手机号码不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(auth)) {
                    ToastUtil.showShort(RegisterActivity.this, "验证码不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.showShort(RegisterActivity.this, "密码不能为空！");
                    return;
                }
                presenter.registered(phone, auth, pwd);
                break;
            default:
                break;
        }
    }

    /**
     * 获取验证码 回调成功
     *
     * @param code
     */
    @Override
    public void RegisterSuccess(String code) {
        SendMessageBean messageBean = new Gson().fromJson(code,SendMessageBean.class);
        // Only a retCode equal to "000000" keeps the countdown running and shows retDesc. Any
        // other code cancels the timer.
        if (messageBean.getRetCode().equals("000000")) {
            ToastUtil.showShort(RegisterActivity.this, messageBean.getRetDesc());
        } else {
            countDownTimer.timerCancle();
        }
    }

    @Override
    public void RegisterOnFial(Exception e) {
        ToastUtil.showShort(this, e.getMessage());
        // A failed code request stops the button countdown as well as showing the exception
        // message.
        countDownTimer.timerCancle();
    }

    /**
     *注册 回调失败
     * @param e
     */
    @Override
    public void registeredOnError(Exception e) {
        ToastUtil.showShort(this,e.getMessage());
    }

    /**
     * 注册 回调成功
     * @param o
     */
    @Override
    public void registeredOnSuccess(String o) {
        UserRegisterBean userRegisterBean = new Gson().fromJson(o,UserRegisterBean.class);
        if (userRegisterBean.getRetCode().equals("000000")){
            UserRegisterBean.RspBodyBean rspBodyBean = userRegisterBean.getRspBody();
            // The body is stored under the "userData" key, and SplashActivity reads this same key
            // to choose between MainActivity and LaunchActivity.
            SPUtils.putObject(RegisterActivity.this,"userData",rspBodyBean);
            startActivity(new Intent(RegisterActivity.this, MainActivity.class));
            // finish() removes the registration screen from the back stack, so pressing Back in
            // MainActivity does not return here.
            finish();
            ToastUtil.showShort(RegisterActivity.this,userRegisterBean.getRetDesc());
        }else {
            ToastUtil.showShort(this,userRegisterBean.getRetDesc());
        }
    }
}
