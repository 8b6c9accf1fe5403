/*
 * Holds a list response whose rspBody entries each describe a route by id, name, amountCust, price
 * and the image URLs in imgList. Every field has only a getter, so this code never assigns them.
 */
package com.cynomex.xylx.model.find.bean;

import java.util.List;

public class FindHotDataBean {

    private String retCode;
    private List<RspBodyBean> rspBody;

    public String getRetCode() {
        return retCode;
    }

    public List<RspBodyBean> getRspBody() {
        return rspBody;
    }

    public static class RspBodyBean {

        private String routeId;
        private String routeName;
        private String amountCust;
        /**
         * The price is a String, so any arithmetic needs parsing first.
         */
        private String routePrice;
        private List<ImgListBean> imgList;

        public String getRouteId() {
            return routeId;
        }

        public String getRouteName() {
            return routeName;
        }

        public String getAmountCust() {
            return amountCust;
        }

        public String getRoutePrice() {
            return routePrice;
        }

        /**
         * Returns the list held, not a copy, and null when it was never filled.
         */
        public List<ImgListBean> getImgList() {
            return imgList;
        }

        public static class ImgListBean {

            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
