package com.cynomex.xylx.model.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.cynomex.xylx.AppTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;

import java.lang.reflect.Field;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.robolectric.Shadows.shadowOf;

/** Orders made on the server for the logged-in user, WeChat's pay answer, and taps on row buttons. */
public abstract class OrderAppTest extends AppTest {
    protected String token;

    @Before
    public void logIn() throws Exception {
        token = login().getToken();
    }

    /** Screens left open by a test stay subscribed to the app-wide EventBus: the next test gets a new one. */
    @After
    public void newEventBus() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** The server's answer to a request of the logged-in user. */
    protected JsonObject post(String path, String reqBody) throws Exception {
        Request request = new Request.Builder().url("http://127.0.0.1:" + server.port() + path).header("token", token)
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"header\":{\"deviceId\":\"2\"},\"reqBody\":" + reqBody + "}")).build();
        return new JsonParser().parse(new OkHttpClient().newCall(request).execute().body().string()).getAsJsonObject();
    }

    /** A new order of the route as the fill-order screen creates it; its id. */
    protected String order(String routeId, int adults, int kids, String depositType) throws Exception {
        return post("/lv-orders/order/createOrder", "{\"routeId\":\"" + routeId + "\",\"autNumber\":\"" + adults + "\",\"kidNumber\":\"" + kids
                + "\",\"depositType\":\"" + depositType + "\",\"linkmanName\":\"张三\",\"linkmanPhone\":\"13800000001\"}").get("rspBody").getAsString();
    }

    /** The order's payment confirmed by WeChat, as the pay screen asks the server after it. */
    protected void pay(String id, String wxType) throws Exception {
        stored(id).addProperty("payState", "SUCCESS");
        post("/lv-orders/wxpay/wxIsPay", "{\"orderId\":\"" + id + "\",\"wxType\":\"" + wxType + "\",\"type\":\"2\"}");
    }

    /** A new common traveller of the user (ticket type "0" adult, "1" child). */
    protected void traveller(String name, String ticketType) throws Exception {
        post("/lv-orders/commontrcon/addCommonTr", "{\"name\":\"" + name + "\",\"phone\":\"13800000002\",\"card\":\"110101199001011234\",\"cardType\":\"1\",\"ticketType\":\""
                + ticketType + "\",\"oneself\":\"1\"}");
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static JsonObject stored(String id) {
        return server.store.orders.get(id);
    }

    protected static String status(String id) {
        return stored(id).get("status").getAsString();
    }

    /** WeChat's answer to a pay request, sent to the app the way the SDK sends it. */
    protected static Intent payResult(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        return fromWeChat(resp, ".wxapi.WXPayEntryActivity");
    }

    /** A finger tap on a button of the row at the position of a laid-out RecyclerView. */
    protected static void tapButton(RecyclerView list, int position, int id) {
        View row = list.getLayoutManager().findViewByPosition(position), button = row.findViewById(id);
        Rect r = new Rect();
        button.getDrawingRect(r);
        list.offsetDescendantRectToMyCoords(button, r);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, r.centerX(), r.centerY(), 0);
            list.dispatchTouchEvent(e);
            e.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
