/*
 * Tests the find tab of MainActivity: opening a hot route, searching by keyword, and paging the
 * route grid with pull-up and pull-down drags. findTab waits until the grid has items and laid-out
 * rows. The paging test adds routes to the server's store and removes them afterwards.
 */
package com.cynomex.xylx.model.find;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cynomex.xylx.AppTest;
import com.cynomex.xylx.R;
import com.cynomex.xylx.model.find.fragment.FindFragment;
import com.cynomex.xylx.model.home.activity.LineDetailsActivity;
import com.cynomex.xylx.model.main.activity.MainActivity;
import com.cynomex.xylx.model.weigit.AbPullToRefreshView;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class FindTabTest extends AppTest {

    /** The find tab's page, its route grid loaded. */
    private static View findTab(MainActivity main) throws Exception {
        click(main, R.id.navigation_find);
        View tab = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FindFragment).findFirst().get().getView();
        RecyclerView grid = tab.findViewById(R.id.listView);
        // Both counts are checked because rows must be laid out before tapRow can find them.
        waitFor(() -> grid.getAdapter().getItemCount() > 0 && grid.getChildCount() > 0);
        return tab;
    }

    @Test
    public void hotRouteOpensLineDetails() throws Exception {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.navigation_find);
        RecyclerView hot = main.findViewById(R.id.hot_recycleView);
        waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getItemCount() > 1 && hot.getChildCount() > 0);
        tapRow(hot, 0);
        assertNext(main, LineDetailsActivity.class);
    }

    @Test
    public void searchShowsTheMatchingRoutesAndOpensOne() throws Exception {
        MainActivity main = start(MainActivity.class);
        View tab = findTab(main);
        RecyclerView grid = tab.findViewById(R.id.listView);
        ((TextView) tab.findViewById(R.id.et_keyword)).setText("三亚");
        tab.findViewById(R.id.ll_search).performClick();
        // Only one route matches the keyword, so one item and one laid-out row are expected.
        waitFor(() -> grid.getAdapter().getItemCount() == 1 && grid.getChildCount() == 1);
        assertEquals("三亚蜈支洲岛5天4晚自由行", text(grid.getChildAt(0), R.id.tv_title));
        tapRow(grid, 0);
        assertEquals("1", shadowOf(main).getNextStartedActivity().getStringExtra("routeId"));
    }

    @Test
    public void loadMoreAddsTheNextPageAndPullDownStartsOver() throws Exception {
        synchronized (server.store) {
            for (int i = 0; i < 6; i++) {
                JsonObject route = server.store.routes.get("5").deepCopy();
                // Copies of route 5 with ids 90 to 95 give six extra routes, and the 9 prefix lets
                // the finally block remove them.
                route.addProperty("routeId", "9" + i);
                server.store.routes.put("9" + i, route);
            }
        }
        try {
            View tab = findTab(start(MainActivity.class));
            RecyclerView grid = tab.findViewById(R.id.listView);
            View pull = tab.findViewById(R.id.pull_refresh_scrollview);
            // The first page holds ten items, and one pull-up should bring the total to twelve.
            assertEquals(10, grid.getAdapter().getItemCount());
            // Scrolling the content to its bottom makes the upward drag count as load more rather
            // than a plain scroll.
            tab.findViewById(R.id.sv_home).scrollTo(0, 100000);
            drag(pull, false);
            // Moves the looper clock on half a second so the pull view's delayed work runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            waitFor(() -> grid.getAdapter().getItemCount() == 12);
            assertEquals(12, grid.getChildCount());
            assertEquals(View.INVISIBLE, ((AbPullToRefreshView) pull).getFooterView().getVisibility());
            tab.findViewById(R.id.sv_home).scrollTo(0, 0);
            drag(pull, true);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // A pull-down reloads from the first page, which leaves ten items.
            waitFor(() -> grid.getAdapter().getItemCount() == 10);
        } finally {
            synchronized (server.store) {
                server.store.routes.keySet().removeIf(id -> id.startsWith("9"));
            }
        }
    }
}
