/*
 * Drives the order-details screen end to end against the local server. Each test seeds travellers
 * and an order through OrderAppTest's post helpers, opens the newest order from the all-orders
 * tab, taps through the screens, then checks both what the app shows and what the server's store
 * recorded. The traveller tests go from the details screen to the traveller picker, where a child
 * ticket on an order booked with no children is refused. The other tests cover commenting, buying
 * the route again and paying an unpaid order from its details.
 */
package com.cynomex.xylx.model.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.cynomex.xylx.R;
import com.cynomex.xylx.model.home.activity.BuyNowActivity;
import com.cynomex.xylx.model.home.activity.LineDetailsActivity;
import com.cynomex.xylx.model.mine.activity.AddaPedestrianActivity;
import com.cynomex.xylx.model.mine.activity.AllOrderActivity;
import com.cynomex.xylx.model.mine.activity.CommentActivity;
import com.cynomex.xylx.model.mine.activity.OrderDetailsActivity;
import com.cynomex.xylx.model.mine.activity.OrderDetailsTwoActivity;
import com.cynomex.xylx.model.mine.fragment.AllOrdersFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderDetailsTest extends OrderAppTest {

    /** The details of the newest order, opened from its row in the all-orders tab. */
    private static OrderDetailsActivity details() throws Exception {
        // Reuses OrdersTest's navigation, so each call starts a fresh MainActivity; row 0 is the
        // newest order, since fourTabsListTheOrdersByStatus shows the all tab lists the last
        // created order first.
        AllOrderActivity orders = OrdersTest.orders(R.id.ll_all_order);
        tapRow(OrdersTest.list(orders, AllOrdersFragment.class, R.id.recy_all_order), 0);
        OrderDetailsActivity details = (OrderDetailsActivity) next(orders);
        // Returns only once the title reads the name of route 3, which every order here is made
        // for, so callers act on details that are already filled in.
        waitFor(() -> text(details, R.id.tv_title).equals("上海迪士尼2日结伴游"));
        return details;
    }

    /** A test's saved travellers are removed, so the next one's traveller list fits on the screen. */
    @After
    public void noTravellers() {
        // Server.handle applies each request while synchronized on its store, so clearing under
        // the same lock keeps a late request from seeing the map half changed.
        synchronized (server.store) {
            server.store.travellers.clear();
        }
    }

    private static RecyclerView loaded(RecyclerView list) throws Exception {
        // Needs at least one laid-out row as well as an adapter, so it only suits lists the test
        // has given data.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    @Test
    public void paidOrderGetsItsTraveller() throws Exception {
        // The traveller is created before the order with ticket type "0", matching the one adult
        // the order books.
        traveller("李四", "0");
        String id = order("3", 1, 0, "1");
        pay(id, "1");
        OrderDetailsActivity details = details();
        click(details, R.id.tv_add_peoples);
        AddaPedestrianActivity add = (AddaPedestrianActivity) next(details);
        RecyclerView people = loaded(add.findViewById(R.id.recy_all_order));
        tapRow(people, 0);
        click(add, R.id.tv_add_finsh);
        // Waiting for the next screen before reading the store gives the save request time to
        // reach the server; the stored entry holds the traveller's name as userName, not as the
        // name field that addCommonTr took.
        waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
        JsonObject t = stored(id).getAsJsonArray("travellerList").get(0).getAsJsonObject();
        assertEquals("李四", t.get("userName").getAsString());
        OrderDetailsTwoActivity two = (OrderDetailsTwoActivity) next(add);
        RecyclerView list = loaded(two.findViewById(R.id.recy_peoplesList));
        // The first row of the second details screen must show the traveller just saved to the
        // order.
        assertEquals("李四", text(list.getChildAt(0), R.id.tv_name));
    }

    @Test
    public void childTicketIsRefusedForAnOrderWithoutChildren() throws Exception {
        // A child-ticket traveller ("1") on an order booked with 1 adult and 0 children is what
        // makes the picker refuse the check.
        traveller("小明", "1");
        pay(order("3", 1, 0, "1"), "1");
        OrderDetailsActivity details = details();
        click(details, R.id.tv_add_peoples);
        AddaPedestrianActivity add = (AddaPedestrianActivity) next(details);
        RecyclerView people = loaded(add.findViewById(R.id.recy_all_order));
        // The last adapter position is used; findViewByPosition below needs that row laid out, or
        // it returns null and the test fails there.
        int row = people.getAdapter().getItemCount() - 1;
        tapRow(people, row);
        CheckBox box = people.getLayoutManager().findViewByPosition(row).findViewById(R.id.checkbox);
        box.performClick();
        waitForToast("您还没没有预定儿童哦");
        // The refusal must also leave the check box cleared, not only show the toast.
        assertFalse(box.isChecked());
    }

    /** The position of the loaded row whose name reads the text. */
    private static int row(RecyclerView list, String name) {
        // Only laid-out children are searched, so a name scrolled out of view throws the
        // AssertionError carrying that name; the adapter position is returned rather than the
        // child index because tapRow and tapButton take positions.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.tv_name))) {
                return list.getChildAdapterPosition(list.getChildAt(i));
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void editingAnotherTravellerKeepsTheChosenOneAndItsOneself() throws Exception {
        traveller("赵六", "0");
        traveller("钱七", "0");
        // Changes 钱七's oneself field from the "1" that traveller() sends to "0" directly in the
        // store, with no server request.
        synchronized (server.store) {
            server.store.travellers.values().stream().filter(t -> "钱七".equals(t.get("name").getAsString())).forEach(t -> t.addProperty("oneself", "0"));
        }
        String id = order("3", 1, 0, "1");
        pay(id, "1");
        OrderDetailsActivity details = details();
        click(details, R.id.tv_add_peoples);
        AddaPedestrianActivity add = (AddaPedestrianActivity) next(details);
        RecyclerView people = loaded(add.findViewById(R.id.recy_all_order));
        tapRow(people, row(people, "赵六"));
        // The row is found by the name plus the suffix the list shows for this traveller; its
        // change button opens the editor while 赵六 stays chosen.
        tapButton(people, row(people, "钱七(本人)"), R.id.change);
        Activity edit = next(add);
        // Finishing the editor sends the traveller back unchanged; the store check after the toast
        // proves oneself is still "0".
        click(edit, R.id.tv_finish);
        waitForToast("修改成功");
        assertTrue(server.store.travellers.values().stream().anyMatch(t -> "钱七".equals(t.get("name").getAsString()) && "0".equals(t.get("oneself").getAsString())));
        click(add, R.id.tv_add_finsh);
        waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
        // The order's traveller list must hold 赵六, the row chosen before the edit, not the edited
        // traveller.
        assertEquals("赵六", stored(id).getAsJsonArray("travellerList").get(0).getAsJsonObject().get("userName").getAsString());
    }

    @Test
    public void refusedChildIsNotAddedToTheOrder() throws Exception {
        traveller("小红", "1");
        String id = order("3", 1, 0, "1");
        pay(id, "1");
        OrderDetailsActivity details = details();
        click(details, R.id.tv_add_peoples);
        AddaPedestrianActivity add = (AddaPedestrianActivity) next(details);
        RecyclerView people = loaded(add.findViewById(R.id.recy_all_order));
        tapRow(people, 0);
        people.getChildAt(0).findViewById(R.id.checkbox).performClick();
        waitForToast("您还没没有预定儿童哦");
        click(add, R.id.tv_add_finsh);
        // With the child refused nothing is chosen, so finishing is turned down with a toast and
        // the order's traveller list stays empty.
        waitForToast("请选择出行人");
        assertEquals(0, stored(id).getAsJsonArray("travellerList").size());
    }

    @Test
    public void paidOrderIsCommentedAndBoughtAgain() throws Exception {
        String id = order("3", 1, 0, "1");
        pay(id, "1");
        OrderDetailsActivity details = details();
        click(details, R.id.tv_three);
        CommentActivity comment = (CommentActivity) next(details);
        type(comment, R.id.edt_comment, "行程安排很好");
        click(comment, R.id.tv_comment);
        waitFor(comment::isFinishing);
        // The comment is stored with strategyId "3", the route id the order was made for.
        assertTrue(server.store.comments.stream().anyMatch(c -> "行程安排很好".equals(c.get("details").getAsString())
                && "3".equals(c.get("strategyId").getAsString())));
        click(details, R.id.tv_four);
        // Buying again must start the route's details with routeId "3" and close the order
        // details.
        Intent again = shadowOf(details).getNextStartedActivity();
        assertEquals(LineDetailsActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("3", again.getStringExtra("routeId"));
        assertTrue(details.isFinishing());
    }

    @Test
    public void unpaidOrderIsPaidFromItsDetails() throws Exception {
        // Left unpaid, so the details show the awaiting-payment status and offer the buy-now
        // button.
        String id = order("3", 1, 0, "1");
        OrderDetailsActivity details = details();
        assertEquals("待支付", text(details, R.id.tv_status));
        click(details, R.id.tv_buy_now);
        Intent pay = shadowOf(details).getNextStartedActivity();
        assertEquals(BuyNowActivity.class.getName(), pay.getComponent().getClassName());
        // The order id travels to the pay screen under the extra key "rspbody".
        assertEquals(id, pay.getStringExtra("rspbody"));
    }
}
