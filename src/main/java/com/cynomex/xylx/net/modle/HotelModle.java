/*
 * Extends BaseResponse with an object holding one page of HotelData and the total page count, with
 * getters and setters for both.
 */
package com.cynomex.xylx.net.modle;

import com.cynomex.xylx.net.response.base.BaseResponse;
import com.cynomex.xylx.model.home.bean.HotelData;

import java.util.List;

//酒店列表Modle
public class HotelModle extends BaseResponse {
    private HotelInfom object;

    public HotelInfom getObject() {
        return object;
    }

    public void setObject(HotelInfom object) {
        this.object = object;
    }

    public static class HotelInfom {
        private List<HotelData> data;
        /**
         * An int, so an absent count reads 0 rather than null.
         */
        private int totalPageNO;

        public List<HotelData> getData() {
            return data;
        }

        public void setData(List<HotelData> data) {
            this.data = data;
        }

        public int getTotalPageNO() {
            return totalPageNO;
        }

        public void setTotalPageNO(int totalPageNO) {
            this.totalPageNO = totalPageNO;
        }
    }
}
