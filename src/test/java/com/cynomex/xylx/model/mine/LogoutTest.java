/*
 * Logs out from the mine tab and checks each trace of the session: the confirmation prompt, the
 * toast, the move to login with main finishing, the cleared "userData", and the token removed from
 * the server store.
 */
package com.cynomex.xylx.model.mine;

import android.app.Dialog;

import com.cynomex.xylx.AppTest;
import com.cynomex.xylx.R;
import com.cynomex.xylx.model.home.bean.UserRegisterBean;
import com.cynomex.xylx.model.main.activity.LoginActivity;
import com.cynomex.xylx.model.main.activity.MainActivity;
import com.cynomex.xylx.utils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LogoutTest extends AppTest {

    @Test
    public void logOutFromTheMineTab() throws Exception {
        UserRegisterBean.RspBodyBean user = login();
        MainActivity main = start(MainActivity.class);
        click(main, R.id.navigation_mine);
        click(main, R.id.rl_exit_login);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定退出登录？", text(ask.getWindow().getDecorView(), R.id.text_message));
        ask.findViewById(R.id.btn_two).performClick();
        waitForToast("退出成功");
        assertNext(main, LoginActivity.class);
        assertTrue(main.isFinishing());
        assertNull(SPUtils.getObject(main, "userData"));
        // The saved user's token must no longer be in the server's token map, which shows the
        // logout reached the server.
        assertFalse(server.store.tokens.containsKey(user.getToken()));
    }
}
