/*
 * Reads a reply made of only a return code and its description, with no body.
 */
package com.cynomex.xylx.model.home.bean;

public class SendMessageBean {

    private String retCode;
    private String retDesc;

    public String getRetCode() {
        return retCode;
    }

    public String getRetDesc() {
        return retDesc;
    }
}
