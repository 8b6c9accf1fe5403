/*
 * Describes one route's detail response under a return code: images, name, journey entries,
 * deposit and price, view count, detail text and a collect flag. Fields are private with getters
 * only, so they are filled by reflection.
 */
package com.cynomex.xylx.model.home.bean;

import java.util.List;

public class LineDetailDataBean {

    private String retCode;
    private RspBodyBean rspBody;

    public String getRetCode() {
        return retCode;
    }

    public RspBodyBean getRspBody() {
        return rspBody;
    }

    public static class RspBodyBean {

        private List<ImgListBean> imgList;
        private String routeName;
        private List<JourneyListBean> journeyList;
        /**
         * Boxed Double, so a missing deposit or price reads as null, and unboxing it into a double
         * throws NullPointerException.
         */
        private Double deposit;
        private Double routePrice;
        /**
         * The view count arrives as text, not as a number.
         */
        private String amountBrowse;
        private String routeDetails;
        /**
         * Primitive int, so an absent value reads as 0.
         */
        private int collectType;

        public List<ImgListBean> getImgList() {
            return imgList;
        }

        public String getRouteName() {
            return routeName;
        }

        public List<JourneyListBean> getJourneyList() {
            return journeyList;
        }

        public Double getDeposit() {
            return deposit;
        }

        public Double getRoutePrice() {
            return routePrice;
        }

        public String getAmountBrowse() {
            return amountBrowse;
        }

        public String getRouteDetails() {
            return routeDetails;
        }

        public int getCollectType() {
            return collectType;
        }

        public static class ImgListBean {

            private String url;

            public String getUrl() {
                return url;
            }
        }

        public static class JourneyListBean {

            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
