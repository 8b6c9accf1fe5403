/*
 * Holds only a server answer's retCode, read through one getter.
 */
package com.cynomex.xylx.model.mine.bean;

public class ExitBean {

    private String retCode;

    public String getRetCode() {
        return retCode;
    }
}
