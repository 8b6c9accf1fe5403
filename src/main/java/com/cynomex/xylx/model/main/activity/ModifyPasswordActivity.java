/*
 * A password-reset screen: the user requests a verification code for a phone number, then submits
 * the code with a new password. Button clicks validate the fields and call ModifyPassworPresenter,
 * whose replies come back as raw JSON through the ModifyPassworView callbacks. A successful reset
 * reply is treated as a login: its body is saved under the userData key and MainActivity is
 * started. If a code request fails, the countdown started for it is cancelled.
 */
package com.cynomex.xylx.model.main.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cynomex.xylx.R;
import com.cynomex.xylx.base.BaseActivity;
import com.cynomex.xylx.model.home.bean.SendMessageBean;
import com.cynomex.xylx.model.home.bean.UserRegisterBean;
import com.cynomex.xylx.model.main.presenter.ModifyPassworPresenter;
import com.cynomex.xylx.model.main.view.ModifyPassworView;
import com.cynomex.xylx.model.weigit.view.MyCountDownTimer;
import com.cynomex.xylx.utils.SPUtils;
import com.cynomex.xylx.utils.ToastUtil;

public class ModifyPasswordActivity extends BaseActivity<ModifyPassworPresenter> implements ModifyPassworView {
    @BindView(R.id.et_forget_phone)
    EditText etForgetPhone;
    @BindView(R.id.et_forget_auth)
    EditText etForgetAuth;
    @BindView(R.id.but_forget_get_auth)
    Button butForgetGetAuth;
    @BindView(R.id.et_forget_new_pwd)
    EditText etForgetNewPwd;
    @BindView(R.id.button_modify_ok)
    Button buttonModifyOk;
    /**
     * Set by countDown just before the code request is sent. getVerificationCodeOnFial calls it
     * without a null check, which depends on that order.
     */
    private MyCountDownTimer countDownTimer;

    private void countDown(Button view) {
        // A countdown of 60000 ms in 1000 ms ticks, which is 60 ticks, bound to the code button.
        countDownTimer = new MyCountDownTimer(view, 60000, 1000, false);
        countDownTimer.start();
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, ModifyPasswordActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_password;
    }

    @Nullable
    @Override
    protected ModifyPassworPresenter initPresenter() {
        return new ModifyPassworPresenter();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.but_forget_get_auth, R.id.button_modify_ok})
    public void onViewClicked(View view) {
        // Read for both buttons, and each path checks that it is non-empty before using it.
        String phone = etForgetPhone.getText().toString();
        switch (view.getId()) {
            case R.id.but_forget_get_auth:
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showShort(this, "手机号码不能为空！");
                    return;
                }
                // The countdown starts before the request, so a failed request reaches
                // getVerificationCodeOnFial with the timer already running and cancels it there.
                countDown(butForgetGetAuth);
                presenter.getVerificationCode(phone);
                break;
            case R.id.button_modify_ok:
                String auth = etForgetAuth.getText().toString();
                String pwd = etForgetNewPwd.getText().toString();
                // Fields are checked in the order phone, code, password. The first empty one stops
                // the submit with its own message.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showShort(this, "手机号码不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(auth)) {
                    ToastUtil.showShort(this, "验证码不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.showShort(this, "密码不能为空！");
                    return;
                }
                presenter.findPassword(phone, auth, pwd);
                break;
        }
    }

    @Override
    public void findPasswordSuccess(String result) {
        UserRegisterBean loginBean = new Gson().fromJson(result, UserRegisterBean.class);
        // A matching retCode stores the response body under userData, the same key MainActivity
        // checks before opening its fourth tab. Any other code only shows the server's
        // description.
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
    public void findPasswordOnFial(Exception reason) {
        ToastUtil.showShort(this, reason.getMessage());
    }

    @Override
    public void getVerificationCodeOnFial(Exception reason) {
        countDownTimer.timerCancle();
        ToastUtil.showShort(this, reason.getMessage());
    }

    @Override
    public void getVerificationCodeSuccess(String result) {
        SendMessageBean sendMessageBean = new Gson().fromJson(result, SendMessageBean.class);
        // Replies with any other retCode are not reported to the user.
        if (sendMessageBean.getRetCode().equals("000000")) {
            ToastUtil.showShort(this, sendMessageBean.getRetDesc());
        }
    }
}
