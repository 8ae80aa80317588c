/*
 * Adapts OutsideGameBridge for one game. It reports the free-ad flag as true and the
 * skip-ad-callback flag as false. The insert, banner and video ad requests each run the base
 * handling and then pass true and the callback to sendBoolResult. The game-open, requestVideoAd,
 * close-ad and recordAdResult hooks have empty bodies. The stage hooks only log their params,
 * while syncTask logs and then answers through the callback.
 */
package com.talratra.guang.adsource.mediatomsource

import android.app.Activity
import androidx.annotation.MainThread
import com.daltatix.yhyyb.game.bussiness.container.bridge.OutsideGameBridge
import org.json.JSONObject

class GameBridgeHandler(
    request: GameRequest,
    gameId: String,
    listener: OutsideGameBridge.BridgeListener
) : OutsideGameBridge(request, gameId, listener) {

    override fun isFreeAdEnabled(): Boolean = true

    override fun shouldSkipAdCallback(): Boolean = false

    override fun onInsertAdRequest(params: JSONObject, callback: AdCallback) {
        // The base handling runs first, so sendBoolResult comes after whatever the base class does
        // with the same callback.
        super.onInsertAdRequest(params, callback)
        sendBoolResult(true, callback)
    }

    override fun onGameOpen(act: Activity, params: JSONObject) {
    }

    @MainThread
    override fun onBannerAdRequest(params: JSONObject, callback: AdCallback) {
        super.onBannerAdRequest(params, callback)
        sendBoolResult(true, callback)
    }

    override fun requestVideoAd(act: Activity, params: JSONObject, callback: AdCallback) {
    }

    @MainThread
    override fun onVideoAdRequest(params: JSONObject, callback: AdCallback) {
        super.onVideoAdRequest(params, callback)
        sendBoolResult(true, callback)
    }

    override fun onCloseAdRequest(params: JSONObject, callback: AdCallback) {
    }

    override fun syncStageEnter(params: JSONObject, callback: AdCallback) {
        // The decoded prefix is joined with the JSONObject's toString text. Nothing is sent back
        // through the callback here, and the same holds for syncStageLeave.
        GameLogger.logAndReport(StringDecoder.decode("") + params)
    }

    override fun syncStageLeave(params: JSONObject, callback: AdCallback) {
        GameLogger.logAndReport(StringDecoder.decode("") + params)
    }

    override fun syncTask(params: JSONObject, callback: AdCallback) {
        GameLogger.logAndReport(StringDecoder.decode("") + params)
        val result = JSONObject().apply {
            put(StringDecoder.decode(""), 1)
        }
        // Of the three sync hooks, only syncTask answers its callback: a new JSON object that maps
        // one decoded key to the number 1.
        callback.callback(result)
    }

    override fun recordAdResult(success: Boolean, event: AdInfo) {
    }

    override fun onReset() {
        super.onReset()
    }
}
