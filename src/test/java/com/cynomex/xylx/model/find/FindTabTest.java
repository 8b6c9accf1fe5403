package com.cynomex.xylx.model.find;

import android.support.v7.widget.RecyclerView;

import com.cynomex.xylx.AppTest;
import com.cynomex.xylx.R;
import com.cynomex.xylx.model.home.activity.LineDetailsActivity;
import com.cynomex.xylx.model.main.activity.MainActivity;

import org.junit.Test;

public class FindTabTest extends AppTest {

    @Test
    public void hotRouteOpensLineDetails() throws Exception {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.navigation_find);
        RecyclerView hot = main.findViewById(R.id.hot_recycleView);
        waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getItemCount() > 1 && hot.getChildCount() > 0);
        tapRow(hot, 0);
        assertNext(main, LineDetailsActivity.class);
    }
}
