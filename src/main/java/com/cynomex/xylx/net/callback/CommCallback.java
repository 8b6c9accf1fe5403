/*
 * Declares the non-success outcomes of a request, each tagged with an int request id, plus view
 * clicks.
 */
package com.cynomex.xylx.net.callback;

import android.view.View;

import com.cynomex.xylx.net.response.base.BaseResponse;

public interface CommCallback extends View.OnClickListener{
    void noData(int uri);
    void netExc(int uri);
    void faild(int uri, BaseResponse response);
    void noNet(int uri);
}
