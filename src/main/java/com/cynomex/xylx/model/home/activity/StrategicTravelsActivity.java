/*
 * Shows a paged, pull-to-refresh list of entries fetched through StrategicTravelsPresenter, with
 * four sort tabs, a keyword search and a right-hand drawer of tag and price filters. Every query
 * change writes sort or price settings into the presenter, resets the page counter to 1 and calls
 * getLineList, and results arrive in the view callbacks getLineListOnSuccess and
 * getLineListOnError. A successful response replaces or extends lineDataList, records the total
 * page count and advances pages, which getPages exposes and onFooterLoad checks before asking for
 * more. The drawer's keyword tags come from getSlidContent, while the day and form tags are fixed
 * arrays. A separate path registers the user for RongIM and opens a customer service chat.
 */
package com.cynomex.xylx.model.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.google.gson.Gson;
import com.cynomex.xylx.LtAppliction;
import com.cynomex.xylx.R;
import com.cynomex.xylx.base.BaseActivity;
import com.cynomex.xylx.model.home.adapter.StrategicAdapter;
import com.cynomex.xylx.model.home.bean.HotelTypeDataBean;
import com.cynomex.xylx.model.home.bean.RyUserData;
import com.cynomex.xylx.model.home.bean.StrategicDataBean;
import com.cynomex.xylx.model.home.presenter.StrategicTravelsPresenter;
import com.cynomex.xylx.model.home.view.StrategicTravelsView;
import com.cynomex.xylx.model.weigit.AbPullToRefreshView;
import com.cynomex.xylx.model.weigit.view.LTListView;
import com.cynomex.xylx.net.callback.MyBaseHttpRequestCallback;
import com.cynomex.xylx.net.modle.RyUserModle;
import com.cynomex.xylx.utils.ToastUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click, footer-load and header-refresh listener, so every tab, drawer button and
 * pull gesture is routed into methods of this class.
 */
public class StrategicTravelsActivity extends BaseActivity<StrategicTravelsPresenter> implements StrategicTravelsView, AbPullToRefreshView.OnFooterLoadListener, AbPullToRefreshView.OnHeaderRefreshListener, View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_keyword)
    EditText etKeyword;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.fl_all_yj)
    FrameLayout flAllYj;
    @BindView(R.id.tv_all_yj)
    TextView tvAllYj;
    @BindView(R.id.v_all_yj)
    View vAllYj;
    @BindView(R.id.fl_jxyj)
    FrameLayout flJxyj;
    @BindView(R.id.tv_jxyj)
    TextView tvJxyj;
    @BindView(R.id.v_jxyj)
    View vJxyj;
    @BindView(R.id.fl_hot_yj)
    FrameLayout flHotYj;
    @BindView(R.id.tv_hot_yj)
    TextView tvHotYj;
    @BindView(R.id.v_hot_yj)
    View vHotYj;
    @BindView(R.id.fl_new_fb)
    FrameLayout flNewFb;
    @BindView(R.id.tv_new_fb)
    TextView tvNewFb;
    @BindView(R.id.v_new_fb)
    View vNewFb;
    @BindView(R.id.ll_yj_choice)
    LinearLayout llYjChoice;
    @BindView(R.id.listView)
    LTListView listView;
    @BindView(R.id.pull_refresh_scrollview)
    AbPullToRefreshView pullRefreshScrollview;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.id_fl_key)
    TagFlowLayout idFlKey;
    @BindView(R.id.id_fl_day)
    TagFlowLayout idFlDay;
    @BindView(R.id.id_fl_form)
    TagFlowLayout idFlForm;
    @BindView(R.id.tv_resert)
    TextView tvResert;
    @BindView(R.id.et_low_price)
    EditText etLowPrice;
    @BindView(R.id.et_high_price)
    EditText etHighPrice;
    @BindView(R.id.seclet_ok)
    TextView secletOk;
    /**
     * Attached as a list footer only once the last page has loaded; inflated once in initView,
     * then added or removed by showFooterView and by the error branch of getLineListOnSuccess.
     */
    private View footerView;

    /**
     * Keyword of the last search started from the search button or the editor action; starts null,
     * which TextUtils.isEmpty treats the same as an empty string.
     */
    private String lastKeyWord;
    /**
     * Filled by getSlidContentOnSuccess; the keyword tag layout gets no adapter until that
     * response arrives.
     */
    List<String> mValsKey = new ArrayList<>();
    /**
     * Fixed labels for the day filter tags, bound to idFlDay in loadData.
     */
    private String[] mValsDays = {"1天",
            "2天",
            "3天",
            "4天",
            "5天",
            "6天"
    };
    /**
     * Fixed labels for the form filter tags, bound to idFlForm in loadData.
     */
    private String[] mValsForm = {"自由行",
            "跟团游",
            "结伴游"
    };
    /**
     * Backing list shared with strategicAdapter: cleared when page 1 arrives or when retCode does
     * not match, appended to for later pages.
     */
    private ArrayList<StrategicDataBean.RspBodyBean.ItemsBean> lineDataList = new ArrayList<>();
    private StrategicAdapter strategicAdapter;
    /**
     * Page count from the last response's page info; starts at 1 so a footer load before any
     * response is still allowed.
     */
    private int totalPage = 1;
    /**
     * Next page to request: reset to 1 for every new query and advanced by showFooterView after
     * each successful merge.
     */
    private int pages = 1;
    private int pageSize = 10;
    private String lineAttribute;
    private boolean isLoad = true;

    /**
     * 启动当前Activity
     *
     * @param context
     */
    public static void start(Context context) {
        // Starts the screen without extras, so lineAttribute read in initView is null on this
        // path.
        Intent intent = new Intent(context, StrategicTravelsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_strategic_travels;
    }

    @Nullable
    @Override
    protected StrategicTravelsPresenter initPresenter() {
        return new StrategicTravelsPresenter();
    }

    @Override
    protected void initView() {
        // Inflated without a parent because it is attached to the list later with addFooterView.
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_lsit, null);
        strategicAdapter = new StrategicAdapter(this, lineDataList, R.layout.item_strategic,2);
        listView.setAdapter(strategicAdapter);
        // Both pull listeners point back to this activity's onFooterLoad and onHeaderRefresh.
        pullRefreshScrollview.setOnFooterLoadListener(this);
        pullRefreshScrollview.setOnHeaderRefreshListener(this);
        pullRefreshScrollview.getHeaderView().setHeaderProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
        pullRefreshScrollview.getFooterView().setFooterProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
        flAllYj.setOnClickListener(this);
        flJxyj.setOnClickListener(this);
        flHotYj.setOnClickListener(this);
        flNewFb.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        llYjChoice.setOnClickListener(this);
        tvResert.setOnClickListener(this);
        secletOk.setOnClickListener(this);
        lineAttribute = getIntent().getStringExtra("lineAttribute");
        Log.i("devlog", "lineAttribute = " + lineAttribute);
        // Requests the first page with the current text of the search box, then the drawer's
        // keyword tags.
        presenter.getLineList(etKeyword.getText().toString());
        presenter.getSlidContent();
    }

    @Override
    protected void loadData() {
        // Each tag is a TextView inflated from item_draw_layout_youji with the flow layout as
        // parent but not attached, so it takes its layout params from that layout.
        idFlDay.setAdapter(new TagAdapter<String>(mValsDays) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(StrategicTravelsActivity.this).inflate(R.layout.item_draw_layout_youji,
                        idFlDay, false);
                tv.setText(s);
                return tv;
            }

        });

        idFlForm.setAdapter(new TagAdapter<String>(mValsForm) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(StrategicTravelsActivity.this).inflate(R.layout.item_draw_layout_youji,
                        idFlForm, false);
                tv.setText(s);
                return tv;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition goes through the list's adapter, so the item is cast to the
                // bean type held in lineDataList and its id is passed on as travelId.
                StrategicDataBean.RspBodyBean.ItemsBean lineData = (StrategicDataBean.RspBodyBean.ItemsBean) parent.getItemAtPosition(position);
                startActivity(new Intent(StrategicTravelsActivity.this, TravelDetailsActivity.class).putExtra("travelId", lineData.getId()));
            }
        });
        llSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard(StrategicTravelsActivity.this, v);
                String keyword = etKeyword.getText().toString();
                // A search runs only if the keyword changed: at least one of the old and new
                // values is non-empty and they differ, with null and "" both counted as empty.
                // Example: last "sea", new "" searches with ""; both empty, or both "sea", does
                // nothing.
                if (!TextUtils.isEmpty(lastKeyWord) || !TextUtils.isEmpty(keyword)) {
                    if (TextUtils.isEmpty(lastKeyWord) || TextUtils.isEmpty(keyword) || !lastKeyWord.equals(keyword)) {
                        lastKeyWord = keyword;
                        isLoad = true;
                        // Resetting pages to 1 makes the next success clear the list instead of
                        // appending to it.
                        pages = 1;
                        presenter.getLineList(lastKeyWord);
                    }
                }
            }
        });
        etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String keyword = etKeyword.getText().toString();

                // Same change test as the search button, so both routes agree on when a new query
                // starts.
                if(!TextUtils.isEmpty(lastKeyWord) || !TextUtils.isEmpty(keyword)){
                    if(TextUtils.isEmpty(lastKeyWord) || TextUtils.isEmpty(keyword) || !lastKeyWord.equals(keyword)){
                        lastKeyWord = keyword;
                        isLoad = true;
                        pages = 1;
                        presenter.getLineList(lastKeyWord);
                        InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(etKeyword.getWindowToken(),0);
                        }
                        imm.hideSoftInputFromWindow(etKeyword.getWindowToken(), 0);
                        // Returns false after a search and true when the keyword is unchanged, so
                        // an unchanged keyword consumes the editor action.
                        return false;
                    }
                }

                return true;
            }
        });
    }

    @Override
    public void onClick(View v){

        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            // Each sort tab enlarges its own label to 18, shows its underline, shrinks the other
            // three labels to 14 and restarts at page 1 with a different OrderBytype.
            case R.id.fl_all_yj:
                tvAllYj.setTextSize(18);
                vAllYj.setVisibility(View.VISIBLE);
                tvJxyj.setTextSize(14);
                vJxyj.setVisibility(View.INVISIBLE);
                tvHotYj.setTextSize(14);
                vHotYj.setVisibility(View.INVISIBLE);
                tvNewFb.setTextSize(14);
                vNewFb.setVisibility(View.INVISIBLE);
                isLoad = true;
                pages = 1;
                presenter.OrderBytype = null;
                // This tab clears the sort and queries with an empty keyword, while the other tabs
                // keep the search box text.
                presenter.getLineList("");
                break;
            case R.id.fl_jxyj:
                tvJxyj.setTextSize(18);
                vJxyj.setVisibility(View.VISIBLE);
                tvAllYj.setTextSize(14);
                vAllYj.setVisibility(View.INVISIBLE);
                tvHotYj.setTextSize(14);
                vHotYj.setVisibility(View.INVISIBLE);
                tvNewFb.setTextSize(14);
                vNewFb.setVisibility(View.INVISIBLE);
                isLoad = true;
                pages = 1;
                presenter.OrderBytype = "careSelecte";
                presenter.getLineList(etKeyword.getText().toString());
                break;
            case R.id.fl_hot_yj:
                tvHotYj.setTextSize(18);
                vHotYj.setVisibility(View.VISIBLE);
                tvAllYj.setTextSize(14);
                vAllYj.setVisibility(View.INVISIBLE);
                tvJxyj.setTextSize(14);
                vJxyj.setVisibility(View.INVISIBLE);
                tvNewFb.setTextSize(14);
                vNewFb.setVisibility(View.INVISIBLE);
                isLoad = true;
                pages = 1;
                presenter.OrderBytype = "hotNum";
                presenter.getLineList(etKeyword.getText().toString());
                break;
            case R.id.fl_new_fb:
                tvNewFb.setTextSize(18);
                vNewFb.setVisibility(View.VISIBLE);
                tvAllYj.setTextSize(14);
                vAllYj.setVisibility(View.INVISIBLE);
                tvJxyj.setTextSize(14);
                vJxyj.setVisibility(View.INVISIBLE);
                tvHotYj.setTextSize(14);
                vHotYj.setVisibility(View.INVISIBLE);
                isLoad = true;
                pages = 1;
                presenter.OrderBytype = "NewCreatedAt";
                presenter.getLineList(etKeyword.getText().toString());
                break;
            case R.id.ll_yj_choice:
                // Opens the filter drawer from the right edge, animated.
                drawerLayout.openDrawer(Gravity.RIGHT,true);
                break;
            case R.id.tv_resert:
                idFlKey.onChanged();
                idFlDay.onChanged();
                idFlForm.onChanged();
                break;
            case R.id.seclet_ok:
                idFlDay.getSelectedList();
                // Price bounds are passed to the presenter as raw text, empty strings included;
                // the query then restarts at page 1 with the current keyword before the drawer
                // closes.
                presenter.lowPrice = etLowPrice.getText().toString();
                presenter.highPrice = etHighPrice.getText().toString();
                pages = 1;
                presenter.getLineList(etKeyword.getText().toString());
                drawerLayout.closeDrawer(Gravity.RIGHT,true);
                break;
            default:
                break;
        }
    }


    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // pages already points past the last loaded page, so pages > totalPage means nothing is
        // left and the pull indicator is just stopped. Example: totalPage 3, after page 3 arrives
        // pages is 4.
        if(pages > totalPage){
            finishPullView();
        }else{
            // The request is posted 500 ms later through a Handler bound to the calling thread's
            // looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    presenter.getLineList(etKeyword.getText().toString());
                }
            }, 500);
        }
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Restarts at page 1 and re-enables load-more and the pull footer, which showFooterView
        // hides after the last page.
        pages = 1;
        pullRefreshScrollview.setLoadMoreEnable(true);
        pullRefreshScrollview.getFooterView().setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.getLineList(etKeyword.getText().toString());
            }
        }, 500);
    }

    /**
     * 【 融云 和 客服系统】
     */
    private void imConnect(final RyUserData ryUserData) {
        // On a successful connection the customer service chat is opened; a rejected token or
        // another error is shown to the user.
        RongIM.connect(ryUserData.getImToken(), new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                ToastUtil.showShort(StrategicTravelsActivity.this, "连接失败");
            }


            @Override
            public void onSuccess(String userid) {
                Log.e("devlog", "--onSuccess" + userid);
                startService();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e("devlog", "--error" + errorCode.getMessage());
                ToastUtil.showShort(StrategicTravelsActivity.this, errorCode.getMessage());
            }
        });
    }

    /**
     * Builds the customer service profile from the name and portrait in the RyUserData that
     * imRegister stores on LtAppliction, so that data must be set before this runs, then opens the
     * chat.
     */
    private void startService() {
        CSCustomServiceInfo.Builder csBuilder = new CSCustomServiceInfo.Builder();
        CSCustomServiceInfo csInfo = csBuilder.nickName("融云demo").name(LtAppliction.getInstance().getRyUserData().getImName())
                .portraitUrl(LtAppliction.getInstance().getRyUserData().getImPortrait()).referrer("10001").build();
        RongIM.getInstance().startCustomerServiceChat(this, "service", "在线客服", csInfo);
    }



    /**
     * Posts the logged-in user's id, nickname and head image for RongIM registration, with the
     * nickname falling back to the login name when empty. A result code of "200" stores the
     * returned RyUserData on LtAppliction and connects with it when isConnect is true; any other
     * code, or a failed call, shows the server message.
     */
    private void imRegister(final boolean isConnect) {
        String nickName = LtAppliction.getInstance().getLoginData().getNickName();
        nickName = TextUtils.isEmpty(nickName) ? LtAppliction.getInstance().getLoginData().getLoginName() : nickName;

        RequestParams params = new RequestParams(this);
        params.addFormDataPart("userId", LtAppliction.getInstance().getLoginData().getId());
        params.addFormDataPart("nickName", nickName);
        params.addFormDataPart("headImage", LtAppliction.getInstance().getLoginData().getHeadImage());
        HttpRequest.post("/app/im/register", params, new MyBaseHttpRequestCallback<RyUserModle>(this, false) {
            @Override
            public void onSuccessCode(RyUserModle result) {
                if ("200".equals(result.getCode())) {
                    LtAppliction.getInstance().setRyUserData(result.getObject());
                    if (isConnect) {
                        imConnect(result.getObject());
                    }
                } else {
                    ToastUtil.showShort(StrategicTravelsActivity.this, result.getMsg());
                }
            }

            @Override
            public void onFailCode(RyUserModle result) {
                ToastUtil.showShort(StrategicTravelsActivity.this, result.getMsg());
            }
        });
    }
    /**
     * Stops both the header and footer pull animations; called on every list response and when no
     * page is left.
     */
    private void finishPullView(){
        this.pullRefreshScrollview.onFooterLoadFinish();
        this.pullRefreshScrollview.onHeaderRefreshFinish();
    }

    private void showFooterView(){
        // Runs once per successful page, so pages moves to the next page to fetch. Example:
        // totalPage 2, the first load makes pages 2 and keeps load-more visible; the second makes
        // it 3, adds the end footer once (the getParent check stops a second add) and hides the
        // pull footer.
        pages ++;
        if(pages > totalPage){
            if(footerView.getParent()==null){
                listView.addFooterView(footerView);
            }
            pullRefreshScrollview.getFooterView().setVisibility(View.INVISIBLE);
        }else{
            listView.removeFooterView(footerView);
            pullRefreshScrollview.getFooterView().setVisibility(View.VISIBLE);
        }
    }
    /**
     * 隐藏软件盘
     */
    public static void hideSoftKeyboard(Context context, View view) {
        // A null view is skipped; HIDE_NOT_ALWAYS leaves the keyboard open if it was shown with
        // SHOW_FORCED.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    @Override
    public void getLineListOnError(Exception e) {
        // Stops the pull indicators and shows the exception message; the list keeps its current
        // contents.
        finishPullView();
        ToastUtil.showShort(this,e.getMessage());
    }

    @Override
    public void getLineListOnSuccess(String response) {
        finishPullView();
        Gson gson = new Gson();
        StrategicDataBean strategicDataBean = gson.fromJson(response, StrategicDataBean.class);
        String retCode = strategicDataBean.getRetCode();
        // Only a retCode of "000000" is merged: page 1 replaces the list, later pages append to
        // it.
        if (retCode.equals("000000")) {
            if (pages == 1) {
                lineDataList.clear();
            }
            lineDataList.addAll(strategicDataBean.getRspBody().getItems());
            strategicAdapter.update(lineDataList);
            // totalPage must be set before showFooterView compares the advanced page counter
            // against it.
            totalPage = strategicDataBean.getRspBody().getPageInfo().getPages();
            showFooterView();
        } else{
            // Any other retCode empties the list whatever page was asked for and drops the end
            // footer.
            lineDataList.clear();
            strategicAdapter.notifyDataSetChanged();
            listView.removeFooterView(footerView);
            ToastUtil.showShort(this,"暂无数据！");
        }
    }
    @Override
    public int getPages() {
        return pages;
    }

    @Override
    public void getSlidContentOnError(Exception e) {
        // Shows the exception message; the keyword tag layout stays without an adapter.
        Toast.makeText(StrategicTravelsActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();

    }

    @Override
    public void getSlidContentOnSuccess(String response) {
        // Each returned name is appended to mValsKey, then a new adapter binds the whole list to
        // the keyword tag layout; a non-matching retCode leaves the layout as it was.
        Gson gson = new Gson();
        HotelTypeDataBean hotelTypeDataBean = gson.fromJson(response, HotelTypeDataBean.class);
        String retCode = hotelTypeDataBean.getRetCode();
        if("000000".equals(retCode)){
            List<HotelTypeDataBean.RspBodyBean> rspBody = hotelTypeDataBean.getRspBody();
            for (int i=0;i<rspBody.size();i++){
                String HotelName = rspBody.get(i).getName();
                rspBody.get(i).getId();
                mValsKey.add(HotelName);
            }
            idFlKey.setAdapter(new TagAdapter<String>(mValsKey) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(StrategicTravelsActivity.this).inflate(R.layout.item_draw_layout_youji,
                            idFlKey, false);
                    tv.setText(s);
                    return tv;
                }

            });
        }
    }
}
