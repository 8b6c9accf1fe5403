/*
 * Base class for the app's Robolectric tests. A local server starts once per test class on a free
 * port, and its address goes into the xylx.server property. The helpers drive screens
 * synchronously by idling the main looper: they start activities, follow the intent a screen
 * started, click, type, read text, tap and drag with real touch events, and forge WeChat SDK
 * replies. waitFor polls with a ten-second limit and lets network answers land.
 */
package com.cynomex.xylx;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cynomex.xylx.model.home.bean.UserRegisterBean;
import com.cynomex.xylx.utils.SPUtils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import xylx.server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the server stand-in on a free loopback port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Set in startServer and stopped in stopServer; subclasses read and edit its store directly.
     */
    protected static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server take any free port; port() reports the one it chose.
        server = Server.start(0);
        System.setProperty("xylx.server", "http://127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (the app's answers arrive on it). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is fixed once, so the whole wait is capped at ten seconds however often the
        // condition is checked.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling first runs the callbacks already posted, so answers from OkHttp threads reach
            // the UI before the check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // A timeout fails the test instead of looping forever; the 20 ms sleep lets background
            // threads make progress.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent());
    }

    /** The screen the activity started last, started the way Android would: with that intent. */
    protected static Activity next(Activity from) throws Exception {
        // getNextStartedActivity consumes the intent, so a second call sees the one started after
        // it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Waits until every request sent is answered, then runs the answers on the main looper. */
    protected static void answersArrive() throws Exception {
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        // Running and queued calls must both be zero; counting only running calls would miss
        // requests still waiting for a slot.
        waitFor(() -> client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs open, whose screen sends requests, and closes that screen before their answers arrive; then lets them arrive. */
    protected static void closeBeforeTheAnswers(Callable<ActivityController<?>> open) throws Exception {
        OkHttpClient app = OkHttpUtils.getInstance().getOkHttpClient();
        CompletableFuture<Void> closed = new CompletableFuture<>();
        // Every request blocks in this interceptor until closed completes, so the screen can be
        // destroyed while its calls are still pending.
        OkHttpUtils.initClient(app.newBuilder().addInterceptor(chain -> {
            closed.join();
            return chain.proceed(chain.request());
        }).build());
        try {
            ActivityController<?> screen = open.call();
            shadowOf(Looper.getMainLooper()).idle();
            // Pause, stop and destroy run in Android's order, and requests are let through only
            // after that.
            screen.pause().stop().destroy();
        } finally {
            // Placed in finally so that a failing open cannot leave requests blocked or the
            // blocking client installed.
            closed.complete(null);
            OkHttpUtils.initClient(app);
        }
        answersArrive();
    }

    /** The screen the activity started last, closed before its answers arrive. */
    protected static void closeNextBeforeItsAnswers(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // setup runs inside open, after the blocking client is installed, so the screen's first
        // requests are held back.
        closeBeforeTheAnswers(() -> Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup());
    }

    protected static void assertNext(Activity from, Class<?> expected) {
        assertEquals(expected.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    protected static void click(Activity activity, int id) {
        // Fails when the view has no click listener, because performClick then returns false.
        assertTrue(activity.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs the seeded user in on the server and saves it as the login screen does. */
    protected static UserRegisterBean.RspBodyBean login() throws Exception {
        String body = "{\"header\":{\"deviceId\":\"2\"},\"reqBody\":{\"phone\":\"13800000000\",\"password\":\"123456\"}}";
        Request request = new Request.Builder().url("http://127.0.0.1:" + server.port() + "/lv-basic/customer/login/userLoginPass")
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build();
        // Uses a separate OkHttpClient, so this call does not count in the app client's dispatcher
        // that answersArrive watches.
        String answer = new OkHttpClient().newCall(request).execute().body().string();
        UserRegisterBean.RspBodyBean user = new Gson().fromJson(answer, UserRegisterBean.class).getRspBody();
        // Saved under userData, the way the login screen saves it.
        SPUtils.putObject(RuntimeEnvironment.getApplication(), "userData", user);
        return user;
    }

    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger tap on the row at the position of a laid-out RecyclerView. */
    protected static void tapRow(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        // The row's center in the list's coordinates, since getLeft and getTop are relative to the
        // list.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        // A down and an up at the same spot, with no move between them, reads as a tap rather than
        // a scroll.
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        touch(list, MotionEvent.ACTION_UP, x, y);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger drag of 400 px on the view: down (pull to refresh) or up (load more). */
    protected static void drag(View view, boolean down) {
        // A downward drag goes from y 100 to 500 and an upward one from 500 to 100, so both travel
        // 400 px.
        float x = view.getWidth() / 2f, from = down ? 100 : 500, to = down ? 500 : 100;
        touch(view, MotionEvent.ACTION_DOWN, x, from);
        for (int i = 1; i <= 8; i++) {
            // Eight moves of 50 px each, such as 150, 200 and on to 500 for a downward drag, so
            // the view sees a gradual drag rather than a jump.
            touch(view, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 8);
        }
        touch(view, MotionEvent.ACTION_UP, x, to);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** WeChat's answer, sent to the app's entry activity (e.g. ".wxapi.WXPayEntryActivity") the way the SDK sends it. */
    protected static Intent fromWeChat(BaseResp resp, String entryClass) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // Adds the token key that the SDK puts into its messages.
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        // entryClass starts with a dot and is appended to the package name to form the full class
        // name.
        args.targetClassName = app.getPackageName() + entryClass;
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        return shadowOf(app).getNextStartedActivity();
    }
}
