/*
 * A presenter bound to FindLineView that adds nothing to BasePresenter.
 */
package com.cynomex.xylx.model.mine.presenter;

import com.cynomex.xylx.base.mvp.BasePresenter;
import com.cynomex.xylx.model.mine.view.FindLineView;

public class FindLinePresenter extends BasePresenter<FindLineView> {
}
