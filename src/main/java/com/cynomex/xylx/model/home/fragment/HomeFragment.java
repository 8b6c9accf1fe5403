/*
 * Shows the home screen: an auto-playing banner of three local images, shortcut tiles that open
 * other screens, and a paged, searchable list of routes filled by HomePresenter through the
 * HomeView callbacks. A search, a header pull or a change of the stored area resets paging to page
 * 1 and asks the presenter for data; getLineListOnSuccess then fills the list and advances
 * `pages`, which onFooterLoad reads to decide whether another page exists. The `pages`/`totalPage`
 * pair and `lineDataList` are shared by the refresh, load-more, search and success paths, so each
 * reset must set `pages` to 1 both here and in the presenter before fetching.
 */
package com.cynomex.xylx.model.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.cynomex.xylx.LtAppliction;
import com.cynomex.xylx.R;
import com.cynomex.xylx.base.BaseFragment;
import com.cynomex.xylx.model.home.activity.AreaSelectActivity;
import com.cynomex.xylx.model.home.activity.HotelActivity;
import com.cynomex.xylx.model.home.activity.IndependentTravelActivity;
import com.cynomex.xylx.model.home.activity.LineDetailsActivity;
import com.cynomex.xylx.model.home.activity.PubkicWelfareActivity;
import com.cynomex.xylx.model.home.activity.QuestionAndAnswerActivity;
import com.cynomex.xylx.model.home.activity.SpotsTicketActivity;
import com.cynomex.xylx.model.home.activity.StaffStyleStyleActivity;
import com.cynomex.xylx.model.home.activity.StrategicTravelsActivity;
import com.cynomex.xylx.model.home.activity.TravellActivity;
import com.cynomex.xylx.model.home.adapter.LineAdapter;
import com.cynomex.xylx.model.home.bean.HomeRourtBean;
import com.cynomex.xylx.model.home.bean.UserData;
import com.cynomex.xylx.model.home.presenter.HomePresenter;
import com.cynomex.xylx.model.home.view.HomeView;
import com.cynomex.xylx.model.weigit.AbPullToRefreshView;
import com.cynomex.xylx.model.weigit.dialog.SelectDialog;
import com.cynomex.xylx.model.weigit.view.LTListView;
import com.cynomex.xylx.utils.ToastUtil;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click handler for the tiles and as the refresh and load-more listener of the
 * pull-to-refresh container.
 */
public class HomeFragment extends BaseFragment<HomePresenter> implements View.OnClickListener, HomeView, AbPullToRefreshView.OnFooterLoadListener, AbPullToRefreshView.OnHeaderRefreshListener {
    private String context = "HomeFragment";
    private int FragmentPage;

    /**
     * Stores the label and type in plain fields of the new instance; neither is read elsewhere in
     * this class.
     */
    public static HomeFragment newInstance(String content, int type) {
        HomeFragment myFragment = new HomeFragment();
        myFragment.context = content;
        myFragment.FragmentPage = type;
        return myFragment;
    }

    @BindView(R.id.statusBarView)
    View statusBarView;
    @BindView(R.id.tv_left_position)
    TextView tvLeftPosition;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.et_search_content)
    EditText etSearchContent;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.rl_indepentent_travel)
    LinearLayout rlIndepententTravel;
    @BindView(R.id.ll_strategic_travels)
    LinearLayout llStrategicTravels;
    @BindView(R.id.ll_question_answer)
    LinearLayout llQuestionAnswer;
    @BindView(R.id.rl_hotel)
    LinearLayout rlHotel;
    @BindView(R.id.ll_spots_ticket)
    LinearLayout llSpotsTicket;
    @BindView(R.id.listView)
    LTListView listView;
    @BindView(R.id.sv_home)
    ScrollView svHome;
    @BindView(R.id.pull_refresh_scrollview)
    AbPullToRefreshView pullRefreshScrollview;
    @BindView(R.id.ll_public_welfare)
    LinearLayout llPublicWelfare;
    @BindView(R.id.ll_staff_style)
    LinearLayout llStaffStyle;
    Unbinder unbinder;
    String subDictId;

    private SelectDialog dialog;

    private LineAdapter lineAdapter;
    /**
     * Backing list shared with lineAdapter; page 1 replaces its contents and later pages append to
     * it.
     */
    private ArrayList<HomeRourtBean.RspBodyBean.ItemsBean> lineDataList = new ArrayList<>();
    private View footerView;
    private int totalPage = 1;// FIND TOTAL PAGES
    /**
     * Holds the next page to request: after each successful load showFooterView increments it, so
     * it runs one past the page just shown.
     */
    private int pages = 1; // FIND CURRENT PAGES
    private int pageSize = 10;
    private boolean isLoad = true;
    private ArrayList<Integer> bannerList = new ArrayList<>();
    private String lastKeyWord;

    @BindView(R.id.rl_hhhhhh)
    LinearLayout rlHhhhhh;

    /**
     * Slides change every 3000 ms with the default transition; the banner click handler does
     * nothing.
     */
    private void initBanner(List<Integer> imageList) {
        banner.setImageLoader(new MyLoader());
        banner.setImages(imageList);
        banner.setBannerAnimation(Transformer.Default);
        banner.setDelayTime(3000);
        banner.isAutoPlay(true);
        banner.setIndicatorGravity(6)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                    }

                }).start();
    }

    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Banner entries must be Integer drawable resource ids, as bannerList holds; any other
            // type makes this cast throw ClassCastException.
            Glide.with(context).load((Integer) path).into(imageView);
        }
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Because `pages` already points past the last loaded page, this compares the next page
        // with the total; e.g. totalPage 3 after loading page 3 gives pages 4, so the footer
        // spinner is just stopped with no request.
        if (pages > totalPage) {
            finishPullView();
        } else {
            // The request runs 500 ms later on the main thread's looper and uses the current
            // search text, not lastKeyWord.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    presenter.getLineList(etSearchContent.getText().toString());
                }
            }, 500);
        }
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Back to page 1. Load-more and its footer are turned back on because showFooterView may
        // have hidden them.
        presenter.setpages(pages = 1);
        pullRefreshScrollview.setLoadMoreEnable(true);
        pullRefreshScrollview.getFooterView().setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.getLineList(etSearchContent.getText().toString());
            }
        }, 500);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Nullable
    @Override
    protected HomePresenter initPresenter() {
        return new HomePresenter();
    }


    @Override
    protected void initView() {
        tvLeftPosition.setText("目的地");
        tvLeftPosition.setVisibility(View.VISIBLE);

        tvLeftPosition.setOnClickListener(this);
        rlIndepententTravel.setOnClickListener(this);
        llStrategicTravels.setOnClickListener(this);
        llQuestionAnswer.setOnClickListener(this);
        rlHotel.setOnClickListener(this);
        llSpotsTicket.setOnClickListener(this);
        llPublicWelfare.setOnClickListener(this);
        llStaffStyle.setOnClickListener(this);

        bannerList.add(R.mipmap.one);
        bannerList.add(R.mipmap.two);
        bannerList.add(R.mipmap.three);

        // End-of-list footer, attached to the list only after the last page has loaded.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_lsit, null);

        // The adapter is built over lineDataList itself, so later edits to that list show once the
        // adapter is updated or notified.
        lineAdapter = new LineAdapter(getActivity(), lineDataList, R.layout.item_home, 1);
        listView.setAdapter(lineAdapter);

        pullRefreshScrollview.setOnFooterLoadListener(this);
        pullRefreshScrollview.setOnHeaderRefreshListener(this);

        pullRefreshScrollview.getHeaderView().setHeaderProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
        pullRefreshScrollview.getFooterView().setFooterProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
    }


    @Override
    protected void loadData() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's items are route beans, so the clicked row's routeId is passed to
                // the details screen.
                HomeRourtBean.RspBodyBean.ItemsBean lineData = (HomeRourtBean.RspBodyBean.ItemsBean) parent.getItemAtPosition(position);
                String routeId = lineData.getRouteId();
                startActivity(new Intent(getActivity(), LineDetailsActivity.class).putExtra("routeId", routeId));
            }
        });

        ivSearch.setOnClickListener(new View.OnClickListener() {// 搜索
            @Override
            public void onClick(View v) {
                String keyword = etSearchContent.getText().toString();
                // Searches only when the text differs from the last searched keyword, with null
                // and empty treated alike: last "beach" and text "beach" does nothing, last null
                // and text "" does nothing, and last "beach" with text "" searches again with an
                // empty keyword.
                if ((!TextUtils.isEmpty(lastKeyWord) || !TextUtils.isEmpty(keyword)) &&
                        (TextUtils.isEmpty(lastKeyWord) || TextUtils.isEmpty(keyword) || !lastKeyWord.equals(keyword))) {
                    lastKeyWord = keyword;
                    isLoad = true;
                    presenter.setpages(pages = 1);
                    presenter.getLineList(lastKeyWord);
                }
            }
        });

        etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.e("Event", "Event" + event);
                Log.e("actionId", "actionId" + actionId);
                String keyword = etSearchContent.getText().toString();
                // Same check as the search icon, so pressing the keyboard action and tapping the
                // icon never repeat an unchanged search.
                if ((!TextUtils.isEmpty(lastKeyWord) || !TextUtils.isEmpty(keyword)) &&
                        (TextUtils.isEmpty(lastKeyWord) || TextUtils.isEmpty(keyword) || !lastKeyWord.equals(keyword))) {
                    lastKeyWord = keyword;
                    isLoad = true;
                    presenter.setpages(pages = 1);
                    presenter.getLineList(lastKeyWord);
                    InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (manager != null) {
                        manager.hideSoftInputFromWindow(etSearchContent.getWindowToken(), 0);
                    }
                    manager.hideSoftInputFromWindow(etSearchContent.getWindowToken(), 0);
                    // Returns false after starting a search and true when the keyword is
                    // unchanged, which marks that action as handled.
                    return false;
                }
                return true;
            }
        });

        // The first fetch uses an empty keyword while lastKeyWord is still null, so an empty
        // search right after it is skipped by the check above.
        presenter.getLineList("");

        initBanner(bannerList);//初始化轮播
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left_position://目的地
                startActivityForResult(new Intent(getActivity(), AreaSelectActivity.class),564);
                break;
            case R.id.rl_indepentent_travel://自由行
                startActivity(new Intent(getActivity(), IndependentTravelActivity.class).putExtra("subDictId",subDictId));
                break;
            case R.id.ll_strategic_travels://攻略
                StrategicTravelsActivity.start(getContext());
                break;
            case R.id.ll_question_answer://问答
                QuestionAndAnswerActivity.start(getContext());
                break;
            case R.id.rl_hotel://酒店
                HotelActivity.start(getContext());
                break;
            case R.id.ll_spots_ticket://景点门票
                SpotsTicketActivity.start(getContext());
                break;
            case R.id.ll_public_welfare://公益
                PubkicWelfareActivity.start(getContext());
                break;
            case R.id.ll_staff_style://员工风采
                StaffStyleStyleActivity.start(getContext());
                break;
        }
    }

    /**
     * Ends both the header and the footer state, since either a pull refresh or a load-more may be
     * the one in progress.
     */
    private void finishPullView() {
        pullRefreshScrollview.onFooterLoadFinish();
        pullRefreshScrollview.onHeaderRefreshFinish();
    }

    private void showFooterView() {

        // Advances the page both locally and in the presenter; e.g. totalPage 1 after the first
        // load makes pages 2, so the end footer appears and the pull footer is hidden.
        presenter.setpages(++pages);
        if (pages > totalPage) {
            // The parent check keeps the same footer view from being added twice when several
            // loads end past the last page.
            if (footerView.getParent() == null) {
                listView.addFooterView(footerView);
            }
            pullRefreshScrollview.getFooterView().setVisibility(View.INVISIBLE);
        } else {
            listView.removeFooterView(footerView);
            pullRefreshScrollview.getFooterView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 with an empty keyword only when the stored area name differs from the
        // label, so returning to the screen with the same area does not refetch.
        String subDict = LtAppliction.getInstance().getLoginData().subDict;
        if (subDict != null) {
            if (!subDict.equals(tvLeftPosition.getText().toString())) {
                tvLeftPosition.setText(subDict);
                isLoad = true;
                presenter.setpages(pages = 1);
                presenter.getLineList("");
            }
        } else {
            tvLeftPosition.setText("目的地");
        }
    }

    /**
     * 退出登录
     **/
    private void showDialog(String content) {
        dialog = new SelectDialog(getActivity(), "提示", content, "取消", "确定", new SelectDialog.DialogClick() {
            @Override
            public void leftBtn() {
                dialog.closeDialog();
            }

            @Override
            public void rightBtn() {
                // Logs out only when a user id is present: the stored login becomes an empty
                // UserData and the RongIM session is logged out; the dialog closes either way.
                if (!TextUtils.isEmpty(LtAppliction.getInstance().getLoginData().getId())) {
                    LtAppliction.getInstance().setLoginData(new UserData());
                    RongIM.getInstance().logout();
                    ToastUtil.showShort(getActivity(), "退出登录成功!");
                }
                dialog.closeDialog();
            }
        });
        dialog.showDialog();
    }

    @Override
    public void getLineListOnError(Exception er) {
        finishPullView();
        ToastUtil.showShort(getActivity(), er.getMessage());
    }

    @Override
    public void getLineListOnSuccess(String json) {
        // Stops the refresh and load-more spinners before parsing, so they end even when the
        // response holds no data.
        finishPullView();
        HomeRourtBean homeRourtBean = new Gson().fromJson(json, HomeRourtBean.class);
        // Only this return code counts as success; any other code takes the branch that empties
        // the list.
        if (homeRourtBean.getRetCode().equals("000000")) {
            // At page 1 (initial load, search, refresh or area change) the old rows are dropped;
            // later pages append.
            if (pages == 1) {
                lineDataList.clear();
            }
            lineDataList.addAll(homeRourtBean.getRspBody().getItems());
            lineAdapter.update(lineDataList);
            totalPage = homeRourtBean.getRspBody().getPageInfo().getPages();
            showFooterView();
        } else {
            // Empties the list and removes the end footer, so no stale routes or end marker remain
            // visible.
            lineDataList.clear();
            lineAdapter.notifyDataSetChanged();
            listView.removeFooterView(footerView);
            ToastUtil.showShort(getActivity(), "暂无数据！");
        }
    }

    @OnClick(R.id.rl_hhhhhh)
    public void onViewClicked() {
        TravellActivity.start(getContext());
    }

    /**
     * 关闭软键盘
     */
    public static void hideSoftKeyboard(Context context, View view) {
        // A null view is ignored; HIDE_NOT_ALWAYS leaves the keyboard open if the user opened it
        // explicitly.
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
