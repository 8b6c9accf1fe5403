/*
 * Shows the details of one question handed over in the launching intent, together with the answers
 * posted to it. initView finds the views and binds the adapter to questionDetailDataList, and
 * initClick wires the back arrow and the add-answer row. initData fills the header from the
 * "questionData" extra, then fires two JSON POSTs built from RequestBean with the shared pages and
 * pageSize. The answer response replaces or extends the list, after which showFooterView advances
 * pages and switches between the list's end footer and the pull view's own footer. Every network
 * callback, success or error, calls finishPullView so the refresh indicators stop whichever
 * request returns last.
 */
package com.cynomex.xylx.model.home.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.cynomex.xylx.R;
import com.cynomex.xylx.base.BaseBindActivity;
import com.cynomex.xylx.model.home.adapter.QuestionAnswerDetailAdapter;
import com.cynomex.xylx.model.home.bean.QuestionAndAnswerDetailDataBean;
import com.cynomex.xylx.model.home.bean.QuestionDataBean;
import com.cynomex.xylx.model.home.bean.RequestBean;
import com.cynomex.xylx.model.weigit.AbPullToRefreshView;
import com.cynomex.xylx.model.weigit.view.LTListView;
import com.cynomex.xylx.model.weigit.view.RoundedImageView;
import com.cynomex.xylx.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.MediaType;

public class QuestionAndAnswerDetailsActivity extends BaseBindActivity implements AbPullToRefreshView.OnFooterLoadListener, AbPullToRefreshView.OnHeaderRefreshListener, View.OnClickListener {


    private ImageView back;
    private AbPullToRefreshView pull_refresh_scrollview;
    private TextView tvDetailTitle;
    private TextView tvDetailContent;
    private RoundedImageView rivPro;
    private TextView tvDate;
    private TextView tvDetailLook;
    private TextView tvAsk;
    private LTListView listView;
    private LinearLayout llGzPro;
    private LinearLayout llAddAnswer;
    private TextView tvHuida;
    private QuestionAnswerDetailAdapter questionAnswerDetailAdapter;
    /**
     * Shared by reference with the adapter, which is also handed this same list through update().
     * It is cleared and appended in place, never replaced.
     */
    private ArrayList<QuestionAndAnswerDetailDataBean.RspBodyBean.ItemsBean> questionDetailDataList = new ArrayList<>();
    /**
     * Last page number accepted by showFooterView. It starts at 1 and is overwritten from the
     * response's pageInfo total after each successful answer load.
     */
    private int totalPage = 1;
    /**
     * Next page to request, sent in both POSTs. Only showFooterView increments it, after a
     * successful answer load, so an error or a non-success code leaves the same page to be
     * requested again.
     */
    private int pages = 1;//页数
    private int pageSize = 10;//每页显示条数
    /**
     * Inflated once with no parent, then added to or removed from listView to mark the end of the
     * answers.
     */
    private View footerView;
    QuestionDataBean.RspBodyBean.ItemsBean questionData;


    @Override
    protected void initView() {
        back = ((ImageView) findViewById(R.id.back));
        pull_refresh_scrollview = ((AbPullToRefreshView) findViewById(R.id.pull_refresh_scrollview));
        tvDetailTitle = ((TextView) findViewById(R.id.tv_detail_title));
        tvDetailContent = ((TextView) findViewById(R.id.tv_detail_content));
        rivPro = ((RoundedImageView) findViewById(R.id.riv_pro));
        tvDate = ((TextView) findViewById(R.id.tv_date));
        tvDetailLook = ((TextView) findViewById(R.id.tv_detail_look));
        tvAsk = ((TextView) findViewById(R.id.tv_ask));
        listView = ((LTListView) findViewById(R.id.listView));
        llGzPro = ((LinearLayout) findViewById(R.id.ll_gz_pro));
        llAddAnswer = ((LinearLayout) findViewById(R.id.ll_add_answer));
        tvHuida = ((TextView) findViewById(R.id.tv_huida));
        //获取布局
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_lsit, null);
        questionAnswerDetailAdapter = new QuestionAnswerDetailAdapter(this, questionDetailDataList, R.layout.item_question_answer_detail);
        listView.setAdapter(questionAnswerDetailAdapter);
    }

    @Override
    protected void initClick() {
        llAddAnswer.setOnClickListener(this);
        back.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QuestionAndAnswerDetailsActivity.this.finish();
                    }
                });
    }

    @Override
    protected void initData() {
        // The screen depends on this extra: it must hold a Serializable question item under
        // "questionData", otherwise the calls below throw on null.
        questionData= (QuestionDataBean.RspBodyBean.ItemsBean) getIntent().getSerializableExtra("questionData");
        tvDetailTitle.setText(questionData.getTitle());
        tvDetailContent.setText(questionData.getContent());
        tvDate.setText(questionData.getCreated_at());
        // If getPage_view() is 12, the text reads "12浏览·", which sits before the answer count.
        tvDetailLook.setText(questionData.getPage_view() + "浏览·");
        tvAsk.setText(questionData.getAnswer_num() + "回答");
        tvHuida.setText(questionData.getAnswer_num() + "回答");
        //图片回显
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.find_bg)
                .fallback(R.mipmap.find_bg)
                .error(R.mipmap.find_bg);
        Glide.with(this).load(questionData.getPortrait()).apply(options).into(rivPro);
        // Both requests run asynchronously and in parallel, so their callbacks may arrive in
        // either order.
        getCommentData(questionData.getId());
        getAnswerList(questionData.getId());
    }

    /**
     * 回答
     */
    private void getAnswerList(String id) {
        RequestBean requestBean = new RequestBean();
        RequestBean.HeaderBean header = new RequestBean.HeaderBean();
        header.setDeviceId("2");
        RequestBean.ReqBodyBean reqBody = new RequestBean.ReqBodyBean();
        reqBody.setPage(pages);
        reqBody.setPageSize(pageSize);
        // Without an id the field stays unset, and Gson leaves null fields out of the JSON by
        // default.
        if (id != null) {
            reqBody.setId(id);
        }
        requestBean.setHeader(header);
        requestBean.setReqBody(reqBody);
        OkHttpUtils.postString()
                .url("https://www.travel-app.example/lv-qa/answer/toIndex")
                .content(new Gson().toJson(requestBean))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        finishPullView();
                        ToastUtil.showShort(QuestionAndAnswerDetailsActivity.this, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        finishPullView();
                        // A retCode of "000000" is treated as success; any other code empties the
                        // list below.
                        QuestionAndAnswerDetailDataBean questionAndAnswerDetailDataBean = new Gson().fromJson(response, QuestionAndAnswerDetailDataBean.class);
                        if (questionAndAnswerDetailDataBean.getRetCode().equals("000000")) {
                            // Page 1 replaces what is shown, so a reload from the start does not
                            // duplicate answers; later pages append.
                            if (pages == 1)
                                questionDetailDataList.clear();
                            questionDetailDataList.addAll(questionAndAnswerDetailDataBean.getRspBody().getItems());
                            questionAnswerDetailAdapter.update(questionDetailDataList);
                            // totalPage must be updated before showFooterView compares against it.
                            // With a total of 3, after page 1 pages becomes 2, so the list footer
                            // is removed and the pull footer stays visible. After page 3 pages
                            // becomes 4, which exceeds 3, so the end footer is shown and the pull
                            // footer hidden.
                            totalPage = questionAndAnswerDetailDataBean.getRspBody().getPageInfo().getTotal();
                            showFooterView();
                        } else {
                            // On failure pages is left unchanged and the end footer is taken off,
                            // leaving an empty list.
                            questionDetailDataList.clear();
                            questionAnswerDetailAdapter.notifyDataSetChanged();
                            listView.removeFooterView(footerView);
                            ToastUtil.showShort(QuestionAndAnswerDetailsActivity.this, "暂无数据！");
                        }
                    }
                });
    }

    private void getCommentData(String id) {
        RequestBean requestBean = new RequestBean();
        RequestBean.HeaderBean header = new RequestBean.HeaderBean();
        header.setDeviceId("2");
        RequestBean.ReqBodyBean reqBody = new RequestBean.ReqBodyBean();
        reqBody.setPage(pages);
        reqBody.setPageSize(pageSize);
        if (id != null) {
            // The comment request carries the question id as a strategy id and reuses the current
            // page number.
            reqBody.setStrategyId(id);
        }

        requestBean.setHeader(header);
        requestBean.setReqBody(reqBody);
        OkHttpUtils.postString()
                .url("https://www.travel-app.example/lv-comment/comment/getCommentList")
                .content(new Gson().toJson(requestBean))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        finishPullView();
                        ToastUtil.showShort(QuestionAndAnswerDetailsActivity.this, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        finishPullView();
                    }
                });
    }

    @Override
    protected void initTitle() {

    }


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_question_and_answer_details);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_add_answer:
                // Only the question's title is forwarded to the answer form.
                startActivity(new Intent(this, AddAnswerActivity.class).putExtra("title",questionData.getTitle()));
                break;
        }
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView abPullToRefreshView) {

    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView abPullToRefreshView) {

    }

    /**
     * 关闭上下拉刷新
     */
    private void finishPullView() {
        // Both finish calls are made whichever gesture started the request, so neither indicator
        // is left running.
        pull_refresh_scrollview.onFooterLoadFinish();
        pull_refresh_scrollview.onHeaderRefreshFinish();
    }

    /**
     * 分页
     */

    private void showFooterView() {
        pages++;
        if (pages > totalPage) {
            // The parent check stops the same footer view from being added to the ListView twice
            // on repeated last-page loads.
            if (footerView.getParent() == null)
                listView.addFooterView(footerView);
            pull_refresh_scrollview.getFooterView().setVisibility(View.INVISIBLE);
        } else {
            // Removing a footer that is not attached is harmless; ListView just returns false.
            listView.removeFooterView(footerView);
            pull_refresh_scrollview.getFooterView().setVisibility(View.VISIBLE);
        }
    }
}
