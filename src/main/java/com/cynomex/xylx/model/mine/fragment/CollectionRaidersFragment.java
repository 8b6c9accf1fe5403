/*
 * Shows the user's saved travel guides as a pull-to-refresh list and opens a guide's details when
 * a row is tapped. initView requests the list from the presenter and wires the refresh controls.
 * getCollectionRaidersListOnSuccess parses the JSON reply into items and binds a newly built
 * adapter to it. The tap handler reads the same items by position, so it depends on that callback
 * having run first.
 */
package com.cynomex.xylx.model.mine.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.cynomex.xylx.R;
import com.cynomex.xylx.base.BaseFragment;
import com.cynomex.xylx.model.home.activity.TravelDetailsActivity;
import com.cynomex.xylx.model.mine.adapter.CollectionRaidersAdapter;
import com.cynomex.xylx.model.mine.bean.CollectionRaidersBean;
import com.cynomex.xylx.model.mine.presenter.CollectionRaidersPresenter;
import com.cynomex.xylx.model.mine.view.CollectionRaidersView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 我的收藏-攻略
 */
public class CollectionRaidersFragment extends BaseFragment<CollectionRaidersPresenter> implements CollectionRaidersView {
    @BindView(R.id.recy_raiders)
    RecyclerView recyRaiders;
    private CollectionRaidersAdapter collectionRaidersAdapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Rows from the latest successful response. Each refresh replaces this list as a whole.
     */
    private List<CollectionRaidersBean.RspBodyBean.ItemsBean> items;

    public CollectionRaidersFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collection_raiders;
    }

    @Nullable
    @Override
    protected CollectionRaidersPresenter initPresenter() {
        return new CollectionRaidersPresenter();
    }

    @Override
    protected void initView() {
        // The result comes back asynchronously through getCollectionRaidersListOnSuccess or
        // getCollectionRaidersListOnError.
        presenter.getCollectionRaidersList();
        setPullRefresher();
        recyRaiders.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's id is sent under the key "travelId" to the details screen.
                startActivity(new Intent(getContext(), TravelDetailsActivity.class)
                        .putExtra("travelId", items.get(position).getId()));
            }
        });
    }

    private void setPullRefresher() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                presenter.getCollectionRaidersList();
                // Closes the refresh header 500 ms later, even if the reply has not arrived yet.
                refreshlayout.finishRefresh(500);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // No further page is requested here; the footer just closes after 500 ms.
                refreshLayout.finishLoadMore(500);
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void getCollectionRaidersListOnError(Exception e) {

    }

    @Override
    public void getCollectionRaidersListOnSuccess(String s) {
        CollectionRaidersBean collectionRaidersBean = new Gson().fromJson(s, CollectionRaidersBean.class);
        // Rows come from rspBody.items of the parsed reply.
        items = collectionRaidersBean.getRspBody().getItems();

        // The layout manager and adapter are recreated on each success, so a pull-to-refresh
        // replaces every row.
        recyRaiders.setLayoutManager(new LinearLayoutManager(getActivity()));
        collectionRaidersAdapter = new CollectionRaidersAdapter(R.layout.recy_item_collection_raiders, items);
        recyRaiders.setAdapter(collectionRaidersAdapter);
        // Inflated against the list's parent for layout parameters but left unattached; the
        // adapter shows it when items is empty.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.layout_collecation, (ViewGroup) recyRaiders.getParent(), false);
        collectionRaidersAdapter.setEmptyView(inflate);
    }
}
