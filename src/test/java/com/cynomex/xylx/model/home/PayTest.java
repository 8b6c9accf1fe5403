/*
 * Covers paying for orders made with OrderAppTest's helpers: the full-payment screen and its
 * countdown, WeChat results checked against the server's pay state, deposit payment, a cancelled
 * payment, and paying later. A result is delivered by starting WXPayEntryActivity with a result
 * intent. A result the server confirms as paid, or a cancel, finishes the pay screen and opens
 * PaySuccessActivity with success or failure text. stored(id) and status(id) read the order back
 * from the store after each step.
 */
package com.cynomex.xylx.model.home;

import android.content.Intent;
import android.os.Looper;

import com.cynomex.xylx.R;
import com.cynomex.xylx.model.home.activity.BuyNowActivity;
import com.cynomex.xylx.model.home.activity.PaySuccessActivity;
import com.cynomex.xylx.model.main.activity.MainActivity;
import com.cynomex.xylx.model.mine.OrderAppTest;
import com.cynomex.xylx.model.mine.activity.AddaPedestrianActivity;
import com.cynomex.xylx.model.mine.activity.AllOrderActivity;
import com.cynomex.xylx.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayTest extends OrderAppTest {

    /** BuyNow as FillOrder opens it for a full-payment order, once the order has loaded. */
    private BuyNowActivity buyNow(String id, String money) throws Exception {
        // The cast makes putExtra(String, String) the chosen overload for null, which would
        // otherwise be ambiguous.
        BuyNowActivity pay = start(BuyNowActivity.class, new Intent().putExtra("rspbody", id).putExtra("depositrspBody", (String) null));
        // The amount is shown only once the order has loaded, so later steps start from a loaded
        // screen.
        waitFor(() -> text(pay, R.id.tv_money).equals(money));
        return pay;
    }

    /** The countdown's seconds one second later. */
    private static int timerSecondsLeft(BuyNowActivity pay) {
        // Idling first means each call reads the timer one fake second later. Example: "29:58"
        // gives 29 × 60 + 58 = 1798 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String[] t = text(pay, R.id.tv_timer).split(":");
        return Integer.parseInt(t[0]) * 60 + Integer.parseInt(t[1]);
    }

    @Test
    public void weChatPaysAFullOrderAndTheResultAddsTravellers() throws Exception {
        String id = order("3", 2, 0, "1");
        BuyNowActivity pay = buyNow(id, "￥1798.00");
        // Java evaluates the left call first, so a difference of 1 means one fake second takes one
        // second off the countdown.
        assertEquals(1, timerSecondsLeft(pay) - timerSecondsLeft(pay));
        // After 31 minutes the countdown has run out and rests at 00:00, not below it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        assertEquals("00:00", text(pay, R.id.tv_timer));
        click(pay, R.id.ll_pay);
        // Waiting for outTradeNo means the payment request has reached the store before the result
        // arrives.
        waitFor(() -> stored(id).has("outTradeNo"));
        start(WXPayEntryActivity.class, payResult(BaseResp.ErrCode.ERR_OK));
        // An OK result alone is not enough: the store's payState is not yet SUCCESS, so the check
        // toasts NOTPAY and the status stays "1".
        waitForToast("NOTPAY");
        assertEquals("1", status(id));

        // With payState set, the same OK result moves the order to status "2".
        stored(id).addProperty("payState", "SUCCESS");
        start(WXPayEntryActivity.class, payResult(BaseResp.ErrCode.ERR_OK));
        waitFor(pay::isFinishing);
        assertEquals("2", status(id));
        PaySuccessActivity done = (PaySuccessActivity) next(pay);
        assertEquals("恭喜您!订单支付成功", text(done, R.id.tv_order_desc));
        assertEquals("订单编号:" + stored(id).get("orderNumber").getAsString(), text(done, R.id.tv_orderid));
        click(done, R.id.tv_peoples);
        Intent add = shadowOf(done).getNextStartedActivity();
        assertEquals(AddaPedestrianActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(id, add.getStringExtra("rspbody"));
        // Two adults and no children were ordered, so childrenNo is "0".
        assertEquals("0", add.getStringExtra("childrenNo"));
    }

    @Test
    public void paidDepositShowsOrdersAndHome() throws Exception {
        String id = order("3", 1, 1, "2");
        // Only the deposit extra is given. This amount shows one decimal, ￥200.0, unlike the full
        // payment's ￥899.00.
        BuyNowActivity pay = start(BuyNowActivity.class, new Intent().putExtra("depositrspBody", id));
        waitFor(() -> text(pay, R.id.tv_money).equals("￥200.0"));
        stored(id).addProperty("payState", "SUCCESS");
        start(WXPayEntryActivity.class, payResult(BaseResp.ErrCode.ERR_OK));
        waitFor(pay::isFinishing);
        // A paid deposit sets status "9" rather than "2".
        assertEquals("9", status(id));
        PaySuccessActivity done = (PaySuccessActivity) next(pay);
        assertEquals("查看订单", text(done, R.id.tv_peoples));
        click(done, R.id.tv_peoples);
        assertNext(done, AllOrderActivity.class);
        click(done, R.id.tv_homes);
        assertNext(done, MainActivity.class);
    }

    @Test
    public void cancelledPayShowsTheFailure() throws Exception {
        String id = order("3", 1, 0, "1");
        BuyNowActivity pay = buyNow(id, "￥899.00");
        start(WXPayEntryActivity.class, payResult(BaseResp.ErrCode.ERR_USER_CANCEL));
        // The cancel finishes the pay screen before start returns, so no wait is needed. The
        // order's status stays "1".
        assertTrue(pay.isFinishing());
        PaySuccessActivity failed = (PaySuccessActivity) next(pay);
        assertEquals("糟糕!订单支付失败", text(failed, R.id.tv_order_desc));
        click(failed, R.id.tv_peoples);
        assertNext(failed, AllOrderActivity.class);
        assertEquals("1", status(id));
    }

    @Test
    public void payLaterOpensTheOrders() throws Exception {
        // A controller is used so the test can destroy the screen after paying later.
        ActivityController<BuyNowActivity> screen = Robolectric.buildActivity(BuyNowActivity.class, new Intent().putExtra("rspbody", order("3", 1, 0, "1"))).setup();
        BuyNowActivity pay = screen.get();
        waitFor(() -> text(pay, R.id.tv_money).equals("￥899.00"));
        click(pay, R.id.pay_later);
        assertTrue(pay.isFinishing());
        assertNext(pay, AllOrderActivity.class);
        screen.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After destroy and two more seconds of fake time, the timer label reads empty.
        assertEquals("", text(pay, R.id.tv_timer));
    }
}
