/*
 * Reads a reply with a return code, description and a user body. CommentActivity loads that body
 * from SPUtils under "userData" to take the token for its requests.
 */
package com.cynomex.xylx.model.home.bean;

import java.io.Serializable;

public class UserRegisterBean {

    private String retCode;
    private String retDesc;
    private RspBodyBean rspBody;

    public String getRetCode() {
        return retCode;
    }

    public String getRetDesc() {
        return retDesc;
    }

    public RspBodyBean getRspBody() {
        return rspBody;
    }

    /**
     * Serializable, so it can be kept as a stored object; CommentActivity reads it back with
     * SPUtils.getObject and a cast. Nickname, head image, birthday and gender have setters so a
     * kept copy can be updated, while token and userid can only be read.
     */
    public static class RspBodyBean implements Serializable {

        private String token;
        private String userid;
        private String nickname;
        private String headimage;
        private String birthday;
        private String gender;

        public String getToken() {
            return token;
        }

        public String getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadimage() {
            return headimage;
        }

        public void setHeadimage(String headimage) {
            this.headimage = headimage;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }
    }
}
