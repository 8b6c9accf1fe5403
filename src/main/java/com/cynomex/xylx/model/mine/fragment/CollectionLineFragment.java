/*
 * Shows the user's saved travel routes as a pull-to-refresh list and opens route details when a
 * row is tapped. initView requests the list from the presenter. getCollectionLineListOnSuccess
 * parses the returned JSON and rebuilds the adapter over items, which the tap handler also reads
 * by position. Pulling down repeats the request, while pulling up only raises the page counter and
 * redraws the current rows.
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
import com.cynomex.xylx.model.home.activity.LineDetailsActivity;
import com.cynomex.xylx.model.mine.adapter.CollectionLineAdapter;
import com.cynomex.xylx.model.mine.bean.CollectionLineBean;
import com.cynomex.xylx.model.mine.presenter.CollectionLinePresenter;
import com.cynomex.xylx.model.mine.view.CollectionLineView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class CollectionLineFragment extends BaseFragment<CollectionLinePresenter> implements CollectionLineView {

    @BindView(R.id.recy_find_line)
    RecyclerView recyFindLine;
    private CollectionLineAdapter collectionLineAdapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Page counter that starts at 1 and rises by one on each load-more gesture; the list requests
     * made in this class do not pass it.
     */
    private int pages = 1;
    private List<CollectionLineBean.RspBodyBean.ItemsBean> items;

    public CollectionLineFragment() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_line;
    }

    @Nullable
    @Override
    protected CollectionLinePresenter initPresenter() {
        return new CollectionLinePresenter();
    }

    @Override
    protected void initView() {
        presenter.getCollectionLineList();
        setPullRefresher();
        recyFindLine.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the tapped row's routeId is handed to the details screen.
                startActivity(new Intent(getActivity(), LineDetailsActivity.class).putExtra("routeId", items.get(position).getRouteId()));
            }
        });
    }

    private void setPullRefresher() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                presenter.getCollectionLineList();
                // Closes the refresh header after 500 ms, independent of when the response
                // arrives.
                refreshlayout.finishRefresh(500);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pages++;
                // The null check covers a load-more gesture made before the first response has
                // created the adapter.
                if (collectionLineAdapter != null) {
                    // Redraws the existing rows; no new rows are added at this point.
                    collectionLineAdapter.notifyDataSetChanged();
                }
                // Reports the load as finished at once, with no delay.
                refreshLayout.finishLoadMore(true);//传入false表示加载失败
            }
        });
    }


    @Override
    protected void loadData() {

    }

    @Override
    public void getCollectionLineListOnSuccess(String s) {
        CollectionLineBean collectionLineBean = new Gson().fromJson(s, CollectionLineBean.class);
        // Replaces items with the response's rows, and tap positions index into this new list.
        items = collectionLineBean.getRspBody().getItems();
        recyFindLine.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A new adapter is built on each success, so a refresh replaces the list as a whole.
        collectionLineAdapter = new CollectionLineAdapter(R.layout.recy_collection_line, items);
        recyFindLine.setAdapter(collectionLineAdapter);
        // Inflated with the list's parent only for layout parameters; the adapter displays it when
        // the response has no rows.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.layout_collecation, (ViewGroup) recyFindLine.getParent(), false);
        collectionLineAdapter.setEmptyView(inflate);
    }

    @Override
    public void getCollectionLineListOnFial(Exception e) {

    }
}
