/*
 * Implemented by the host app: it supplies ids, version code, channel and state flags, and stores
 * the ad handler, user id and useScray switch that the SDK sets.
 */
package com.talratra.guang.adsource.mediatomsource

/**
 * 宿主应用在 GameBusinessSdk.init 时交给游戏 SDK 的内容：设备 id、状态标志、身份信息与广告处理器。
 */
interface HostDelegate {
    fun getDeviceId(): String
    fun isPrepared(): Boolean
    fun isOpen(): Boolean
    fun isValid(): Boolean
    fun getHostId(): String
    fun getVersionCode(): Int
    fun getChannel(): String
    fun isReady(): Boolean
    fun setAdHandler(adHandler: UserSession)
    fun getAdHandler(): UserSession?
    fun setUserId(userId: String)
    fun getUserId(): String
    fun setUseScray(useScray: Boolean)
}
