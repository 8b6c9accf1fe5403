/*
 * Reads one ticket's detail: a return code and description, then a body with name, address, score,
 * discountPrice, stuPrice, notice, image and a collect flag. Only collectType is numeric; every
 * other value is returned as the string received.
 */
package com.cynomex.xylx.model.home.bean;

public class TicketDetailDataBean {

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

        private String name;
        private String address;
        private String score;
        private String discountPrice;
        private String stuPrice;
        private String notice;
        private String img;
        /**
         * Defaults to 0 when the key is missing, so an absent value looks the same as a sent 0.
         */
        private int collectType;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getScore() {
            return score;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }

        public String getStuPrice() {
            return stuPrice;
        }

        public String getNotice() {
            return notice;
        }

        public String getImg() {
            return img;
        }

        public int getCollectType() {
            return collectType;
        }
    }
}
