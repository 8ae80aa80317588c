/*
 * A read-only holder for the user id; the class itself never assigns the field.
 */
package com.talratra.guang.base.beans.ali;

/**
 * 支付宝登录结果
 */
public class AliLoginResult {
    private String aliUserId;

    public String getAliUserId() {
        return aliUserId;
    }
}
