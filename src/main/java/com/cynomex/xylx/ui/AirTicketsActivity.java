/*
 * Lists air tickets inside a pull-to-refresh container, with a horizontal strip of date tabs
 * above. onCreate binds the views, fills ticketList with three default-constructed TictetsData
 * entries, hands that list to a TicketsAdapter and registers the click and load listeners. Both
 * load callbacks only end the loading indicators, the footer one after 500 ms, so no tickets are
 * added. The date strip is built last, once mScrollView has been looked up.
 */
package com.cynomex.xylx.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynomex.xylx.R;
import com.cynomex.xylx.model.home.adapter.TicketsAdapter;
import com.cynomex.xylx.model.home.bean.TictetsData;
import com.cynomex.xylx.model.weigit.AbPullToRefreshView;
import com.cynomex.xylx.model.weigit.calendarPocker.CalendarPickerView;
import com.cynomex.xylx.model.weigit.view.LTListView;
import com.cynomex.xylx.view.CenterShowHorizontalScrollView;

import java.util.ArrayList;

public class AirTicketsActivity extends Activity implements View.OnClickListener, AbPullToRefreshView.OnFooterLoadListener, AbPullToRefreshView.OnHeaderRefreshListener {

    private final int middlePadding = 20;
    private LinearLayout ll_back;
    private AbPullToRefreshView pull_refresh_scrollview;
    private TextView tv_chooseDate;
    private LTListView listView;
    private TicketsAdapter ticketsAdapter;
    private ArrayList<TictetsData> ticketList;
    private CalendarPickerView calendarPickerView;
    private CenterShowHorizontalScrollView mScrollView;
    /**
     * 初始化子模块自定义View
     */
    private void initData() {
        for (int i = 0; i < 15; i++) {
            final View ll = View.inflate(this, R.layout.work_time_title_item, null);
            mScrollView.addItemView(ll,i);
            TextView tv_date = (TextView) ll.findViewById(R.id.tv_date);
            tv_date.setText("04-17");
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mScrollView.onClicked(view);
                }
            });
        }

    }

    /**
     * Rebuilds ticketList with three default-constructed entries; onCreate runs this before
     * creating the adapter, which is given this list.
     */
    private void loadData() {
        ticketList = new ArrayList<>();
        TictetsData tictetsData = new TictetsData();
        ticketList.add(tictetsData);
        TictetsData tictetsData1 = new TictetsData();
        ticketList.add(tictetsData1);
        TictetsData tictetsData2 = new TictetsData();
        ticketList.add(tictetsData2);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air_ticekt);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        tv_chooseDate = (TextView) findViewById(R.id.tv_chooseDate);
        pull_refresh_scrollview = (AbPullToRefreshView) findViewById(R.id.pull_refresh_scrollview);
        listView = (LTListView) findViewById(R.id.listView);
        loadData();

        ticketsAdapter = new TicketsAdapter(this, ticketList, R.layout.item_tickets);
        listView.setAdapter(ticketsAdapter);
        ll_back.setOnClickListener(this);
        tv_chooseDate.setOnClickListener(this);
        pull_refresh_scrollview.setOnFooterLoadListener(this);
        pull_refresh_scrollview.setOnHeaderRefreshListener(this);
        // The header refresh listener stays registered while pull refresh is switched off.
        pull_refresh_scrollview.setPullRefreshEnable(false);
        pull_refresh_scrollview.getHeaderView().setHeaderProgressBarDrawable(this.getResources()
                .getDrawable(R.drawable.progress_circular));
        pull_refresh_scrollview.getFooterView().setFooterProgressBarDrawable(this.getResources()
                .getDrawable(R.drawable.progress_circular));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
        // initData adds items into mScrollView, so this lookup must stay before the initData call.
        mScrollView = (CenterShowHorizontalScrollView) findViewById(R.id.scrollView);
        initData();
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // The Handler binds to the calling thread's looper; after 500 ms both footer and header
        // indicators are finished without any new tickets.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pull_refresh_scrollview.onFooterLoadFinish();
                pull_refresh_scrollview.onHeaderRefreshFinish();
            }
        }, 500);
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        pull_refresh_scrollview.onFooterLoadFinish();
        pull_refresh_scrollview.onHeaderRefreshFinish();
    }
}
