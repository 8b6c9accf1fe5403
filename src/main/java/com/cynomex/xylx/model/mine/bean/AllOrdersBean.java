/*
 * Mirrors an order-list answer as nested holders: the outer object wraps rspBody, which wraps a
 * list of order items. Callers walk getRspBody().getItems() and read each row through getters.
 * There are no setters, and any level left unset stays null.
 */
package com.cynomex.xylx.model.mine.bean;

import java.util.List;

public class AllOrdersBean {

    private RspBodyBean rspBody;

    public RspBodyBean getRspBody() {
        return rspBody;
    }

    public static class RspBodyBean {

        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        /**
         * One order row. Ids, traveller counts and the departure date are kept as strings, so
         * callers must parse them before doing arithmetic or comparing dates.
         */
        public static class ItemsBean {

            private String id;
            private String status;
            private String routeId;
            private String depositType;
            private String lineAppImg;
            private String adultNo;
            private String childrenNo;
            private String routeName;
            private String orderNumber;
            private String departureDate;
            /**
             * A primitive double, so an absent price reads as 0.0 and cannot be told apart from a
             * real zero.
             */
            private double rellayPrice;
            /**
             * Boxed, unlike rellayPrice. An absent deposit or tail amount stays null, and
             * auto-unboxing it into a double throws NullPointerException.
             */
            private Double deposit;
            private Double tailMoney;

            public String getId() {
                return id;
            }

            public String getStatus() {
                return status;
            }

            public String getRouteId() {
                return routeId;
            }

            public String getDepositType() {
                return depositType;
            }

            public String getLineAppImg() {
                return lineAppImg;
            }

            public String getAdultNo() {
                return adultNo;
            }

            public String getChildrenNo() {
                return childrenNo;
            }

            public String getRouteName() {
                return routeName;
            }

            public String getOrderNumber() {
                return orderNumber;
            }

            public String getDepartureDate() {
                return departureDate;
            }

            public double getRellayPrice() {
                return rellayPrice;
            }

            public Double getDeposit() {
                return deposit;
            }

            public Double getTailMoney() {
                return tailMoney;
            }
        }
    }
}
