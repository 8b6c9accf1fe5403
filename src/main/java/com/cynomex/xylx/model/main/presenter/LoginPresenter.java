/*
 * Sends a phone-and-password login as a JSON POST and hands the raw outcome to the attached
 * LoginView. login fills a RequestBean with a header and a body, serialises it with Gson, and
 * posts it through OkHttpUtils. The StringCallback then passes either the exception or the
 * unparsed response string to the view, which does any parsing.
 */
package com.cynomex.xylx.model.main.presenter;

import cn.finalteam.okhttpfinal.HttpCycleContext;

import com.google.gson.Gson;
import com.cynomex.xylx.base.mvp.BasePresenter;
import com.cynomex.xylx.model.home.bean.RequestBean;
import com.cynomex.xylx.model.home.bean.UserRegisterBean;
import com.cynomex.xylx.model.main.view.LoginView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

public class LoginPresenter extends BasePresenter<LoginView> implements HttpCycleContext {

    public void login(String phone, String password) {
        RequestBean requestBean = new RequestBean();
        RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();
        headerBean.setDeviceId("2");
        RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();
        // A null phone or password skips its setter, so that body field keeps whatever ReqBodyBean
        // starts with instead of a value.
        if (phone != null) {
            reqBodyBean.setPhone(phone);
        }
        if (password != null ) {
            reqBodyBean.setPassword(password);
        }
        requestBean.setHeader(headerBean);
        requestBean.setReqBody(reqBodyBean);

        OkHttpUtils.postString()
                .url("https://www.travel.example/lv-basic/customer/login/userLoginPass")
                .content(new Gson().toJson(requestBean))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {

                    private UserRegisterBean.RspBodyBean rspBody;

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The callback runs after the request finishes, when the view may already
                        // be gone, so the view is called only while one is attached.
                        if (isAttachView()) {
                            getBaseView().loginFail(e);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The body is forwarded as a plain string; the view decides whether the
                        // server accepted the login.
                        if (isAttachView()) {
                            getBaseView().loginSuccess(response);
                        }
                    }
                });
    }

    @Override
    public String getHttpTaskKey() {
        // The key is built from the instance hash, so a hashCode of 1234 gives "HttpTaskKey_1234".
        return "HttpTaskKey_" + hashCode();
    }
}
