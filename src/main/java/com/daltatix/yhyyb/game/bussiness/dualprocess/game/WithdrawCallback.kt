/*
 * Forwards progress and the final result from the main process to the page's JsCallback, and drops
 * null progress values.
 */
package com.daltatix.yhyyb.game.bussiness.dualprocess.game

import com.talratra.guang.adsource.mediatomsource.JsCallback
import com.talratra.guang.adsource.mediatomsource.ProgressCallback

/** 把主进程经桥接服务回传的结果交给页面的 withdraw 调用 */
class WithdrawCallback(private val callback: JsCallback) : ProgressCallback.Stub() {
    override fun setProgressData(value: String?) {
        value?.let { callback.setProgressData(it) }
    }

    override fun complete(retValue: String?) {
        // A null result completes the JS call with no argument; any other value is passed through.
        if (retValue == null) callback.complete() else callback.complete(retValue)
    }
}
