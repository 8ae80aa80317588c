package com.talratra.guang.adsource.mediatomsource

/** 微信登录结果回调 */
interface WxLoginCallback {
    fun onSuccess(userInfo: WxUserInfo)

    fun onFailed(message: String?)
}
