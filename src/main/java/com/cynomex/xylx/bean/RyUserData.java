/*
 * Holds one user's instant-messaging identity on top of BaseData: id, name, portrait, token and
 * two flags, each behind a plain getter and setter with no checks.
 */
package com.cynomex.xylx.bean;

import com.cynomex.xylx.base.BaseData;

public class RyUserData extends BaseData{
    private String createTime;
    private String id;
    private String imId;
    private String imName;
    private String imPortrait;
    /**
     * Stored and returned as is; nothing here hides or clears it.
     */
    private String imToken;
    /**
     * isTemporary is an int but isUse is a String, so one flag is tested as a number and the other
     * as text, e.g. isTemporary == 1 versus "1".equals(isUse).
     */
    private int isTemporary;
    private String isUse;

    public String getCreateTime() {
        return this.createTime;
    }

    public String getId() {
        return this.id;
    }

    public String getImId() {
        return this.imId;
    }

    public String getImName() {
        return this.imName;
    }

    public String getImPortrait() {
        return this.imPortrait;
    }

    public String getImToken() {
        return this.imToken;
    }

    public int getIsTemporary() {
        return this.isTemporary;
    }

    public String getIsUse() {
        return this.isUse;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public void setImName(String imName) {
        this.imName = imName;
    }

    public void setImPortrait(String imPortrait) {
        this.imPortrait = imPortrait;
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
    }

    public void setIsTemporary(int isTemporary) {
        this.isTemporary = isTemporary;
    }

    public void setIsUse(String isUse) {
        this.isUse = isUse;
    }

}
