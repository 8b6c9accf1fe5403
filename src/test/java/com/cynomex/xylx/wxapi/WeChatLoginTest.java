/*
 * Sends WeChat login answers to the app's WXEntryActivity and checks the outcome. A good answer
 * must log in through the server, save the user locally, show a toast and open MainActivity; a
 * cancelled answer, or one the login turns down, closes the entry without saving a user.
 */
package com.cynomex.xylx.wxapi;

import android.content.Intent;

import com.cynomex.xylx.AppTest;
import com.cynomex.xylx.model.home.bean.UserRegisterBean;
import com.cynomex.xylx.model.main.activity.MainActivity;
import com.cynomex.xylx.utils.SPUtils;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WeChatLoginTest extends AppTest {

    /** WeChat's answer to the app's SendAuth request, sent the way the SDK sends it. */
    private static Intent authResponse(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        // errCode 0 is the SDK's BaseResp.ErrCode.ERR_OK.
        resp.errCode = 0;
        resp.code = code;
        resp.state = "wechat_lttx_login";
        return fromWeChat(resp, MMessageActV2.DEFAULT_ENTRY_CLASS_NAME);
    }

    @Test
    public void weChatAuthLogsInAndOpensMain() throws Exception {
        WXEntryActivity entry = start(WXEntryActivity.class, authResponse("authcode1"));
        // Unlike the cancel case below, finishing comes later, so the test waits for it.
        waitFor(entry::isFinishing);
        assertNext(entry, MainActivity.class);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        UserRegisterBean.RspBodyBean user = (UserRegisterBean.RspBodyBean) SPUtils.getObject(entry, "userData");
        assertTrue(user.getNickname().startsWith("微信用户"));
        // The saved nickname must match the user the server stored under the same id.
        assertEquals(user.getNickname(), server.store.users.get(user.getUserid()).get("nickname").getAsString());
    }

    @Test
    public void aCancelledOrRefusedAuthClosesTheEntry() throws Exception {
        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        WXEntryActivity entry = start(WXEntryActivity.class, fromWeChat(cancelled, MMessageActV2.DEFAULT_ENTRY_CLASS_NAME));
        // Checked at once, with no wait: a cancel closes the entry by the time start returns.
        assertTrue(entry.isFinishing());

        WXEntryActivity refused = start(WXEntryActivity.class, authResponse(""));
        waitFor(refused::isFinishing);
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        // The failed login must leave no user saved.
        assertNull(SPUtils.getObject(refused, "userData"));
    }
}
