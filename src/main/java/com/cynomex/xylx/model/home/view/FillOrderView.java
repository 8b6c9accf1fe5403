/*
 * Marker view for the order-filling screen; it declares nothing beyond BaseView.
 */
package com.cynomex.xylx.model.home.view;

import com.cynomex.xylx.base.mvp.BaseView;

public interface FillOrderView extends BaseView {
}
