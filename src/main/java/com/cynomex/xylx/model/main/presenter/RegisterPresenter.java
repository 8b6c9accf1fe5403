/*
 * Handles sign-up. getVerificationCode requests a code for the phone, and registered posts the
 * phone, the code and the password with type "0" to the register endpoint. Each method builds a
 * RequestBean, serialises it with Gson, posts JSON through OkHttpUtils, and hands the raw response
 * or the exception to the attached RegisterView. No state is kept between the two calls.
 */
package com.cynomex.xylx.model.main.presenter;

import com.google.gson.Gson;
import com.cynomex.xylx.base.mvp.BasePresenter;
import com.cynomex.xylx.model.home.bean.RequestBean;
import com.cynomex.xylx.model.main.view.RegisterView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

public class RegisterPresenter extends BasePresenter<RegisterView> {

    /**
     * This only asks toSend for a verification code, even though its results arrive at
     * RegisterOnFial and RegisterSuccess; the account itself is created by registered.
     */
    public void getVerificationCode(String phone) {
        RequestBean requestBean = new RequestBean();
        RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();
        headerBean.setDeviceId("2");
        RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();
        // A null phone leaves the field unset, and the request is still sent.
        if (phone != null) {
            reqBodyBean.setPhone(phone);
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
                        // The view is called only while one is attached, because the response may
                        // come after the screen is gone.
                        if (isAttachView()) {
                            getBaseView().RegisterOnFial(e);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // RegisterSuccess receives the toSend response, not a registration result.
                        if (isAttachView()) {
                            getBaseView().RegisterSuccess(response);
                        }
                    }
                });
    }

    /**
     * Shares its URL and body layout with ModifyPassworPresenter.findPassword; the type value "0"
     * sets the two apart in the request.
     */
    public void registered(String phone, String authCode, String password) {
        RequestBean requestBean = new RequestBean();
        RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();
        headerBean.setDeviceId("2");
        RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();
        if (phone != null) {
            reqBodyBean.setPhone(phone);
        }
        // Null arguments skip their setters, so a missing code or password leaves that field
        // unset.
        if (authCode != null) {
            reqBodyBean.setSendCode(authCode);
        }
        if (password != null) {
            reqBodyBean.setPassword(password);
        }
        // The type is fixed at "0" whatever the inputs, so every request from this method is sent
        // as a sign-up.
        reqBodyBean.setType("0");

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
                        if (isAttachView()) {
                            // Exceptions go to registeredOnError, and the unparsed response string
                            // goes to registeredOnSuccess below.
                            getBaseView().registeredOnError(e);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (isAttachView()) {
                            // Success here only means a response string arrived; the view reads it
                            // to decide whether registration worked.
                            getBaseView().registeredOnSuccess(response);
                        }
                    }
                });
    }

}
