/*
 * Forwards each Runnable to ThreadUtils.runOnUiThread, which posts it when called off the main
 * thread.
 */
package com.talratra.guang.adsource.mediatomsource

import com.blankj.utilcode.util.ThreadUtils

/** 全局主线程：把任务交给主线程执行（已在主线程时立即执行） */
object GlobalMainScope {
    @JvmStatic
    fun runOnMain(block: Runnable) {
        ThreadUtils.runOnUiThread(block)
    }
}
