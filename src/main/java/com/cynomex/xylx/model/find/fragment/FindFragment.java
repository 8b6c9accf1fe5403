/*
 * Runs the find screen: a horizontal carousel of hot routes and a two-column, paged grid of routes
 * filtered by a keyword. Both are fetched through FindPresenter, whose callbacks hand back JSON
 * that is parsed with Gson. The fragment and the presenter share a page counter. A new search, a
 * pull-down refresh or a region change resets it to 1 through setpages, and pull-up loads further
 * pages until totalPage is passed. lastKeyWord holds the filter in effect, so load-more and region
 * reloads reuse it.
 */
package com.cynomex.xylx.model.find.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.cynomex.xylx.LtAppliction;
import com.cynomex.xylx.R;
import com.cynomex.xylx.base.BaseFragment;
import com.cynomex.xylx.model.find.adapter.FindHotAdapter;
import com.cynomex.xylx.model.find.adapter.FindLineAdapter;
import com.cynomex.xylx.model.find.bean.FindHotDataBean;
import com.cynomex.xylx.model.find.presenter.FindPresenter;
import com.cynomex.xylx.model.find.view.FindView;
import com.cynomex.xylx.model.home.activity.LineDetailsActivity;
import com.cynomex.xylx.model.home.bean.HomeRourtBean;
import com.cynomex.xylx.model.weigit.AbPullToRefreshView;
import com.cynomex.xylx.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FindFragment extends BaseFragment<FindPresenter> implements FindView, AbPullToRefreshView.OnFooterLoadListener, AbPullToRefreshView.OnHeaderRefreshListener {
    @BindView(R.id.statusBarView)
    View statusBarView;
    @BindView(R.id.et_keyword)
    EditText etKeyword;
    @BindView(R.id.ll_hot)
    RelativeLayout llHot;
    @BindView(R.id.hot_recycleView)
    RecyclerView hotRecycleView;
    @BindView(R.id.tv_recommed)
    TextView tvRecommed;
    @BindView(R.id.listView)
    RecyclerView listView;
    @BindView(R.id.sv_home)
    ScrollView svHome;
    @BindView(R.id.pull_refresh_scrollview)
    AbPullToRefreshView pullRefreshScrollview;
    @BindView(R.id.tv_hot_position)
    TextView tvHotPosition;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;

    /**
     * Keeps the values only in fields and sets no arguments Bundle, unlike ConsultantFragment.
     */
    public static FindFragment newInstance(String s, int iFragmentPage) {
        FindFragment myFragment = new FindFragment();
        myFragment.context = s;
        myFragment.FragmentPage = iFragmentPage;
        return myFragment;
    }

    private String context = "xxxxxxxxxxxxx";
    private int FragmentPage;
    Unbinder unbinder;
    private FindHotAdapter findHotAdapter;
    /**
     * Last region (subDict) the list was loaded for; it is compared on each unhide to detect a
     * change.
     */
    private String areaName;
    private FindLineAdapter findlineAdapter;
    /**
     * Hot routes behind the carousel; the carousel's touch listener looks them up by position.
     */
    private List<FindHotDataBean.RspBodyBean> rspBody;
    Unbinder unbinder1;
    /**
     * After each accepted list response, this holds the number of the next page to request; it
     * starts at 1.
     */
    private int pages = 1;
    private ArrayList<HomeRourtBean.RspBodyBean.ItemsBean> lineDataList = new ArrayList<>();
    /**
     * Page count taken from the latest response's pageInfo; it stays 1 until a response arrives.
     */
    private int totalPage = 1;
    private View footerView;
    private boolean isLoad = true;

    private HomeRourtBean.RspBodyBean.ItemsBean lineData;

    /**
     * Keyword behind the current list; it is null until a search or a header refresh sets it, and
     * reloads treat null as an empty keyword.
     */
    private String lastKeyWord;

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // With totalPage 3, pages is 4 after the third page, so the pull only ends its animation
        // and sends no request.
        if (pages > totalPage) {
            finishPullView();
        } else {
            // The request goes out after a 500 ms delay through a Handler on the current thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Uses the last searched keyword, so load-more keeps the active search
                    // filter.
                    presenter.getLineList(lastKeyWord == null ? "" : lastKeyWord);
                }
            }, 500);
        }
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Resets the fragment's and the presenter's page counters before the reload below.
        presenter.setpages(pages = 1);
        // Turns paging back on and shows the footer again, because showFooterView hides it once
        // the last page is reached.
        pullRefreshScrollview.setLoadMoreEnable(true);
        pullRefreshScrollview.getFooterView().setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The box's keyword becomes the searched one, so load-more keeps it.
                lastKeyWord = etKeyword.getText().toString();
                presenter.getLineList(lastKeyWord);
            }
        }, 500);
    }

    private void finishPullView() {
        pullRefreshScrollview.onFooterLoadFinish();
        pullRefreshScrollview.onHeaderRefreshFinish();
    }

    private void showFooterView() {
        // Runs after each accepted response. With totalPage 2, page 1's response makes pages 2 and
        // keeps the footer visible; page 2's response makes pages 3 and hides the footer.
        pages++;
        if (pages > totalPage) {
            if (footerView != null && footerView.getParent() == null) {
            }
            pullRefreshScrollview.getFooterView().setVisibility(View.INVISIBLE);
        } else {
            pullRefreshScrollview.getFooterView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftKeyboard(Context context, View v) {
        // A null view does nothing; otherwise the keyboard is closed for the window that holds v.
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // subDict comes from the login data held by the application object.
            String subDict = LtAppliction.getInstance().getLoginData().subDict;

            if (null != subDict) {
                // Reloads page 1 with the current keyword only when the region differs from the
                // last one seen; the first visible pass with a non-null subDict always reloads,
                // because areaName starts null.
                if (null != subDict && !subDict.equals(areaName)) {
                    isLoad = true;
                    presenter.setpages(pages = 1);
                    presenter.getLineList(lastKeyWord == null ? "" : lastKeyWord);
                }
                // A null subDict leaves areaName unchanged, so the next non-null value is still
                // compared with the older region.
                areaName = subDict;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find;

    }

    @Nullable
    @Override
    protected FindPresenter initPresenter() {
        return new FindPresenter();
    }

    @Override
    protected void initView() {
        findlineAdapter = new FindLineAdapter(R.layout.find_item_home, lineDataList);
        listView.setHasFixedSize(true);
        listView.setNestedScrollingEnabled(false);
        //设置布局管理器
        listView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        listView.setAdapter(findlineAdapter);
        //热门滑动监听  滑动到第几张
        hotRecycleView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                // The label follows whichever card attached most recently, shown as position plus
                // one over a fixed 3; the card at position 1 gives "2/3".
                int i = hotRecycleView.getChildAdapterPosition(view);
                String content = (i + 1) + "/3";
                tvHotPosition.setText(content);
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {

            }
        });
        //设置item的监听事件
        findlineAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the route's details screen and passes its routeId as the "routeId" extra.
                lineData = (HomeRourtBean.RspBodyBean.ItemsBean) adapter.getItem(position);
                String routeId = lineData.getRouteId();
                startActivity(new Intent(getActivity(), LineDetailsActivity.class).putExtra("routeId", routeId));
            }
        });
        //刷新设置
        pullRefreshScrollview.setOnFooterLoadListener(this);
        pullRefreshScrollview.setOnHeaderRefreshListener(this);
        pullRefreshScrollview.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        // 上拉设置刷新图片
        pullRefreshScrollview.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        //热门列表
        presenter.getHotList();
        // The first list load uses an empty keyword and leaves lastKeyWord null.
        presenter.getLineList("");
    }

    @Override
    public void getHotListOnError(Exception e) {
        // A failure only shows the exception message; the carousel stays as it was.
        ToastUtil.showShort(getActivity(), e.getMessage());
    }

    @Override
    public void getHotListOnSuccess(String response) {
        FindHotDataBean findHotDataBean = new Gson().fromJson(response, FindHotDataBean.class);
        // Only a retCode of "000000" builds the carousel, and each such response installs a new
        // layout manager and adapter; any other code is ignored without a message.
        if (findHotDataBean.getRetCode().equals("000000")) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            //水平布局
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            hotRecycleView.setLayoutManager(linearLayoutManager);
            footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_lsit, null);
            // 获取数据
            rspBody = findHotDataBean.getRspBody();
            //设置Adapter
            findHotAdapter = new FindHotAdapter(R.layout.hot_item, rspBody);
            // rspBody must stay the same list the adapter shows, because loadData's click handler
            // looks routes up in it by position.
            hotRecycleView.setAdapter(findHotAdapter);
        }
    }

    @Override
    public void getLineListOnError(Exception e) {
        // Ends the pull animations so a failed request doesn't leave a spinner running; the list
        // is kept as it was.
        finishPullView();
        ToastUtil.showShort(getActivity(), e.getMessage());
    }

    @Override
    public void getLineListOnSussess(String response) {
        finishPullView();
        HomeRourtBean homeRourtBean = new Gson().fromJson(response, HomeRourtBean.class);
        if (homeRourtBean.getRetCode().equals("000000")) {
            // Page 1 replaces the list and later pages are appended; showFooterView then moves
            // pages past the page just shown.
            if (pages == 1) {
                lineDataList.clear();
            }
            lineDataList.addAll(homeRourtBean.getRspBody().getItems());
            findlineAdapter.notifyDataSetChanged();
            totalPage = homeRourtBean.getRspBody().getPageInfo().getPages();
            showFooterView();
        } else {
            // Any other retCode empties the whole list, even during load-more, and pages is not
            // advanced.
            lineDataList.clear();
            findlineAdapter.notifyDataSetChanged();
            ToastUtil.showShort(getActivity(), "暂无数据！");
        }

    }

    @Override
    protected void loadData() {
        // Clicks are detected through touch events on the carousel, not through the adapter's
        // click listener, and the handler reads rspBody, so a hot list must have loaded first.
        hotRecycleView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                //热门图片的点击事件
                String routeId = rspBody.get(position).getRouteId();
                startActivity(new Intent(getActivity(), LineDetailsActivity.class).putExtra("routeId", routeId));
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder1 != null) {
            unbinder1.unbind();
        }
    }

    @OnClick(R.id.ll_search)
    public void onViewClicked(View v) {
        // v is the clicked ll_search view, and its window token is used to close the keyboard.
        hideSoftKeyboard(getActivity(), v);//隐藏软键盘
        //刷新前，先检查输入框的值是否改变
        String keyword = etKeyword.getText().toString();
        //从隐藏跳转过来，此时没有传递值，二次输入空，跳过刷新动作
        if (TextUtils.isEmpty(lastKeyWord) && TextUtils.isEmpty(keyword)) {
            return;
        }
        //用户有输入或地点已经输入改变了，此时要刷新
        if (!TextUtils.isEmpty(lastKeyWord) && !TextUtils.isEmpty(keyword)) {
            //如果一样则不进行搜索
            if (lastKeyWord.equals(keyword)) {
                return;
            }
        }
        // Reached when exactly one of the two keywords is empty or they differ; with lastKeyWord
        // "beach" and an empty box, the list reloads unfiltered.
        lastKeyWord = keyword;
        isLoad = true;
        // The new search starts again from page 1 in both the fragment and the presenter.
        presenter.setpages(pages = 1);
        presenter.getLineList(keyword);
    }
}
