/*
 * A presenter bound to ToBePaidView that adds nothing to BasePresenter.
 */
package com.cynomex.xylx.model.mine.presenter;

import com.cynomex.xylx.base.mvp.BasePresenter;
import com.cynomex.xylx.model.mine.view.ToBePaidView;

public class ToBePaidPresenter extends BasePresenter<ToBePaidView> {
}
