/*
 * Callbacks that report a login outcome: a result string or an exception.
 */
package com.cynomex.xylx.model.main.view;

import com.cynomex.xylx.base.mvp.BaseView;

public interface LoginView extends BaseView {
    void loginSuccess(String result);
    void loginFail(Exception e);
}
