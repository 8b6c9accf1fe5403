/*
 * Keeps a user's id, nickname, login name and head image, plus two subDict values. id, nickName
 * and headImage can be changed through setters, while loginName can only be read.
 */
package com.cynomex.xylx.model.home.bean;

public class UserData {

    private String id;
    private String nickName;
    private String loginName;
    private String headImage;
    /**
     * Public, unlike the other fields, so code can set them directly; subDict has no getter at
     * all.
     */
    public String subDict;
    public String subDictId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getSubDictId() {
        return subDictId;
    }
}
