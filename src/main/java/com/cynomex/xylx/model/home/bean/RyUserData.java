/*
 * Holds an instant-messaging user's id, name, portrait, token and flags as private fields behind
 * plain getters and setters. The accessors copy values in and out without validation or
 * conversion.
 */
package com.cynomex.xylx.model.home.bean;

import com.cynomex.xylx.base.BaseData;

public class RyUserData extends BaseData {

    private String id;
    private String imId;//融云用户id
    private String imName;//融云用户名
    private String imPortrait;//融云用户头像
    private String imToken;//融云用户token
    /**
     * The usage flag is a String, while the temporary-user flag below is an int, so the two must
     * be tested in different ways.
     */
    private String isUse;//使用标记状态
    /**
     * Defaults to 0 until setIsTemporary is called, so an unset object reads as 0.
     */
    private  int isTemporary;//临时用户标记
    private String createTime;//创建时间

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public String getImName() {
        return imName;
    }

    public void setImName(String imName) {
        this.imName = imName;
    }

    public String getImPortrait() {
        return imPortrait;
    }

    public void setImPortrait(String imPortrait) {
        this.imPortrait = imPortrait;
    }

    public String getImToken() {
        return imToken;
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
    }

    public String getIsUse() {
        return isUse;
    }

    public void setIsUse(String isUse) {
        this.isUse = isUse;
    }

    public int getIsTemporary() {
        return isTemporary;
    }

    public void setIsTemporary(int isTemporary) {
        this.isTemporary = isTemporary;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
