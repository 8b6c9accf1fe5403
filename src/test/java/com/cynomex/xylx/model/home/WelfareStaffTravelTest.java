/*
 * Checks that three home-screen entries each open their own screen, and that each screen shows its
 * title text, using one helper that opens an entry and counts the views containing the title.
 */
package com.cynomex.xylx.model.home;

import android.app.Activity;
import android.view.View;

import com.cynomex.xylx.R;
import com.cynomex.xylx.model.home.activity.PubkicWelfareActivity;
import com.cynomex.xylx.model.home.activity.StaffStyleStyleActivity;
import com.cynomex.xylx.model.home.activity.TravellActivity;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WelfareStaffTravelTest extends HomeScreens {

    /** The entry opens the screen, which shows its title (and its content, for texts 2). */
    private static void opens(int entry, Class<?> screen, String title, int texts) throws Exception {
        Activity a = open(entry);
        assertEquals(screen, a.getClass());
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText with FIND_VIEWS_WITH_TEXT collects every view under the window whose
        // text contains the title, so texts is an exact count of those views; only the first match
        // must be visible.
        a.getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(texts, found.size());
        assertTrue(found.get(0).isShown());
    }

    @Test
    public void homeEntriesOpenPublicWelfareStaffStyleAndTravel() throws Exception {
        // Public welfare expects two matches because its content also contains the title; the
        // other two screens expect the title alone.
        opens(R.id.ll_public_welfare, PubkicWelfareActivity.class, "公益", 2);
        opens(R.id.ll_staff_style, StaffStyleStyleActivity.class, "员工风采", 1);
        opens(R.id.rl_hhhhhh, TravellActivity.class, "旅行", 1);
    }
}
