/*
 * Placeholder screen with no presenter, no view setup and no data loading. Every BaseActivity hook
 * is empty or returns null or 0.
 */
package com.cynomex.xylx.model.home.activity;

import android.support.annotation.Nullable;

import com.cynomex.xylx.base.BaseActivity;
import com.cynomex.xylx.base.mvp.MvpPresenter;

/**
 * 修改旅游者人数
 */

public class EditPeoplesActivity extends BaseActivity {
    @Nullable
    @Override
    protected MvpPresenter initPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void loadData() {

    }
}
