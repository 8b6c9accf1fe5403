/*
 * Binds the presenter base to FillOrderView; it adds no requests or state.
 */
package com.cynomex.xylx.model.home.presenter;

import com.cynomex.xylx.base.mvp.BasePresenter;
import com.cynomex.xylx.model.home.view.FillOrderView;

public class FillOrderPresenter extends BasePresenter<FillOrderView> {
}
