/*
 * Logs a user in with phone number and password, or starts a WeChat authorization request, and
 * closes itself on success or when told to by broadcast. A password login sends the phone and a
 * lowercase MD5 hash of the password to the login endpoint. A 200 response code stores the
 * returned user in the application object, returns RESULT_OK to the caller and finishes. Any
 * component can close this screen by broadcasting ACTION_CLOSE_LOGINPAGE while the receiver is
 * registered, which happens from onResume.
 */
package com.cynomex.xylx.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.A;
import cn.finalteam.okhttpfinal.i;

import com.cynomex.xylx.LtAppliction;
import com.cynomex.xylx.R;
import com.cynomex.xylx.Utils.MD5Util;
import com.cynomex.xylx.Utils.ToastUtil;
import com.cynomex.xylx.base.BaseFullActivity;
import com.cynomex.xylx.base.Configs;
import com.cynomex.xylx.net.callback.MyBaseHttpRequestCallback;
import com.cynomex.xylx.net.modle.RegisterModle;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class LoginActivity extends BaseFullActivity implements View.OnClickListener{

    /**
     * Broadcast action that MyReceiver answers by finishing the activity.
     */
    public static final String ACTION_CLOSE_LOGINPAGE = "action_close_loginPage";
    private ImageView iv_back;
    private EditText et_phone;
    private EditText et_password;
    private Button btn_register;
    private Button btn_login;
    private TextView tv_forget_password;
    private IWXAPI api;
    private ImageView iv_wxLogin;
    private MyReceiver myReceiver;
    private IntentFilter intentFilter;

    /**
     * 初始化控件
     */
    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        et_phone = findViewById(R.id.et_phone);
        et_password = findViewById(R.id.et_password);
        btn_login = findViewById(R.id.btn_login);
        btn_register = findViewById(R.id.btn_register);
        iv_wxLogin = findViewById(R.id.iv_wxLogin);
        tv_forget_password = findViewById(R.id.tv_forget_password);

        iv_back.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        btn_register.setOnClickListener(this);
        iv_wxLogin.setOnClickListener(this);
        tv_forget_password.setOnClickListener(this);

    }


    /**
     * 登录
     *
     * @param phone
     * @param pwd
     */
    private void login(String phone, String pwd) {
        A params = new A(this);
        params.a("mobilePhone", phone);
        // Only the hash goes into the request, lowercased so its case is fixed whatever case
        // MD5Util returns.
        params.a("password", MD5Util.MD5(pwd).toLowerCase());
        i.e("/app/login/login", params, new MyBaseHttpRequestCallback<RegisterModle>(this, true) {
            @Override
            public void onFailCode(RegisterModle modle) {
                ToastUtil.showShort(LoginActivity.this, modle.getMsg());
            }

            @Override
            public void onSuccessCode(RegisterModle data) {
                // A response can reach onSuccessCode with a code other than "200"; that case only
                // shows the server message and keeps the screen open.
                if ("200".equals(data.getCode())) {
                    LtAppliction.getInstance().setLoginData(data.object);
                    // Sets the application-wide isLoginWarn flag alongside the stored login data.
                    LtAppliction.getInstance().isLoginWarn=true;
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.showShort(LoginActivity.this, data.getMsg());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_register:
                startActivity(new Intent(this,RegisterActivity.class));
                break;
            case R.id.btn_login:
                String phone = et_phone.getText().toString();
                String pwd = et_password.getText().toString();
                // Checks run phone first, so with both fields empty only the phone message
                // appears; no format check is done before login.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showShort(this, "手机号码不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.showShort(this, "密码不能为空！");
                    return;
                }
                login(phone, pwd);
                break;
            case R.id.tv_forget_password:
                startActivity(new Intent(this,ModifyPasswordActivity.class));
                break;
            case R.id.iv_wxLogin:
                SendAuth.Req req=new SendAuth.Req();
                // scope and state go to the WeChat SDK with the request; the authorization result
                // is not handled in this activity.
                req.scope="snsapi_userinfo";
                req.state="wechat_lttx_login";
                api.sendReq(req);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        // Created with the configured app id and registered at once, so api is ready before
        // initView attaches the WeChat button listener.
        api = WXAPIFactory.createWXAPI(this, Configs.APP_ID, false);
        api.registerApp(Configs.APP_ID);
        initView();

        //创建广播过滤器
        myReceiver = new MyReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_CLOSE_LOGINPAGE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解绑广播
        if (myReceiver != null) {
            unregisterReceiver(myReceiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers the close receiver each time the screen returns to the foreground; onDestroy
        // unregisters it.
        if (myReceiver != null && intentFilter != null) {
            registerReceiver(myReceiver, intentFilter);
        }
    }

    //自定义广播接受器
    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_CLOSE_LOGINPAGE.equals(intent.getAction())) {
                finish();
            }
        }
    }
}
