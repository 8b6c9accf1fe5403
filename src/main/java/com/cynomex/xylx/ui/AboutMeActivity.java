/*
 * Shows the about screen by inserting its layout into the base activity's content area and setting
 * the page title.
 */
package com.cynomex.xylx.ui;

import android.os.Bundle;

import com.cynomex.xylx.R;
import com.cynomex.xylx.base.BaseActivity;

public class AboutMeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addChildView(R.layout.activity_about);
        setTitleContent("关于老五游");
    }
}
