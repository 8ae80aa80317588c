/*
 * Keeps one optional listener and a tracking flag. resume and pause set the flag, and they notify
 * the listener only if one is set.
 */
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

    /** 广告关闭：停止监控，通知监听器（调用方没有回调码可传，传 0） */
    fun pause() {
        tracking = false
        listener?.onAdClosed(0)
    }

    /** 广告展示：开始监控，通知监听器（调用方没有回调码可传，传 0） */
    fun resume() {
        tracking = true
        listener?.onAdShown(0)
    }

    /**
     * Also drops the listener, so later resume or pause calls notify nobody until setListener runs
     * again.
     */
    fun reset() {
        tracking = false
        listener = null
    }
}
