/*
 * Turns a game's task sync into a bid ad request. syncTask reads an ad id from the JSON and works
 * out the change in two per-game counters held in MmkvPrefs. It also stores the current time, then
 * calls AdApi.requestBidAd with a LoadCallback. LoadCallback replies to the game with a success
 * flag, then passes a successful result to the bridge listener or logs the error codes. Stage
 * enter, stage leave and task begin syncs do nothing, and free ads are always reported as
 * disabled.
 */
package com.talratra.guang.adsource.mediatomsource

import com.daltatix.yhyyb.game.bussiness.container.bridge.OutsideGameBridge
import org.json.JSONObject

class OutsideGameAdBridge(
    request: GameRequest,
    prefKey: String,
    bridgeListener: OutsideGameBridge.BridgeListener
) : OutsideGameBridge(request, prefKey, bridgeListener) {

    override fun isFreeAdEnabled(): Boolean = false

    override fun release() {
        super.release()
    }

    override fun syncStageEnter(json: JSONObject, callback: AdCallback) {}

    override fun syncTask(json: JSONObject, callback: AdCallback) {
        val screenRate = accumulatedAdTime()
        val adId = json.optString(StringDecoder.decode(""), "")
        val mmkv = MmkvPrefs

        // The stored value is saved back as-is; only the difference to the previous one is reported
        val currentInterval = mmkv.getFourthIntInStore(gameRequest.gameId)
        // Example: a stored value of 30 with a previous value of 12 gives 18. A current value of 0
        // reports 0 rather than a negative difference.
        val intervalSeconds = if (currentInterval == 0) 0 else currentInterval - mmkv.getThirdIntInStore(gameRequest.gameId)
        mmkv.setThirdIntInStore(currentInterval, gameRequest.gameId)

        val currentTimes = mmkv.getSecondIntInStore(gameRequest.gameId)
        val timesInWindow = if (currentTimes == 0) 0 else currentTimes - mmkv.getIntInStore(gameRequest.gameId)
        mmkv.setIntInStore(currentTimes, gameRequest.gameId)

        mmkv.setLongInStore(System.currentTimeMillis(), gameRequest.gameId)

        AdApi.requestBidAd(gameRequest.gameId, adId, screenRate, intervalSeconds, timesInWindow, LoadCallback(callback, this))
    }

    override fun syncStageLeave(json: JSONObject, callback: AdCallback) {}
    override fun syncTaskBegin(json: JSONObject, callback: AdCallback) {}

    class LoadCallback(
        val callback: AdCallback,
        val bridge: OutsideGameAdBridge
    ) : AdApi.ResultCallback<AdResult> {

        override fun onResult(success: Boolean, result: AdResult?, errorCode: String?, errorMessage: String?) {
            val json = JSONObject()
            // The game gets this flag on both success and failure, and before the listener is
            // notified.
            json.put(StringDecoder.decode(""), if (success) 1 else 0)
            callback.callback(json)

            if (success && result != null) {
                bridge.listener.onSyncTaskSuccess(result)
            } else {
                GameLogger.info(StringDecoder.decode("") + errorCode + StringDecoder.decode("") + errorMessage)
            }
        }
    }
}
