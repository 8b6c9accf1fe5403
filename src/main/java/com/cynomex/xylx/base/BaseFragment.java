/*
 * Drives an MVP fragment's view setup in one pass. onCreateView inflates the layout and binds
 * ButterKnife fields. It then creates and attaches the presenter and runs initView and then
 * loadData, in that order. onDestroyView detaches the presenter. The MvpView loading calls map
 * onto the dialog helpers of BaseHttpFragment.
 */
package com.cynomex.xylx.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONException;

import butterknife.ButterKnife;

import com.cynomex.xylx.base.mvp.MvpPresenter;
import com.cynomex.xylx.base.mvp.MvpView;

/**
 * MVP fragment on top of BaseHttpFragment: inflates getLayoutId(), binds the views, attaches the presenter,
 * then runs initView and loadData.
 */
public abstract class BaseFragment<P extends MvpPresenter> extends BaseHttpFragment implements MvpView {

    protected P presenter;

    protected abstract int getLayoutId();

    @Nullable
    protected abstract P initPresenter();

    protected abstract void initView() throws JSONException;

    protected abstract void loadData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding comes before initPresenter and initView, so both can use the bound view fields.
        ButterKnife.bind(this, view);
        presenter = initPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        // A JSONException from initView is only printed; loadData still runs and the view is still
        // returned.
        try {
            initView();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        loadData();
        return view;
    }

    @Override
    public void onDestroyView() {
        // This pairs with the attach in onCreateView, which runs again each time the fragment's
        // view is recreated.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroyView();
    }

    @Override
    public void showLoadingDialog() {
        // The dialog takes the host activity as its context.
        createLoadingDialog(getActivity(), null).show();
    }

    @Override
    public void dismissLoadingDialog() {
        closeDialog();
    }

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
