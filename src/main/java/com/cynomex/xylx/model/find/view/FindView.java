/*
 * Callbacks FindPresenter uses to hand raw JSON strings or request exceptions for hot routes and
 * route lists back to the screen.
 */
package com.cynomex.xylx.model.find.view;

import com.cynomex.xylx.base.mvp.BaseView;

public interface FindView extends BaseView {
    void getHotListOnSuccess(String response);
    void getHotListOnError(Exception e);
    void getLineListOnSussess(String response);
    void getLineListOnError(Exception e);
}
