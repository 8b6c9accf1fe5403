/*
 * Reads a payment result: a return code and a body holding a single state string, which is
 * returned as received without parsing.
 */
package com.cynomex.xylx.model.home.bean;

public class PayResultBean {

    private String retCode;
    private RspBodyBean rspBody;

    public String getRetCode() {
        return retCode;
    }

    public RspBodyBean getRspBody() {
        return rspBody;
    }

    public static class RspBodyBean {

        private String state;

        public String getState() {
            return state;
        }
    }
}
