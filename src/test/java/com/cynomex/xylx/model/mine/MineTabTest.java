/*
 * Covers the mine tab for the seeded logged-in user: editing and saving the profile (avatar,
 * nickname, gender, birthday), surviving a failing or late avatar upload, sending feedback, and
 * opening the about page. mineTab is shared with other test classes as the way to reach a loaded
 * mine tab. Pickers and sub-screens are answered by hand with receiveResult, because Robolectric
 * does not run started activities or route their results.
 */
package com.cynomex.xylx.model.mine;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cynomex.xylx.AppTest;
import com.cynomex.xylx.LtAppliction;
import com.cynomex.xylx.R;
import com.cynomex.xylx.model.main.activity.MainActivity;
import com.cynomex.xylx.model.mine.activity.AboutMeActivity;
import com.cynomex.xylx.model.mine.activity.PersonInfoActivity;
import com.google.gson.JsonObject;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineTabTest extends AppTest {

    /** Main with the mine tab shown for the logged-in seeded user, its header loaded from the server. */
    static MainActivity mineTab() throws Exception {
        // login() runs before main starts, so the mine tab switches without the login prompt that
        // an unsaved user gets.
        login();
        MainActivity main = start(MainActivity.class);
        click(main, R.id.navigation_mine);
        waitFor(() -> text(main.getWindow().getDecorView(), R.id.tv_user_grade).equals("LV.3"));
        return main;
    }

    @Test
    public void editedProfileIsSavedAndShownOnTheTab() throws Exception {
        MainActivity main = mineTab();
        click(main, R.id.ll_edit_material);
        Activity info = next(main);

        click(info, R.id.iv_userPhoto);
        File png = File.createTempFile("avatar", ".png");
        // Four bytes are enough for the upload; this byte count is checked against the stored file
        // further down.
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        Intent picker = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        ImageView photo = info.findViewById(R.id.iv_userPhoto);
        // The picker result is delivered by hand, with the file's URI as its data, as a content
        // picker would return it.
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The wait ends only once the photo view holds a drawable built from the find_bg mipmap
        // resource.
        waitFor(() -> photo.getDrawable() != null && shadowOf(photo.getDrawable()).getCreatedFromResId() == R.mipmap.find_bg);

        click(info, R.id.tv_userName);
        Activity edit = next(info);
        type(edit, R.id.tv_userName, "旅行家");
        click(edit, R.id.tv_rightView);
        // The name editor's result code and intent are passed back to the info screen by hand,
        // with the editor's own starting intent as the request.
        shadowOf(info).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());

        click(info, R.id.ll_choice_sex);
        // performClick returns true only when a click listener ran, so this also checks that the
        // tv_formal option is wired; the stored gender below shows its effect.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_formal).performClick());
        click(info, R.id.ll_date);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 2 here is stored as 03.
        date.updateDate(2001, 2, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the date callback run before the profile is saved.
        shadowOf(Looper.getMainLooper()).idle();

        click(info, R.id.btn_save);
        waitForToast("保存成功");
        JsonObject user = server.store.users.get("1");
        assertEquals("旅行家", user.get("nickname").getAsString());
        assertEquals("女", user.get("gender").getAsString());
        assertEquals("2001-03-05", user.get("birthday").getAsString());
        String avatar = user.get("headimage").getAsString();
        assertTrue(avatar.contains("/files/"));
        // The key into the server's files is the part of the avatar path after the last slash, and
        // the stored file must be the four bytes written above.
        assertEquals(4, server.store.files.get(avatar.substring(avatar.lastIndexOf('/') + 1)).length);
        // The app's cached login data must hold the same avatar path as the server.
        assertEquals(avatar, LtAppliction.getInstance().getLoginData().getHeadImage());

        info.finish();
        // After switching away and back to the tab, the new nickname must show there and on a
        // reopened info screen.
        click(main, R.id.navigation_home);
        click(main, R.id.navigation_mine);
        waitFor(() -> text(main.getWindow().getDecorView(), R.id.tv_nickName).equals("旅行家"));
        click(main, R.id.ll_edit_material);
        assertEquals("旅行家", text(next(main).getWindow().getDecorView(), R.id.tv_userName));
    }

    @Test
    public void anAvatarRefusedByAGatewayOrUploadedAfterTheScreenClosedCrashesNothing() throws Exception {
        MainActivity main = mineTab();
        click(main, R.id.ll_edit_material);
        // The info screen's intent is kept so the screen can be built twice from it.
        Intent open = shadowOf(main).getNextStartedActivity();
        File png = File.createTempFile("avatar", ".png");
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        OkHttpClient app = OkHttpUtils.getInstance().getOkHttpClient();
        AtomicReference<Thread> caller = new AtomicReference<>();
        AtomicReference<Throwable> crash = new AtomicReference<>();
        Thread.UncaughtExceptionHandler was = Thread.getDefaultUncaughtExceptionHandler();
        // Uncaught exceptions from any thread are stored in crash instead of ending the run; the
        // previous handler is restored in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash.set(e));
        // Every request now gets a 502 with an HTML body, and the interceptor records the thread
        // that made it.
        OkHttpUtils.initClient(app.newBuilder().addInterceptor(chain -> {
            caller.set(Thread.currentThread());
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(502).message("Bad Gateway")
                    .body(ResponseBody.create(MediaType.parse("text/html"), "<html>502 Bad Gateway</html>")).build();
        }).build());
        try {
            Activity info = Robolectric.buildActivity(PersonInfoActivity.class, open).setup().get();
            click(info, R.id.iv_userPhoto);
            shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
            answersArrive();
            // Joining the recorded thread for up to 500 ms gives its failure time to reach the
            // handler; if no request was made, caller is still null and this line throws.
            caller.get().join(500);
            assertNull(crash.get());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(was);
            // The app's original client is put back so later tests get normal answers.
            OkHttpUtils.initClient(app);
        }

        // The second case covers a screen closed before the answers arrive; the lambda returns the
        // controller of the screen that has just picked its avatar.
        closeBeforeTheAnswers(() -> {
            ActivityController<PersonInfoActivity> info = Robolectric.buildActivity(PersonInfoActivity.class, open).setup();
            click(info.get(), R.id.iv_userPhoto);
            shadowOf(info.get()).receiveResult(shadowOf(info.get()).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
            return info;
        });
    }

    @Test
    public void feedbackIsStoredAndAnEmptyTextRefused() throws Exception {
        MainActivity main = mineTab();
        click(main, R.id.rl_feedback);
        Activity feedback = next(main);
        type(feedback, R.id.et_email, "a@b.cn");
        // With only the email typed, submitting is refused and nothing is stored, as the count of
        // one further down shows.
        click(feedback, R.id.tijiao);
        waitForToast("请输入内容");
        type(feedback, R.id.et_content, "希望多些海岛线路");
        click(feedback, R.id.tijiao);
        waitForToast("提交成功，感谢您的反馈");
        // Exactly one feedback entry is stored, with the text and the email mapped to
        // feedbackContent and contactWay.
        assertEquals(1, server.store.feedback.size());
        assertEquals("希望多些海岛线路", server.store.feedback.get(0).get("feedbackContent").getAsString());
        assertEquals("a@b.cn", server.store.feedback.get(0).get("contactWay").getAsString());
    }

    @Test
    public void aboutOpensAndGoesBack() throws Exception {
        MainActivity main = mineTab();
        click(main, R.id.rl_about_lwy);
        Activity about = next(main);
        assertTrue(about instanceof AboutMeActivity);
        ViewGroup bar = about.findViewById(R.id.about_be);
        // The title is the bar's second child, and its first child is the back control, whose
        // click finishes the about screen.
        assertEquals("关于我们", ((android.widget.TextView) bar.getChildAt(1)).getText().toString());
        assertTrue(bar.getChildAt(0).performClick());
        assertTrue(about.isFinishing());
    }
}
