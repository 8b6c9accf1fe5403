/*
 * Reads a payment order reply: a return code and description, then the fields an app payment call
 * takes (appid, partnerid, prepayid, noncestr, timestamp, package and sign), plus outTradeNo.
 */
package com.cynomex.xylx.model.home.bean;

import com.google.gson.annotations.SerializedName;

public class WeChatBean {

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

        private String appid;
        private String noncestr;
        @SerializedName("package")
        private String packageX;
        private String partnerid;
        private String prepayid;
        private String sign;
        private String timestamp;
        private String outTradeNo;

        public String getAppid() {
            return appid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getSign() {
            return sign;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getOutTradeNo() {
            return outTradeNo;
        }
    }
}
