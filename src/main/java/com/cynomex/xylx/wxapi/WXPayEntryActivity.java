/*
 * Receives WeChat payment results from the SDK and turns them into app events. onCreate and
 * onNewIntent pass the incoming intent to the SDK, which calls onResp. For pay responses, success
 * and user cancel are posted on the default EventBus as WXpayResultEvent and
 * WXpayResultCancleEvent, a general error shows a toast, and in all three cases the activity
 * finishes.
 */
package com.cynomex.xylx.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.cynomex.xylx.model.home.event.WXpayResultCancleEvent;
import com.cynomex.xylx.model.home.event.WXpayResultEvent;
import com.cynomex.xylx.utils.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public static final String WXAppid = "YOUR_WX_APP_ID";
    private Context context;
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 通过WXAPIFactory工厂获取IWXApI的示例
        api = WXAPIFactory.createWXAPI(WXPayEntryActivity.this, WXAppid);
        // 将应用的appId注册到微信
        api.registerApp(WXAppid);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest callback before the SDK parses it.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        String wenxinscheme = baseReq.openId;
        Log.e("onReq", "onReq" + baseReq.getType());

    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.d("onResp", "onResp = " + baseResp.errCode);

        // Responses of any other type, and pay results whose errCode is not one of the three
        // cases, leave the activity open with only the log line above.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    //微信支付成功
                    //EventBus发送通知微信支付成功
                    EventBus.getDefault().post(new WXpayResultEvent(BaseResp.ErrCode.ERR_OK));
                    Log.e("微信状态", "微信状态" + BaseResp.ErrCode.ERR_OK);
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    //签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常等
                    ToastUtil.showShort(getApplicationContext(), "失败了");
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    //发送取消
                    //EventBus发送通知微信支付取消
                    EventBus.getDefault().post(new WXpayResultCancleEvent(BaseResp.ErrCode.ERR_USER_CANCEL));
                    finish();
                    break;

            }
        }
    }

}
