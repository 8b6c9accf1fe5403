/*
 * Tests FillOrderActivity for route 3, reached either through the line details booking sheet or
 * started directly with the sheet's extras. They check the totals shown for adults and children,
 * full payment versus deposit, coupon codes, the checks on name and phone, and the order that
 * reaches the server.
 */
package com.cynomex.xylx.model.home;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.cynomex.xylx.R;
import com.cynomex.xylx.model.home.activity.BuyNowActivity;
import com.cynomex.xylx.model.home.activity.FillOrderActivity;
import com.cynomex.xylx.model.home.activity.LineDetailsActivity;
import com.cynomex.xylx.model.mine.OrderAppTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class FillOrderTest extends OrderAppTest {

    /** Line details of route 3 (899 a person, deposit 100): the people sheet taps, then FillOrder. */
    private FillOrderActivity fillOrder(int... taps) throws Exception {
        // Waits until the route name shows, so the details are loaded before the book button is
        // tapped.
        LineDetailsActivity line = start(LineDetailsActivity.class, new Intent().putExtra("routeId", "3"));
        waitFor(() -> text(line, R.id.tv_line_name).length() > 0);
        click(line, R.id.ll_book_now);
        // The booking sheet is the latest dialog, and the taps go to its own views.
        Dialog sheet = ShadowDialog.getLatestDialog();
        for (int id : taps) {
            sheet.findViewById(id).performClick();
        }
        sheet.findViewById(R.id.tv_book_now).performClick();
        return (FillOrderActivity) next(line);
    }

    @Test
    public void peopleSheetOrdersThePeopleShownOnTheDatePicked() throws Exception {
        // The adult taps plus, plus, minus, plus leave two adults; the child taps plus, plus,
        // minus leave one child.
        FillOrderActivity fill = fillOrder(R.id.iv_adult_add, R.id.iv_adult_add, R.id.iv_adult_less, R.id.iv_adult_add,
                R.id.iv_child_add, R.id.iv_child_add, R.id.iv_child_less);
        // Two adults at 899 make 1798, so the child counts 449.5, half of 899, for a total of
        // 2247.5.
        assertEquals("￥2247.5", text(fill, R.id.tv_payment));
        click(fill, R.id.ll_load_more_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a 0-based month, so 5 is June and shows as 2030-06-01.
        picker.updateDate(2030, 5, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2030-06-01", text(fill, R.id.tv_day));
        type(fill, R.id.edt_order_username, "张三");
        type(fill, R.id.edt_order_phonenumber, "13800000001");
        click(fill, R.id.tv_buy_now);
        // peek leaves the intent in place for next to take.
        waitFor(() -> shadowOf(fill).peekNextStartedActivity() != null);
        BuyNowActivity pay = (BuyNowActivity) next(fill);
        JsonObject o = stored(pay.getIntent().getStringExtra("rspbody"));
        assertEquals("2", o.get("adultNo").getAsString());
        assertEquals("1", o.get("childrenNo").getAsString());
        assertEquals("2030-06-01", o.get("departureDate").getAsString());
        assertEquals("1", o.get("depositType").getAsString());
        // The pay screen shows the total with two decimals, while the form shows one.
        waitFor(() -> text(pay, R.id.tv_money).equals("￥2247.50"));
        fill.findViewById(R.id.rbn_deposit).performClick();
        click(fill, R.id.tv_buy_now);
        waitFor(() -> shadowOf(fill).peekNextStartedActivity() != null);
        assertNull(shadowOf(fill).getNextStartedActivity().getStringExtra("rspbody"));
    }

    /** FillOrder as the people sheet of route 3 opens it for one adult and one child. */
    private static FillOrderActivity adultAndChild() {
        // The prices go as boxed Double values and the counts as strings, the way the sheet passes
        // them.
        return start(FillOrderActivity.class, new Intent().putExtra("price", (Double) 899.0).putExtra("title", "上海迪士尼2日结伴游")
                .putExtra("finallyAdultNumbers", "1").putExtra("finallyChildNumbers", "1").putExtra("routeId", "3")
                .putExtra("deposit", (Double) 100.0));
    }

    @Test
    public void emptyNameOrBadPhoneIsRefused() throws Exception {
        FillOrderActivity fill = adultAndChild();
        // The order count before the attempts; it must not grow when the form is refused.
        int orders = server.store.orders.size();
        type(fill, R.id.edt_order_phonenumber, "13800000001");
        click(fill, R.id.tv_buy_now);
        // The name is checked first: with a valid phone and no name, the name toast appears.
        waitForToast("用户昵称不能为空");
        type(fill, R.id.edt_order_username, "张三");
        type(fill, R.id.edt_order_phonenumber, "1380000");
        click(fill, R.id.tv_buy_now);
        waitForToast("请检查手机格式");
        assertNull(shadowOf(fill).getNextStartedActivity());
        assertEquals(orders, server.store.orders.size());
    }

    @Test
    public void depositWithACouponTakesItOffTheBalance() throws Exception {
        FillOrderActivity fill = adultAndChild();
        fill.findViewById(R.id.rbn_deposit).performClick();
        // The deposit is 100 a person, so 200 for two people, and the balance is 1348.5 - 200 =
        // 1148.5.
        assertEquals("￥200.0", text(fill, R.id.tv_payment));
        assertEquals("￥1148.5", text(fill, R.id.tv_paid_amount));
        EditText coupon = fill.findViewById(R.id.edt_coupon);
        coupon.setText("NOPE");
        // The code is checked when the keyboard's Done action fires, not while it is typed.
        coupon.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitForToast("优惠码无效");
        assertEquals("￥1148.5", text(fill, R.id.tv_paid_amount));
        coupon.setText("XYLX50");
        coupon.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The valid code takes 50 off the balance: 1148.5 - 50 = 1098.50.
        waitFor(() -> text(fill, R.id.tv_paid_amount).equals("￥1098.50"));
        type(fill, R.id.edt_order_username, "张三");
        type(fill, R.id.edt_order_phonenumber, "13800000001");
        click(fill, R.id.tv_buy_now);
        waitFor(() -> shadowOf(fill).peekNextStartedActivity() != null);
        JsonObject o = stored(shadowOf(fill).getNextStartedActivity().getStringExtra("depositrspBody"));
        assertEquals("2", o.get("depositType").getAsString());
        // The deposit and the balance are stored as numbers, and a delta of 0 demands exact
        // values.
        assertEquals(200, o.get("deposit").getAsDouble(), 0);
        assertEquals(1098.5, o.get("tailMoney").getAsDouble(), 0);
    }

    @Test
    public void depositModeTakesTheTypedCouponOffTheBalanceAndShowsIt() throws Exception {
        FillOrderActivity fill = adultAndChild();
        // Here the code is typed before the switch to deposit, with no Done action, and it is
        // still applied.
        type(fill, R.id.edt_coupon, "XYLX50");
        fill.findViewById(R.id.rbn_deposit).performClick();
        waitFor(() -> text(fill, R.id.tv_paid_amount).equals("￥1098.50"));
        click(fill, R.id.tv_desc);
        assertEquals("￥50.0", text(fill, R.id.tv_desc_rule_price));
    }
}
