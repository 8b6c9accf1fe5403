/*
 * Read-only holder for the retCode and retDesc strings of a server answer.
 */
package com.cynomex.xylx.model.mine.bean;

public class AdditionalRuleBean {

    private String retCode;
    private String retDesc;

    public String getRetCode() {
        return retCode;
    }

    public String getRetDesc() {
        return retDesc;
    }
}
