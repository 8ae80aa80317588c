package com.daltatix.yhyyb.game.bussiness.dualprocess.game

import com.talratra.guang.adsource.mediatomsource.JsCallback
import com.talratra.guang.adsource.mediatomsource.ProgressCallback

/**
 * Answers the page's loadAd call with what the main process sends back over the bridge service;
 * each ad state also goes to the bridge's screen check.
 */
class LoadAdCallback(private val callback: JsCallback, private val bridge: WebBridgeInterfaceImp) : ProgressCallback.Stub() {
    override fun setProgressData(value: String?) {
        value?.let {
            callback.setProgressData(it)
            bridge.scheduleScreenCheck(it)
        }
    }

    override fun complete(retValue: String?) {
        if (retValue == null) callback.complete() else callback.complete(retValue)
    }
}
