/*
 * Holds a fragment that only shows the `fragment_public_wefare` layout; it creates no presenter,
 * and its view setup and data loading are empty.
 */
package com.cynomex.xylx.model.home.fragment;

import android.support.annotation.Nullable;

import com.cynomex.xylx.R;
import com.cynomex.xylx.base.BaseFragment;
import com.cynomex.xylx.base.mvp.MvpPresenter;

public class PublicWelfareFragment extends BaseFragment {
    private String context = "PublicWelfareFragment";
    private int FragmentPage;

    /**
     * Stores the label and type in plain fields that this class never reads.
     */
    public static PublicWelfareFragment newInstance(String content, int type) {
        PublicWelfareFragment myFragment = new PublicWelfareFragment();
        myFragment.context = content;
        myFragment.FragmentPage = type;
        return myFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_public_wefare;
    }

    @Nullable
    @Override
    protected MvpPresenter initPresenter() {
        // Returning null means this fragment runs without a presenter.
        return null;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void loadData() {

    }
}
