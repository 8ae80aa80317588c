package com.daltatix.yhyyb.game.bussiness.container

/**
 * 广告状态监控：广告展示期间由外部恢复监控、关闭后暂停监控，
 * 监听器接收广告展示 / 关闭的通知。
 */
class AdStateManager {

    interface Listener {
        fun onAdShown(callbackCode: Int)
        fun onAdClosed(callbackCode: Int)
    }

    private var listener: Listener? = null

    /** 是否正在监控 */
    private var tracking = false

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun pause() {
        tracking = false
    }

    fun resume() {
        tracking = true
    }

    fun reset() {
        tracking = false
        listener = null
    }
}
