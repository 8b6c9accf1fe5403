/*
 * Opens a screen that puts the activity_travell layout into the base activity's content area, with
 * start as its launcher.
 */
package com.cynomex.xylx.model.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cynomex.xylx.R;
import com.cynomex.xylx.base.BaseContentActivity;

/**
 * Home page entry "旅行".
 */
public class TravellActivity extends BaseContentActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, TravellActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate has found the content container it adds to.
        addChildView(R.layout.activity_travell);
    }
}
