// Stand-in for the chat service's RongIM: connect answers with the user id carried in the token
// ("<imId>.<random>"); the customer-service chat opens the app's conversation screen.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private String userId;

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(token)) {
                callback.onTokenIncorrect();
                return;
            }
            int dot = token.indexOf('.');
            INSTANCE.userId = dot < 0 ? token : token.substring(0, dot);
            callback.onSuccess(INSTANCE.userId);
        });
    }

    /**
     * The info card is dropped here, while the library sends it with the intent to the
     * conversation screen.
     */
    public void startCustomerServiceChat(Context context, String targetId, String title, CSCustomServiceInfo info) {
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation").appendPath("customer_service")
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void logout() {
        userId = null;
    }
}
