/*
 * Follows an order through the refund screens reached from its row in the all-orders tab. A refund
 * requested on a paid order is first refused for a missing reason, then recorded in the store,
 * then withdrawn from the review screen, which puts the status back to "2". Orders set to status
 * "5" or "6" straight in the store open the success or the failure screen instead.
 */
package com.cynomex.xylx.model.mine;

import android.support.v7.widget.RecyclerView;

import com.cynomex.xylx.R;
import com.cynomex.xylx.model.mine.activity.AllOrderActivity;
import com.cynomex.xylx.model.mine.activity.InvoiceActivity;
import com.cynomex.xylx.model.mine.activity.InvoiceDetailsActivity;
import com.cynomex.xylx.model.mine.activity.RefundFailedActivity;
import com.cynomex.xylx.model.mine.activity.RefundSuccessActivity;
import com.cynomex.xylx.model.mine.fragment.AllOrdersFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class RefundTest extends OrderAppTest {

    /** The all-orders tab from the Mine tab, with the newest order's row tapped or its button. */
    private static <T> T fromRow(Class<T> screen, int button) throws Exception {
        // Each call opens a new order screen from a new MainActivity, so row 0 reflects the store
        // as it is now.
        AllOrderActivity orders = OrdersTest.orders(R.id.ll_all_order);
        RecyclerView all = OrdersTest.list(orders, AllOrdersFragment.class, R.id.recy_all_order);
        // Zero means tap the row itself; Android resource ids are never 0, so it can't clash with
        // a button id.
        if (button == 0) {
            tapRow(all, 0);
        } else {
            tapButton(all, 0, button);
        }
        // cast throws ClassCastException when the row opened a different screen than the caller
        // asked for.
        return screen.cast(next(orders));
    }

    @Test
    public void refundIsRequestedThenCancelledUnderReview() throws Exception {
        String id = order("3", 1, 0, "1");
        pay(id, "1");
        InvoiceActivity request = fromRow(InvoiceActivity.class, R.id.tv_two);
        assertEquals("899.0", text(request, R.id.tv_price));
        click(request, R.id.tv_comment);
        waitForToast("退款原因不能为空");
        type(request, R.id.edt_desc, "行程有变");
        click(request, R.id.tv_comment);
        waitFor(request::isFinishing);
        assertNext(request, AllOrderActivity.class);
        // Status "3" is the one the refund tab badges as 申请退款 in OrdersTest.
        assertEquals("3", status(id));
        assertEquals("行程有变", stored(id).get("refundReasons").getAsString());

        // Tapping the row of an order in status "3" opens the review screen rather than the plain
        // details.
        InvoiceDetailsActivity review = fromRow(InvoiceDetailsActivity.class, 0);
        waitFor(() -> text(review, R.id.tv_order_number).equals(stored(id).get("orderNumber").getAsString()));
        click(review, R.id.tv_change_please);
        waitFor(review::isFinishing);
        assertEquals("2", status(id));
    }

    @Test
    public void refundedAndRejectedOrdersShowTheirScreens() throws Exception {
        String id = order("3", 1, 0, "1");
        stored(id).addProperty("status", "5");
        // The order was never paid; the stored status alone decides which screen the row opens.
        RefundSuccessActivity refunded = fromRow(RefundSuccessActivity.class, 0);
        waitFor(() -> text(refunded, R.id.tv_order_number).equals(stored(id).get("orderNumber").getAsString()));
        stored(id).addProperty("status", "6");
        RefundFailedActivity rejected = fromRow(RefundFailedActivity.class, 0);
        waitFor(() -> text(rejected, R.id.tv_title).equals("上海迪士尼2日结伴游"));
    }
}
