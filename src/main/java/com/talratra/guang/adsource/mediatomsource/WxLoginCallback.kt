/*
 * Receives either a UserInfo3 profile or a failure message string.
 */
package com.talratra.guang.adsource.mediatomsource

/** 微信登录结果回调：成功时带回用户信息，失败时带回原因 */
interface WxLoginCallback {
    fun onSuccess(data: UserInfo3)

    fun onFailed(msg: String)
}
