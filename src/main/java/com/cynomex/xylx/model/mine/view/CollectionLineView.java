/*
 * Callbacks through which CollectionLinePresenter delivers the response body string or the request
 * exception.
 */
package com.cynomex.xylx.model.mine.view;

import com.cynomex.xylx.base.mvp.BaseView;

public interface CollectionLineView extends BaseView {
    void getCollectionLineListOnSuccess(String  response);
    void getCollectionLineListOnFial(Exception e);

}
