/*
 * Tests the scenic spot ticket list and ticket details through HomeScreens' helpers: tabs, keyword
 * search, the end of the list, comments, collecting with and without a login, and replying without
 * a login. It also checks that the consultant button's loading dialog is gone after a failure, on
 * both screens.
 */
package com.cynomex.xylx.model.home;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;

import com.cynomex.xylx.R;
import com.cynomex.xylx.model.home.activity.SpotsTicketActivity;
import com.cynomex.xylx.model.home.activity.TicketDetailsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SpotsTicketTest extends HomeScreens {

    /**
     * The unfiltered list and tab 0 both show these two tickets.
     */
    private static final List<String> EAST = Arrays.asList("西湖游船", "东方明珠");

    @Test
    public void areaTabsSearchAndATicketsCommentsAndCollect() throws Exception {
        login();
        Activity spots = open(R.id.ll_spots_ticket);
        waitFor(() -> rows(spots, R.id.listView, R.id.tv_title).equals(EAST));
        // The tabs arrive with their own load, so the count is waited for before a tab is
        // selected.
        waitFor(() -> ((TabLayout) spots.findViewById(R.id.toolbar_tl_tab)).getTabCount() == 3);
        tab(spots, R.id.toolbar_tl_tab, 2);
        // Tab 2 holds two other tickets.
        waitFor(() -> rows(spots, R.id.listView, R.id.tv_title).equals(Arrays.asList("成都大熊猫繁育研究基地", "玉龙雪山")));
        tab(spots, R.id.toolbar_tl_tab, 0);
        waitFor(() -> rows(spots, R.id.listView, R.id.tv_title).equals(EAST));
        type(spots, R.id.et_keyword, "西湖");
        click(spots, R.id.ll_search);
        waitFor(() -> rows(spots, R.id.listView, R.id.tv_title).equals(Collections.singletonList("西湖游船")));

        Activity ticket = openRow(spots, 0);
        waitFor(() -> "西湖游船".equals(text(ticket, R.id.tv_ticketName)));
        // The price label is the adult price with 起 after it.
        assertEquals("￥45起", text(ticket, R.id.adulet_price));
        waitFor(() -> rows(ticket, R.id.detail_page_lv_comment, R.id.comment_item_content)
                .equals(Arrays.asList("排队不久，船上讲解很好。", "傍晚坐船最美。")));
        // The same first-comment marks that hotels and route details expect.
        assertEquals(Arrays.asList(View.GONE, View.GONE, 0), marks(ticket, 0));
        click(ticket, R.id.ll_review);
        waitFor(() -> "已收藏".equals(text(ticket, R.id.tv_jrcs)));
        // The key for the ticket in row 0, stored because the test logged in first.
        assertTrue(server.store.collections.contains("1|5|2"));
    }

    @Test
    public void theListEndsAtItsLastPageAndCollectingNeedsALogin() throws Exception {
        Activity spots = open(R.id.ll_spots_ticket);
        waitFor(() -> rows(spots, R.id.listView, R.id.tv_title).equals(EAST));
        // Both tickets fit on one page, so the list is already at its end without loading more.
        assertTrue(ended(spots));
        Activity ticket = openRow(spots, 1);
        click(ticket, R.id.ll_review);
        assertEquals("请登录使用", ShadowToast.getTextOfLatestToast());
        // Without a login the click toasts at once, and no key for the second ticket reaches the
        // store.
        assertFalse(server.store.collections.contains("1|5|5"));
    }

    @Test
    public void consultantWithoutAnImAccountClosesItsLoadingDialog() throws Exception {
        Activity spots = start(SpotsTicketActivity.class);
        click(spots, R.id.tv_consultant);
        waitForToast("连接失败");
        // After the failure toast, the latest dialog must no longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void ticketConsultantWithoutAnImAccountClosesItsLoadingDialog() throws Exception {
        Activity ticket = start(TicketDetailsActivity.class, new Intent().putExtra("id", "2"));
        click(ticket, R.id.ll_consultant);
        waitForToast("连接失败");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void replyingToACommentNeedsALogin() throws Exception {
        Activity spots = open(R.id.ll_spots_ticket);
        waitFor(() -> rows(spots, R.id.listView, R.id.tv_title).equals(EAST));
        Activity ticket = openRow(spots, 0);
        ViewGroup comments = ticket.findViewById(R.id.detail_page_lv_comment);
        // Both comment rows are laid out before row 0 is used.
        waitFor(() -> comments.getChildCount() == 2);
        comments.getChildAt(0).findViewById(R.id.fu_huifu).performClick();
        // The reply is sent with its text left empty. Without a login the click toasts at once.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_comment).performClick();
        assertEquals("请登录使用", ShadowToast.getTextOfLatestToast());
    }
}
