/*
 * Shows a pageable, searchable list of attractions and opens an online customer-service chat.
 * getAttractionsList sends the page number, page size, keyword and, when the login data has one,
 * an area code; its callback fills spotList, refreshes the adapter, stores totalPage and lets
 * showFooterView advance the page counter. A new search and the pull-down header restart at page
 * 1, while the pull-up footer asks for the next page until pages passes totalPage. The consultant
 * button and a click on any list item both open a loading dialog and then either register the IM
 * user before connecting or connect straight away; a successful connect opens the chat.
 */
package com.cynomex.xylx.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.A;
import cn.finalteam.okhttpfinal.i;

import com.cynomex.xylx.LtAppliction;
import com.cynomex.xylx.R;
import com.cynomex.xylx.Utils.ToastUtil;
import com.cynomex.xylx.adapter.SpotsAdapter;
import com.cynomex.xylx.base.BaseActivity;
import com.cynomex.xylx.bean.AreaData;
import com.cynomex.xylx.bean.RyUserData;
import com.cynomex.xylx.bean.SpotsData;
import com.cynomex.xylx.net.callback.MyBaseHttpRequestCallback;
import com.cynomex.xylx.net.modle.AttractionModle;
import com.cynomex.xylx.net.modle.RyUserModle;
import com.cynomex.xylx.pullview.AbPullToRefreshView;
import com.cynomex.xylx.view.LTListView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;

import java.util.ArrayList;

public class SpotsTicketActivity extends BaseActivity implements View.OnClickListener, AbPullToRefreshView.OnFooterLoadListener, AbPullToRefreshView.OnHeaderRefreshListener {
    private TextView tv_consultant; //在线客服
    private LinearLayout ll_search; //搜索按钮

    //搜索相关
    private EditText et_keyword;
    /**
     * Keyword of the last search that passed the duplicate check; it stays null until then, so
     * header and footer reloads send "".
     */
    private String lastKeyWord;

    //景点列表相关
    private ArrayList<SpotsData> spotList = new ArrayList<>();
    private AbPullToRefreshView pull_refresh_scrollview;
    private LTListView listView;
    private SpotsAdapter spotsAdapter;
    /**
     * Starts at 1 and changes only when a response brings a non-empty page.
     */
    private int totalPage = 1;
    /**
     * 1-based number of the next page to request; showFooterView raises it after each non-empty
     * page, so it reads 2 once page 1 has loaded.
     */
    private int pages = 1;
    private int pageSize = 10;
    /**
     * Handed to the callback of the request just issued and then cleared, so only the first load
     * and a new search pass true.
     */
    private boolean isLoad = true;
    /**
     * End-of-list footer, inflated once and attached to the list only while the last page is
     * showing.
     */
    private View footerView;

    //获取景点列表
    private void getAttractionsList(String keyWorld) {
        // The area code is added only when the login data has a subDict; the login data itself is
        // assumed non-null.
        A params = new A(this);
        params.a("pageNO", pages);
        params.a("pageSize", pageSize);
        params.a("keyword", keyWorld);
        AreaData.SubDict dict = LtAppliction.getInstance().getLoginData().subDict;
        if (dict != null) {
            params.a("areaCode", dict.id);
        }
        // Both outcomes call finishPullView first, so whichever indicator started the load stops
        // either way.
        i.b("/app/attractions/getAttractionsList", params, new MyBaseHttpRequestCallback<AttractionModle>(this, isLoad) {
            @Override
            public void onFailCode(AttractionModle data) {
                finishPullView();
                ToastUtil.showShort(SpotsTicketActivity.this, data.getMsg());
            }

            @Override
            public void onSuccessCode(AttractionModle data) {
                finishPullView();
                if (data.getObject().getData() != null && data.getObject().getData().size() > 0) {
                    // Page 1 replaces the list (refresh or new search) and later pages append;
                    // e.g. 10 rows from page 1 plus 10 from page 2 give 20 rows.
                    if (pages == 1) {
                        spotList.clear();
                    }
                    spotList.addAll(data.getObject().getData());
                    spotsAdapter.update(spotList);
                    // totalPage is taken from this response before showFooterView compares pages
                    // against it.
                    totalPage = data.getObject().getTotalPageNO();
                    showFooterView();
                } else {
                    // An empty page 1 clears the old rows so earlier results don't stay on screen;
                    // an empty later page keeps the list and leaves pages unchanged.
                    if (pages == 1) {
                        spotList.clear();
                        spotsAdapter.update(spotList);
                    }
                    ToastUtil.showShort(SpotsTicketActivity.this, "暂无数据！");
                }
            }
        });
        // Cleared right after the request goes out, so footer and header reloads pass false.
        isLoad = false;
    }

    /**
     * Stops both the footer and header indicators, because callers don't track which one started
     * the load.
     */
    private void finishPullView() {
        pull_refresh_scrollview.onFooterLoadFinish();
        pull_refresh_scrollview.onHeaderRefreshFinish();
    }

    /**
     * Hides the keyboard using the window token of the given view, which may be any view in the
     * same window (the search button is passed); a null view does nothing.
     */
    public static void hideSoftKeyboard(Context ctx, View editText) {
        if (editText == null)
            return;
        InputMethodManager inputSoftManager = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputSoftManager.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_consultant:
                createLoadingDialog(this, "").show();
                // Registers first, then connects, when the login id is non-empty and differs from
                // the stored IM id; otherwise it connects with the stored IM data, whose IM id
                // must be non-null.
                if (!TextUtils.isEmpty(LtAppliction.getInstance().getLoginData().getId()) && !LtAppliction.getInstance().getRyUserData().getImId().equals(LtAppliction.getInstance().getLoginData().getId())) {
                    imRegister(true);
                } else {
                    imConnect(LtAppliction.getInstance().getRyUserData());
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addChildView(R.layout.activity_spots_ticket);
        setTitleContent(R.string.str_spots_ticket);
        tv_consultant = (TextView) findViewById(R.id.tv_consultant);
        et_keyword = (EditText) findViewById(R.id.et_keyword);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        tv_consultant.setOnClickListener(this);
        pull_refresh_scrollview = (AbPullToRefreshView) findViewById(R.id.pull_refresh_scrollview);
        listView = (LTListView) findViewById(R.id.listView);
        // Inflated with no parent so showFooterView can add it to the list or remove it later.
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_lsit, null);
        spotsAdapter = new SpotsAdapter(this, spotList, R.layout.item_spots);
        listView.setAdapter(spotsAdapter);
        pull_refresh_scrollview.setOnFooterLoadListener(this);
        pull_refresh_scrollview.setOnHeaderRefreshListener(this);
        pull_refresh_scrollview.getHeaderView().setHeaderProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
        pull_refresh_scrollview.getFooterView().setFooterProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));

        //搜索监听
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard(SpotsTicketActivity.this, v);
                String keyWord = et_keyword.getText().toString();
                // Skips the search when both keywords are empty or both are equal; any change,
                // including clearing "abc" to "", runs a new search with the new text.
                if (((TextUtils.isEmpty(lastKeyWord) && TextUtils.isEmpty(keyWord))) || (!TextUtils.isEmpty(lastKeyWord) && !TextUtils.isEmpty(keyWord) && lastKeyWord.equals(keyWord))) {
                    return;
                }
                lastKeyWord = keyWord;
                // A new search starts again from page 1, with the flag set as on the first load.
                isLoad = true;
                pages = 1;
                getAttractionsList(keyWord);

            }
        });

        //item点击监听
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                createLoadingDialog(SpotsTicketActivity.this, "").show();
                if (!TextUtils.isEmpty(LtAppliction.getInstance().getLoginData().getId()) && !LtAppliction.getInstance().getRyUserData().getImId().equals(LtAppliction.getInstance().getLoginData().getId())) {
                    imRegister(true);
                } else {
                    imConnect(LtAppliction.getInstance().getRyUserData());
                }
            }
        });

        // First load: page 1 with an empty keyword.
        getAttractionsList("");
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // showFooterView has already moved pages past the last page; e.g. with totalPage 3, pages
        // is 4 after page 3 loads, so only the indicator is stopped.
        if (pages > totalPage) {
            finishPullView();
            return;
        }
        // Runs on the UI thread's looper after 500 ms, using the keyword of the last search.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getAttractionsList(TextUtils.isEmpty(lastKeyWord) ? "" : lastKeyWord);
            }
        }, 500);
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Also re-enables load-more and shows the pull footer again, since showFooterView hides it
        // on the last page.
        pages = 1;
        pull_refresh_scrollview.setLoadMoreEnable(true);
        pull_refresh_scrollview.getFooterView().setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getAttractionsList(TextUtils.isEmpty(lastKeyWord) ? "" : lastKeyWord);

            }
        }, 500);
    }

    /**
     * Sends the login id, a nickname that falls back to the login name when empty, and the head
     * image; on code "200" it stores the returned IM user and connects when isConnect is true.
     */
    private void imRegister(final boolean isConnect) {
        String nickName = LtAppliction.getInstance().getLoginData().getNickName();
        if (TextUtils.isEmpty(nickName)) {
            nickName = LtAppliction.getInstance().getLoginData().getLoginName();
        }
        A params = new A(this);
        params.a("userId", LtAppliction.getInstance().getLoginData().getId());
        params.a("nickName", nickName);
        params.a("headImage", LtAppliction.getInstance().getLoginData().getHeadImage());
        i.e("/app/im/register", params, new MyBaseHttpRequestCallback<RyUserModle>(this, false) {
            @Override
            public void onFailCode(RyUserModle data) {
                closeDialog();
                ToastUtil.showShort(SpotsTicketActivity.this, data.getMsg());
            }

            @Override
            public void onSuccessCode(RyUserModle data) {
                // The success callback still checks the code, and anything but "200" is handled
                // like a failure.
                if ("200".equals(data.getCode())) {
                    LtAppliction.getInstance().setRyUserData(data.getObject());
                    if (isConnect) {
                        imConnect(data.getObject());
                    }

                } else {
                    closeDialog();
                    ToastUtil.showShort(SpotsTicketActivity.this, data.getMsg());

                }
            }
        });
    }

    /**
     * 初始化
     */
    private void imConnect(RyUserData data) {
        // Connects with the stored IM token; the token-error, success and error callbacks each
        // close the loading dialog.
        RongIM.connect(data.getImToken(), new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                closeDialog();
            }

            @Override
            public void onSuccess(String userid) {
                Log.e("AppDebug", "--onSuccess" + userid);
                // The loading dialog opened on click is closed here after a successful connect,
                // and in the failure callbacks.
                startService();
                closeDialog();
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                Log.e("AppDebug", "--error" + e.getMessage());
                closeDialog();
            }
        });

    }

    /**
     * 客服
     */
    private void startService() {
        // Fills the chat profile from the stored IM name and portrait, then opens the
        // customer-service chat with the id "service".
        CSCustomServiceInfo csInfo = new CSCustomServiceInfo.Builder()
                .nickName("融云ab")
                .name(LtAppliction.getInstance().getRyUserData().getImName())
                .portraitUrl(LtAppliction.getInstance().getRyUserData().getImPortrait())
                .referrer("10001").build();
        RongIM.getInstance().startCustomerServiceChat(this, "service", "在线客服", csInfo);
    }

    /**
     * Advances pages, then compares it with totalPage: past the end, the list footer is attached
     * once (the parent check stops a second add) and the pull footer is hidden; otherwise the list
     * footer is removed and the pull footer shown. With totalPage 2, loading page 1 gives pages 2
     * and the footer stays; loading page 2 gives pages 3 and the end footer appears.
     */
    private void showFooterView() {
        pages++;
        if (pages > totalPage) {
            if (footerView.getParent() == null) {
                listView.addFooterView(footerView);
            }
            pull_refresh_scrollview.getFooterView().setVisibility(View.INVISIBLE);
        } else {
            listView.removeFooterView(footerView);
            pull_refresh_scrollview.getFooterView().setVisibility(View.VISIBLE);
        }
    }
}
