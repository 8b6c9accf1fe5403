/*
 * Exercises the main screen's bottom tabs: which page fragment is visible, the login prompt that
 * guards the mine tab, the two-press back exit, and the customer-service tab that opens a chat.
 * Visibility is read from the fragment manager. Activities started for a result are run and
 * answered by hand, since Robolectric does not start them or route their results itself.
 */
package com.cynomex.xylx.model.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.cynomex.xylx.AppTest;
import com.cynomex.xylx.ConversationActivity;
import com.cynomex.xylx.R;
import com.cynomex.xylx.model.find.fragment.FindFragment;
import com.cynomex.xylx.model.home.fragment.HomeFragment;
import com.cynomex.xylx.model.main.activity.LoginActivity;
import com.cynomex.xylx.model.main.activity.MainActivity;
import com.cynomex.xylx.model.main.activity.ModifyPasswordActivity;
import com.cynomex.xylx.model.mine.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainTest extends AppTest {

    private static boolean shown(MainActivity main, Class<?> page) {
        // True when any attached fragment is an instance of the page class and is visible; hidden
        // fragments of that class do not count.
        return main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> page.isInstance(f) && f.isVisible());
    }

    private static void back(Activity activity) {
        // Only a key-down event is sent; the exit behaviour checked below is observed with it
        // alone.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void tabsAskForLoginBeforeMineAndBackTwiceExits() throws Exception {
        MainActivity main = start(MainActivity.class);
        assertTrue(shown(main, HomeFragment.class));
        click(main, R.id.navigation_find);
        assertTrue(shown(main, FindFragment.class));
        assertFalse(shown(main, HomeFragment.class));

        click(main, R.id.navigation_mine);
        // Without a saved user, the mine tab opens a prompt instead of switching pages; btn_two
        // accepts it and starts login for a result.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("您还未登录，请先登录", text(ask.getWindow().getDecorView(), R.id.text_message));
        assertFalse(shown(main, MineFragment.class));
        ask.findViewById(R.id.btn_two).performClick();
        Intent forLogin = shadowOf(main).getNextStartedActivityForResult().intent;
        // The login screen is started with the intent main asked for, and its calling activity is
        // set to main so getCallingActivity reports it.
        LoginActivity login = start(LoginActivity.class, forLogin);
        shadowOf(login).setCallingActivity(main.getComponentName());
        type(login, R.id.et_phone, "13800000000");
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        // The login's result code is fed back to main by hand, then the main looper is idled so
        // the result handling runs before the mine page is checked.
        shadowOf(main).receiveResult(forLogin, shadowOf(login).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main, MineFragment.class));

        back(main);
        // The first back press only shows the exit hint and leaves main running; the second one
        // finishes it.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void mineTabShowsForASavedUser() throws Exception {
        // With a user logged in through login(), the mine tab switches directly, as shown()
        // confirms, with no prompt.
        login();
        MainActivity main = start(MainActivity.class);
        click(main, R.id.navigation_mine);
        assertTrue(shown(main, MineFragment.class));
        // Waiting for the grade text first gives the header time to fill before the nickname is
        // compared.
        waitFor(() -> "LV.3".equals(text(main.getWindow().getDecorView(), R.id.tv_user_grade)));
        assertEquals("小游", text(main.getWindow().getDecorView(), R.id.tv_nickName));
        click(main, R.id.rl_modify_pwd);
        assertNext(main, ModifyPasswordActivity.class);
    }

    @Test
    public void customerServiceChatOpensTheConversation() throws Exception {
        login();
        MainActivity main = start(MainActivity.class);
        click(main, R.id.navigation_consultant);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent chat = shadowOf(main).getNextStartedActivity();
        // The chat intent is resolved through the package manager, so the check holds whether the
        // intent names its activity directly or by action and data.
        assertEquals(ConversationActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(chat, 0).activityInfo.name);
        ConversationActivity conversation = start(ConversationActivity.class, chat);
        assertEquals("客服", text(conversation.getWindow().getDecorView(), R.id.tv_title));
        // The server's chat-user record for id 1 must carry the user's nickname as its name.
        assertEquals("小游", server.store.imUsers.get("1").get("imName").getAsString());
    }
}
