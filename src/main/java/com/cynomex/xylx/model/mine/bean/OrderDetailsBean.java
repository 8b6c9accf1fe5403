/*
 * Mirrors an order-detail answer. The outer object carries retCode, retDesc and rspBody; rspBody
 * holds the order's status, route, dates, traveller counts, prices and a list of travellers. Only
 * the body and traveller types are Serializable, so the body can be passed on, for example in an
 * Intent extra, while the outer wrapper cannot. Everything is read through getters; nothing here
 * sets fields.
 */
package com.cynomex.xylx.model.mine.bean;

import java.io.Serializable;
import java.util.List;

public class OrderDetailsBean {

    private String retCode;
    private String retDesc;
    private RspBodyBean rspBody;

    public String getRetCode() {
        return retCode;
    }

    public String getRetDesc() {
        return retDesc;
    }

    public RspBodyBean getRspBody() {
        return rspBody;
    }

    /**
     * Serializable so it can go into a Bundle or Intent. Writing it also serializes travellerList,
     * so every element must be Serializable as well, or serialization throws
     * NotSerializableException.
     */
    public static class RspBodyBean implements Serializable {

        private String id;
        private String status;
        private String depositType;
        private String discountId;
        /**
         * Held as a string rather than a boolean, so any test on it is a string comparison.
         */
        private String isAddTraveller;
        private String routeId;
        private String routeName;
        private String orderNumber;
        private String departureDate;
        private String tailApplyDate;
        private String adultNo;
        private String childrenNo;
        private String createdAt;
        /**
         * A primitive, so an absent value reads 0.0. The Double fields below stay null when absent
         * and must be checked before unboxing.
         */
        private double rellayPrice;
        private Double deposit;
        private Double tailMoney;
        private Double discountPrice;
        private Double adultPrice;
        private Double childrenPrice;
        private Double price;
        /**
         * Declared as the List interface, so serializing the body only succeeds if the concrete
         * list stored here is itself serializable.
         */
        private List<TravellerListBean> travellerList;

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public String getDepositType() {
            return depositType;
        }

        public String getDiscountId() {
            return discountId;
        }

        public String getIsAddTraveller() {
            return isAddTraveller;
        }

        public String getRouteId() {
            return routeId;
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

        public String getTailApplyDate() {
            return tailApplyDate;
        }

        public String getAdultNo() {
            return adultNo;
        }

        public String getChildrenNo() {
            return childrenNo;
        }

        public String getCreatedAt() {
            return createdAt;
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

        public Double getDiscountPrice() {
            return discountPrice;
        }

        public Double getAdultPrice() {
            return adultPrice;
        }

        public Double getChildrenPrice() {
            return childrenPrice;
        }

        public Double getPrice() {
            return price;
        }

        public List<TravellerListBean> getTravellerList() {
            return travellerList;
        }

        /**
         * One traveller: name, phone, card type and card number, all strings. It must stay
         * Serializable because the body carries it in travellerList.
         */
        public static class TravellerListBean implements Serializable {

            private String userName;
            private String phone;
            private String cardType;
            private String card;

            public String getUserName() {
                return userName;
            }

            public String getPhone() {
                return phone;
            }

            public String getCardType() {
                return cardType;
            }

            public String getCard() {
                return card;
            }
        }
    }
}
