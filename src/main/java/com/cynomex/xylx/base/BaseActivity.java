/*
 * Fills the lifecycle hooks of BaseBindActivity for an MVP screen. It sets the layout, builds and
 * attaches the presenter, and hands data loading to subclasses. Each MvpView loading call is
 * mapped onto the base class's dialog methods.
 */
package com.cynomex.xylx.base;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;

import com.cynomex.xylx.base.mvp.MvpPresenter;
import com.cynomex.xylx.base.mvp.MvpView;

/**
 * MVP activity on top of BaseBindActivity: sets getLayoutId(), binds the views, attaches the presenter, then
 * runs initView and loadData.
 */
public abstract class BaseActivity<P extends MvpPresenter> extends BaseBindActivity implements MvpView {

    protected P presenter;

    protected abstract int getLayoutId();

    @Nullable
    protected abstract P initPresenter();

    protected abstract void loadData();

    @Override
    protected void setContentView() {
        // A layout id of 0 skips this call, so this method then sets no content view.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
    }

    @Override
    protected void initTitle() {
        // initPresenter may return null; no view is attached then, and onDestroy skips detaching.
        presenter = initPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    protected void initData() {
        loadData();
    }

    @Override
    protected void initClick() {
    }

    @Override
    protected void onDestroy() {
        // Detach runs before super.onDestroy and mirrors the attach in initTitle.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    @Override
    public void showLoadingDialog() {
        createLoadingDialog(this, null).show();
    }

    @Override
    public void dismissLoadingDialog() {
        closeDialog();
    }

    /**
     * The loading bar reuses the dialog, and every dismiss path ends in closeDialog.
     */
    @Override
    public void showLoadingBar() {
        showLoadingDialog();
    }

    @Override
    public void dismissLoadingBar() {
        closeDialog();
    }

    @Override
    public void clearLoading() {
        closeDialog();
    }
}
