/*
 * Holds one coupon response: retCode and retDesc, plus a body with id, status, cdKey and
 * discountPrice.
 */
package com.cynomex.xylx.model.home.bean;

public class CouponBean {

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

    public static class RspBodyBean {

        private String id;
        private String status;
        private String cdKey;
        /**
         * A boxed Double, so it stays null when absent; unboxing that null into a double throws
         * NullPointerException.
         */
        private Double discountPrice;

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public String getCdKey() {
            return cdKey;
        }

        public Double getDiscountPrice() {
            return discountPrice;
        }
    }
}
