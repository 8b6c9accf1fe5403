/*
 * Presenter that also acts as an okhttpfinal HttpCycleContext, with a task key built from
 * hashCode().
 */
package com.cynomex.xylx.base.mvp;

import cn.finalteam.okhttpfinal.HttpCycleContext;

/**
 * Base Presenter
 */
public class BasePresenter<V extends BaseView> extends MvpPresenter<V>  implements HttpCycleContext {

    @Override
    public String getHttpTaskKey() {
        return "HttpTaskKey_" + hashCode();
    }


}
