/*
 * Two outcomes: success carrying an AliLoginResult, or failure with only a message string.
 */
package com.talratra.guang.adsource.mediatomsource;

import com.talratra.guang.base.beans.ali.AliLoginResult;

/** 支付宝授权登录的回调 */
public interface AliLoginListener {
    void onLoginSuccess(AliLoginResult aliLoginResult);

    void onLoginFailed(String errorMessage);
}
