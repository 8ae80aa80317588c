/*
 * Lets the host follow a running game through callbacks. Only onFloatEnterClick has a default
 * empty body, so an implementer must supply the other six.
 */
package com.talratra.guang.adsource.mediatomsource

/** 宿主经 GameBusinessSdk.addListener 注册的监听，获知正在运行的游戏的情况 */
interface GameEventListener {
    fun onStarted()
    fun onPlayerState(isAdEmpty: Boolean, isAdLoading: Boolean, isAdPlaying: Boolean, isOverrideAd: Boolean, tag: String)
    fun onMessage(message: String)
    fun onProgress(progress: Double, message: String)
    fun onError(isBusiness: Boolean, message: String)
    fun onResult(isSuccess: Boolean, message: String)
    /** 游戏内的悬浮入口被点击 */
    fun onFloatEnterClick() {}
}
