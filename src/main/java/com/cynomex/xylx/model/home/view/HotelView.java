/*
 * View callbacks that deliver a hotel-list response string, or the exception if the request fails.
 */
package com.cynomex.xylx.model.home.view;

import com.cynomex.xylx.base.mvp.BaseView;

public interface HotelView extends BaseView{
    void getHotelListOnSuccess(String string);
    void getHotelListOnError(Exception e);
}
