/*
 * Callbacks for the imRegiste step; success and failure both receive the RyUserModle involved.
 */
package com.cynomex.xylx.model.main.view;

import com.cynomex.xylx.base.mvp.BaseView;
import com.cynomex.xylx.net.modle.RyUserModle;

public interface MainView extends BaseView {

    void imRegisteSuccess(RyUserModle ryUserModle);

    void imRegisteFail(RyUserModle ryUserModle);
}
