/*
 * Login screen that checks the phone and password fields and hands them to LoginPresenter, or
 * sends a WeChat authorization request. The presenter reports back through loginSuccess or
 * loginFail. On success, the parsed user body is stored through SPUtils under "userData". The page
 * then either returns RESULT_OK to a caller that started it for a result or opens MainActivity. A
 * private receiver lets other code close this page by broadcasting ACTION_CLOSE_LOGINPAGE.
 */
package com.cynomex.xylx.model.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.cynomex.xylx.model.home.bean.UserRegisterBean;
import com.cynomex.xylx.model.main.presenter.LoginPresenter;
import com.cynomex.xylx.model.main.view.LoginView;
import com.cynomex.xylx.utils.SPUtils;
import com.cynomex.xylx.utils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginView {

    /**
     * Broadcast action that finishes this page while MyReceiver is registered; it is public so
     * other code can send it.
     */
    public static final String ACTION_CLOSE_LOGINPAGE = "action_close_loginPage";
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.btn_register)
    TextView btnRegister;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.message_login)
    TextView messageLogin;
    @BindView(R.id.iv_wxLogin)
    ImageView ivWxLogin;

    private IWXAPI api;
    private MyReceiver myReceiver;
    private IntentFilter intentFilter;//意图过滤器


    /**
     * Plain start with no extras and no result request, so getCallingActivity is null and a
     * successful login goes on to MainActivity.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }


    @Nullable
    @Override
    protected LoginPresenter initPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void initView() {
        // The WeChat API is created and registered with Configs.APP_ID here, before the WeChat
        // icon can send an auth request through it.
        api = WXAPIFactory.createWXAPI(this, Configs.APP_ID, false);
        api.registerApp(Configs.APP_ID);
        // The receiver and filter are only built here; registration happens in onResume.
        myReceiver = new MyReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_CLOSE_LOGINPAGE);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered each time the page resumes, and onDestroy unregisters it.
        if (myReceiver != null && intentFilter != null){
            registerReceiver(myReceiver, intentFilter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myReceiver != null) {
            unregisterReceiver(myReceiver);
        }
    }

    /**
     * The two input fields are bound here too, but they match no case below, so tapping them does
     * nothing in this method.
     */
    @OnClick({R.id.et_phone, R.id.et_password, R.id.tv_forget_password, R.id.btn_register, R.id.btn_login,R.id.message_login,R.id.iv_wxLogin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Each navigation branch finishes this page after starting the next one, so Back does
            // not return to login.
            case R.id.tv_forget_password:
                ModifyPasswordActivity.start(getContext());
                finish();
                break;
            case R.id.btn_register:
                RegisterActivity.start(getContext());
                finish();
                break;
            case R.id.btn_login:
                String phoneStr = etPhone.getText().toString();
                String passwordStr = etPassword.getText().toString();

                // The phone is checked first, so with both fields empty only the phone message
                // shows, and in either empty case no request is sent.
                if (TextUtils.isEmpty(phoneStr)) {
                    ToastUtil.showShort(this, "手机号码不能为空！");
                    break;
                }
                if (TextUtils.isEmpty(passwordStr)) {
                    ToastUtil.showShort(this, "密码不能为空！");
                    break;
                }

                // The outcome comes back through loginSuccess or loginFail.
                presenter.login(phoneStr, passwordStr);
                break;
            case R.id.message_login:
                MessageLoginActivity.start(getContext());
                finish();
                break;
            case R.id.iv_wxLogin:
                SendAuth.Req req = new SendAuth.Req();
                // The scope asks for user-info access, and the state string travels with the
                // request and is returned in WeChat's response.
                req.scope = "snsapi_userinfo";
                req.state = "wechat_lttx_login";
                api.sendReq(req);
                break;
        }
    }

    //接口回调
    @Override
    public void loginSuccess(String response) {
        // The response is parsed as UserRegisterBean. Only a retCode of "000000" counts as
        // success; any other code shows retDesc as a toast and keeps the page open.
        UserRegisterBean userRegisterBean = new Gson().fromJson(response, UserRegisterBean.class);
        if (userRegisterBean.getRetCode().equals("000000")) {
            UserRegisterBean.RspBodyBean rspBody = userRegisterBean.getRspBody();
            SPUtils.putObject(this, "userData", rspBody);
            // getCallingActivity is non-null only when this page was started for a result, and
            // that caller then receives RESULT_OK. A plain start goes on to MainActivity instead.
            if (getCallingActivity() != null) {
                setResult(RESULT_OK);
            } else {
                MainActivity.start(getContext());
            }
            finish();
        } else {
                ToastUtil.showShort(this, userRegisterBean.getRetDesc());
        }
    }

    @Override
    public void loginFail(Exception e) {
        // A failure only shows the exception message, and the page stays open with the fields as
        // typed so the user can try again.
        ToastUtil.showShort(this, e.getMessage());
    }

    /**
     * Finishes the enclosing activity when the close action arrives and ignores any other action.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_CLOSE_LOGINPAGE.equals(intent.getAction())){
                LoginActivity.this.finish();
            }
        }
    }
}
