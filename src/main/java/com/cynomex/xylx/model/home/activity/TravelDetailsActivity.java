/*
 * Shows one travel guide's detail screen and its comment thread, and lets a logged-in user add the
 * guide to their collection. The guide id comes from the launching intent's "travelId" extra and
 * feeds all three POST requests: the detail fetch, the comment-list fetch and the collection save.
 * Each request wraps its fields in a RequestBean with a header and a body, is serialised with Gson
 * and is sent as JSON. Each callback parses the reply into its own bean and treats a retCode of
 * "000000" as success. The login state is whatever object SPUtils holds under "userData"; its
 * token goes into the request headers.
 */
package com.cynomex.xylx.model.home.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.cynomex.xylx.R;
import com.cynomex.xylx.base.BaseBindActivity;
import com.cynomex.xylx.model.home.adapter.TravelCommentExpandAdapter;
import com.cynomex.xylx.model.home.bean.Comment;
import com.cynomex.xylx.model.home.bean.CommentDataBean;
import com.cynomex.xylx.model.home.bean.RequestBean;
import com.cynomex.xylx.model.home.bean.TravelDetailDataBean;
import com.cynomex.xylx.model.home.bean.UserRegisterBean;
import com.cynomex.xylx.model.weigit.AbPullToRefreshView;
import com.cynomex.xylx.model.weigit.view.CommentExpandableListView;
import com.cynomex.xylx.model.weigit.view.LTListView;
import com.cynomex.xylx.model.weigit.view.RoundedImageView;
import com.cynomex.xylx.utils.SPUtils;
import com.cynomex.xylx.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Lifecycle hooks from BaseBindActivity set the layout, bind the views, wire the clicks and start
 * the requests. Network callbacks then fill the views in.
 */
public class TravelDetailsActivity extends BaseBindActivity {
    private RelativeLayout top;
    private ImageView ivBack, ivPic;
    private RoundedImageView rivImg;
    private TextView tvUserName, publicDay, tvReades, tvTitle;
    private CommentExpandableListView expandableListView;
    private AbPullToRefreshView pullRefreshScrollview;
    private TextView routType, peopleNumber, dayNumber, vagPrice, tvShoucan;
    private WebView webTravelDetail;
    private LTListView listView;
    private LinearLayout llGzPro;
    /**
     * The shown code never changes these, so every request asks for page 1 with 10 items.
     */
    private int pages = 1, pageSize = 10;
    private TravelCommentExpandAdapter adapter;
    /**
     * Set only from a successful comment reply, then handed to the adapter.
     */
    private List<CommentDataBean.RspBodyBean.ItemsBean> commentsList;


    @Override
    protected void initView() {
        // Every id looked up here must exist in activity_travel_details, the layout that
        // setContentView() installs.
        top = (RelativeLayout) findViewById(R.id.top);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        rivImg = (RoundedImageView) findViewById(R.id.riv_img);
        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        publicDay = (TextView) findViewById(R.id.public_day);
        tvReades = (TextView) findViewById(R.id.tv_reades);
        pullRefreshScrollview = (AbPullToRefreshView) findViewById(R.id.pull_refresh_scrollview);
        ivPic = (ImageView) findViewById(R.id.iv_pic);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        routType = (TextView) findViewById(R.id.rout_type);
        peopleNumber = (TextView) findViewById(R.id.people_number);
        dayNumber = (TextView) findViewById(R.id.day_number);
        vagPrice = (TextView) findViewById(R.id.vag_price);
        webTravelDetail = (WebView) findViewById(R.id.web_travel_detail);
        listView = (LTListView) findViewById(R.id.listView);
        llGzPro = (LinearLayout) findViewById(R.id.ll_gz_pro);
        tvShoucan = (TextView) findViewById(R.id.tv_shoucan);
        expandableListView = (CommentExpandableListView) findViewById(R.id.detail_page_lv_comment);
    }

    /**
     * Each call builds a fresh adapter. The adapter also gets the intent's travelId so it knows
     * which guide the comments belong to.
     */
    private void initExpandableListView(List<CommentDataBean.RspBodyBean.ItemsBean> list) {
        // Passing null removes the default expand/collapse arrow from the group rows.
        expandableListView.setGroupIndicator(null);
        adapter = new TravelCommentExpandAdapter(this, list,getIntent().getStringExtra("travelId"));
        expandableListView.setAdapter(adapter);
        //通过循环将列表展开
        for (int i = 0; i < list.size(); i++) {
            expandableListView.expandGroup(i);
        }
    }

    /**
     * 获取评论列表数据接口
     *
     * @param strategyId 需要评论的对象的id
     */
    private void getCommentData(String strategyId) {

        RequestBean requestBean = new RequestBean();

        RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();
        // The same fixed device id string is sent in the header of all three requests.
        headerBean.setDeviceId("2");

        RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();
        reqBodyBean.setPage(pages);
        reqBodyBean.setPageSize(pageSize);
        // A null id leaves the field unset, so it is missing from the Gson output rather than
        // being sent as an empty string.
        if (strategyId != null) {
            reqBodyBean.setStrategyId(strategyId);
        }

        // A fixed type code that goes out with every comment-list request.
        reqBodyBean.setType("4");

        requestBean.setHeader(headerBean);
        requestBean.setReqBody(reqBodyBean);

        OkHttpUtils.postString().url("https://www.tour-service.example/lv-comment/comment/getCommentList")
                .content(new Gson().toJson(requestBean))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Shows the raw exception message, for example a timeout message, as a
                        // short toast.
                        ToastUtil.showShort(TravelDetailsActivity.this, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CommentDataBean commentData = new Gson().fromJson(response, CommentDataBean.class);
                        // Any other retCode only shows the "no data" toast and leaves the list
                        // unbuilt.
                        if (commentData.getRetCode().equals("000000")) {
                            // Keeps the reply's items and binds them straight to the expandable
                            // list.
                            commentsList = commentData.getRspBody().getItems();
                            initExpandableListView(commentsList);

                        } else {
                            ToastUtil.showShort(TravelDetailsActivity.this, "暂无数据！");
                        }
                    }
                });
    }


    @Override
    protected void initClick() {
        tvShoucan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is read when the button is tapped, not cached, so it always matches the
                // current intent.
                String strategyId = getIntent().getStringExtra("travelId");
                Object object = SPUtils.getObject(TravelDetailsActivity.this, "userData");
                // A missing "userData" entry counts as logged out. The user only gets a "please
                // log in" toast and no request is sent.
                if (object == null) {
                    ToastUtil.showShort(TravelDetailsActivity.this, "请登录使用");
                } else {
                    addReview(strategyId);
                }

            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the screen with no result set.
                finish();
            }
        });
    }

    /**
     * @param strategyId 攻略id
     */
    private void addReview(final String strategyId) {

        // Builds a collection-save request in which comId carries the guide id and busType is
        // fixed at "0".
        RequestBean requestBean = new RequestBean();

        RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();
        headerBean.setDeviceId("2");

        RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();
        if (strategyId != null) {
            reqBodyBean.setComId(strategyId);
        }
        reqBodyBean.setBusType("0");

        // Casts the stored login object and reads its token without a null check. It relies on the
        // click handler's earlier non-null test of the same key.
        UserRegisterBean.RspBodyBean object = (UserRegisterBean.RspBodyBean) SPUtils.getObject(TravelDetailsActivity.this, "userData");
        String token = object.getToken();

        requestBean.setHeader(headerBean);
        requestBean.setReqBody(reqBodyBean);

        OkHttpUtils.postString().url("https://www.tour-service.example/lv-basic/collection/save")
                .content(new Gson().toJson(requestBean))
                .addHeader("token", token)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShort(TravelDetailsActivity.this, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The reply is parsed as a Comment just to read retCode and retDesc. Both
                        // branches show the server's own retDesc text.
                        Comment comment = new Gson().fromJson(response, Comment.class);
                        if (comment.getRetCode().equals("000000")) {
                            // Only a success relabels the button as "collected". The shown code
                            // never switches it back.
                            tvShoucan.setText("已收藏");
                            ToastUtil.showShort(TravelDetailsActivity.this, comment.getRetDesc());

                        } else {
                            ToastUtil.showShort(TravelDetailsActivity.this, comment.getRetDesc());
                        }
                    }
                });
    }

    @Override
    protected void initData() {
        // Starts two independent requests. Either reply may arrive first, and each one fills only
        // its own views.
        String travelId = getIntent().getStringExtra("travelId");
        getTravelDetailData(travelId);
        getCommentData(travelId);
    }

    @Override
    protected void initTitle() {

    }

    /**
     * Fetches the guide's full record by id and fills the header, summary fields, HTML body and
     * images from it.
     */
    private void getTravelDetailData(String travelId) {
        RequestBean requestBean = new RequestBean();

        RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();
        headerBean.setDeviceId("2");

        RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();
        reqBodyBean.setPage(pages);
        reqBodyBean.setPageSize(pageSize);
        if (travelId != null) {
            // As in the comment request, a null id is simply left out of the body.
            reqBodyBean.setId(travelId);
        }

        requestBean.setHeader(headerBean);
        requestBean.setReqBody(reqBodyBean);

        // A guest has no stored object, so the token stays "" and the header is still added with
        // an empty value. That lets guests view the guide, while a real token lets the server
        // report collectType.
        UserRegisterBean.RspBodyBean object = (UserRegisterBean.RspBodyBean) SPUtils.getObject(TravelDetailsActivity.this, "userData");
        String token = "";
        if (object != null) {
            token = object.getToken();
        }

        OkHttpUtils.postString().url("https://www.tour-service.example/lv-strategy/strategy/getStrategyTravelsById")
                .content(new Gson().toJson(requestBean))
                .addHeader("token", token)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShort(TravelDetailsActivity.this, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (isDestroyed()) return; // the screen was closed first; Glide refuses a destroyed activity
                        TravelDetailDataBean travelDetailData = new Gson().fromJson(response, TravelDetailDataBean.class);
                        if (travelDetailData.getRetCode().equals("000000")) {
                            tvUserName.setText(travelDetailData.getRspBody().getAuthor());
                            // The raw numbers get Chinese suffixes: a publicDay of 3 is shown as
                            // "3天前" (3 days ago), and 120 readers as "120阅读量".
                            publicDay.setText(travelDetailData.getRspBody().getPublicDay() + "天前");
                            tvReades.setText(travelDetailData.getRspBody().getReaders() + "阅读量");
                            tvTitle.setText(travelDetailData.getRspBody().getTitle());
                            routType.setText(travelDetailData.getRspBody().getRouteType());
                            peopleNumber.setText(travelDetailData.getRspBody().getPeopleNumber());
                            dayNumber.setText(travelDetailData.getRspBody().getDayNumber());
                            vagPrice.setText(travelDetailData.getRspBody().getVagConsum());
                            // The HTML is rewritten so its images scale, then loaded with no base
                            // URL as UTF-8 text/html.
                            String content = getNewContent(travelDetailData.getRspBody().getContent());
                            webTravelDetail.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
                            // One options object serves both images: find_bg shows while loading,
                            // when the URL is null (fallback) and when loading fails.
                            RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.find_bg).fallback(R.mipmap.find_bg).error(R.mipmap.find_bg);
                            Glide.with(TravelDetailsActivity.this)
                                    .load(travelDetailData.getRspBody().getHeadPortrait())
                                    .apply(requestOptions)
                                    .into(rivImg);

                            Glide.with(TravelDetailsActivity.this)
                                    .load(travelDetailData.getRspBody().getImg())
                                    .apply(requestOptions)
                                    .into(ivPic);

                            // A collectType of 1 marks the guide as already collected by this
                            // user, so the button starts out labelled "collected".
                            if (travelDetailData.getRspBody().getCollectType() == 1){
                                tvShoucan.setText("已收藏");
                            }
                        } else {
                            // Shows the same "no data" toast as the comment request when retCode
                            // is not "000000".
                            ToastUtil.showShort(TravelDetailsActivity.this, "暂无数据！");
                        }
                    }
                });
    }

    @Override
    protected void setContentView() {
        // Installs the layout that initView() reads its views from.
        setContentView(R.layout.activity_travel_details);
    }

    //解决WebView显示大小问题
    private String getNewContent(String htmltext) {
        // Jsoup wraps the fragment in a full html/head/body document, and toString() returns that
        // whole document.
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            // Overwrites any size the author set: an img with width="1200" height="800" becomes
            // width="100%" height="auto". The image then fills the WebView's width and keeps its
            // aspect ratio.
            element.attr("width", "100%").attr("height", "auto");
        }
        return doc.toString();
    }
}
