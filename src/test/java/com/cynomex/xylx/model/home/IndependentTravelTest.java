/*
 * Tests the independent travel list opened from the home screen: its first and second pages, a
 * second tab, keyword search, and the end footer. It reuses HomeTest's static row helpers and its
 * seed, since both classes count the same group tours.
 */
package com.cynomex.xylx.model.home;

import android.app.Activity;
import android.widget.ListView;

import com.cynomex.xylx.AppTest;
import com.cynomex.xylx.R;
import com.cynomex.xylx.model.home.activity.LineDetailsActivity;
import com.cynomex.xylx.model.main.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;

import static com.cynomex.xylx.model.home.HomeTest.name;
import static com.cynomex.xylx.model.home.HomeTest.pull;
import static com.cynomex.xylx.model.home.HomeTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class IndependentTravelTest extends AppTest {

    @BeforeClass
    public static void seed() {
        // HomeTest's @BeforeClass does not run for this class, so the seed is called here to give
        // the group tour list its 12 routes.
        HomeTest.seedRoutes();
    }

    @Test
    public void tabsSearchAndNextPageLeadToLineDetails() throws Exception {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.rl_indepentent_travel);
        Activity travel = next(main);
        ListView list = travel.findViewById(R.id.listView);
        waitFor(() -> rows(list) == 10);
        assertEquals("杭州西湖乌镇３日跟团游", name(list, 0));
        pull(travel, false);
        // Pulling up at the end adds the last 2 of the 12 group tours.
        waitFor(() -> rows(list) == 12);
        assertEquals("杭州周边９日跟团游", name(list, 11));
        click(travel, R.id.fl_jby);
        // fl_jby switches to a tab with two routes, and the keyword search below then leaves one
        // of them.
        waitFor(() -> rows(list) == 2);
        assertEquals("桂林漓江阳朔４日结伴游", name(list, 1));
        type(travel, R.id.et_keyword, "桂林");
        click(travel, R.id.ll_search);
        waitFor(() -> rows(list) == 1);
        // The one remaining row is route "6", the same one the home search reached.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity details = next(travel);
        assertEquals(LineDetailsActivity.class, details.getClass());
        assertEquals("6", details.getIntent().getStringExtra("routeId"));
    }

    @Test
    public void tappingTheEndOfListFooterStaysOnTheList() throws Exception {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.rl_indepentent_travel);
        Activity travel = next(main);
        ListView list = travel.findViewById(R.id.listView);
        waitFor(() -> rows(list) == 10);
        click(travel, R.id.fl_jby);
        // Both conditions are waited for, so the footer is in place before its adapter position is
        // used.
        waitFor(() -> rows(list) == 2 && list.getFooterViewsCount() == 1);
        // With two rows, the end footer sits at adapter position 2. Clicking it must start no
        // activity.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        assertNull(shadowOf(travel).getNextStartedActivity());
    }
}
