/*
 * Pays an order's remaining balance through the orders list, the balance screen's discount code
 * and the payment screen, then checks the amounts and status kept by the test server. A payment
 * result is simulated by marking the stored order paid and starting the payment entry activity
 * with a success code.
 */
package com.cynomex.xylx.model.mine;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.cynomex.xylx.R;
import com.cynomex.xylx.model.home.activity.BuyNowActivity;
import com.cynomex.xylx.model.home.activity.PaySuccessActivity;
import com.cynomex.xylx.model.mine.activity.AllOrderActivity;
import com.cynomex.xylx.model.mine.activity.PayTheLastPaymentActivity;
import com.cynomex.xylx.model.mine.fragment.ToBePaidFragment;
import com.cynomex.xylx.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class BalanceTest extends OrderAppTest {

    @Test
    public void balanceIsPaidWithADiscountCode() throws Exception {
        String id = order("3", 1, 1, "2");
        pay(id, "1");
        AllOrderActivity orders = OrdersTest.orders(R.id.ll_obligation);
        tapRow(OrdersTest.list(orders, ToBePaidFragment.class, R.id.recy_tobe_paid), 0);
        PayTheLastPaymentActivity last = (PayTheLastPaymentActivity) next(orders);
        // Waits for the payable amount before entering codes; the exact string matters, since the
        // amount shows as 1148.5 here and as 1098.50 after the code.
        waitFor(() -> text(last, R.id.tv_payable).equals("￥1148.5"));
        EditText code = last.findViewById(R.id.edt_rule);
        code.setText("NOPE");
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitForToast("优惠码无效");
        code.setText("XYLX50");
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The valid code takes 50 off: 1148.5 becomes 1098.50 on screen, and the server records
        // 1098.5 as tailMoney.
        waitFor(() -> text(last, R.id.tv_payable).equals("￥1098.50"));
        click(last, R.id.con_tail_go);
        waitFor(last::isFinishing);
        assertEquals(1098.5, stored(id).get("tailMoney").getAsDouble(), 0);

        BuyNowActivity buy = (BuyNowActivity) next(last);
        waitFor(() -> text(buy, R.id.tv_money).equals("￥1098.5"));
        click(buy, R.id.ll_pay);
        // outTradeNo appears in the stored order once the app has asked for payment; only then is
        // the order marked paid and the success result delivered.
        waitFor(() -> stored(id).has("outTradeNo"));
        stored(id).addProperty("payState", "SUCCESS");
        // With payState set to SUCCESS, the ERR_OK result finishes the payment screen and the
        // order's status becomes "2".
        start(WXPayEntryActivity.class, payResult(BaseResp.ErrCode.ERR_OK));
        waitFor(buy::isFinishing);
        assertEquals("2", status(id));
        PaySuccessActivity done = (PaySuccessActivity) next(buy);
        click(done, R.id.tv_peoples);
        // The link on the success screen carries the order id in the depositrspBody extra.
        assertEquals(id, shadowOf(done).getNextStartedActivity().getStringExtra("depositrspBody"));
    }

    @Test
    public void adultsOnlyBalanceWithADiscountCodeIsTheTailMoney() throws Exception {
        // This order differs from the first test's only in the third argument, 0 instead of 1, and
        // the discount is applied with a direct request instead of through the screen.
        String id = order("3", 1, 0, "2");
        pay(id, "1");
        post("/lv-orders/order/replenishDiscount", "{\"id\":\"" + id + "\",\"cdkey\":\"XYLX50\"}");
        BuyNowActivity buy = start(BuyNowActivity.class, new Intent().putExtra("depositrspBody", id));
        // A non-empty title signals that the order has loaded, so the amount is compared only
        // after it.
        waitFor(() -> text(buy, R.id.tv_title).length() > 0);
        assertEquals("￥749.0", text(buy, R.id.tv_money));
    }
}
