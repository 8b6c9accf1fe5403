/*
 * Shows a paged, keyword-searchable list of lines loaded from "/app/line/getLineList", with
 * pull-to-refresh and load-more, and opens a customer-service chat from the title-bar button.
 * Searching, pulling the header, pulling the footer and returning with a new area each set the
 * page counter and call getLineList. Its callback fills lineDataList and calls showFooterView,
 * which moves pages forward and decides whether more pages exist. The chat button either connects
 * to RongIM with the stored IM user or registers that user first, then starts the service chat
 * from startService.
 */
package com.cynomex.xylx.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.A;
import cn.finalteam.okhttpfinal.i;

import com.bumptech.glide.d_2;
import com.bumptech.glide.e.g;
import com.cynomex.xylx.LtAppliction;
import com.cynomex.xylx.R;
import com.cynomex.xylx.Utils.ToastUtil;
import com.cynomex.xylx.Utils.ViewUtil;
import com.cynomex.xylx.adapter.LineAdapter;
import com.cynomex.xylx.base.BaseFragment;
import com.cynomex.xylx.bean.AreaData;
import com.cynomex.xylx.bean.LineData;
import com.cynomex.xylx.bean.RyUserData;
import com.cynomex.xylx.net.callback.MyBaseHttpRequestCallback;
import com.cynomex.xylx.net.modle.LineModle;
import com.cynomex.xylx.net.modle.RyUserModle;
import com.cynomex.xylx.pullview.AbPullToRefreshView;
import com.cynomex.xylx.view.LTListView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;

import java.util.ArrayList;

public class FindFragment extends BaseFragment implements AbPullToRefreshView.OnFooterLoadListener, AbPullToRefreshView.OnHeaderRefreshListener {

    private TextView tv_title;
    private TextView tv_rightView;
    private EditText et_keyword;
    private ImageView iv_lineImage;
    private LinearLayout ll_search;
    private AbPullToRefreshView pull_refresh_scrollview;
    private String context = "xxxxxxxxxxxxx";
    /**
     * Layout resource inflated in onCreateView; that layout must contain every view id looked up
     * there.
     */
    private int FragmentPage;//布局资源ID

    private LTListView listView;
    private LineAdapter lineAdapter;
    private View footerView;

    /**
     * Backing list shared with lineAdapter; page 1 replaces its contents and later pages append to
     * it.
     */
    private ArrayList<LineData> lineDataList = new ArrayList<>();

    /**
     * pages is the next page to request, not the page on screen: showFooterView increments it
     * after each successful load.
     */
    private int totalPage = 1; //总页数
    private int pages = 1;     //当前页数
    private int pageSize = 10; //每10条一页

    /**
     * Values are stored both in fields and in the arguments Bundle; only the Bundle copy survives
     * when the system recreates the fragment with its no-argument constructor.
     */
    public static FindFragment newInstance(String context, int FragmentPage) {
        FindFragment shouyeFragment = new FindFragment();
        shouyeFragment.context = context;
        shouyeFragment.FragmentPage = FragmentPage;
        Bundle args = new Bundle();
        args.putString("context", context);
        args.putInt("FragmentPage", FragmentPage);
        shouyeFragment.setArguments(args);
        return shouyeFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            context = getArguments().getString("context", context);
            FragmentPage = getArguments().getInt("FragmentPage", FragmentPage);
        }
        // The value from the arguments wins over the field, so a recreated fragment still inflates
        // the right layout.
        View view = inflater.inflate(FragmentPage, container, false);

        View statusBarView = view.findViewById(R.id.statusBarView);
        ViewGroup.LayoutParams statusBarViewLayoutParams = statusBarView.getLayoutParams();
        // Changes the existing params object in place before the first layout, so the placeholder
        // takes the device status-bar height without a setLayoutParams call.
        statusBarViewLayoutParams.height = ViewUtil.getStatusBarHeight(getActivity());

        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_rightView = (TextView) view.findViewById(R.id.tv_rightView);
        et_keyword = (EditText) view.findViewById(R.id.et_keyword);
        iv_lineImage = (ImageView) view.findViewById(R.id.iv_lineImage);
        ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
        tv_title.setVisibility(View.VISIBLE);
        tv_rightView.setVisibility(View.VISIBLE);

        tv_title.setText(R.string.app_name);

        tv_rightView.setText("立即咨询");
        tv_rightView.setOnClickListener(this);
        pull_refresh_scrollview = (AbPullToRefreshView) view.findViewById(R.id.pull_refresh_scrollview);
        listView = (LTListView) view.findViewById(R.id.listView);
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_lsit, null);
        lineAdapter = new LineAdapter(getActivity(), lineDataList, R.layout.item_home, 2);
        listView.setAdapter(lineAdapter);

        pull_refresh_scrollview.setOnFooterLoadListener(this);
        pull_refresh_scrollview.setOnHeaderRefreshListener(this);
        pull_refresh_scrollview.getHeaderView().setHeaderProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
        pull_refresh_scrollview.getFooterView().setFooterProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The whole item is passed as the lineData extra, so LineData must be a type an
                // Intent extra accepts.
                LineData data = (LineData) parent.getItemAtPosition(position);
                startActivity(new Intent(getActivity(), LineDetailsActivity.class).putExtra("lineData",data));
            }
        });
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard(getActivity(), v);
                String keyword = et_keyword.getText().toString();
                // Skips the request when the keyword is unchanged, counting null and "" as equal:
                // "" after null, or "bus" after "bus", returns; "bus" after "", or "" after "bus",
                // reloads.
                if ((TextUtils.isEmpty(lastKeyWord) && TextUtils.isEmpty(keyword)) ||
                        (!TextUtils.isEmpty(lastKeyWord) && !TextUtils.isEmpty(keyword) && lastKeyWord.equals(keyword))) {
                    return;
                }
                // Remembered so footer loads, header refreshes and area changes repeat the same
                // search.
                lastKeyWord = keyword;
                isLoad = true;
                pages = 1;
                getLineList(keyword);
            }
        });
        // 占位图、错误图和空地址图都使用默认图片
        g requestOptions = new g()
                .h(R.drawable.photo).e(R.drawable.photo)
                .c(R.drawable.photo);
        d_2.a(getActivity()).load(LtAppliction.getInstance().firstLineImage).a(requestOptions).a(iv_lineImage);
        // First load uses no keyword; lastKeyWord stays null until the user searches.
        getLineList("");
        return view;
    }

    /**
     * Ends both indicators because the same request serves header refresh and footer load.
     */
    private void finishPullView() {
        pull_refresh_scrollview.onFooterLoadFinish();
        pull_refresh_scrollview.onHeaderRefreshFinish();
    }

    /**
     * Passed to the request callback, then cleared after each getLineList call, so true reaches
     * only the first request and those after a new search or area change.
     */
    private boolean isLoad = true;

    /**
     * item列表的数据
     */
    private void getLineList(String keyWord) {

        A callParams = new A(this);
        callParams.a("pageNO", pages);
        callParams.a("pageSize", pageSize);
        callParams.a("keyword", keyWord);
        // The selected area narrows results only when one is set; otherwise no areaCode is sent.
        AreaData.SubDict SubData = LtAppliction.getInstance().getLoginData().subDict;
        if (SubData != null)
            callParams.a("areaCode", SubData.id);
        i.b("/app/line/getLineList", callParams, new MyBaseHttpRequestCallback<LineModle>(getActivity(), isLoad) {
            @Override
            public void onFailCode(LineModle lineModle) {
                finishPullView();
                ToastUtil.showShort(getActivity(), lineModle.getMsg());
            }

            @Override
            public void onSuccessCode(LineModle lineModle) {
                finishPullView();
                // An empty or missing page clears the whole list and removes the footer, even on a
                // later page.
                if (lineModle.getObject().getData() != null && lineModle.getObject().getData().size() > 0) {
                    // Page 1 replaces the list; later pages append to it.
                    if (pages == 1) {
                        lineDataList.clear();
                    }
                    lineDataList.addAll(lineModle.getObject().getData());

                    lineAdapter.update(lineDataList);
                    // totalPage comes from each response, so showFooterView compares against the
                    // server's latest count.
                    totalPage = lineModle.getObject().getTotalPageNO();
                    showFooterView();
                } else {
                    lineDataList.clear();
                    lineAdapter.notifyDataSetChanged();
                    listView.removeFooterView(footerView);
                    ToastUtil.showShort(getActivity(), "暂无数据！");
                }
            }
        });
        // Runs as soon as the request is issued, not when it finishes.
        isLoad = false;
    }

    /**
     * Example: after page 1 loads with totalPage 3, pages becomes 2 and 2 - 3 is not positive, so
     * the list footer is removed and pull-up stays visible; after page 3, pages becomes 4, the
     * footer is added once (getParent guards duplicates) and pull-up is hidden.
     */
    private void showFooterView() {
        pages++;
        if (pages - totalPage > 0) {
            if (footerView.getParent() == null)
                listView.addFooterView(footerView);

            pull_refresh_scrollview.getFooterView().setVisibility(View.INVISIBLE);
        } else {
            listView.removeFooterView(footerView);
            pull_refresh_scrollview.getFooterView().setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Same test as showFooterView: with nothing left, the pull indicator is closed without a
        // request.
        if (pages - totalPage > 0) {
            finishPullView();
            return;
        }
        // Delays the request half a second on the main thread's looper; isLoad is not set here, so
        // these requests pass false unless no request has run yet.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Uses the last searched keyword so the next page belongs to the same query.
                getLineList(TextUtils.isEmpty(lastKeyWord) ? "" : lastKeyWord);
            }
        }, 500);
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Back to page 1 so the response replaces the list instead of appending.
        pages = 1;
        // Re-enables pull-up and shows the pull footer that showFooterView may have hidden on the
        // last page.
        pull_refresh_scrollview.setLoadMoreEnable(true);
        pull_refresh_scrollview.getFooterView().setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                getLineList(TextUtils.isEmpty(lastKeyWord) ? "" : lastKeyWord);
            }
        }, 500);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_rightView) {
            // The loading dialog is closed by closeDialog on each failure or finish path of
            // registration and connection.
            createLoadingDialog(getActivity(), "").show();
            // Connects directly when there is no login id or the stored IM user already matches
            // the login id; otherwise registers the current login as an IM user first.
            if (TextUtils.isEmpty(LtAppliction.getInstance().getLoginData().getId()) || LtAppliction.getInstance().getRyUserData().getImId().equals(LtAppliction.getInstance().getLoginData().getId())) {
                imConnect(LtAppliction.getInstance().getRyUserData());
            } else {
                imRegister(true);
            }
        }
    }

    /**
     * On a "200" code the returned IM user replaces the stored one before connecting, so
     * startService later reads the new name and portrait.
     */
    private void imRegister(boolean isConnect) {
        String nickName = LtAppliction.getInstance().getLoginData().getNickName();
        // Falls back to the login name when the nickname is null or empty.
        nickName = TextUtils.isEmpty(nickName) ? LtAppliction.getInstance().getLoginData().getLoginName() : nickName;
        A callParams = new A(this);
        callParams.a("userId", LtAppliction.getInstance().getLoginData().getId());
        callParams.a("nickName", nickName);
        callParams.a("headImage", LtAppliction.getInstance().getLoginData().getHeadImage());
        i.e("/app/im/register", callParams, new MyBaseHttpRequestCallback<RyUserModle>(getActivity(), false) {
            @Override
            public void onFailCode(RyUserModle modle) {
                closeDialog();
                ToastUtil.showShort(getActivity(), modle.getMsg());
            }

            @Override
            public void onSuccessCode(RyUserModle modle) {

                // onSuccessCode is still checked for code "200"; any other code is shown as a
                // failure.
                if ("200".equals(modle.getCode())) {
                    LtAppliction.getInstance().setRyUserData(modle.getObject());
                    if (isConnect)
                        imConnect(modle.getObject());
                } else {
                    closeDialog();
                    ToastUtil.showShort(getActivity(), modle.getMsg());
                }
            }
        });
    }

    /**
     * Uses the token of the passed user; on success the chat opens and the dialog closes, while an
     * incorrect token only closes the dialog, with no message.
     */
    private void imConnect(RyUserData rydata) {
        RongIM.connect(rydata.getImToken(), new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                closeDialog();
            }

            @Override
            public void onSuccess(String s) {
                Log.e("FindFragment", "--onSuccess" + s);
                startService();
                closeDialog();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e("FindFragment", "--error" + errorCode.getMessage());
                closeDialog();
                ToastUtil.showShort(getActivity(), errorCode.getMessage());
            }
        });
    }

    /**
     * Reads the IM name and portrait from the application's stored IM user, which imRegister
     * refreshes before connecting when it registers.
     */
    private void startService() {
        CSCustomServiceInfo.Builder csBuilder = new CSCustomServiceInfo.Builder();
        String CServerName = "融云kf";
        CSCustomServiceInfo csInfo = csBuilder.nickName(CServerName).name(LtAppliction.getInstance().getRyUserData().getImName()).portraitUrl(LtAppliction.getInstance().getRyUserData().getImPortrait()).referrer("10001").build();
        //通过 IMKit 发起客服聊天
        RongIM.getInstance().startCustomerServiceChat(getActivity(), "service", "在线客服", csInfo);
    }

    /**
     * Null until the first search; readers map null to "" before calling getLineList.
     */
    private String lastKeyWord;
    /**
     * Area name seen at the last time the fragment was shown; null at first, so the first showing
     * with a named area reloads.
     */
    private String areaName;

    /**
     * Reloads page 1 with the last searched keyword when the fragment is shown again and the
     * selected area name has changed; a null name never triggers a reload.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            AreaData.SubDict SubData = LtAppliction.getInstance().getLoginData().subDict;
            if (SubData != null) {
                // A new non-null name triggers the reload; the name is stored afterward either
                // way, so showing again with the same area does not reload.
                if (SubData.name != null && !SubData.name.equals(areaName)) {
                    isLoad = true;
                    pages = 1;
                    getLineList(TextUtils.isEmpty(lastKeyWord) ? "" : lastKeyWord);
                }
                areaName = SubData.name;
            }
        }
    }

    /**
     * Does nothing for a null view; otherwise hides the keyboard using that view's window token.
     */
    public static void hideSoftKeyboard(Context context, View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
