/*
 * Mirrors a list answer of route rows. rspBody wraps items, each holding a route id, name, type
 * name, intro, day count, price, customer amount, labels and an image, all as strings. Reach the
 * rows through getRspBody().getItems(); unset levels stay null.
 */
package com.cynomex.xylx.model.mine.bean;

import java.util.List;

public class CollectionLineBean {

    private RspBodyBean rspBody;

    public RspBodyBean getRspBody() {
        return rspBody;
    }

    public static class RspBodyBean {

        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {

            private String routeId;
            private String routeName;
            private String routeTypeName;
            private String intro;
            /**
             * The day count and the price below are strings, so any numeric use needs parsing
             * first.
             */
            private String days;
            private String routePrice;
            private String amountCust;
            /**
             * Declared as one String, not a List, so any labels it holds come as a single text
             * value.
             */
            private String labelList;
            private String img;

            public String getRouteId() {
                return routeId;
            }

            public String getRouteName() {
                return routeName;
            }

            public String getRouteTypeName() {
                return routeTypeName;
            }

            public String getIntro() {
                return intro;
            }

            public String getDays() {
                return days;
            }

            public String getRoutePrice() {
                return routePrice;
            }

            public String getAmountCust() {
                return amountCust;
            }

            public String getLabelList() {
                return labelList;
            }

            public String getImg() {
                return img;
            }
        }
    }
}
