/*
 * Drives login with an SMS code. getVerificationCode asks the server to send a code to a phone
 * number, and MessageLogin posts that phone together with the code. Both build the same
 * RequestBean shape, serialise it with Gson, post it as JSON through OkHttpUtils, and pass the raw
 * response string or the exception to the attached MessageLoginView. The two calls share no state,
 * and nothing in this class makes one run before the other.
 */
package com.cynomex.xylx.model.main.presenter;

import com.google.gson.Gson;
import com.cynomex.xylx.base.mvp.BasePresenter;
import com.cynomex.xylx.model.home.bean.RequestBean;
import com.cynomex.xylx.model.main.view.MessageLoginView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

public class MessageLoginPresenter extends BasePresenter<MessageLoginView> {

    public void MessageLogin(String phone, String authCode) {
        RequestBean requestBean = new RequestBean();
        RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();
        // Both requests in this class send the same device id string "2" in the header.
        headerBean.setDeviceId("2");
        RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();
        // A null argument skips its setter and leaves that body field unset; the request is still
        // sent.
        if (phone != null) {
            reqBodyBean.setPhone(phone);
        }
        if (authCode != null) {
            // The code goes into the code field here, while registered and findPassword put their
            // code in sendCode.
            reqBodyBean.setCode(authCode);
        }
        requestBean.setHeader(headerBean);
        requestBean.setReqBody(reqBodyBean);

        OkHttpUtils.postString()
                .url("https://www.travel.example/lv-basic/customer/login/userLoginCode")
                .content(new Gson().toJson(requestBean))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The view is called only while one is attached, because the response can
                        // arrive after the screen has closed.
                        if (isAttachView()) {
                            getBaseView().MessageLoginOnError(e);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The response is passed on unparsed; the view works out whether the code
                        // was accepted.
                        if (isAttachView()) {
                            getBaseView().MessageLoginSuccess(response);
                        }
                    }
                });
    }


    /**
     * Posts only the phone to the toSend endpoint. RegisterPresenter and ModifyPassworPresenter
     * send the same request and differ only in which view methods receive the result.
     */
    public void getVerificationCode(String phoneStr) {
        RequestBean requestBean = new RequestBean();
        RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();
        headerBean.setDeviceId("2");
        RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();
        // A null phone still sends a request, with the phone field left unset.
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
                            // An exception from the request goes to getVerificationCodeOnError,
                            // and a response string goes to getVerificationCodeOnSuccess below.
                            getBaseView().getVerificationCodeOnError(e);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (isAttachView()) {
                            getBaseView().getVerificationCodeOnSuccess(response);
                        }
                    }
                });
    }
}
