/*
 * Shows a chat fragment under a title bar with a fixed title and a visible back control. Back is
 * first offered to the fragment with id conversation, whether it comes from the system back path
 * or the key handler, and the activity closes only when the fragment does not use it. The bar's
 * back control closes the activity at once.
 */
package com.cynomex.xylx;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.fragment.ConversationFragment;

public class ConversationActivity extends FragmentActivity {
    private LinearLayout ll_back;
    private TextView tv_title;

    @Override
    public void onBackPressed() {
        ConversationFragment fragment = (ConversationFragment)getSupportFragmentManager().findFragmentById(R.id.conversation);
        if(!fragment.onBackPressed()) {
            // Unlike the key path below and the bar's back control, this finish keeps the default
            // closing animation.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversation);
        ll_back = findViewById(R.id.ll_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("客服");
        tv_title.setVisibility(View.VISIBLE);
        ll_back.setVisibility(View.VISIBLE);
        // Closes without asking the fragment first, and with no exit animation.
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0,0);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is offered to the chat fragment first; when the fragment does not consume it
        // the activity finishes without a transition animation. Other keys use the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ConversationFragment fragment = (ConversationFragment)getSupportFragmentManager().findFragmentById(R.id.conversation);
            if (!fragment.onBackPressed()) {
                finish();
                overridePendingTransition(0,0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
