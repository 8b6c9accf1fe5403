/*
 * Drives the home screen and its route lists against the test server's store: the first page, the
 * next page on a pull up, a refresh on a pull down, search, and the area picker with the hotel
 * list it feeds. The static helpers rows, name and pull read and move a ListView inside a
 * pull-to-refresh scroll view, and the travel tests import them. seedRoutes adds routes to the
 * shared store once for the class and never removes them, so every count asserted here includes
 * those ten copies.
 */
package com.cynomex.xylx.model.home;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cynomex.xylx.AppTest;
import com.cynomex.xylx.R;
import com.cynomex.xylx.model.home.activity.LineDetailsActivity;
import com.cynomex.xylx.model.main.activity.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    /** Ten more Hangzhou group tours, so the home list (16 routes) and the group tour tab (12) take two pages. */
    @BeforeClass
    public static void seedRoutes() {
        // Ids are built as "1" + i, so they run from "10" to "19". Each copy keeps every other
        // field of route "2". The name takes the ASCII digit i, but the list shows digits in full
        // width, which is why row 15 later reads "９".
        for (int i = 0; i < 10; i++) {
            JsonObject r = server.store.routes.get("2").deepCopy();
            r.addProperty("routeId", "1" + i);
            r.addProperty("routeName", "杭州周边" + i + "日跟团游");
            server.store.routes.put("1" + i, r);
        }
    }

    /** The rows the list shows, its end footer left out. */
    static int rows(ListView list) {
        // Example: ten routes plus the end footer give an adapter count of 11, so this returns 10.
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    static String name(ListView list, int row) {
        // The row's view is built anew, with no recycled view, so a row that is not laid out on
        // screen, such as row 15, can still be read.
        return text(list.getAdapter().getView(row, null, list), R.id.home_item_desc);
    }

    /** Scrolls to the top and pulls down (refresh), or to the end and pulls up (next page). */
    static void pull(Activity activity, boolean down) {
        ViewGroup pull = activity.findViewById(R.id.pull_refresh_scrollview);
        // Child 1 of the pull view is the scroll view it moves. Offset 0 puts the content at its
        // top; the first child's full height puts it at its end, the edge a pull up needs.
        ScrollView scroll = (ScrollView) pull.getChildAt(1);
        scroll.scrollTo(0, down ? 0 : scroll.getChildAt(0).getHeight());
        drag(pull, down);
        // Runs the main looper's posted work for 500 ms of fake time, so the pull is handled
        // before the caller waits for new rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void aRouteWithNoImageIsListed() throws Exception {
        JsonObject r = server.store.routes.get("2").deepCopy();
        r.addProperty("routeId", "30");
        r.addProperty("routeName", "无图路线");
        r.add("imgList", new JsonArray());
        // The put, and the remove in finally, hold the store's lock, so they don't interleave with
        // other code that synchronizes on it. The remove keeps later tests' counts unchanged.
        synchronized (server.store) {
            server.store.routes.put("30", r);
        }
        try {
            MainActivity main = start(MainActivity.class);
            ListView list = main.findViewById(R.id.listView);
            // The first page is loaded before searching, so the initial load cannot land after the
            // search and replace its single row.
            waitFor(() -> rows(list) == 10);
            type(main, R.id.et_search_content, "无图");
            click(main, R.id.iv_search);
            // childCount > 0 also waits for the list to lay out the result before row 0 is read.
            waitFor(() -> rows(list) == 1 && list.getChildCount() > 0);
            assertEquals("无图路线", name(list, 0));
        } finally {
            synchronized (server.store) {
                server.store.routes.remove("30");
            }
        }
    }

    @Test
    public void homeShowsBannerRoutesNextPageAndSearch() throws Exception {
        MainActivity main = start(MainActivity.class);
        // The banner's pager is its first child, and its adapter count is the number of banner
        // pages.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());
        ListView list = main.findViewById(R.id.listView);
        waitFor(() -> rows(list) == 10);
        assertEquals("三亚蜈支洲岛５天４晚自由行", name(list, 0));
        // Pulling up at the end adds page two: six more routes, for 16 rows.
        pull(main, false);
        waitFor(() -> rows(list) == 16);
        assertEquals("杭州周边９日跟团游", name(list, 15));
        type(main, R.id.et_search_content, "结伴");
        click(main, R.id.iv_search);
        waitFor(() -> rows(list) == 2);
        assertEquals("上海迪士尼２日结伴游", name(list, 0));
        // Row 1 of the two search results is the route whose id, "6", the details intent carries.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Activity details = next(main);
        assertEquals(LineDetailsActivity.class, details.getClass());
        assertEquals("6", details.getIntent().getStringExtra("routeId"));
    }

    @Test
    public void pullDownAfterNextPageShowsFirstPageOnce() throws Exception {
        MainActivity main = start(MainActivity.class);
        ListView list = main.findViewById(R.id.listView);
        waitFor(() -> rows(list) == 10);
        pull(main, false);
        waitFor(() -> rows(list) == 16);
        // The refresh after page two must replace the rows, not append to them: 10 rows, not 16 or
        // 26.
        pull(main, true);
        waitFor(() -> rows(list) == 10);
        assertEquals("三亚蜈支洲岛５天４晚自由行", name(list, 0));
    }

    @Test
    public void areaChoiceReloadsHomeAndHotelLists() throws Exception {
        // Built with a controller rather than start, so the test can pause, stop, restart and
        // resume the home screen by hand around the area picker.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        ListView list = main.findViewById(R.id.listView);
        waitFor(() -> rows(list) == 10);
        click(main, R.id.tv_left_position);
        Activity area = next(main);
        home.pause().stop();
        RecyclerView areas = area.findViewById(R.id.listView);
        waitFor(() -> areas.getChildCount() == 3);
        ViewGroup tags = areas.getChildAt(0).findViewById(R.id.fl_area_item);
        assertEquals("全部", ((TextView) tags.getChildAt(0)).getText());
        // Tag 2 of the first area row chooses 杭州, and the click finishes the picker at once.
        tags.getChildAt(2).performClick();
        assertTrue(area.isFinishing());
        // The area is checked only after restart and resume, once the home screen is back in front
        // and reloads its list.
        home.restart().resume();
        assertEquals("杭州", text(main.getWindow().getDecorView(), R.id.tv_left_position));
        waitFor(() -> name(list, 0).startsWith("杭州西湖"));
        assertEquals(10, rows(list));
        // Row 9 is the copy seeded with i = 8, shown with a full-width digit.
        assertEquals("杭州周边８日跟团游", name(list, 9));
        click(main, R.id.rl_hotel);
        Activity hotels = next(main);
        assertEquals("杭州", text(hotels.getWindow().getDecorView(), R.id.tv_city));
        ListView hotelList = hotels.findViewById(R.id.listView);
        // The test waits until the shared OkHttp dispatcher has no running calls, not just for the
        // first row. That gives any second load for the same area time to add rows before the
        // count of 1 is checked.
        waitFor(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0 && rows(hotelList) > 0);
        assertEquals(1, rows(hotelList)); // loaded once for the area
        TabLayout tabs = hotels.findViewById(R.id.hotel_tl_tab);
        waitFor(() -> tabs.getTabCount() == 4);
        // Tab 3 must still show only that one hotel once its own load has finished.
        tabs.getTabAt(3).select();
        waitFor(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        assertEquals(1, rows(hotelList));
        assertEquals("西湖畔精品民宿", text(hotelList.getAdapter().getView(0, null, hotelList), R.id.tv_title));
    }
}
