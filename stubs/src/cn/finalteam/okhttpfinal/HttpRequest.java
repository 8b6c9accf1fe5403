// Stand-in for okhttpfinal's HttpRequest: sends the form fields through okhttp3 and parses the
// answer with fastjson into the callback's type argument.
package cn.finalteam.okhttpfinal;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Unlike the library, which also has put, delete and other methods, this stub sends only form POST
 * and query GET requests made of string fields.
 */
public class HttpRequest {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(String url, RequestParams params, BaseHttpRequestCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.fields.entrySet()) {
            form.add(e.getKey(), e.getValue());
        }
        send(new Request.Builder().url(resolve(url)).post(form.build()).build(), callback);
    }

    public static void get(String url, RequestParams params, BaseHttpRequestCallback callback) {
        HttpUrl.Builder query = HttpUrl.get(resolve(url)).newBuilder();
        for (Map.Entry<String, String> e : params.fields.entrySet()) {
            query.addQueryParameter(e.getKey(), e.getValue());
        }
        send(new Request.Builder().url(query.build()).build(), callback);
    }

    private static String resolve(String url) {
        return url.startsWith("http") ? url : OkHttpFinal.getInstance().baseUrl + url;
    }

    @SuppressWarnings("unchecked")
    private static void send(Request request, final BaseHttpRequestCallback callback) {
        callback.onStart();
        final Type type = typeOf(callback);
        OkHttpFinal.getInstance().client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(-1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body().string();
                    if (!response.isSuccessful()) {
                        fail(response.code(), "HTTP " + response.code());
                        return;
                    }
                    Object result = JSON.parseObject(body, type);
                    MAIN.post(() -> {
                        callback.onSuccess(result);
                        callback.onFinish();
                    });
                } catch (IOException | RuntimeException e) {
                    fail(-1, e.getMessage());
                }
            }

            private void fail(int code, String msg) {
                MAIN.post(() -> {
                    callback.onFailure(code, msg);
                    callback.onFinish();
                });
            }
        });
    }

    // T of BaseHttpRequestCallback<T>, followed through the type arguments of the subclasses.
    private static Type typeOf(Object callback) {
        Map<Type, Type> vars = new HashMap<>();
        Class<?> c = callback.getClass();
        while (c != BaseHttpRequestCallback.class) {
            Type s = c.getGenericSuperclass();
            c = c.getSuperclass();
            if (s instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) s).getActualTypeArguments();
                TypeVariable<?>[] names = c.getTypeParameters();
                for (int i = 0; i < args.length; i++) {
                    vars.put(names[i], vars.getOrDefault(args[i], args[i]));
                }
            }
        }
        return vars.getOrDefault(c.getTypeParameters()[0], Object.class);
    }
}
