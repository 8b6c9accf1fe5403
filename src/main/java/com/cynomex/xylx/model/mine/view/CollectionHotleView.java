/*
 * Callbacks through which CollectionHotlePresenter delivers the response body string or the
 * request exception.
 */
package com.cynomex.xylx.model.mine.view;

import com.cynomex.xylx.base.mvp.BaseView;

public interface CollectionHotleView extends BaseView {
    void getCollectionHotleListOnSuccess(String response);
    void getCollectionHotleListOnError(Exception e);

}
