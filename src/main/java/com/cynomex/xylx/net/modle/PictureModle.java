/*
 * Response wrapper whose object field carries the banner images as an ArrayList of BannerData,
 * read and replaced through a getter and setter.
 */
package com.cynomex.xylx.net.modle;

import com.cynomex.xylx.net.response.base.BaseResponse;
import com.cynomex.xylx.model.home.bean.BannerData;

import java.util.ArrayList;

//广告图数据模型
public class PictureModle extends BaseResponse {
    private ArrayList<BannerData> object;

    public ArrayList<BannerData> getObject() {
        return object;
    }

    public void setObject(ArrayList<BannerData> object) {
        this.object = object;
    }
}
