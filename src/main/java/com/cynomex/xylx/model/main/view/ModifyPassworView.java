/*
 * Callback pairs for requesting a phone verification code and for setting a new password;
 * successes pass a string, failures the exception.
 */
package com.cynomex.xylx.model.main.view;

import com.cynomex.xylx.base.mvp.BaseView;

/**
 * <p>
 * 功能:  验证码获取回调
 */

public interface ModifyPassworView extends BaseView {


    //获取手机验证码回调
    void getVerificationCodeSuccess(String result);

    void getVerificationCodeOnFial(Exception e);

    //设置新密码
    void findPasswordSuccess(String result);

    void findPasswordOnFial(Exception e);

}
