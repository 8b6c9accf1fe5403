/*
 * Two callback pairs, one for requesting a verification code and one for message login; successes
 * carry a string, failures an exception.
 */
package com.cynomex.xylx.model.main.view;

import com.cynomex.xylx.base.mvp.BaseView;

/**
 * <p>
 * 功能:  短信验证码授权
 */

public interface MessageLoginView extends BaseView {

    void getVerificationCodeOnSuccess(String result);

    void getVerificationCodeOnError(Exception e);

    void MessageLoginSuccess(String result);

    void MessageLoginOnError(Exception e);
}
