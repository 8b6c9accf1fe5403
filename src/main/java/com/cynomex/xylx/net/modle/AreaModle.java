/*
 * Response wrapper whose object field carries a list of AreaData records.
 */
package com.cynomex.xylx.net.modle;

import com.cynomex.xylx.net.response.base.BaseResponse;
import com.cynomex.xylx.model.home.bean.AreaData;

import java.util.List;

//城市数据Modle
public class AreaModle  extends BaseResponse {
    public List<AreaData> object;
}
