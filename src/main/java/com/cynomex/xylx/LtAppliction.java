package com.cynomex.xylx;

import android.app.Application;

import com.cynomex.xylx.model.home.bean.RyUserData;
import com.cynomex.xylx.model.home.bean.UserData;
import com.cynomex.xylx.model.home.bean.UserRegisterBean;
import com.cynomex.xylx.net.api.Config;
import com.cynomex.xylx.utils.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import cn.finalteam.okhttpfinal.OkHttpFinal;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * The application: one OkHttpClient for both HTTP libraries, the logged-in user and the chat user.
 * With the system property xylx.server (e.g. http://127.0.0.1:8090) every request goes to that
 * origin, path and query kept.
 */
public class LtAppliction extends Application {
    private static LtAppliction instance;
    private UserData loginData = new UserData();
    private RyUserData ryUserData = new RyUserData();
    private String locationAddress;
    public boolean isLoginWarn;

    public static LtAppliction getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        final String server = System.getProperty("xylx.server");
        if (server != null) {
            final HttpUrl origin = HttpUrl.get(server);
            builder.addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                    .url(chain.request().url().newBuilder().scheme(origin.scheme()).host(origin.host()).port(origin.port()).build())
                    .build()));
        }
        OkHttpClient client = builder.build();
        OkHttpUtils.initClient(client);
        OkHttpFinal.getInstance().init(client, Config.BASE_URL);
    }

    /**
     * The user saved under "userData" by the logins, with the area chosen in this run; never null.
     */
    public UserData getLoginData() {
        UserRegisterBean.RspBodyBean user = (UserRegisterBean.RspBodyBean) SPUtils.getObject(this, "userData");
        loginData.setId(user == null ? null : user.getUserid());
        loginData.setNickName(user == null ? null : user.getNickname());
        loginData.setHeadImage(user == null ? null : user.getHeadimage());
        return loginData;
    }

    public void setLoginData(UserData loginData) {
        this.loginData = loginData;
    }

    public RyUserData getRyUserData() {
        return ryUserData;
    }

    public void setRyUserData(RyUserData ryUserData) {
        this.ryUserData = ryUserData;
    }

    public String getLocationAddress() {
        return locationAddress;
    }
}
