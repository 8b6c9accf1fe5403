/*
 * View callbacks that deliver a line-list response as a raw string, or the exception on failure.
 */
package com.cynomex.xylx.model.home.view;

import com.cynomex.xylx.base.mvp.BaseView;

public interface HomeView extends BaseView {
    void getLineListOnSuccess(String s);

    void getLineListOnError(Exception e);
}
