/*
 * Interface for components that receive the Application's lifecycle callbacks. Each method takes
 * the Application, except attachBaseContext, which receives the base Context.
 */
package com.cynomex.xylx.utils;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * 用于管理ApplicationLike 声明周期
 */

public interface AppLike {


    void onCreate(Application application);

    void onTerminate(Application application);

    void onLowMemory(Application application);

    void onTrimMemory(Application application, int level);

    void onConfigurationChanged(Application application, Configuration newConfig);

    void attachBaseContext(Context base);

}
