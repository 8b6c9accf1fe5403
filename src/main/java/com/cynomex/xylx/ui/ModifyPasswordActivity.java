/*
 * Resets a forgotten password by phone: the user asks for a verification code for the entered
 * number, then submits the number, the code and a new password. Asking for a code starts a
 * MyCountDownTimer on the get-code button and then sends a GET request; if the server answers with
 * any code other than "200", the timer is cancelled. Submitting posts the form with the password
 * hashed, and a "200" reply stores the returned object as the application's login data and closes
 * the screen. The timer is held in a field so both the request callback and onDestroy can cancel
 * it.
 */
package com.cynomex.xylx.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;
import cn.finalteam.okhttpfinal.StringHttpRequestCallback;

import com.alibaba.fastjson.JSON;
import com.cynomex.xylx.LtAppliction;
import com.cynomex.xylx.R;
import com.cynomex.xylx.Utils.MD5Util;
import com.cynomex.xylx.Utils.ToastUtil;
import com.cynomex.xylx.base.BaseFullActivity;
import com.cynomex.xylx.net.callback.MyBaseHttpRequestCallback;
import com.cynomex.xylx.net.modle.RegisterModle;
import com.cynomex.xylx.net.modle.StringData;
import com.cynomex.xylx.view.MyCountDownTimer;

/**
 * 找回密码
 */

public class ModifyPasswordActivity extends BaseFullActivity implements View.OnClickListener {
    private Button btn_commit, btn_getAuth;
    private EditText et_phone, et_authCode, et_newPwd;
    private MyCountDownTimer countDownTimer;
    private ImageView iv_back;

    /**
     * Each call overwrites the field, so only the latest timer can still be cancelled by the
     * request callback or onDestroy.
     */
    private void countDown(Button btn) {
        countDownTimer = new MyCountDownTimer(btn, 60000, 1000, false);
        countDownTimer.start();
    }

    private void findPassword(String phone, String authCode, String newPwd) {
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("mobilePhone", phone);
        params.addFormDataPart("authCode", authCode);
        // The password is sent as the lowercased result of MD5Util.MD5, not as the text the user
        // typed.
        newPwd = MD5Util.MD5(newPwd).toLowerCase();
        params.addFormDataPart("password", newPwd);
        HttpRequest.post("/app/login/findPassword", params, new MyBaseHttpRequestCallback<RegisterModle>(ModifyPasswordActivity.this, true) {
            @Override
            public void onFailCode(RegisterModle data) {
                ToastUtil.showShort(ModifyPasswordActivity.this, data.getMsg());
            }

            @Override
            public void onSuccessCode(RegisterModle data) {
                // Even in the success callback the code is checked again; any reply other than
                // "200" only shows the server's message and keeps the screen open.
                if ("200".equals(data.getCode())) {
                    // A "200" reply carries login data in data.object, and it replaces the
                    // application-wide login data before the screen finishes.
                    LtAppliction.getInstance().setLoginData(data.object);
                    finish();
                } else {
                    ToastUtil.showShort(ModifyPasswordActivity.this, data.getMsg());
                }
            }
        });
    }

    private void getVerificationCode(String phone) {
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("mobilePhone", phone);
        params.addFormDataPart("codeType", "1");
        HttpRequest.get("/app/login/sendConfigCode", params, new StringHttpRequestCallback() {
            @Override
            protected void onSuccess(String s) {
                super.onSuccess(s);
                StringData data = JSON.parseObject(s, StringData.class);
                if ("200".equals(data.getCode())) {
                    Log.i("appdebug", "verification code sent");

                } else {
                    // Stops the countdown that onClick started just before this request; the null
                    // check covers a timer that was never created.
                    if (countDownTimer != null) {
                        countDownTimer.timerCancle();
                    }
                }
                // The server message is shown for both outcomes, after the branch above.
                ToastUtil.showShort(ModifyPasswordActivity.this, data.getMsg());
            }
        });
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        et_phone = findViewById(R.id.et_phone);
        et_authCode = findViewById(R.id.et_authCode);
        et_newPwd = findViewById(R.id.et_newPwd);
        btn_getAuth = findViewById(R.id.btn_getAuth);
        btn_commit = findViewById(R.id.btn_commit);
        iv_back.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
        btn_getAuth.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read on every click, including the back icon, because both the code branch and the
        // commit branch validate it.
        String phone = et_phone.getText().toString();
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_getAuth:
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showShort(this, "手机号码不能为空！");
                    return;
                }
                // The countdown starts before the request is sent, so a rejected request has to
                // undo it inside getVerificationCode.
                countDown(btn_getAuth);
                getVerificationCode(phone);
                break;
            case R.id.btn_commit:
                String authCode = et_authCode.getText().toString();
                String newPwd = et_newPwd.getText().toString();
                // Checks run in the order phone, code, password. The first empty field shows its
                // message and returns, so no request is sent with a blank field; only emptiness is
                // checked.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showShort(ModifyPasswordActivity.this, "手机号码不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(authCode)) {
                    ToastUtil.showShort(ModifyPasswordActivity.this, "验证码不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(newPwd)) {
                    ToastUtil.showShort(ModifyPasswordActivity.this, "密码不能为空！");
                    return;
                }
                findPassword(phone, authCode, newPwd);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Cancels a running countdown when the screen is destroyed; the field is null if no code
        // was ever requested.
        if (countDownTimer != null) {
            countDownTimer.timerCancle();
        }
        super.onDestroy();
    }
}
