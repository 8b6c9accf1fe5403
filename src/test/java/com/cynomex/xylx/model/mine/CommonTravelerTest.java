/*
 * Adds, edits and deletes a frequent traveller through the personal-info screens, checking form
 * validation, toasts and the traveller records in the server store. Row buttons are pressed with
 * real touch events. The list is refreshed with a pull-down gesture and then polled until its rows
 * match.
 */
package com.cynomex.xylx.model.mine;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.cynomex.xylx.AppTest;
import com.cynomex.xylx.R;
import com.cynomex.xylx.model.main.activity.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommonTravelerTest extends AppTest {

    /** A finger tap on the child view of the row at the position. */
    private static void tapChild(RecyclerView list, int position, int id) {
        // The child's bounds start in its own coordinates; offsetDescendantRectToMyCoords moves
        // them into the list's coordinates, which is where dispatchTouchEvent on the list reads x
        // and y.
        View child = list.getLayoutManager().findViewByPosition(position).findViewById(id);
        Rect r = new Rect();
        child.getDrawingRect(r);
        list.offsetDescendantRectToMyCoords(child, r);
        // A down and an up event at the same point make a tap that goes through the list's own
        // touch handling, rather than a direct performClick on the child.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, r.centerX(), r.centerY(), 0);
            list.dispatchTouchEvent(e);
            e.recycle();
        }
        // Idling the main looper runs any click posted by the up event.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulls the list down and waits for the first row to read the name (null: for an empty list). */
    private static void refresh(Activity list, String name) throws Exception {
        RecyclerView rows = list.findViewById(R.id.recy_all_order);
        drag(list.findViewById(R.id.refreshLayout), true);
        // Otherwise exactly one row must show the name, so leftover rows also keep the wait going.
        waitFor(() -> name == null ? rows.getAdapter().getItemCount() == 0
                : rows.getChildCount() == 1 && text(rows.getChildAt(0), R.id.tv_name).equals(name));
    }

    @Test
    public void travellerIsAddedEditedAndDeleted() throws Exception {
        MainActivity main = MineTabTest.mineTab();
        click(main, R.id.ll_edit_material);
        Activity info = next(main);
        click(info, R.id.ll_traveler);
        Activity list = next(info);
        RecyclerView rows = list.findViewById(R.id.recy_all_order);
        waitFor(() -> rows.getAdapter() != null);

        click(list, R.id.tv_add_peoples);
        Activity form = next(list);
        type(form, R.id.edt_user_phone, "13900000001");
        type(form, R.id.edt_card, "110101199001011234");
        click(form, R.id.tv_finish);
        // The form refuses to save without a name, and the toast is read at once, without waiting.
        assertEquals("用户姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(form, R.id.edt_username, "张三");
        click(form, R.id.tv_finish);
        waitForToast("操作成功");
        assertTrue(form.isFinishing());
        // Taking the first stored value assumes the new traveller is the store's only record, as
        // the empty check after deletion also expects.
        JsonObject stored = server.store.travellers.values().iterator().next();
        assertEquals("张三", stored.get("name").getAsString());
        assertEquals("110101199001011234", stored.get("card").getAsString());
        // Holding the store's monitor keeps this edit from interleaving with other code that
        // synchronizes on the store; with oneself set to "0", the refreshed row must show the name
        // with the (本人) suffix.
        synchronized (server.store) { stored.addProperty("oneself", "0"); }

        refresh(list, "张三(本人)");
        // The row's change button opens the same form filled with the stored values, as the phone
        // check shows.
        tapChild(rows, 0, R.id.change);
        Activity edit = next(list);
        assertEquals("13900000001", text(edit.getWindow().getDecorView(), R.id.edt_user_phone));
        type(edit, R.id.edt_username, "张三丰");
        click(edit, R.id.tv_finish);
        waitForToast("修改成功");
        refresh(list, "张三丰(本人)");

        tapChild(rows, 0, R.id.change);
        // Delete is on the edit form reached through the same change button.
        click(next(list), R.id.tv_delete);
        waitForToast("删除成功");
        assertTrue(server.store.travellers.isEmpty());
        // After deletion, the refreshed list has no items at all.
        refresh(list, null);
    }
}
