package com.talratra.guang.adsource.mediatomsource

/** 游戏 SDK 发给宿主界面的事件（GameBusinessSdk.notify* 逐一转给各监听） */
interface GameEventListener {
    fun onStarted()

    fun onPlayerState(isAdEmpty: Boolean, isAdLoading: Boolean, isAdPlaying: Boolean, isOverrideAd: Boolean, tag: String)

    fun onMessage(message: String)

    fun onProgress(progress: Double, message: String)

    fun onError(isBusiness: Boolean, message: String)

    fun onResult(isSuccess: Boolean, message: String)
}
