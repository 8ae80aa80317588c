/*
 * A mutable bean. Both fields are null until set, and the setters store values exactly as given.
 */
package com.talratra.guang.base.beans;

/** 第三方登录取得的用户资料：昵称与头像 */
public class UserInfo {
    private String nickName;
    private String iconUrl;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
