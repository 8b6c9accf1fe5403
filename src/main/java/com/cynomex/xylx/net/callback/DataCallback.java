/*
 * Adds the success outcome, with the response and request id, to CommCallback.
 */
package com.cynomex.xylx.net.callback;

import com.cynomex.xylx.net.response.base.BaseResponse;

public interface DataCallback extends CommCallback {
    void success(BaseResponse response, int uri);
}
