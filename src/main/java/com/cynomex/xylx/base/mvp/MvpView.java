/*
 * Methods a view offers to show and hide loading indicators and supply a Context.
 */
package com.cynomex.xylx.base.mvp;

import android.content.Context;

/**
 * Mvp View
 */
public interface MvpView {

    void showLoadingDialog();

    void dismissLoadingDialog();

    void showLoadingBar();

    void dismissLoadingBar();

    void clearLoading();

    Context getContext();
}
