/*
 * Holds rspBody as a plain string, not a nested object, with one getter.
 */
package com.cynomex.xylx.model.mine.bean;

public class UpImageBean {

    private String rspBody;

    public String getRspBody() {
        return rspBody;
    }
}
