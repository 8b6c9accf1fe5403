/*
 * Checks the order screen reached from the Mine tab: its four status tabs, leaving it before its
 * lists arrive, and the cancel-then-delete flow. The static helpers here open that screen, find a
 * tab's fragment view, wait for its list to fill and read a row's status badge; OrderDetailsTest
 * and RefundTest reuse them. Orders are made and changed through OrderAppTest, either by server
 * requests or by editing the store directly.
 */
package com.cynomex.xylx.model.mine;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cynomex.xylx.R;
import com.cynomex.xylx.model.main.activity.MainActivity;
import com.cynomex.xylx.model.mine.activity.AllOrderActivity;
import com.cynomex.xylx.model.mine.fragment.AllOrdersFragment;
import com.cynomex.xylx.model.mine.fragment.PaidFragment;
import com.cynomex.xylx.model.mine.fragment.RefundFragment;
import com.cynomex.xylx.model.mine.fragment.ToBePaidFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OrdersTest extends OrderAppTest {

    /** The Mine tab's order entry. */
    static AllOrderActivity orders(int entry) throws Exception {
        // Each call starts a new MainActivity, so callers always get a fresh order screen; the
        // entry id picks which Mine-tab button is clicked.
        MainActivity main = start(MainActivity.class);
        click(main, R.id.navigation_mine);
        click(main, entry);
        return (AllOrderActivity) next(main);
    }

    static View tab(AllOrderActivity orders, Class<? extends Fragment> tab) {
        // Matches by class, so the first fragment of that type is used; a missing one fails with
        // the class in the message.
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(tab);
    }

    /** The tab's order list, once loaded. */
    static RecyclerView list(AllOrderActivity orders, Class<? extends Fragment> tab, int id) throws Exception {
        RecyclerView list = tab(orders, tab).findViewById(id);
        // Waits for an adapter and at least one laid-out row, so it only suits tabs that hold at
        // least one order.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    static String badge(RecyclerView list, int position) {
        // The position must be laid out, since findViewByPosition returns null otherwise.
        return text(list.getLayoutManager().findViewByPosition(position), R.id.tv_select);
    }

    @Test
    public void fourTabsListTheOrdersByStatus() throws Exception {
        // Three orders: one paid, one moved to status "3" straight in the store with no server
        // request, and one made with deposit type "2" and left unpaid.
        String paid = order("3", 1, 0, "1"), refund = order("3", 1, 0, "1"), toPay = order("3", 1, 0, "2");
        pay(paid, "1");
        stored(refund).addProperty("status", "3");
        AllOrderActivity orders = orders(R.id.ll_obligation);
        // Opened from the ll_obligation entry, yet the pager still starts on page 0, the
        // all-orders tab.
        assertEquals(0, ((ViewPager) orders.findViewById(R.id.vp_home)).getCurrentItem());
        TabLayout tabs = orders.findViewById(R.id.tb_home);
        assertEquals("全部订单", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        assertEquals(4, tabs.getTabCount());
        assertEquals("待支付", badge(list(orders, ToBePaidFragment.class, R.id.recy_tobe_paid), 0));
        assertEquals("已支付", badge(list(orders, PaidFragment.class, R.id.recy_all_order), 0));
        assertEquals("申请退款", badge(list(orders, RefundFragment.class, R.id.recy_refund), 0));
        RecyclerView all = list(orders, AllOrdersFragment.class, R.id.recy_all_order);
        // Compared with the store's count of orders without a deleted mark rather than with 3, so
        // the check holds whatever other orders the store keeps.
        assertEquals(server.store.orders.values().stream().filter(o -> !o.has("deleted")).count(), all.getAdapter().getItemCount());
        // Row 0 shows the order made last, so the list puts the newest first.
        assertEquals(stored(toPay).get("orderNumber").getAsString(), text(all.getLayoutManager().findViewByPosition(0), R.id.tv_numbering));
    }

    @Test
    public void ordersLeftBeforeTheirListsArriveCrashNothing() throws Exception {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.navigation_mine);
        click(main, R.id.ll_all_order);
        // There is no assertion: the test passes as long as nothing is thrown.
        closeNextBeforeItsAnswers(main);
    }

    @Test
    public void cancelThenDelete() throws Exception {
        String id = order("3", 1, 0, "1");
        AllOrderActivity orders = orders(R.id.ll_all_order);
        RecyclerView all = list(orders, AllOrdersFragment.class, R.id.recy_all_order);
        // The same tv_three button cancels a new order and, once it is cancelled, deletes it; each
        // action needs the tv_yes confirm.
        tapButton(all, 0, R.id.tv_three);
        click(orders, R.id.tv_yes);
        waitForToast("订单取消成功");
        assertEquals("7", status(id));

        // The list is pulled to refresh so the row shows the cancelled state before the second
        // tap.
        drag(tab(orders, AllOrdersFragment.class).findViewById(R.id.refreshLayout), true);
        waitFor(() -> badge(all, 0).equals("已取消"));
        // Counted before the delete, so the check below proves exactly one row left the list.
        int count = all.getAdapter().getItemCount();
        tapButton(all, 0, R.id.tv_three);
        click(orders, R.id.tv_yes);
        waitForToast("订单删除成功");
        assertTrue(stored(id).has("deleted"));
        assertEquals(count - 1, all.getAdapter().getItemCount());
    }
}
