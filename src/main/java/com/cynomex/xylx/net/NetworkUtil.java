/*
 * Runs one blocking HTTP GET per call on a new thread and reports back through a Handler message.
 */
package com.cynomex.xylx.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Request;
import okhttp3.Response;

public class NetworkUtil {

    /**
     * 子线程GET请求url，结果放在Bundle的"result"里，以what发给handler
     */
    public static void sendWxAPI(final Handler handler, final String url, final int what) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // try-with-resources closes the response. A non-2xx status does not throw, so
                // error pages still arrive as the result text.
                try (Response response = OkHttpUtils.getInstance().getOkHttpClient()
                        .newCall(new Request.Builder().url(url).build()).execute()) {
                    Bundle data = new Bundle();
                    data.putString("result", response.body().string());
                    // The handler receives the message on its own looper thread, so it may touch
                    // views when it was built on the main looper.
                    Message msg = Message.obtain(handler, what);
                    msg.setData(data);
                    msg.sendToTarget();
                } catch (Exception e) {
                    Log.e("NetworkUtil", "sendWxAPI failed", e);
                    // 失败时仍以what通知handler，"result"为空串，调用方按解析失败处理
                    Message msg = Message.obtain(handler, what);
                    msg.getData().putString("result", "");
                    msg.sendToTarget();
                }
            }
        }).start();
    }
}
