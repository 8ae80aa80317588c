/*
 * Answers a permission request through one of two calls, onSuccess or onFailure.
 */
package com.talratra.guang.adsource.mediatomsource

/** 游戏页权限请求（IBridgeCallback.requestPermission）的应答：是否已授予 */
interface PermissionCallback {
    fun onSuccess()
    fun onFailure()
}
