/*
 * Tests travel notes: the list's filter and hot-sort tabs, the price range filter, a note's
 * comments with likes and replies, collecting, closing a note early, and paging. notes() opens the
 * list and waits for its default three authors in order, so each test starts from a loaded first
 * page.
 */
package com.cynomex.xylx.model.home;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.cynomex.xylx.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StrategicTravelsTest extends HomeScreens {

    private static Activity notes() throws Exception {
        Activity list = open(R.id.ll_strategic_travels);
        // Comparing the whole list, not a count, also fixes the default order that the hot sort
        // later changes.
        waitFor(() -> rows(list, R.id.listView, R.id.strategic_item_name).equals(Arrays.asList("旅行的猫", "阿杰", "小雨妈妈")));
        return list;
    }

    @Test
    public void sortFilterAndANoteWithItsCommentsAndCollect() throws Exception {
        login();
        // Stored comment 6 gets a reply before the list and the note are opened, so whatever they
        // load already holds it.
        server.store.comments.get(6).addProperty("reply", "谢谢收藏");
        Activity list = notes();
        click(list, R.id.fl_jxyj);
        // fl_jxyj leaves two of the notes, and fl_all_yj brings back all three.
        waitFor(() -> rows(list, R.id.listView, R.id.strategic_item_name).size() == 2);
        click(list, R.id.fl_all_yj);
        waitFor(() -> rows(list, R.id.listView, R.id.strategic_item_name).size() == 3);
        click(list, R.id.fl_hot_yj);
        // The hot sort puts 小雨妈妈 first, ahead of the default order.
        waitFor(() -> rows(list, R.id.listView, R.id.strategic_item_name).equals(Arrays.asList("小雨妈妈", "旅行的猫", "阿杰")));
        click(list, R.id.ll_yj_choice);
        type(list, R.id.et_low_price, "500");
        type(list, R.id.et_high_price, "4000");
        click(list, R.id.seclet_ok);
        // A price range of 500 to 4000 leaves two of the three notes.
        waitFor(() -> rows(list, R.id.listView, R.id.strategic_item_name).equals(Arrays.asList("旅行的猫", "阿杰")));

        Activity note = openRow(list, 0);
        waitFor(() -> "旅行的猫".equals(text(note, R.id.tv_user_name)));
        waitFor(() -> rows(note, R.id.detail_page_lv_comment, R.id.comment_item_content)
                .equals(Arrays.asList("海鲜市场那段很实用。", "收藏了，下个月就去！")));
        // Both marks show here, unlike on hotels, tickets and route details.
        assertEquals(Arrays.asList(View.VISIBLE, View.VISIBLE, 0), marks(note, 0));
        click(note, R.id.tv_shoucan);
        waitFor(() -> "已收藏".equals(text(note, R.id.tv_shoucan)));
        // The key for note 1, stored because the test logged in first.
        assertTrue(server.store.collections.contains("1|0|1"));
    }

    @Test
    public void aNoteClosedBeforeItsAnswerCrashesNothing() throws Exception {
        Activity list = notes();
        ListView l = list.findViewById(R.id.listView);
        // The row is clicked directly rather than through openRow, so the helper can close the
        // note before its answers arrive. The test passes if nothing throws.
        l.performItemClick(l.getChildAt(0), 0, 0);
        closeNextBeforeItsAnswers(list);
    }

    @Test
    public void likeNeedsALoginAndLikesAndRepliesGoToTheNote() throws Exception {
        Activity list = notes();
        Activity note = openRow(list, 0);
        waitFor(() -> ((ViewGroup) note.findViewById(R.id.detail_page_lv_comment)).getChildCount() == 2);
        ViewGroup comment = (ViewGroup) ((ViewGroup) note.findViewById(R.id.detail_page_lv_comment)).getChildAt(0);
        comment.findViewById(R.id.iv_fu_like).performClick();
        // Without a login, the like is refused with a toast.
        waitForToast("请登录使用");

        login();
        comment.findViewById(R.id.iv_fu_like).performClick();
        // After login, the same row view turns to 已赞 without reopening the note.
        waitFor(() -> "已赞".equals(text(comment, R.id.tv_fu_like)));
        comment.findViewById(R.id.fu_huifu).performClick();
        Dialog reply = ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(R.id.et_comment)).setText("谢谢分享");
        reply.findViewById(R.id.btn_comment).performClick();
        waitForToast("评论成功");
        JsonObject stored = server.store.comments.get(server.store.comments.size() - 1);
        // The last stored comment answers comment "7" on note "1" with type "4" and holds the
        // typed text.
        assertEquals(Arrays.asList("7", "1", "4", "谢谢分享"), Arrays.asList(stored.get("pid").getAsString(),
                stored.get("strategyId").getAsString(), stored.get("type").getAsString(), stored.get("details").getAsString()));
    }

    @Test
    public void loadMoreShowsPageTwoThenTheEndAndASortStartsAgainAtPageOne() throws Exception {
        // Nine copies of note 2, with ids "10" to "18", plus the three notes make 12: a page of
        // 10, then 2, and the end.
        for (int i = 10; i < 19; i++) {
            JsonObject n = server.store.strategies.get("2").deepCopy();
            n.add("id", new JsonPrimitive(String.valueOf(i)));
            server.store.strategies.put(String.valueOf(i), n);
        }
        try {
            Activity list = open(R.id.ll_strategic_travels);
            waitFor(() -> rows(list, R.id.listView, R.id.strategic_item_name).size() == 10);
            loadMore(list);
            waitFor(() -> rows(list, R.id.listView, R.id.strategic_item_name).size() == 12);
            assertTrue(ended(list));
            click(list, R.id.fl_hot_yj);
            // A sort starts again at page one: the hot order's first two lead, and the list holds
            // 10 rows, not 12.
            waitFor(() -> rows(list, R.id.listView, R.id.strategic_item_name).subList(0, 2).equals(Arrays.asList("小雨妈妈", "旅行的猫")));
            assertEquals(10, rows(list, R.id.listView, R.id.strategic_item_name).size());
        } finally {
            // Removes the copies even when an assertion fails, so other tests see three notes.
            for (int i = 10; i < 19; i++) server.store.strategies.remove(String.valueOf(i));
        }
    }
}
