/*
 * Wraps one int code passed to the constructor, readable through a getter and replaceable later
 * through the setter.
 */
package com.cynomex.xylx.model.home.event;

public class WXpayResultCancleEvent {

    private int ERR_USER_CANCEL;

    public WXpayResultCancleEvent(int mERR_USER_CANCEL) {
        this.ERR_USER_CANCEL = mERR_USER_CANCEL;
    }

    public int getERR_USER_CANCEL() {
        return ERR_USER_CANCEL;
    }

    public void setERR_USER_CANCEL(int ERR_USER_CANCEL) {
        this.ERR_USER_CANCEL = ERR_USER_CANCEL;
    }
}
