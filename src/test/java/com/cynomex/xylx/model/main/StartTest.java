/*
 * Starts the app through its own launcher intent and checks where the splash button leads: to the
 * launch screen with no saved user, and to the main screen once a user is saved under "userData".
 */
package com.cynomex.xylx.model.main;

import android.app.Activity;
import android.content.Intent;

import com.cynomex.xylx.AppTest;
import com.cynomex.xylx.R;
import com.cynomex.xylx.model.home.bean.UserRegisterBean;
import com.cynomex.xylx.model.main.activity.LaunchActivity;
import com.cynomex.xylx.model.main.activity.MainActivity;
import com.cynomex.xylx.utils.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {

    private Activity launcher() throws Exception {
        // The activity class is taken from the package's launch intent, so the test follows
        // whichever activity the manifest marks as launcher instead of naming it.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    @Test
    public void splashButtonOpensLaunchWhenNoUserIsSaved() throws Exception {
        Activity splash = launcher();
        click(splash, R.id.btn_lunch);
        assertNext(splash, LaunchActivity.class);
    }

    @Test
    public void splashButtonOpensMainForASavedUser() throws Exception {
        // An otherwise empty bean is enough here: the test shows that something saved under this
        // key sends the splash to main.
        SPUtils.putObject(RuntimeEnvironment.getApplication(), "userData", new UserRegisterBean.RspBodyBean());
        Activity splash = launcher();
        click(splash, R.id.btn_lunch);
        assertNext(splash, MainActivity.class);
    }
}
