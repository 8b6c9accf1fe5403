/*
 * Collects feedback text and a contact (email or phone) and posts them as JSON to a feedback
 * endpoint. The overridden hooks split setup into layout, view lookup and click wiring; initData
 * and initTitle are left empty. onClick routes the back and submit views. Submit checks both
 * fields before commit sends the request, and the response only produces a toast.
 */
package com.cynomex.xylx.model.mine.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cynomex.xylx.R;
import com.cynomex.xylx.base.BaseBindActivity;
import com.cynomex.xylx.model.home.bean.Comment;
import com.cynomex.xylx.model.home.bean.RequestBean;
import com.cynomex.xylx.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

public class FeedBackActivity extends BaseBindActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView tijiao;
    private EditText etContent;
    private EditText etEmail;
    private ImageView ivDianzan;

    @Override
    protected void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tijiao = (TextView) findViewById(R.id.tijiao);
        etContent = (EditText) findViewById(R.id.et_content);
        etEmail = (EditText) findViewById(R.id.et_email);
        ivDianzan = (ImageView) findViewById(R.id.iv_dianzan);
    }

    @Override
    protected void initClick() {
        ivBack.setOnClickListener(this);
        tijiao.setOnClickListener(this);
        ivDianzan.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_feed_back);
    }

    @Override
    public void onClick(View view) {
        // Content is checked before contact, so when both are empty only the content prompt
        // appears.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tijiao:
                String info = etContent.getText().toString();
                String email = etEmail.getText().toString();
                if (TextUtils.isEmpty(info)) {
                    ToastUtil.showShort(this, "请输入内容");
                } else if (TextUtils.isEmpty(email)) {
                    ToastUtil.showShort(this, "请输入邮箱或者电话号码");
                } else {
                    commit(info, email);
                }
                break;
        }
    }

    //提交
    private void commit(String info, String email) {
        RequestBean requestBean = new RequestBean();
        RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();
        headerBean.setDeviceId("2");
        RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();
        // Both arguments come from toString here and are never null; the checks matter only for
        // other callers.
        if (info != null) {
            reqBodyBean.setFeedbackContent(info);
        }
        if (email != null) {
            reqBodyBean.setContactWay(email);
        }
        requestBean.setHeader(headerBean);
        requestBean.setReqBody(reqBodyBean);

        // No token header is sent, so this request does not depend on login data.
        OkHttpUtils.postString().url("https://www.tourapp.example/lv-basic/feedback/feedbackSave")
                .content(new Gson().toJson(requestBean))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShort(FeedBackActivity.this, e.getMessage());
                    }

                    @TargetApi(Build.VERSION_CODES.M)
                    @Override
                    public void onResponse(String response, int id) {
                        Comment comment = new Gson().fromJson(response, Comment.class);
                        // On the matching code the server's retDesc is shown. Any other code shows
                        // a fixed word-limit message instead. Either way the screen stays open and
                        // the fields keep their text.
                        if (comment.getRetCode().equals("000000")) {
                            ToastUtil.showShort(FeedBackActivity.this, comment.getRetDesc());
                        } else {
                            ToastUtil.showShort(getApplicationContext(), "字数已上限");
                        }

                    }
                });

    }
}
