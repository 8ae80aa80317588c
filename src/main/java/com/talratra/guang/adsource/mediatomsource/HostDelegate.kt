package com.talratra.guang.adsource.mediatomsource

/**
 * What the host app hands the game SDK at GameBusinessSdk.init: its device id, state flags, identity and the ad handler.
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
