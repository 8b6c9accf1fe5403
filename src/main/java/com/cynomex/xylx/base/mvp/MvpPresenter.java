package com.cynomex.xylx.base.mvp;

import android.content.Context;

/**
 * Holds the view between attachView and detachView; answers that arrive after detach find no view.
 */
public class MvpPresenter<V extends MvpView> {
    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public boolean isAttachView() {
        return view != null;
    }

    public V getBaseView() {
        return view;
    }

    public Context getContext() {
        return view == null ? null : view.getContext();
    }
}
