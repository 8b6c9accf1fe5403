package com.cynomex.xylx.model.mine.bean;

/**
 * An order list filtered by status; the same items as AllOrdersBean, with the answer's retCode.
 */
public class PaidBean extends AllOrdersBean {
    private String retCode;

    public String getRetCode() {
        return retCode;
    }
}
