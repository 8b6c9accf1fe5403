/*
 * Opens route details screens directly with a route id and checks what they show from the store:
 * name, daily journey, visits, price and comments. It also checks the dial and consultant buttons,
 * liking and replying to a comment, collecting, and the people sheet that leads to filling an
 * order. The private helpers open the screen the way the lists do, read text anywhere in its
 * window, and wait for the comment list to fill.
 */
package com.cynomex.xylx.model.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.cynomex.xylx.AppTest;
import com.cynomex.xylx.R;
import com.cynomex.xylx.model.home.activity.FillOrderActivity;
import com.cynomex.xylx.model.home.activity.LineDetailsActivity;
import com.cynomex.xylx.model.home.bean.UserRegisterBean;
import com.cynomex.xylx.utils.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LineDetailsTest extends AppTest {

    /** As the home, travel and find lists start it. */
    private static LineDetailsActivity open(String routeId) {
        // The only extra is the route id, so everything else the screen shows is loaded by the
        // screen itself.
        return start(LineDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), LineDetailsActivity.class).putExtra("routeId", routeId));
    }

    private static String label(Activity activity, int id) {
        // Searching from the decor view finds a view anywhere in the window, not only inside the
        // content view.
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The comment rows on screen, newest first. */
    private static ViewGroup comments(Activity activity) throws Exception {
        ViewGroup list = activity.findViewById(R.id.detail_page_lv_comment);
        // Two rows are enough for every caller here, since each reads only the first row or the
        // first two.
        waitFor(() -> list.getChildCount() >= 2);
        return list;
    }

    @Test
    public void showsRouteJourneyCommentsAndDials() throws Exception {
        LineDetailsActivity details = open("1");
        // The name here keeps ASCII digits, unlike the full-width digits on the home list.
        waitFor(() -> label(details, R.id.tv_line_name).equals("三亚蜈支洲岛5天4晚自由行"));
        // One day view for each day of the five-day route.
        assertEquals(5, ((ViewGroup) details.findViewById(R.id.recycle_day)).getChildCount());
        // The visit count is taken from the store rather than written out, so the check follows
        // whatever amountBrowse route 1 holds.
        assertEquals(server.store.routes.get("1").get("amountBrowse").getAsInt() + "人去过", label(details, R.id.tv_go_number));
        assertEquals("￥2999.0", label(details, R.id.tv_price));
        ViewGroup list = comments(details);
        assertEquals("小雨", text(list.getChildAt(0), R.id.comment_item_userName));
        assertEquals("阿杰", text(list.getChildAt(1), R.id.comment_item_userName));
        // The same first-comment marks that hotels and tickets expect.
        assertEquals(Arrays.asList(View.GONE, View.GONE, 0), HomeScreens.marks(details, 0));
        click(details, R.id.ll_tell);
        Intent dial = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only opens the dialer with the number filled in. The assertion checks the
        // scheme and the digits.
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void consultantWithoutAnImAccountClosesItsLoadingDialog() throws Exception {
        LineDetailsActivity details = open("1");
        click(details, R.id.ll_consultant);
        // After the failure toast, the latest dialog must no longer be showing.
        waitForToast("连接失败");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void likeAndReplyAreStored() throws Exception {
        // login returns the user, whose id the stored praise list must later contain.
        String me = login().getUserid();
        LineDetailsActivity details = open("1");
        View first = comments(details).getChildAt(0);
        first.findViewById(R.id.iv_fu_like).performClick();
        waitForToast("点赞成功");
        assertEquals("已赞", text(first, R.id.tv_fu_like));
        ExpandableListView list = details.findViewById(R.id.detail_page_lv_comment);
        // The group view is bound again with the same row as convertView, and it must still show
        // 已赞. So the liked state lives in the adapter's data, not only in the row view.
        assertEquals("已赞", text(list.getExpandableListAdapter().getGroupView(0, true, first, list), R.id.tv_fu_like)); // kept on a relayout
        // The first comment on screen is the stored comment with id "2".
        JsonObject liked = server.store.comments.stream().filter(c -> c.get("id").getAsString().equals("2")).findFirst().get();
        assertTrue(liked.getAsJsonArray("praise").toString().contains(me));
        first.findViewById(R.id.fu_huifu).performClick();
        Dialog reply = ShadowDialog.getLatestDialog();
        ((TextView) reply.findViewById(R.id.et_comment)).setText("海边很近，走路五分钟");
        reply.findViewById(R.id.btn_comment).performClick();
        waitForToast("评论成功");
        // The reply is appended last to the store, and its pid is the id of the comment answered.
        JsonObject stored = server.store.comments.get(server.store.comments.size() - 1);
        assertEquals("2", stored.get("pid").getAsString());
        assertEquals("海边很近，走路五分钟", stored.get("details").getAsString());
    }

    @Test
    public void collectNeedsAValidLoginThenIsStoredAndShownAgain() throws Exception {
        LineDetailsActivity details = open("3");
        click(details, R.id.ll_review);
        assertEquals("请登录使用", ShadowToast.getTextOfLatestToast());
        // A token the server does not accept: the click is now sent, fails with a different toast
        // from the no-login case, and leaves the label at 收藏.
        SPUtils.putObject(details, "userData", new Gson().fromJson("{\"token\":\"expired\"}", UserRegisterBean.RspBodyBean.class));
        click(details, R.id.ll_review);
        waitForToast("请先登录");
        assertEquals("收藏", label(details, R.id.tv_jrcs));
        String me = login().getUserid();
        click(details, R.id.ll_review);
        waitForToast("收藏成功");
        assertEquals("已收藏", label(details, R.id.tv_jrcs));
        // The key is the user's id, then "1", then the route id "3".
        assertTrue(server.store.collections.contains(me + "|1|3"));
        LineDetailsActivity again = open("3");
        waitFor(() -> label(again, R.id.tv_jrcs).equals("已收藏"));
        // Resetting toasts means waitForToast can only match the toast from the next click, not
        // the earlier 收藏成功.
        ShadowToast.reset();
        click(again, R.id.ll_review);
        // On a screen that opened already collected, another click still reports 收藏成功.
        waitForToast("收藏成功");
    }

    @Test
    public void peopleSheetOpensFillOrderWithTheChosenPeople() throws Exception {
        LineDetailsActivity details = open("1");
        // Waiting for the price means the route has loaded before the sheet opens, so the order
        // extras carry its title and price.
        waitFor(() -> label(details, R.id.tv_price).equals("￥2999.0"));
        click(details, R.id.ll_book_now);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tv_book_now).performClick();
        // With no people chosen, the sheet refuses with a toast and starts nothing.
        assertEquals("请选择人数", ShadowToast.getTextOfLatestToast());
        sheet.findViewById(R.id.iv_adult_add).performClick();
        sheet.findViewById(R.id.iv_adult_add).performClick();
        sheet.findViewById(R.id.iv_child_add).performClick();
        sheet.findViewById(R.id.tv_book_now).performClick();
        // The intent is read from the application's shadow, which records activities started from
        // any context, including the sheet's.
        Intent order = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FillOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(2999.0, order.getDoubleExtra("price", 0), 0);
        assertEquals(500.0, order.getDoubleExtra("deposit", 0), 0);
        assertEquals("三亚蜈支洲岛5天4晚自由行", order.getStringExtra("title"));
        assertEquals("1", order.getStringExtra("routeId"));
        // The counts go through as the strings "2" and "1", from two adult taps and one child tap.
        assertEquals("2", order.getStringExtra("finallyAdultNumbers"));
        assertEquals("1", order.getStringExtra("finallyChildNumbers"));
    }
}
