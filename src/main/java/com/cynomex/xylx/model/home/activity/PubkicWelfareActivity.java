/*
 * Opens the "公益" screen. The base activity's content area receives activity_pubkic_welfare, and a
 * PublicWelfareFragment goes into that layout's fl_content container.
 */
package com.cynomex.xylx.model.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cynomex.xylx.R;
import com.cynomex.xylx.base.BaseContentActivity;
import com.cynomex.xylx.model.home.fragment.PublicWelfareFragment;

/**
 * Home page entry "公益".
 */
public class PubkicWelfareActivity extends BaseContentActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, PubkicWelfareActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addChildView(R.layout.activity_pubkic_welfare);
        // Runs only on a fresh start. After recreation the fragment manager restores the earlier
        // fragment, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, PublicWelfareFragment.newInstance("公益", R.layout.fragment_public_wefare))
                    .commit();
        }
    }
}
