package com.cynomex.xylx.model.home;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cynomex.xylx.AppTest;
import com.cynomex.xylx.R;
import com.cynomex.xylx.model.main.activity.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Helpers for the screens the home tab opens. */
abstract class HomeScreens extends AppTest {

    /** Taps the home tab's entry and runs the screen it starts. */
    static Activity open(int entry) throws Exception {
        MainActivity main = start(MainActivity.class);
        click(main, entry);
        return next(main);
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The texts of the view with this id in each shown row of a list. */
    static List<String> rows(Activity activity, int list, int id) {
        ViewGroup l = activity.findViewById(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < l.getChildCount(); i++) {
            View v = l.getChildAt(i).findViewById(id);
            if (v != null) texts.add(((TextView) v).getText().toString());
        }
        return texts;
    }

    /** A comment row's 精选 badge and reply bar visibility and its photo count. */
    static List<Integer> marks(Activity activity, int row) {
        View r = ((ViewGroup) activity.findViewById(R.id.detail_page_lv_comment)).getChildAt(row);
        return Arrays.asList(r.findViewById(R.id.iv_seclct).getVisibility(), r.findViewById(R.id.ll_love_recommend).getVisibility(), ((ViewGroup) r.findViewById(R.id.ll_img)).getChildCount());
    }

    /** Taps a row of the screen's list and runs the screen it starts. */
    static Activity openRow(Activity list, int position) throws Exception {
        ListView l = list.findViewById(R.id.listView);
        l.performItemClick(l.getChildAt(position), position, position);
        return next(list);
    }

    /** Taps a tab of a TabLayout. */
    static void tab(Activity activity, int tabs, int position) {
        ((ViewGroup) ((ViewGroup) activity.findViewById(tabs)).getChildAt(0)).getChildAt(position).performClick();
    }

    /** Scrolls the list to its end and pulls it up (load more). */
    static void loadMore(Activity activity) {
        ViewGroup pull = activity.findViewById(R.id.pull_refresh_scrollview);
        View content = pull.getChildAt(1);
        if (content instanceof ScrollView) content.scrollTo(0, ((ScrollView) content).getChildAt(0).getHeight());
        drag(pull, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Whether the list shows its end footer ("没有更多了"). */
    static boolean ended(Activity activity) {
        return ((ListView) activity.findViewById(R.id.listView)).getFooterViewsCount() > 0;
    }
}
