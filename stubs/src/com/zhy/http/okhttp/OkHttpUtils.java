// Stand-in for zhy's okhttputils OkHttpUtils: builds a request and sends it through okhttp3,
// answering the StringCallback on the main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static OkHttpClient client = new OkHttpClient();

    private static final OkHttpUtils instance = new OkHttpUtils();

    public static OkHttpUtils initClient(OkHttpClient okHttpClient) {
        // Each call replaces the client, null included; the library makes its one instance once,
        // keeping the first client given (a new OkHttpClient for null) and ignoring later calls,
        // even after getInstance.
        client = okHttpClient;
        return instance;
    }

    public static OkHttpUtils getInstance() {
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public static RequestBuilder post() {
        return new RequestBuilder(false);
    }

    public static RequestBuilder postString() {
        return new RequestBuilder(true);
    }

    public static class RequestBuilder {
        private final Request.Builder request = new Request.Builder();
        private final boolean string;
        private String content;
        private MediaType mediaType;

        RequestBuilder(boolean string) {
            this.string = string;
        }

        public RequestBuilder url(String url) {
            request.url(url);
            return this;
        }

        public RequestBuilder addHeader(String name, String value) {
            request.addHeader(name, value);
            return this;
        }

        public RequestBuilder content(String content) {
            this.content = content;
            return this;
        }

        public RequestBuilder mediaType(MediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public RequestCall build() {
            // A null mediaType stays null, so no Content-Type goes out; the library falls back to
            // UTF-8 plain text.
            RequestBody body = string ? RequestBody.create(mediaType, content) : new FormBody.Builder().build();
            return new RequestCall(request.post(body).build());
        }
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        public void execute(final StringCallback callback) {
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    MAIN.post(() -> callback.onError(call, e, 0));
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        String body = response.body().string();
                        if (response.isSuccessful()) {
                            MAIN.post(() -> callback.onResponse(body, 0));
                        } else {
                            onFailure(call, new IOException("HTTP " + response.code()));
                        }
                    } catch (IOException e) {
                        onFailure(call, e);
                    }
                }
            });
        }
    }
}
