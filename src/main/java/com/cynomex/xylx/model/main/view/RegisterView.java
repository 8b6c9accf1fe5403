/*
 * Two success/failure callback pairs, registeredOn* and Register*; each success delivers a string,
 * each failure an exception.
 */
package com.cynomex.xylx.model.main.view;

import com.cynomex.xylx.base.mvp.BaseView;

/**
 * <p>
 * 功能:  注册时验证码回调
 */

public interface RegisterView extends BaseView {

    void registeredOnSuccess(String result);

    void registeredOnError(Exception e);

    void RegisterSuccess(String result);

    void RegisterOnFial(Exception e);
}
