/*
 * Wraps one int code fixed at construction; it has a getter but no setter.
 */
package com.cynomex.xylx.model.home.event;

public class WXpayResultEvent {

    private int ERR_OK;

    public WXpayResultEvent(int mERR_OK) {
        this.ERR_OK = mERR_OK;
    }

    public int getERR_OK() {
        return ERR_OK;
    }

}
