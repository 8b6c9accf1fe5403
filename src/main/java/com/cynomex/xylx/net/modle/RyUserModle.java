/*
 * Response wrapper holding one RyUserData in a private object field, read and replaced through its
 * getter and setter.
 */
package com.cynomex.xylx.net.modle;

import com.cynomex.xylx.net.response.base.BaseResponse;
import com.cynomex.xylx.model.home.bean.RyUserData;

//融云Modle
public class RyUserModle extends BaseResponse {
    private RyUserData object;

    public RyUserData getObject() {
        return object;
    }

    public void setObject(RyUserData object) {
        this.object = object;
    }
}
