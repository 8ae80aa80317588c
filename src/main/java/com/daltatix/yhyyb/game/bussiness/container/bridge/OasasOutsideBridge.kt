/*
 * Connects a hosted game to the app's ad layer. Stage and task sync calls are logged. Banner,
 * insert and video ad requests are answered with false after the base handling. Rewarded video
 * display loads an ad through OnceVideoAdSupport and reports each stage to the game through the
 * AdCallback. All of these reports go into one JSON object, with a numeric status on each: 1
 * loaded, 2 load failed, 101 timeout, 5 loader error, 4 shown, 6 closed. The free-ad,
 * skip-callback and once-video flags are fixed at false, and several host hooks are left empty.
 */
package com.daltatix.yhyyb.game.bussiness.container.bridge

import android.app.Activity
import androidx.annotation.MainThread
import com.daltatix.yhyyb.game.bussiness.ad.OnceVideoAdSupport
import com.talratra.guang.adsource.mediatomsource.AdCallback
import com.talratra.guang.adsource.mediatomsource.AdError
import com.talratra.guang.adsource.mediatomsource.AdErrorInfo
import com.talratra.guang.adsource.mediatomsource.AdInfo
import com.talratra.guang.adsource.mediatomsource.GameLogger
import com.talratra.guang.adsource.mediatomsource.GameRequest
import com.talratra.guang.adsource.mediatomsource.LoadingDialogHelper
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.showShortToast
import kotlinx.coroutines.launch
import org.json.JSONObject

class OasasOutsideBridge(request: GameRequest, gameId: String, listener: OutsideGameBridge.BridgeListener) :
    OutsideGameBridge(request, gameId, listener) {

    /**
     * Only logs the payload; the game gets no reply through result.
     */
    override fun syncStageEnter(json: JSONObject, result: AdCallback) {
        GameLogger.logAndReport(StringDecoder.decode("") + json)
    }

    override fun syncStageLeave(json: JSONObject, result: AdCallback) {
        GameLogger.logAndReport(StringDecoder.decode("") + json)
    }

    /**
     * Replies at once with the value 1 under a decoded key, then reports the payload, so the
     * game's callback runs before the tip is reported.
     */
    override fun syncTask(json: JSONObject, result: AdCallback) {
        GameLogger.logAndReport(StringDecoder.decode("") + json)
        JSONObject().apply {
            put(StringDecoder.decode(""), 1)
        }.also { result.callback(it) }

        logger?.reportTips(StringDecoder.decode("") + json)
    }

    override fun isFreeAdEnabled(): Boolean {
        return false
    }

    override fun shouldSkipAdCallback(): Boolean {
        return false
    }

    /**
     * Empty, so a task-begin call never answers through result.
     */
    override fun syncTaskBegin(json: JSONObject, result: AdCallback) {
    }

    /**
     * The base class handles the request first, then the game is always answered with false.
     */
    override fun onBannerAdRequest(json: JSONObject, result: AdCallback) {
        super.onBannerAdRequest(json, result)
        sendBoolResult(false, result)
    }

    @MainThread
    override fun onInsertAdRequest(json: JSONObject, result: AdCallback) {
        super.onInsertAdRequest(json, result)
        sendBoolResult(false, result)
    }

    @MainThread
    override fun onVideoAdRequest(json: JSONObject, result: AdCallback) {
        super.onVideoAdRequest(json, result)
        sendBoolResult(false, result)
    }

    /**
     * Runs in the bridge's coroutine scope, and the AdCallback may fire several times for one
     * display, once per ad lifecycle event.
     */
    override fun displayVideoAd(activity: Activity, json: JSONObject, result: AdCallback) {
        scope.launch {
            // A missing id falls back to an empty string, which is still passed to resolveAlias
            // and put into the reply.
            val adId = json.optString(StringDecoder.decode(""), "")
            val path = resolveAlias(adId)
            logger?.reportTips(StringDecoder.decode("") + adId)

            // Shared by every callback below, so fields put by an earlier event stay in later
            // replies; a close after a load still carries the reward fields and status is
            // overwritten.
            val parametersObject = JSONObject().apply {
                put(StringDecoder.decode(""), adId)
            }
            // The class is final and isOnceVideoEnabled returns false, so this is always false
            // here.
            val isOnceVideo = isOnceVideoEnabled()
            val ad = object : OnceVideoAdSupport(10000, "", isOnceVideo) {
                override fun shouldShowVipCover(): Boolean = false

                // Marks the object with true and status 6 no matter what the success flag says,
                // then sends it.
                override fun onAdClosed(event: AdInfo?, success: Boolean) {
                    val sessionId = event?.sessionId ?: ""
                    logger?.reportTips(StringDecoder.decode("") + sessionId + StringDecoder.decode("") + event)
                    parametersObject.put(StringDecoder.decode(""), true)
                    parametersObject.put(StringDecoder.decode(""), 6)
                    result.callback(parametersObject)
                }

                // Sends the reward details with status 1 before calling showAd, so the game hears
                // of the load before the ad appears; the loading dialog is not dismissed here.
                override fun onSourceLoaded(rewardType: String, rewardAmount: Int, rewardAmountD: Double) {
                    super.onSourceLoaded(rewardType, rewardAmount, rewardAmountD)
                    logger?.reportTips(StringDecoder.decode("") + adId + StringDecoder.decode(""))
                    parametersObject.put(StringDecoder.decode(""), rewardType)
                    parametersObject.put(StringDecoder.decode(""), rewardAmount)
                    parametersObject.put(StringDecoder.decode(""), rewardAmountD)
                    parametersObject.put(StringDecoder.decode(""), 1)
                    result.callback(parametersObject)
                    showAd(activity, adId)
                }

                // A null message is sent as an empty string with status 2, after the dialog is
                // closed and a toast is shown.
                override fun onAdLoadFailed(msg: String?) {
                    logger?.reportTips(StringDecoder.decode("") + adId + StringDecoder.decode("") + (msg ?: ""))
                    LoadingDialogHelper.dismissDialog()
                    activity.showShortToast(StringDecoder.decode(""))
                    parametersObject.put(StringDecoder.decode(""), msg ?: "")
                    parametersObject.put(StringDecoder.decode(""), 2)
                    result.callback(parametersObject)
                }

                override fun onAdReady() {
                }

                // Sends status 101 without adding a message field.
                override fun onTimeout() {
                    super.onTimeout()
                    logger?.reportTips(StringDecoder.decode("") + adId + StringDecoder.decode(""))
                    LoadingDialogHelper.dismissDialog()
                    activity.showShortToast(StringDecoder.decode(""))
                    parametersObject.put(StringDecoder.decode(""), 101)
                    result.callback(parametersObject)
                }

                // Logs the error code and message but only puts the message, defaulting to empty,
                // with status 5.
                override fun onLoaderError(adError: AdError?, errorInfo: AdErrorInfo?) {
                    super.onLoaderError(adError, errorInfo)
                    logger?.reportTips(StringDecoder.decode("") + adId + StringDecoder.decode("") + errorInfo?.code + " " + errorInfo?.message)
                    LoadingDialogHelper.dismissDialog()
                    activity.showShortToast(StringDecoder.decode(""))
                    parametersObject.put(StringDecoder.decode(""), errorInfo?.message ?: "")
                    parametersObject.put(StringDecoder.decode(""), 5)
                    result.callback(parametersObject)
                }

                // The rewarded field is added only when isRewarded returns non-null; status 4 is
                // always set.
                override fun onAdShown(error: AdError) {
                    GameLogger.info(StringDecoder.decode("") + adId + StringDecoder.decode(""))
                    LoadingDialogHelper.dismissDialog()
                    error.isRewarded()?.let {
                        parametersObject.put(StringDecoder.decode(""), it)
                    }
                    parametersObject.put(StringDecoder.decode(""), 4)
                    result.callback(parametersObject)
                }
            }
            // The dialog is shown before loading; the failure paths and onAdShown dismiss it.
            LoadingDialogHelper.show()
            // Loads using the resolved path and the request's game and position ids, not the
            // constructor's gameId.
            ad.loadAd(activity, path, gameRequest.gameId, gameRequest.positionId)
        }
    }

    /**
     * Empty, so ad results are not recorded by this bridge.
     */
    override fun recordAdResult(result: Boolean, adSourceEvent: AdInfo) {
    }

    override fun onGameOpenWithCallback(activity: Activity, json: JSONObject, result: AdCallback) {
    }

    override fun onGameOpen(activity: Activity, json: JSONObject) {
    }

    override fun isOnceVideoEnabled(): Boolean {
        return false
    }

    /**
     * Adds nothing beyond the base class's release.
     */
    override fun release() {
        super.release()
    }
}
