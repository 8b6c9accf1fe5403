/*
 * A Dialog with no title bar that only its Builder creates. The Builder collects a layout id,
 * width, cancelability and position, and show() applies them and displays the dialog.
 * setClickListener works only after show(), once the layout is in place.
 */
package com.cynomex.xylx.model.weigit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 通用对话框，由Builder设置布局、宽度、位置后显示
 */
public class CommonDialog extends Dialog {

    private CommonDialog(Context context) {
        super(context);
        // Must run before any content is set, which happens later in Builder.show(). Android
        // rejects feature requests made after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setClickListener(int viewId, View.OnClickListener listener) {
        // findViewById returns null for an id that is not in the layout, and this call then throws
        // NullPointerException.
        findViewById(viewId).setOnClickListener(listener);
    }

    public static class Builder {
        private final Context context;
        private int layoutId;
        private boolean fullWidth;
        private boolean cancelable = true;
        private boolean fromBottom;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder fullWidth() {
            fullWidth = true;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder fromBottom(boolean fromBottom) {
            this.fromBottom = fromBottom;
            return this;
        }

        public CommonDialog show() {
            CommonDialog dialog = new CommonDialog(context);
            dialog.setContentView(layoutId);
            dialog.setCancelable(cancelable);
            Window window = dialog.getWindow();
            if (fullWidth) {
                // A plain white background replaces the default window frame, so the MATCH_PARENT
                // width can reach the screen edges.
                window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
            if (fromBottom) {
                window.setGravity(Gravity.BOTTOM);
            }
            dialog.show();
            return dialog;
        }
    }
}
