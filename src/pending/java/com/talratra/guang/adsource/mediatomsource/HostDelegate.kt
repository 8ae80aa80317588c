package com.talratra.guang.adsource.mediatomsource

/** 宿主交给游戏 SDK 的配置与回调入口（GameBusinessSdk.init 接收） */
interface HostDelegate {
    fun getDeviceId(): String

    /** 是否调试（展示 ecpm 提示等） */
    fun isPrepared(): Boolean

    fun isOpen(): Boolean

    /** 是否使用测试 appId */
    fun isValid(): Boolean

    /** 是否输出日志 */
    fun isReady(): Boolean

    fun getHostId(): String

    fun getVersionCode(): Int

    fun getChannel(): String

    fun getAdHandler(): UserSession?

    fun setAdHandler(adHandler: UserSession?)

    fun setUserId(userId: String)

    fun setUseScray(useScray: Boolean)
}
