package com.cynomex.xylx.wxapi;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.cynomex.xylx.AppTest;
import com.cynomex.xylx.model.home.bean.UserRegisterBean;
import com.cynomex.xylx.model.main.activity.MainActivity;
import com.cynomex.xylx.utils.SPUtils;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WeChatLoginTest extends AppTest {

    /** WeChat's answer to the app's SendAuth request, sent the way the SDK sends it. */
    private static Intent authResponse(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = code;
        resp.state = "wechat_lttx_login";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = app.getPackageName() + MMessageActV2.DEFAULT_ENTRY_CLASS_NAME;
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void weChatAuthLogsInAndOpensMain() throws Exception {
        WXEntryActivity entry = start(WXEntryActivity.class, authResponse("authcode1"));
        waitFor(entry::isFinishing);
        assertNext(entry, MainActivity.class);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        UserRegisterBean.RspBodyBean user = (UserRegisterBean.RspBodyBean) SPUtils.getObject(entry, "userData");
        assertTrue(user.getNickname().startsWith("微信用户"));
        assertEquals(user.getNickname(), server.store.users.get(user.getUserid()).get("nickname").getAsString());
    }
}
