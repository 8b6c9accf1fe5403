/*
 * Shows the about screen. onCreate puts activity_about into the base content area with
 * addChildView, then wires the title bar so its left button closes the activity; title and right
 * clicks do nothing.
 */
package com.cynomex.xylx.model.mine.activity;

import android.os.Bundle;
import android.view.View;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.cynomex.xylx.R;
import com.cynomex.xylx.base.BaseContentActivity;

/**
 * <p>
 * 功能:关于我们
 */

public class AboutMeActivity extends BaseContentActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addChildView(R.layout.activity_about);
        // Must follow addChildView, because about_be exists only once that layout is attached.
        initView();
    }

    private void initView() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.about_be);
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }

        });
    }
}
