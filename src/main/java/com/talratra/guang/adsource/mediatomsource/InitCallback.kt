/*
 * Receives the game switch and the heartbeat switch together in one call.
 */
package com.talratra.guang.adsource.mediatomsource

/** 游戏 SDK 的开关状态观察者：游戏开关、心跳开关 */
interface InitCallback {
    fun onStateChanged(gameSwitch: Boolean, heartSwitch: Boolean)
}
