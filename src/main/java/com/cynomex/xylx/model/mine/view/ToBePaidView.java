/*
 * A view contract for ToBePaidPresenter that declares nothing beyond BaseView.
 */
package com.cynomex.xylx.model.mine.view;

import com.cynomex.xylx.base.mvp.BaseView;

public interface ToBePaidView extends BaseView {
}
