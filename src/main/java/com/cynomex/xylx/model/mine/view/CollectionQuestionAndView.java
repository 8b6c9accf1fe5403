/*
 * Callbacks through which CollectionQuestionAndAnswerPresenter delivers the response body string
 * or the request exception to its screen.
 */
package com.cynomex.xylx.model.mine.view;

import com.cynomex.xylx.base.mvp.BaseView;

public interface CollectionQuestionAndView extends BaseView {
    void getCollectionQuestionAndAnswerListOnSuccess(String response);
    void getCollectionQuestionAndAnswerListError(Exception e);

}
