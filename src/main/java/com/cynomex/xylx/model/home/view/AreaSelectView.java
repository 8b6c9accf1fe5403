/*
 * View callbacks for an area-selection request: the raw response string on success, or the
 * exception on failure.
 */
package com.cynomex.xylx.model.home.view;

import com.cynomex.xylx.base.mvp.BaseView;

public interface AreaSelectView extends BaseView{
    void AreaSelectOnSuccess(String string);

    void AreaSelectOnError(Exception e);
}
