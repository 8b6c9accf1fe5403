/*
 * Reads a user's profile response: a return code and a body with nickname, level, portrait,
 * birthday and gender. All are strings with getters only, so none of them is parsed or checked
 * here.
 */
package com.cynomex.xylx.model.home.bean;

public class UserInfoDataBean {

    private String retCode;
    private RspBodyBean rspBody;

    public String getRetCode() {
        return retCode;
    }

    public RspBodyBean getRspBody() {
        return rspBody;
    }

    public static class RspBodyBean {

        /**
         * With a name-based mapper the key must be spelled nickname, all in lower case, unlike
         * UserData's nickName.
         */
        private String nickname;
        private String level;
        private String portrait;
        private String birthday;
        private String gender;

        public String getNickname() {
            return nickname;
        }

        public String getLevel() {
            return level;
        }

        public String getPortrait() {
            return portrait;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getGender() {
            return gender;
        }
    }
}
