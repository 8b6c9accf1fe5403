/*
 * Seeds three collection entries in the server store, then checks that the collection screen lists
 * one line, one strategy and one hotel. It also checks that the question-and-answer tab shows an
 * empty-state fragment, and that a tapped hotel row opens the room screen with the hotel's id and
 * image.
 */
package com.cynomex.xylx.model.mine;

import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cynomex.xylx.AppTest;
import com.cynomex.xylx.R;
import com.cynomex.xylx.model.home.activity.HotelRoomActivity;
import com.cynomex.xylx.model.main.activity.MainActivity;
import com.cynomex.xylx.model.mine.fragment.CollectionQuestionAndAnswerFragment;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CollectionTest extends AppTest {

    @Test
    public void tabsListWhatTheUserCollected() throws Exception {
        server.store.collections.addAll(Arrays.asList("1|1|2", "1|0|3", "1|2|1"));
        MainActivity main = MineTabTest.mineTab();
        click(main, R.id.ll_collection);
        AppCompatActivity collection = (AppCompatActivity) next(main);
        RecyclerView lines = collection.findViewById(R.id.recy_find_line), strategies = collection.findViewById(R.id.recy_raiders),
                hotels = collection.findViewById(R.id.recy_hotle);
        // Each of the three lists must hold exactly one row before their texts are read.
        waitFor(() -> lines.getChildCount() == 1 && strategies.getChildCount() == 1 && hotels.getChildCount() == 1);
        assertEquals("杭州西湖乌镇3日跟团游", text(lines.getChildAt(0), R.id.home_item_desc));
        assertEquals("带娃成都四日游，熊猫和美食都有了", text(strategies.getChildAt(0), R.id.strategic_item_desc));
        assertEquals("三亚湾海景酒店", text(hotels.getChildAt(0), R.id.tv_title));
        TabLayout tabs = collection.findViewById(R.id.tb_home);
        assertEquals("问答", tabs.getTabAt(2).getText().toString());
        // The question-and-answer tab has no list; its fragment's view is a single TextView
        // holding the empty-collection text.
        assertTrue(collection.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CollectionQuestionAndAnswerFragment
                && ((TextView) f.getView()).getText().toString().equals("暂无收藏")));

        // The hotel tab is selected first so that its list is the one showing when the row is
        // tapped.
        tabs.getTabAt(3).select();
        tapRow(hotels, 0);
        HotelRoomActivity room = (HotelRoomActivity) next(collection);
        assertEquals("1", room.getIntent().getStringExtra("id"));
        assertEquals("https://img.travel.example/hotel/1-1.jpg", room.getIntent().getStringExtra("img"));
        // The room screen marks the hotel as already collected.
        assertEquals("已收藏", text(room.getWindow().getDecorView(), R.id.tv_jrcs));
    }
}
