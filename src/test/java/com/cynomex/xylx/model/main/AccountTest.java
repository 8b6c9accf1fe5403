/*
 * Drives the account screens end to end against the test server: the launch choices, registration,
 * password login, SMS-code login and password reset. Helpers type a phone number, request a code,
 * wait for the sent toast and read the generated code back from the server, so each flow uses a
 * real code. Success is judged by the screen that opens next and by the user object saved under
 * the "userData" key. In the two-step tests, saved data is cleared before the login that re-checks
 * the account.
 */
package com.cynomex.xylx.model.main;

import android.app.Activity;

import com.cynomex.xylx.AppTest;
import com.cynomex.xylx.R;
import com.cynomex.xylx.model.home.bean.UserRegisterBean;
import com.cynomex.xylx.model.main.activity.LaunchActivity;
import com.cynomex.xylx.model.main.activity.LoginActivity;
import com.cynomex.xylx.model.main.activity.MainActivity;
import com.cynomex.xylx.model.main.activity.MessageLoginActivity;
import com.cynomex.xylx.model.main.activity.ModifyPasswordActivity;
import com.cynomex.xylx.model.main.activity.RegisterActivity;
import com.cynomex.xylx.utils.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTest {

    /**
     * Returns the user saved under "userData", cast to the register bean; the refusal tests expect
     * null when no login has completed.
     */
    private static UserRegisterBean.RspBodyBean saved() {
        return (UserRegisterBean.RspBodyBean) SPUtils.getObject(RuntimeEnvironment.getApplication(), "userData");
    }

    /** Asks for the SMS code on the screen and types the code the server made. */
    private static void smsCode(Activity screen, int phone, int button, int code, String number) throws Exception {
        type(screen, phone, number);
        click(screen, button);
        // Waiting for the sent toast first means the code request has been answered before the
        // server is asked for the code it generated for this number.
        waitForToast("验证码已发送");
        type(screen, code, server.smsCode(number));
    }

    private static Activity waitForNext(Activity from) throws Exception {
        // peekNextStartedActivity leaves the intent in place, so next can still take it once the
        // wait ends.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    private static Activity login(String phone, String password) throws Exception {
        // Starts from the launch screen rather than the login screen, so the launch screen's login
        // button is exercised too; it returns without waiting for the login answer.
        Activity launch = start(LaunchActivity.class);
        click(launch, R.id.button_login);
        Activity login = next(launch);
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
        return login;
    }

    @Test
    public void launchOffersLoginRegisterAndSkip() throws Exception {
        int[] buttons = {R.id.button_login, R.id.button_register, R.id.text_skip};
        Class<?>[] screens = {LoginActivity.class, RegisterActivity.class, MainActivity.class};
        // buttons[i] must lead to screens[i]; a fresh launch screen is started on each pass so
        // every button is tried from the same starting state.
        for (int i = 0; i < 3; i++) {
            Activity launch = start(LaunchActivity.class);
            click(launch, buttons[i]);
            assertNext(launch, screens[i]);
        }
    }

    @Test
    public void registerWithSmsCodeThenLogInWithThePassword() throws Exception {
        Activity launch = start(LaunchActivity.class);
        click(launch, R.id.button_register);
        Activity register = next(launch);
        smsCode(register, R.id.et_register_phone, R.id.button_register_get_auth, R.id.et_register_auth, "13900000001");
        type(register, R.id.et_set_pwd, "abc123");
        click(register, R.id.button_register);
        Activity main = waitForNext(register);
        assertEquals(MainActivity.class, main.getClass());
        assertEquals("用户0001", saved().getNickname());
        // The server store is read by the saved user id, which ties the locally saved user to the
        // server account holding the typed password.
        assertEquals("abc123", server.store.users.get(saved().getUserid()).get("password").getAsString());

        // Clearing saved data makes the following nickname check depend on the login saving the
        // user again, not on what the registration saved.
        SPUtils.getInstance().clear();
        Activity login = login("13900000001", "abc123");
        assertEquals(MainActivity.class, waitForNext(login).getClass());
        assertEquals("用户0001", saved().getNickname());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        Activity login = login("13800000000", "wrong");
        waitForToast("手机号或密码错误");
        // getNextStartedActivity returns null because the failed login started nothing.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(saved());
    }

    @Test
    public void registeringWithAWrongCodeIsRefused() throws Exception {
        Activity register = start(RegisterActivity.class);
        smsCode(register, R.id.et_register_phone, R.id.button_register_get_auth, R.id.et_register_auth, "13900000002");
        // The real code was requested and typed first, so the refusal comes from the wrong code
        // overwriting it, not from a code never having been sent.
        type(register, R.id.et_register_auth, "00000");
        type(register, R.id.et_set_pwd, "abc123");
        click(register, R.id.button_register);
        waitForToast("验证码错误");
        assertNull(saved());
    }

    @Test
    public void smsCodeLogin() throws Exception {
        Activity login = start(LoginActivity.class);
        click(login, R.id.message_login);
        Activity message = next(login);
        smsCode(message, R.id.et_message_phone, R.id.but_get_auth, R.id.et_message_login_auth, "13800000000");
        click(message, R.id.message_button_login);
        assertEquals(MainActivity.class, waitForNext(message).getClass());
        // The seeded phone number logs in as user id 1, which the reset test below also relies on.
        assertEquals("1", saved().getUserid());
    }

    @Test
    public void forgotPasswordResetsItBySmsCode() throws Exception {
        Activity login = start(LoginActivity.class);
        click(login, R.id.tv_forget_password);
        Activity modify = next(login);
        assertEquals(ModifyPasswordActivity.class, modify.getClass());
        smsCode(modify, R.id.et_forget_phone, R.id.but_forget_get_auth, R.id.et_forget_auth, "13800000000");
        type(modify, R.id.et_forget_new_pwd, "654321");
        click(modify, R.id.button_modify_ok);
        assertEquals(MainActivity.class, waitForNext(modify).getClass());
        // Read right after the main screen opens, the latest toast must be the reset confirmation.
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        // Logging in again with the new password after clearing saved data proves the server
        // stored it; the old password is not tried.
        SPUtils.getInstance().clear();
        assertEquals(MainActivity.class, waitForNext(login("13800000000", "654321")).getClass());
        assertEquals("1", saved().getUserid());
    }
}
