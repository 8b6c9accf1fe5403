/*
 * Resets a forgotten password in two steps: getVerificationCode has the server send a code to the
 * phone, then findPassword posts the phone, the code and the new password. findPassword posts to
 * the same register URL as RegisterPresenter.registered but sends type "1" instead of "0". The
 * body layout otherwise matches, and only the view callbacks differ. Results go as a raw string or
 * an exception to the attached ModifyPassworView, and nothing is kept between the two calls.
 */
package com.cynomex.xylx.model.main.presenter;

import cn.finalteam.okhttpfinal.HttpCycleContext;

import com.google.gson.Gson;
import com.cynomex.xylx.base.mvp.BasePresenter;
import com.cynomex.xylx.model.home.bean.RequestBean;
import com.cynomex.xylx.model.main.view.ModifyPassworView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

public class ModifyPassworPresenter extends BasePresenter<ModifyPassworView> implements HttpCycleContext {

    public void findPassword(String phone, String authCode, String password ) {
        RequestBean requestBean = new RequestBean();
        RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();
        headerBean.setDeviceId("2");
        RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();
        // Each null argument skips its setter. Nothing is validated here, so empty strings are
        // sent as given.
        if (phone != null) {
            reqBodyBean.setPhone(phone);
        }
        if (authCode != null) {
            // The code goes into sendCode, as in registered, not into code as in MessageLogin.
            reqBodyBean.setSendCode(authCode);
        }
        if (password != null ) {
            reqBodyBean.setPassword(password);
        }
        // This is set every time, so every reset request carries type "1" even when other fields
        // are missing.
        reqBodyBean.setType("1");

        requestBean.setHeader(headerBean);
        requestBean.setReqBody(reqBodyBean);

        OkHttpUtils.postString()
                .url("https://www.travel.example/lv-basic/userregister/register")
                .content(new Gson().toJson(requestBean))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The view is called only while one is attached, since the request
                        // finishes asynchronously.
                        if (isAttachView()) {
                            getBaseView().findPasswordOnFial(e);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The raw response string is passed on; the view must parse it to learn
                        // whether the reset worked.
                        if (isAttachView()) {
                            getBaseView().findPasswordSuccess(response);
                        }
                    }
                });
    }

    /**
     * The body and URL match the other getVerificationCode methods; only the view methods
     * getVerificationCodeOnFial and getVerificationCodeSuccess differ.
     */
    public void getVerificationCode(String phoneStr) {
        RequestBean requestBean = new RequestBean();
        RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();
        headerBean.setDeviceId("2");
        RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();
        // A null phone still sends the request, with the phone field unset.
        if (phoneStr != null) {
            reqBodyBean.setPhone(phoneStr);
        }
        requestBean.setHeader(headerBean);
        requestBean.setReqBody(reqBodyBean);

        OkHttpUtils.postString()
                .url("https://www.travel.example/lv-basic/userregister/toSend")
                .content(new Gson().toJson(requestBean))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (isAttachView()) {
                            // Errors and responses are kept apart from the findPassword callbacks,
                            // so the view can tell the send-code step from the reset step.
                            getBaseView().getVerificationCodeOnFial(e);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (isAttachView()) {
                            getBaseView().getVerificationCodeSuccess(response);
                        }
                    }
                });
    }
}
