/*
 * Callbacks through which CollectionRaidersPresenter delivers the response body string or the
 * request exception.
 */
package com.cynomex.xylx.model.mine.view;

import com.cynomex.xylx.base.mvp.BaseView;

public interface CollectionRaidersView extends BaseView {
    void getCollectionRaidersListOnSuccess(String response);
    void getCollectionRaidersListOnError(Exception e);

}
