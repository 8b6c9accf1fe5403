/*
 * Screen whose only action is an add button that opens EditPeoplesActivity; initView and loadData
 * do nothing.
 */
package com.cynomex.xylx.model.mine.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynomex.xylx.R;
import com.cynomex.xylx.base.BaseActivity;
import com.cynomex.xylx.base.mvp.MvpPresenter;
import com.cynomex.xylx.model.home.activity.EditPeoplesActivity;

public class ChooseaPedestrianActivity extends BaseActivity {


    @BindView(R.id.tv_add_peoples)
    TextView tvAddPeoples;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_a_pedestrian;
    }

    @Nullable
    @Override
    protected MvpPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void loadData() {

    }

    @OnClick(R.id.tv_add_peoples)
    public void onViewClicked() {
        // No extras are passed, so the editor starts with no traveller data.
        startActivity(new Intent(this, EditPeoplesActivity.class));
    }
}
