package com.cynomex.xylx.base.mvp;

/**
 * Base View
 */
public interface BaseView extends MvpView {

}
