/*
 * A read-only WeChat login result: a success flag, openId, unionId, an error message and a nested
 * profile. The class declares no setters or constructors. Every field therefore keeps its Java
 * default (false, null or 0) unless something writes the fields directly.
 */
package com.talratra.guang.base.beans.wx;

/**
 * 微信登录结果
 */
public class WxLoginResult {
    private boolean success;
    private String openId;
    private String errMsg;
    private String unionId;
    /**
     * This is the nested WxLoginResult.UserInfo, not com.talratra.guang.base.beans.UserInfo. The
     * two share two field names but are distinct types.
     */
    private UserInfo userInfo;

    public boolean isSuccess() {
        return success;
    }

    public String getOpenId() {
        return openId;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getUnionId() {
        return unionId;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /** 微信用户资料 */
    public static class UserInfo {
        private String iconUrl;
        private String nickName;

        public String getIconUrl() {
            return iconUrl;
        }

        public String getNickName() {
            return nickName;
        }

        /**
         * A plain int, kept as delivered; this class attaches no meaning to its values.
         */
        private int sex;
        private String country;
        private String province;
        private String city;
        private String language;
        /**
         * getPrivilege returns the stored array itself, so a caller that changes it changes this
         * object.
         */
        private String[] privilege;

        public int getSex() {
            return sex;
        }

        public String getCountry() {
            return country;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getLanguage() {
            return language;
        }

        public String[] getPrivilege() {
            return privilege;
        }
    }
}
