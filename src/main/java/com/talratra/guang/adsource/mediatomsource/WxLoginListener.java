/*
 * onResp does nothing by default, so implementers need only handle the parsed login result and the
 * user profile.
 */
package com.talratra.guang.adsource.mediatomsource;

import com.talratra.guang.base.beans.UserInfo;
import com.talratra.guang.base.beans.wx.WxLoginResult;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/** 微信授权登录的回调：登录结果、用户信息与微信 SDK 的原始应答 */
public interface WxLoginListener {
    void onLoginResult(WxLoginResult wxLoginResult);

    void onUserInfo(UserInfo userInfo);

    default void onResp(BaseResp baseResp) {
    }
}
