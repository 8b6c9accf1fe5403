/*
 * Holds a reply whose rspBody is a plain String, not an object. Being Serializable, it can be put
 * into an Intent extra.
 */
package com.cynomex.xylx.model.home.bean;

import java.io.Serializable;

public class FillOrderBean implements Serializable {

    private String retCode;
    private String retDesc;
    private String rspBody;

    public String getRetCode() {
        return retCode;
    }

    public String getRetDesc() {
        return retDesc;
    }

    public String getRspBody() {
        return rspBody;
    }
}
