/*
 * Bridges a game's JSON messages to ad and task services for one game request and container tag.
 * Stage enter and leave messages switch reporting on or off for a level on the statistician found
 * by the container tag. A task sync reports accumulated ad time and two stored intervals, answers
 * the game, then queues an AdLoadTask built from the result. A video request checks a stored
 * participation count against the configured retry count, loads a one-off video ad, and sends a
 * status reply for each load and show stage. The syncDone flag, set when a sync returns a non-zero
 * count, stops onPause from reporting usage.
 */
package com.daltatix.yhyyb.game.bussiness.container.bridge

import android.app.Activity
import com.daltatix.yhyyb.game.bussiness.ad.OnceVideoAdSupport
import com.talratra.guang.adsource.mediatomsource.AdApi
import com.talratra.guang.adsource.mediatomsource.AdCallback
import com.talratra.guang.adsource.mediatomsource.AdError
import com.talratra.guang.adsource.mediatomsource.AdInfo
import com.talratra.guang.adsource.mediatomsource.GameRequest
import com.talratra.guang.adsource.mediatomsource.AdLoadTask
import com.talratra.guang.adsource.mediatomsource.LoadingDialogHelper
import com.talratra.guang.adsource.mediatomsource.AdErrorInfo
import com.talratra.guang.adsource.mediatomsource.AdResult
import com.talratra.guang.adsource.mediatomsource.GameLogger
import com.talratra.guang.adsource.mediatomsource.MmkvPrefs
import com.talratra.guang.adsource.mediatomsource.StatisticianLocator
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.showShortToast
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * 闪电通行证
 * 特殊处理（自动任务、关闭上报、全屏广告）
 */
class SpeedPassOutsideBridge(
    private val adInfo: GameRequest,
    containerTag: String,
    listener: OutsideGameBridge.BridgeListener
) : OutsideGameBridge(adInfo, containerTag, listener) {

    // 同步任务已完成时，暂停时不再上报
    private var syncDone = false

    /**
     * Messages with a negative level, or a status other than the one decoded value, are dropped,
     * and the callback is not used on any path.
     */
    override fun syncStageEnter(jsonObject: JSONObject, callback: AdCallback) {
        val level = jsonObject.optInt(StringDecoder.decode("gcG5FM8g"), -1)
        // A missing level key gives the optInt default of -1, so such a message is ignored.
        if (level < 0) return
        val status = jsonObject.optString(StringDecoder.decode("fPYUb4ea"), "")
        if (status == StringDecoder.decode("UvmErpnw")) {
            // The logging and statistician lookup run in the base class coroutine scope; if no
            // statistician exists for the tag, nothing is enabled.
            scope.launch {
                logger?.reportTips(StringDecoder.decode("zWffimc3") + level)
                StatisticianLocator.findStatistician(containerTag)
                    ?.enableReporting(level)
            }
        }
    }

    /**
     * Uses the same keys and status check as syncStageEnter, but disables reporting for the level.
     */
    override fun syncStageLeave(jsonObject: JSONObject, callback: AdCallback) {
        val level = jsonObject.optInt(StringDecoder.decode("gcG5FM8g"), -1)
        if (level < 0) return
        val status = jsonObject.optString(StringDecoder.decode("fPYUb4ea"), "")
        if (status == StringDecoder.decode("UvmErpnw")) {
            scope.launch {
                logger?.reportTips(StringDecoder.decode("CjW2mglY") + level)
                StatisticianLocator.findStatistician(containerTag)
                    ?.disableReporting(level)
            }
        }
    }


    override fun syncTask(jsonObject: JSONObject, callback: AdCallback) {
        //累计任务时间
        val taskTime = accumulatedAdTime()
        val syncContent = jsonObject.optString(StringDecoder.decode("j11zMnh5"), "")

        //计算两次记录之间的间隔
        val mmkvPrefs = MmkvPrefs
        val newTimestamp = mmkvPrefs.getFourthIntInStore(adInfo.getGameId())
        // Example: if the fourth slot holds 500 and the third holds 200, diffStart is 300, and the
        // third slot then becomes 500 so the next sync measures from it; a zero fourth slot gives
        // 0 and also writes 0 into the third slot.
        val diffStart = if (newTimestamp == 0) 0 else newTimestamp - mmkvPrefs.getThirdIntInStore(adInfo.getGameId())
        mmkvPrefs.setThirdIntInStore(newTimestamp, adInfo.getGameId())
        val nowTimestamp = mmkvPrefs.getSecondIntInStore(adInfo.getGameId())
        // The second and first slots follow the same read, subtract and overwrite pattern to give
        // diffEnd.
        val diffEnd = if (nowTimestamp == 0) 0 else nowTimestamp - mmkvPrefs.getIntInStore(adInfo.getGameId())
        mmkvPrefs.setIntInStore(nowTimestamp, adInfo.getGameId())

        // The current wall-clock time is stored under the game id before the request is sent.
        mmkvPrefs.setLongInStore(System.currentTimeMillis(), adInfo.getGameId())
        // A long is read per game and task id; when no task is configured, -1 is used both here
        // and as the task id in the request.
        val id = mmkvPrefs.getLongForKey(
            adInfo.getGameId(),
            adInfo.getRequestInfo()?.getTaskConfig()?.task?.id ?: -1L
        )
        //上报任务
        AdApi.requestMediaAd(
            adInfo.getGameId(),
            adInfo.getRequestInfo()?.getTaskConfig()?.task?.id ?: -1L,
            syncContent,
            id,
            taskTime,
            diffStart,
            diffEnd,
            object : AdApi.ResultCallback<AdResult> {
                override fun onResult(
                    isSuccess: Boolean,
                    result: AdResult?,
                    errorMessage: String?,
                    errorCode: String?
                ) {
                    // The game receives a flag of 1 or 0 before the result is examined, so it gets
                    // a reply even when the result is null.
                    val success = JSONObject()
                    success.put(StringDecoder.decode("DBT1Tsww"), if (isSuccess) 1 else 0)
                    callback.callback(success)
                    //同步成功
                    if (isSuccess && result != null) {
                        // Only a non-zero count sets syncDone, which turns off the usage report in
                        // onPause, and marks the statistician as showing an ad.
                        if (result.count != 0) {
                            GameLogger.info(StringDecoder.decode("uVEfK10c"))
                            syncDone = true
                            //标记正在显示广告
                            StatisticianLocator.findStatistician(containerTag)
                                ?.setAdShowing(true)
                        }
                        // The task's lambda passes its argument to listener.onSyncTaskSuccess;
                        // when eventQueue is null, the task is never added.
                        val event = AdLoadTask(result) {
                            listener.onSyncTaskSuccess(it)
                        }
                        logger?.reportTips(StringDecoder.decode("0IyA9T2o"))
                        eventQueue?.addEvent(event)
                    } else {
                        logger?.reportTips(
                            StringDecoder.decode("3bdaULSZ") + errorMessage + StringDecoder.decode(
                                "BXaWlRj3"
                            ) + errorCode
                        )
                    }
                }
            })
    }

    /**
     * 上报广告结果
     */
    override fun recordAdResult(result: Boolean, adObject: AdInfo) {
        // Nothing is reported when no task id is configured.
        val id = adInfo.getRequestInfo()?.getTaskConfig()?.task?.id ?: return
        AdApi.reportClose(adInfo.getGameId(), adObject, id)
    }

    /**
     * 显示广告
     */
    override fun displayVideoAd(
        activity: Activity,
        jsonObject: JSONObject,
        callback: AdCallback
    ) {
        // The cap check, the reply building and the ad load all run inside one launched coroutine.
        scope.launch {
            //任务id
            val tid = jsonObject.optString(StringDecoder.decode("OdftmvRo"), "")
            // A null retry count means no cap is applied.
            val number = adInfo.getRequestInfo()?.getTaskConfig()?.retryCount
            //参与次数
            val mmkvPrefs = MmkvPrefs
            val partake =
                mmkvPrefs.getIntForKey(
                    adInfo.getGameId(),
                    adInfo.getRequestInfo()?.getTaskConfig()?.task?.id
                        ?: -1L
                )
            //超过了参与次数
            if (number != null && partake >= number) {
                // Example: with a retry count of 3 and a stored count of 3, the game gets status 2
                // with the task id and a message ending in 3, a toast is shown, and no ad is
                // loaded.
                val fail = JSONObject()
                fail.put(StringDecoder.decode("OdftmvRo"), tid)
                fail.put(StringDecoder.decode("RX7mAFjm"), StringDecoder.decode("6mSVx6rk") + number + "")
                fail.put(StringDecoder.decode("DBT1Tsww"), 2)
                callback.callback(fail)
                activity.showShortToast(StringDecoder.decode("cvLmc2wc"))
                return@launch
            }
            // The same decoded tag is used in log lines and as the tag passed to loadAd.
            val logTag = StringDecoder.decode("s0WD4WAPjl98vyteuCV7EQ==")
            logger?.reportTips(StringDecoder.decode("OlGWyWHP") + logTag)
            // This single object is changed by every ad callback, so a later reply also carries
            // keys set earlier, for example the source details from onSourceLoaded reappear in the
            // close reply.
            val faileds = JSONObject()
            faileds.put(StringDecoder.decode("OdftmvRo"), tid)
            val ads = object : OnceVideoAdSupport(10000L, StringDecoder.decode("s0WD4WAPjl98vyteuCV7EQ==")) {
                override fun shouldShowVipCover(): Boolean = false
                // On close the reply always has status 6 with the second key set to true, whatever
                // isSuccess is; the close is reported only when adObject is present.
                override fun onAdClosed(adObject: AdInfo?, isSuccess: Boolean) {
                    faileds.put(StringDecoder.decode("OWlt8iNS"), true)
                    faileds.put(StringDecoder.decode("DBT1Tsww"), 6)
                    callback.callback(faileds)
                    if (adObject == null) {
                        logger?.reportTips(
                            StringDecoder.decode("fRwTzIcu") + logTag + StringDecoder.decode(
                                "+mscWOBc"
                            )
                        )
                    } else {
                        recordAdResult(isSuccess, adObject)
                    }
                    logger?.reportTips(
                        StringDecoder.decode("M5iY1io9") + (adObject?.sessionId
                            ?: "") + StringDecoder.decode("XQbzppkR") + adObject
                    )
                    //+1
                    val prefs = MmkvPrefs
                    // The counter is increased on every close, including a null adObject, using
                    // the same game id and task id arguments as the cap check.
                    prefs.incrementIntForLongKey(
                        adInfo.getGameId(),
                        adInfo.getRequestInfo()?.getTaskConfig()?.task?.id
                            ?: -1L
                    )
                }

                // After a source loads, the game gets the source name, request id and price with
                // the extra key set to 1; then the loading dialog is dismissed and the ad is
                // shown.
                override fun onSourceLoaded(adSourceName: String, requestId: Int, price: Double) {
                    super.onSourceLoaded(adSourceName, requestId, price)
                    logger?.reportTips(
                        StringDecoder.decode("872AUJII") + logTag + StringDecoder.decode(
                            "9uh8qfWF"
                        )
                    )
                    faileds.put(StringDecoder.decode("R70Ka+M+"), adSourceName)
                    faileds.put(StringDecoder.decode("rmzoJLkc"), requestId)
                    faileds.put(StringDecoder.decode("ydOJW297"), price)
                    faileds.put(StringDecoder.decode("rNqmAqx6"), 1)
                    callback.callback(faileds)
                    //如果广告加载成功 才会关闭动画
                    LoadingDialogHelper.dismissDialog()
                    showAd(activity, logTag)
                }

                // Status 2 is sent with the error text, or an empty string when the error is null.
                override fun onAdLoadFailed(error: String?) {
                    logger?.reportTips(
                        StringDecoder.decode("0tpykzC5") + logTag + StringDecoder.decode(
                            "7m/t7tO5"
                        ) + (error ?: "")
                    )
                    //广告失败
                    LoadingDialogHelper.dismissDialog()
                    activity.showShortToast(StringDecoder.decode("UCpgbhn3"))
                    faileds.put(StringDecoder.decode("A6zKtyzu"), error ?: "")
                    faileds.put(StringDecoder.decode("DBT1Tsww"), 2)
                    callback.callback(faileds)
                }

                // The timeout reply sets its own key to 101 but writes no status key, so it holds
                // only the task id plus whatever earlier callbacks added.
                override fun onTimeout() {
                    super.onTimeout()
                    logger?.reportTips(
                        StringDecoder.decode("872AUJII") + logTag + StringDecoder.decode(
                            "qJwYsMak"
                        )
                    )
                    //广告取消
                    LoadingDialogHelper.dismissDialog()
                    activity.showShortToast(StringDecoder.decode("QYG/8YBj"))
                    faileds.put(StringDecoder.decode("Lr3/bhyI"), 101)
                    callback.callback(faileds)
                }

                // Status 5 is sent with the loader's error message, or an empty string when there
                // is none.
                override fun onLoaderError(adObject: AdError?, error: AdErrorInfo?) {
                    super.onLoaderError(adObject, error)
                    logger?.reportTips(
                        StringDecoder.decode("872AUJII") + logTag + StringDecoder.decode(
                            "9MmFU8yk"
                        ) + error?.getCode() + ' ' + error?.getMessage()
                    )
                    //广告失败
                    LoadingDialogHelper.dismissDialog()
                    activity.showShortToast(StringDecoder.decode("L+07lqgA"))
                    faileds.put(StringDecoder.decode("A6zKtyzu"), error?.getMessage() ?: "")
                    faileds.put(StringDecoder.decode("DBT1Tsww"), 5)
                    callback.callback(faileds)
                }


                override fun onAdReady() {

                }

                // The rewarded flag is copied only when isRewarded is non-null; the game then gets
                // status 4, the ad time is recorded, and a per-game count is increased.
                override fun onAdShown(adObject: AdError) {
                    logger?.reportTips(
                        StringDecoder.decode("872AUJII") + logTag + StringDecoder.decode(
                            "qGhuhgsj"
                        )
                    )
                    adObject.isRewarded()?.let {
                        faileds.put(StringDecoder.decode("OWlt8iNS"), it)
                    }
                    faileds.put(StringDecoder.decode("DBT1Tsww"), 4)
                    callback.callback(faileds)
                    recordAdTime(adObject)
                    //记录成功次数
                    val prefs = MmkvPrefs
                    prefs.incrementIntInStore(adInfo.getGameId())
                }
            }
            //开始加载
            LoadingDialogHelper.show()
            // The dialog is shown before loading, and each load outcome path (loaded, failed,
            // timeout, loader error) dismisses it.
            ads.loadAd(
                activity,
                logTag,
                adInfo.getGameId(),
                adInfo.getSourceId()
            )
        }
    }

    /**
     * Usage is reported only while no sync has returned a non-zero count; syncDone is never reset
     * within this bridge.
     */
    override fun onPause() {
        super.onPause()
        if (!syncDone) {
            adInfo.getRequestInfo()?.getTaskConfig()?.task?.let {
                val id = MmkvPrefs
                    .getLongForKey(adInfo.getGameId(), it.id)
                AdApi.reportUsage(it.id, id)
            }
        }
    }

    /**
     * Only a tag whose alias matches the decoded value reaches the base class; other show requests
     * are dropped.
     */
    override fun showVideoAd(
        jsonObject: JSONObject
    ) {
        val tag = jsonObject.optString(StringDecoder.decode("mLDUa7ID"), "")
        if (resolveAlias(tag) == StringDecoder.decode("QBCnRXyx")) {
            super.showVideoAd(jsonObject)
        }
    }

    /**
     * Load requests are filtered by the same alias check as showVideoAd.
     */
    override fun loadVideoAd(
        activity: Activity,
        jsonObject: JSONObject,
        callback: AdCallback
    ) {
        val tag = jsonObject.optString(StringDecoder.decode("mLDUa7ID"), "")
        if (resolveAlias(tag) == StringDecoder.decode("QBCnRXyx")) {
            super.loadVideoAd(activity, jsonObject, callback)
        }
    }


    /**
     * Task begin does nothing here, and the free-ad option is always off for this bridge.
     */
    override fun syncTaskBegin(jsonObject: JSONObject, callback: AdCallback) {}
    override fun isFreeAdEnabled(): Boolean = false

}
