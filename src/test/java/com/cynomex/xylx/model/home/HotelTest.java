/*
 * Checks the hotel screens through HomeScreens' helpers: the list's tabs and keyword search, a
 * hotel's rooms and comments, collecting with and without a login, and paging. The paging test
 * puts its extra hotels in the store and removes them in a finally block, so later tests see the
 * usual two.
 */
package com.cynomex.xylx.model.home;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.cynomex.xylx.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HotelTest extends HomeScreens {

    @Test
    public void labelsSearchAndAHotelsRoomsCommentsAndCollect() throws Exception {
        login();
        Activity hotel = open(R.id.rl_hotel);
        List<String> both = Arrays.asList("三亚湾海景酒店", "西湖畔精品民宿");
        // The unfiltered list and tab 0 show the same two hotels. Tab 1 holds only a third one.
        waitFor(() -> rows(hotel, R.id.listView, R.id.tv_title).equals(both));
        waitFor(() -> ((TabLayout) hotel.findViewById(R.id.hotel_tl_tab)).getTabCount() == 4);
        tab(hotel, R.id.hotel_tl_tab, 1);
        waitFor(() -> rows(hotel, R.id.listView, R.id.tv_title).equals(Collections.singletonList("成都春熙路商务酒店")));
        tab(hotel, R.id.hotel_tl_tab, 0);
        waitFor(() -> rows(hotel, R.id.listView, R.id.tv_title).equals(both));
        type(hotel, R.id.et_keyword, "三亚");
        click(hotel, R.id.iv_search);
        // The keyword narrows the current tab's two hotels to one.
        waitFor(() -> rows(hotel, R.id.listView, R.id.tv_title).equals(Collections.singletonList("三亚湾海景酒店")));

        Activity room = openRow(hotel, 0);
        assertEquals("三亚湾海景酒店", text(room, R.id.tv_hotelName));
        waitFor(() -> rows(room, R.id.listView, R.id.tv_room_title).equals(Arrays.asList("豪华海景大床房", "家庭套房")));
        waitFor(() -> rows(room, R.id.detail_page_lv_comment, R.id.comment_item_content)
                .equals(Arrays.asList("离海边很近，推荐海景房。", "房间干净，早餐丰富。")));
        // The first comment's marks as the marks helper reads them. Route details and tickets
        // expect the same triple, while notes expect another.
        assertEquals(Arrays.asList(View.GONE, View.GONE, 0), marks(room, 0));
        click(room, R.id.ll_review);
        waitFor(() -> "已收藏".equals(text(room, R.id.tv_jrcs)));
        // The collection key for the hotel in row 0. The test logged in first, so the click is
        // sent and stored.
        assertTrue(server.store.collections.contains("1|2|1"));
    }

    @Test
    public void collectingNeedsALoginAndACollectedHotelOpensCollected() throws Exception {
        Activity hotel = open(R.id.rl_hotel);
        waitFor(() -> rows(hotel, R.id.listView, R.id.tv_title).size() == 2);
        Activity room = openRow(hotel, 1);
        click(room, R.id.ll_review);
        // Without a login the click toasts at once, so no wait is needed, and no key reaches the
        // store.
        assertEquals("请登录使用", ShadowToast.getTextOfLatestToast());
        assertFalse(server.store.collections.contains("1|2|2"));

        login();
        // The key is put straight into the store and the list is reopened. The details screen then
        // shows 已收藏 without any click, so it takes its collected state from the server when it
        // opens.
        server.store.collections.add("1|2|2");
        Activity again = open(R.id.rl_hotel);
        waitFor(() -> rows(again, R.id.listView, R.id.tv_title).size() == 2);
        assertEquals("已收藏", text(openRow(again, 1), R.id.tv_jrcs));
    }

    @Test
    public void loadMoreShowsTheNextPageThenTheEnd() throws Exception {
        // Ten copies of hotel 2, with ids "10" to "19", join the first tab's two hotels to make
        // 12: a page of 10, then a page of 2 that ends the list.
        for (int i = 10; i < 20; i++) {
            JsonObject h = server.store.hotels.get("2").deepCopy();
            h.add("id", new JsonPrimitive(String.valueOf(i)));
            server.store.hotels.put(String.valueOf(i), h);
        }
        try {
            Activity hotel = open(R.id.rl_hotel);
            waitFor(() -> rows(hotel, R.id.listView, R.id.tv_title).size() == 10);
            assertFalse(ended(hotel));
            loadMore(hotel);
            waitFor(() -> rows(hotel, R.id.listView, R.id.tv_title).size() == 12);
            assertTrue(ended(hotel));
        } finally {
            // Removes the copies even when an assertion fails, so other tests count two hotels.
            for (int i = 10; i < 20; i++) server.store.hotels.remove(String.valueOf(i));
        }
    }
}
