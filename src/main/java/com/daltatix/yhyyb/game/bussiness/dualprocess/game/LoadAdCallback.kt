/*
 * Relays ad progress from the main process to the page and to the bridge, and completes the page's
 * call once with the final result.
 */
package com.daltatix.yhyyb.game.bussiness.dualprocess.game

import com.talratra.guang.adsource.mediatomsource.JsCallback
import com.talratra.guang.adsource.mediatomsource.ProgressCallback

/**
 * 把主进程经桥接服务回传的结果交给页面的 loadAd 调用；
 * 每个广告状态也交给桥的截图检测。
 */
class LoadAdCallback(private val callback: JsCallback, private val bridge: WebBridgeInterfaceImp) : ProgressCallback.Stub() {
    override fun setProgressData(value: String?) {
        value?.let {
            callback.setProgressData(it)
            // Runs after the page has been told, for each non-null state; a null state reaches
            // neither.
            bridge.scheduleScreenCheck(it)
        }
    }

    override fun complete(retValue: String?) {
        // A null result completes the JS call with no argument.
        if (retValue == null) callback.complete() else callback.complete(retValue)
    }
}
