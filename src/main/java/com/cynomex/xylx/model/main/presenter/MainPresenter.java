/*
 * Registers the logged-in user with the IM service and stores the returned IM user on the
 * application object. imRegister reads the login data from LtAppliction and posts it as form
 * fields through okhttpfinal's HttpRequest. On a "200" code it saves result.getObject() with
 * setRyUserData before telling the MainView. getHttpTaskKey gives the key that RequestParams(this)
 * ties to the request.
 */
package com.cynomex.xylx.model.main.presenter;

import android.text.TextUtils;

import cn.finalteam.okhttpfinal.HttpCycleContext;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.cynomex.xylx.LtAppliction;
import com.cynomex.xylx.base.mvp.BasePresenter;
import com.cynomex.xylx.model.main.view.MainView;
import com.cynomex.xylx.net.callback.MyBaseHttpRequestCallback;
import com.cynomex.xylx.net.modle.RyUserModle;
import com.cynomex.xylx.utils.StrUtil;
import com.cynomex.xylx.utils.ToastUtil;

public class MainPresenter extends BasePresenter<MainView> implements HttpCycleContext {
    /**
     * 注册IM用户
     */
    public void imRegister(boolean isConnect) {
        // Passing this makes the presenter the request's HttpCycleContext, which links the request
        // to getHttpTaskKey.
        RequestParams params = new RequestParams(this);
        // With no login data no form fields are added, but the POST below is still sent with empty
        // params.
        if (LtAppliction.getInstance().getLoginData() != null) {
            //nickName 如果为空，使用登录账号
            String nickName = LtAppliction.getInstance().getLoginData().getNickName();
            // A null or empty nickname falls back to the login name, which is sent as is, without
            // the decoding applied to a real nickname.
            if (TextUtils.isEmpty(nickName)) {
                nickName = LtAppliction.getInstance().getLoginData().getLoginName();
                params.addFormDataPart("nickName", nickName);
            } else {
                //未经处理的中文内容，需做解码处理，否则中文乱码
                params.addFormDataPart("nickName", StrUtil.unicode2String(nickName));
            }
            params.addFormDataPart("userId", LtAppliction.getInstance().getLoginData().getId());
            params.addFormDataPart("headImage", LtAppliction.getInstance().getLoginData().getHeadImage());
        }
        HttpRequest.post("/app/im/register", params, new MyBaseHttpRequestCallback<RyUserModle>(getContext(), false) {
            @Override
            public void onSuccessCode(RyUserModle result) {
                // The code is compared as a string, so a null code fails the check. Only on "200"
                // is the IM user stored and, when isConnect is false, the server message shown as
                // a toast.
                if ("200".equals(result.getCode())) {
                    LtAppliction.getInstance().setRyUserData(result.getObject());
                    if (!isConnect) {
                        ToastUtil.showShort(MainPresenter.this.getContext(), result.getMsg());
                    }
                }
                // The view is told on every onSuccessCode call, including codes other than "200",
                // so the view has to check the code itself.
                if (MainPresenter.this.isAttachView()) {
                    MainPresenter.this.getBaseView().imRegisteSuccess(result);
                }
            }

            @Override
            public void onFailCode(RyUserModle result) {
                // Failure results go to the view unchanged, and nothing is stored.
                if (MainPresenter.this.isAttachView()) {
                    MainPresenter.this.getBaseView().imRegisteFail(result);
                }
            }
        });
    }

    @Override
    public String getHttpTaskKey() {
        return "HttpTaskKey_" + hashCode();
    }
}
