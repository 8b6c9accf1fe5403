/*
 * Completes a WeChat login in three steps. First the SDK delivers the auth result to onResp, which
 * sends a code-for-token request tagged 1. MyHandler's case 1 reads openid and access_token from
 * the reply and requests the user profile, tagged 7. Case 7 reads the nickname and head image, and
 * wxLogin posts them with the openid as JSON to the app's own login endpoint. On success the
 * returned body is stored under "userData", MainActivity starts and this activity finishes. The
 * access_token, openId and nickname fields carry state between these steps, so the handler cases
 * must run in this order.
 */
package com.cynomex.xylx.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import cn.finalteam.okhttpfinal.HttpCycleContext;

import com.google.gson.Gson;
import com.cynomex.xylx.base.Configs;
import com.cynomex.xylx.model.home.bean.RequestBean;
import com.cynomex.xylx.model.home.bean.UserRegisterBean;
import com.cynomex.xylx.model.main.activity.MainActivity;
import com.cynomex.xylx.net.NetworkUtil;
import com.cynomex.xylx.net.callback.DataCallback;
import com.cynomex.xylx.net.response.base.BaseResponse;
import com.cynomex.xylx.utils.SPUtils;
import com.cynomex.xylx.utils.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler, DataCallback, HttpCycleContext {

    private static String TAG = "MicroMsg.WXEntryActivity";
    private IWXAPI api;
    private MyHandler handler;
    /**
     * These three fields are filled in step by step: openId and access_token after the token
     * reply, nickname after the profile reply. wxLogin reads nickname from here.
     */
    private String access_token = null;
    private String openId = null;
    private String nickname = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is created before handleIntent because onResp passes it to NetworkUtil. The
        // false argument is the SDK's checkSignature flag.
        api = WXAPIFactory.createWXAPI(this, Configs.APP_ID, false);
        handler = new MyHandler(this);

        // handleIntent parses the launch intent and calls back onReq or onResp on this object.
        // Exceptions from a malformed intent are only printed, and the activity stays open.
        try {
            Intent intent = getIntent();
            api.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case 0:
                if (resp.getType() == 1) {
                    final SendAuth.Resp authResp = (SendAuth.Resp) resp;
                    final String code = authResp.code;
                    // Exchanges the auth code for a token. Tag 1 matches the case in
                    // MyHandler.handleMessage that parses the token reply.
                    NetworkUtil.sendWxAPI(handler, String.format("https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code",
                            Configs.APP_ID, Configs.APP_SECRET, code), 1);
                }
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * Of the DataCallback methods, only the three error paths show a toast. success and faild have
     * empty bodies, so results delivered through them change nothing here.
     */
    @Override
    public void noData(int tag) {
        ToastUtil.showShort(WXEntryActivity.this, "暂无数据");
    }

    @Override
    public void success(BaseResponse response, int tag) {

    }

    @Override
    public void faild(int tag, BaseResponse response) {

    }

    @Override
    public void netExc(int tag) {
        ToastUtil.showShort(WXEntryActivity.this, "网络异常");
    }

    @Override
    public void noNet(int tag) {
        ToastUtil.showShort(WXEntryActivity.this, "无网络");
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public String getHttpTaskKey() {
        return "HttpTaskKey_" + hashCode();
    }

    /**
     * Created with the no-argument Handler constructor in onCreate, so it runs on the main
     * thread's Looper. It reads and writes the activity's fields through WXEntryActivity.this.
     */
    private class MyHandler extends Handler {
        private final WeakReference<WXEntryActivity> wxEntryActivityWeakReference;

        public MyHandler(WXEntryActivity wxEntryActivity) {
            wxEntryActivityWeakReference = new WeakReference<WXEntryActivity>(wxEntryActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The cases match the tags 1 and 7 given to NetworkUtil.sendWxAPI; any other value is
            // ignored.
            int tag = msg.what;
            switch (tag) {
                case 1:
                    Bundle data = msg.getData();
                    // the result carries the access token, so only its arrival is logged
                    Log.i("wxlogin", "data111111 received");
                    try {
                        // The reply JSON is read from the "result" key. A missing openid or
                        // access_token throws JSONException, which leads to a failure toast and
                        // finish.
                        JSONObject json = new JSONObject(data.getString("result"));
                        String openIdd = json.getString("openid");
                        // Kept on the activity so that case 7 can later hand openId to wxLogin.
                        WXEntryActivity.this.openId = openIdd;
                        String access_tokenn = json.getString("access_token");
                        WXEntryActivity.this.access_token = access_tokenn;
                        // Builds the profile query from the fields just set. Tag 7 pairs it with
                        // the case below.
                        NetworkUtil.sendWxAPI(handler, String.format("https://api.weixin.qq.com/sns/userinfo?access_token=" + access_token + "&openid=" + openId),
                                7);
                    } catch (JSONException e) {
                        Log.e(TAG, e.getMessage());
                        ToastUtil.showShort(WXEntryActivity.this, "登录失败");
                        finish();
                    }
                    break;
                case 7:
                    Bundle data1 = msg.getData();

                    Log.i("wxlogin", "data222222 = " + data1.toString());
                    try {
                        JSONObject json = new JSONObject(data1.getString("result"));
                        // headimgurl stays local and goes straight to wxLogin, while nickname
                        // reaches wxLogin only through the field.
                        String nickNamee = json.getString("nickname");
                        String headimgurl = json.getString("headimgurl");
                        WXEntryActivity.this.nickname = nickNamee;

                        // nickname must be assigned before this call, because wxLogin reads it
                        // from the field rather than from a parameter.
                        wxLogin(openId, headimgurl);
                        Log.i("wxlogin", "nickname = " + nickname);

                    } catch (JSONException e) {
                        Log.e(TAG, e.getMessage());
                        ToastUtil.showShort(WXEntryActivity.this, "登录失败");
                        finish();
                    }

                    break;
                default:
                    break;
            }
        }
    }

    /*访问微信登录*/
    private void wxLogin(String openId, String HeadImage) {
        // Builds the request envelope: a header with a fixed device id of "2", and a body in which
        // each null value is left unset. Gson omits null fields by default, so those keys are
        // absent from the JSON.
        RequestBean requestBean = new RequestBean();
        RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();
        headerBean.setDeviceId("2");
        RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();
        if (openId != null)
            reqBodyBean.setThirdId(openId);
        if (HeadImage != null)
            reqBodyBean.setHeadImage(HeadImage);
        if (nickname != null)
            reqBodyBean.setNickName(nickname);
        requestBean.setHeader(headerBean);
        requestBean.setReqBody(reqBodyBean);
        // Posts the envelope as a UTF-8 JSON body. On error only the exception message is shown,
        // and the activity stays open.
        OkHttpUtils.postString()
                .url("https://www.travel-app.example/lv-basic/customer/login/wechatLoginCode")
                .content(new Gson().toJson(requestBean))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShort(WXEntryActivity.this, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Only retCode "000000" counts as success. Any other code shows retDesc
                        // and leaves the activity open so the user sees the message.
                        UserRegisterBean userRegisterBean = new Gson().fromJson(response, UserRegisterBean.class);
                        if (userRegisterBean.getRetCode().equals("000000")) {
                            UserRegisterBean.RspBodyBean rspBody = userRegisterBean.getRspBody();
                            // The user data is saved before the next screen starts and before this
                            // activity finishes.
                            SPUtils.putObject(WXEntryActivity.this, "userData", rspBody);
                            startActivity(new Intent(WXEntryActivity.this, MainActivity.class));
                            ToastUtil.showShort(WXEntryActivity.this, userRegisterBean.getRetDesc());
                            finish();
                        } else {
                            ToastUtil.showShort(WXEntryActivity.this, userRegisterBean.getRetDesc());
                        }
                    }
                });
    }
}
