package com.talratra.guang.base.beans.wx;

/**
 * 微信登录结果
 */
public class WxLoginResult {
    private boolean success;
    private String openId;
    private String errMsg;

    public boolean isSuccess() {
        return success;
    }

    public String getOpenId() {
        return openId;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
