package com.daltatix.yhyyb.game.bussiness.dualprocess.game

import com.talratra.guang.adsource.mediatomsource.JsCallback
import com.talratra.guang.adsource.mediatomsource.ProgressCallback

/** Answers the page's checkAntiAddictionPage call with what the main process sends back over the bridge service. */
class CheckAntiAddictionPageCallback(private val callback: JsCallback) : ProgressCallback.Stub() {
    override fun setProgressData(value: String?) {
        value?.let { callback.setProgressData(it) }
    }

    override fun complete(retValue: String?) {
        if (retValue == null) callback.complete() else callback.complete(retValue)
    }
}
