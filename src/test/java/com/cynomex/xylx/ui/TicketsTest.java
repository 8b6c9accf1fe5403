/*
 * Tests the tickets screen, whose two tab pages sit in one frame. The first test walks the flight
 * page's city pick, handed back as an activity result, and its date picker, then switches to the
 * train page and opens the results list. The second recreates the screen and checks that the pages
 * are not duplicated and that it comes back on the first page.
 */
package com.cynomex.xylx.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TextView;

import com.cynomex.xylx.AppTest;
import com.cynomex.xylx.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TicketsTest extends AppTest {

    @Test
    public void tabsDateAndCityChoice() throws Exception {
        TicketsActivity tickets = start(TicketsActivity.class);
        ViewGroup pages = tickets.findViewById(R.id.FramePage);
        // The date field starts at today in month-day form, so the check formats the current date
        // the same way.
        assertEquals(new SimpleDateFormat("MM月dd日").format(new Date()), text(pages, R.id.tv_data));

        click(tickets, R.id.tv_arrive);
        Intent request = shadowOf(tickets).getNextStartedActivity();
        // The pick screen is started by hand from the intent the tickets screen asked to start,
        // and its result is fed back with receiveResult below.
        SelectCityActivity select = start(SelectCityActivity.class, request);
        ListView cities = select.findViewById(R.id.lv_city);
        // getView with no recycled view builds the row for position 1, which must carry catalog
        // letter C and the name 成都.
        View row = cities.getAdapter().getView(1, null, cities);
        assertEquals("C", text(row, R.id.catalog));
        assertEquals("成都", text(row, R.id.title));
        cities.performItemClick(row, 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        shadowOf(tickets).receiveResult(request, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("成都", text(pages, R.id.tv_arrive));

        click(tickets, R.id.tv_data);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so (2030, 0, 15) is 15 January 2030, a Tuesday: hence
        // 01月15日 and 星期二.
        picker.updateDate(2030, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the OK click posted before the fields are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("01月15日", text(pages, R.id.tv_data));
        assertEquals("星期二", text(pages, R.id.tv_week));

        click(tickets, R.id.tv_trainTicket);
        // Page 0 is the flight page, hidden once the train tab is chosen; page 1 is the train
        // page.
        assertEquals(View.GONE, pages.getChildAt(0).getVisibility());
        View train = pages.getChildAt(1);
        assertEquals("出发站", ((TextView) train.findViewById(R.id.tv_start)).getHint().toString());
        // performClick returns true only when a click listener ran, so this also proves the search
        // button has one.
        assertTrue(train.findViewById(R.id.btn_search).performClick());
        AirTicketsActivity list = (AirTicketsActivity) next(tickets);
        assertEquals(3, ((ListView) list.findViewById(R.id.listView)).getAdapter().getCount());
        HorizontalScrollView scroll = list.findViewById(R.id.scrollView);
        ViewGroup dates = (ViewGroup) scroll.getChildAt(0);
        // The results screen must lay out 15 date views inside the scroll strip's first child.
        assertEquals(15, dates.getChildCount());
    }

    @Test
    public void tabsSurviveRecreation() {
        ActivityController<TicketsActivity> controller = Robolectric.buildActivity(TicketsActivity.class).setup();
        click(controller.get(), R.id.tv_trainTicket);
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup pages = controller.get().findViewById(R.id.FramePage);
        // Two pages after recreation means the pages were not added a second time, and page 0 is
        // shown again although the train tab was chosen before.
        assertEquals(2, pages.getChildCount());
        assertEquals(View.VISIBLE, pages.getChildAt(0).getVisibility());
        assertEquals(View.GONE, pages.getChildAt(1).getVisibility());
        click(controller.get(), R.id.tv_trainTicket);
        assertEquals(2, pages.getChildCount());
        assertEquals(View.VISIBLE, pages.getChildAt(1).getVisibility());
    }
}
