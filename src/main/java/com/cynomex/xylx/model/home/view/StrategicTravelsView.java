/*
 * View callbacks for line-list and slide-content requests, each delivered as a raw string or an
 * exception, plus getPages so the caller can ask the view for a page number.
 */
package com.cynomex.xylx.model.home.view;

import com.cynomex.xylx.base.mvp.BaseView;

public interface StrategicTravelsView extends BaseView{
    void getLineListOnSuccess(String s);

    void getLineListOnError(Exception e);

    void getSlidContentOnSuccess(String string);

    void getSlidContentOnError(Exception e);

    int getPages();
}
