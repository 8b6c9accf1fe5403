/*
 * Binds the presenter base to SpotsTicketView; it adds no requests or state.
 */
package com.cynomex.xylx.model.home.presenter;

import com.cynomex.xylx.base.mvp.BasePresenter;
import com.cynomex.xylx.model.home.view.SpotsTicketView;

public class SpotsTicketPresenter  extends BasePresenter<SpotsTicketView> {
}
