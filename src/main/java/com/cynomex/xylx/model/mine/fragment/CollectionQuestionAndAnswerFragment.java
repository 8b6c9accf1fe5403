/*
 * Collection tab for saved questions and answers. Its content view is layout_collecation, the same
 * layout the other collection tabs inflate as their empty-list view. initView sets up no request,
 * list or refresh controls, and the presenter callbacks leave the screen as it is.
 */
package com.cynomex.xylx.model.mine.fragment;

import android.support.annotation.Nullable;

import com.cynomex.xylx.R;
import com.cynomex.xylx.base.BaseFragment;
import com.cynomex.xylx.model.mine.presenter.CollectionQuestionAndAnswerPresenter;
import com.cynomex.xylx.model.mine.view.CollectionQuestionAndView;

/**
 * 我的收藏-问答
 */
public class CollectionQuestionAndAnswerFragment extends BaseFragment<CollectionQuestionAndAnswerPresenter> implements CollectionQuestionAndView {
    public CollectionQuestionAndAnswerFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_collecation;
    }

    @Nullable
    @Override
    protected CollectionQuestionAndAnswerPresenter initPresenter() {
        return new CollectionQuestionAndAnswerPresenter();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void getCollectionQuestionAndAnswerListError(Exception e) {

    }

    @Override
    public void getCollectionQuestionAndAnswerListOnSuccess(String s) {

    }
}
