/*
 * Shows the user's saved hotels as a pull-to-refresh list and opens a hotel's room screen when a
 * row is tapped. initView asks the presenter for the list and wires the refresh controls. The
 * presenter answers through getCollectionHotleListOnSuccess with a JSON string, which is parsed
 * into items and bound to a newly built adapter. The items field is shared between that callback
 * and the tap handler, which reads the tapped row by position, so both must refer to the list the
 * adapter is showing.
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
import com.google.gson.reflect.TypeToken;
import com.cynomex.xylx.R;
import com.cynomex.xylx.base.BaseFragment;
import com.cynomex.xylx.model.home.activity.HotelRoomActivity;
import com.cynomex.xylx.model.mine.adapter.CollectionHotelAdapter;
import com.cynomex.xylx.model.mine.bean.CollectionHotelBean;
import com.cynomex.xylx.model.mine.bean.ImageViewBean;
import com.cynomex.xylx.model.mine.presenter.CollectionHotlePresenter;
import com.cynomex.xylx.model.mine.view.CollectionHotleView;
import com.cynomex.xylx.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 我的收藏-酒店
 */
public class CollectionHotleFragment extends BaseFragment<CollectionHotlePresenter> implements CollectionHotleView {


    @BindView(R.id.recy_hotle)
    RecyclerView recyHotle;
    private CollectionHotelAdapter collectionHotelAdapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Rows of the latest successful response. Each refresh replaces this list rather than
     * appending to it.
     */
    private List<CollectionHotelBean.RspBodyBean.ItemsBean> items;

    public CollectionHotleFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collection_hotel;
    }

    @Nullable
    @Override
    protected CollectionHotlePresenter initPresenter() {
        return new CollectionHotlePresenter();
    }

    @Override
    protected void initView() {

        // The request goes out before the refresh listeners are set, and its result arrives later
        // in getCollectionHotleListOnSuccess.
        presenter.getCollectionHotleList();
        setPullRefresher();
        recyHotle.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The row's img value is itself a JSON array of image objects, so it is parsed a
                // second time here to pick a cover picture.
                List<ImageViewBean> imgs = new Gson().fromJson(items.get(position).getImg(),
                        new TypeToken<List<ImageViewBean>>() {}.getType());
                // Takes the first image URL, or null when the array is absent or empty; for
                // example "[]" gives null, and the "img" extra is then null.
                String img = imgs == null || imgs.isEmpty() ? null : imgs.get(0).getUrl();
                // collectType is fixed at 1 for this hotel tab, and id, address and name all come
                // from the same tapped row.
                startActivity(new Intent(getContext(), HotelRoomActivity.class).putExtra("id", items.get(position).getId())
                        .putExtra("address", items.get(position).getAddress()).putExtra("hotelname", items.get(position).getName())
                        .putExtra("collectType", 1).putExtra("img", img));
            }
        });
    }

    private void setPullRefresher() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                presenter.getCollectionHotleList();
                // Closes the refresh header after a 500 ms delay, whether or not the new list has
                // arrived by then.
                refreshlayout.finishRefresh(500);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load more fetches nothing here; it only closes the footer after 500 ms.
                refreshLayout.finishLoadMore(500);
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void getCollectionHotleListOnError(Exception e) {
        ToastUtil.showShort(getContext(), "失败");
    }

    @Override
    public void getCollectionHotleListOnSuccess(String s) {
        CollectionHotelBean collectionHotelBean = new Gson().fromJson(s, CollectionHotelBean.class);
        items = collectionHotelBean.getRspBody().getItems();
        // The layout manager and adapter are rebuilt on every success, so a refresh swaps in the
        // whole new list instead of merging rows.
        recyHotle.setLayoutManager(new LinearLayoutManager(getActivity()));
        collectionHotelAdapter = new CollectionHotelAdapter(R.layout.recy_item_hotel, items);
        recyHotle.setAdapter(collectionHotelAdapter);
        // The view is inflated against the list's parent only to get layout parameters and is not
        // attached; the adapter shows it when items is empty.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.layout_collecation, (ViewGroup) recyHotle.getParent(), false);
        collectionHotelAdapter.setEmptyView(inflate);
    }
}
