/*
 * Lets a user write a comment and post it. The submit click checks the text, builds a RequestBean
 * with the stored login token and posts it as JSON. The screen closes only when the reply reports
 * success. There is no presenter and no initial load; everything happens in the click handler and
 * its callback.
 */
package com.cynomex.xylx.model.mine.activity;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.cynomex.xylx.R;
import com.cynomex.xylx.base.BaseActivity;
import com.cynomex.xylx.base.mvp.MvpPresenter;
import com.cynomex.xylx.model.home.bean.Comment;
import com.cynomex.xylx.model.home.bean.RequestBean;
import com.cynomex.xylx.model.home.bean.UserRegisterBean;
import com.cynomex.xylx.utils.SPUtils;
import com.cynomex.xylx.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * Comments on the route of a paid order (extra "routeId"): the text goes to addComment as a route
 * comment (type "3"), which the route's details then list.
 */
public class CommentActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.edt_comment)
    EditText edtComment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment;
    }

    /**
     * Returns null, because this screen calls the server directly through OkHttpUtils instead of
     * through a presenter.
     */
    @Nullable
    @Override
    protected MvpPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });
    }

    @Override
    protected void loadData() {

    }

    @OnClick(R.id.tv_comment)
    public void onViewClicked() {
        String details = edtComment.getText().toString();
        // TextUtils.isEmpty catches only null and empty text, so whitespace-only text is still
        // sent.
        if (TextUtils.isEmpty(details)) {
            ToastUtil.showShort(getContext(), "评价内容不能为空");
            return;
        }
        // The saved login body may be absent. The token is then an empty string, the request is
        // still sent, and the server's reply decides the outcome.
        UserRegisterBean.RspBodyBean userData = (UserRegisterBean.RspBodyBean) SPUtils.getObject(getContext(), "userData");
        String token = userData != null ? userData.getToken() : "";
        RequestBean requestBean = new RequestBean();
        RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();
        // The device id is a fixed value, not read from the device.
        headerBean.setDeviceId("2");
        headerBean.setToken(token);
        RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();
        // The route id from the intent goes into strategyId, not routeId; a missing extra is null,
        // so Gson leaves the key out.
        reqBodyBean.setStrategyId(getIntent().getStringExtra("routeId"));
        reqBodyBean.setDetails(details);
        reqBodyBean.setType("3");
        requestBean.setHeader(headerBean);
        requestBean.setReqBody(reqBodyBean);
        // The token travels twice: inside the JSON header and as an HTTP "token" header.
        OkHttpUtils.postString().url("https://www.travel-app.example/lv-comment/comment/addComment")
                .content(new Gson().toJson(requestBean)).addHeader("token", token)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure only shows the exception message, and the screen stays
                        // open so the text can be sent again.
                        ToastUtil.showShort(getActivity(), e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Comment comment = new Gson().fromJson(response, Comment.class);
                        ToastUtil.showShort(getActivity(), comment.getRetDesc());
                        // Every reply shows its retDesc, but only retCode "000000" closes the
                        // screen; any other code keeps the typed text.
                        if (comment.getRetCode().equals("000000")) {
                            finish();
                        }
                    }
                });
    }
}
