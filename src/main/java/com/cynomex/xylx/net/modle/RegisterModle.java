/*
 * Response wrapper whose public object field carries the resulting UserData.
 */
package com.cynomex.xylx.net.modle;

import com.cynomex.xylx.net.response.base.BaseResponse;
import com.cynomex.xylx.model.home.bean.UserData;

//注册Modle
public class RegisterModle extends BaseResponse {
    public UserData object;
}
