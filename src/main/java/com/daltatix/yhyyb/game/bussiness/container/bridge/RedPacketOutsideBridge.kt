/*
 * Connects a red-packet game container to ad loading, score reporting and prop handling. For users
 * whose request info does not mark them as new, onStart loads a reward-video ad and an interaction
 * ad on the top activity, and each load ends in AdApi.updateScore. Two done flags hold back a
 * single GameBusinessSdk.startBridge call until both sides finish. Stage enter and leave messages
 * are handled only for gameType 1 and become queued DelayedAction events and props-manager updates
 * on the shared scope. syncTask reports ad counts gathered since the last sync and queues the
 * native ad result. Ad requests answer false, except video requests, which may be waived inside a
 * timeout window or handed to the props manager.
 */
package com.daltatix.yhyyb.game.bussiness.container.bridge

import android.app.Activity
import androidx.annotation.MainThread
import com.blankj.utilcode.util.ActivityUtils
import com.daltatix.yhyyb.game.bussiness.GameContainerController
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.daltatix.yhyyb.game.bussiness.container.props.getPropsSceneManager
import com.talratra.guang.adcore.global.AdSourceType
import com.talratra.guang.adsource.mediatomsource.AdApi
import com.talratra.guang.adsource.mediatomsource.AdCallback
import com.talratra.guang.adsource.mediatomsource.AdFreeToast
import com.talratra.guang.adsource.mediatomsource.GameRequest
import com.talratra.guang.adsource.mediatomsource.AdLoadTask
import com.talratra.guang.adsource.mediatomsource.AdResultCallback
import com.talratra.guang.adsource.mediatomsource.AdResult
import com.talratra.guang.adsource.mediatomsource.AdSlot
import com.talratra.guang.adsource.mediatomsource.DelayedAction
import com.talratra.guang.adsource.mediatomsource.DeviceInfoHelper
import com.talratra.guang.adsource.mediatomsource.GameLogger
import com.talratra.guang.adsource.mediatomsource.MmkvPrefs
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * 包含了多个广告的预加载 接口（RewardVideo 激励视频,interaction 插屏视频）
 */
class RedPacketOutsideBridge(private val adInfo: GameRequest, containerTag: String, listener: OutsideGameBridge.BridgeListener) :
    OutsideGameBridge(adInfo, containerTag, listener) {

    /**
     * Becomes true once the reward-video side has finished, whether it succeeded, failed or was
     * switched off; notifyAdDone needs both this flag and interactionDone to be true.
     */
    private var rewardDone = false
    private var interactionDone = false

    override fun isFreeAdEnabled(): Boolean = true

    /**
     * Whichever ad flow finishes last triggers the start, because the first one to finish finds
     * the other flag still false; isHistory is true only when requestInfo exists and isNewUser is
     * true.
     */
    private fun notifyAdDone() {
        if (rewardDone && interactionDone) {
            GameBusinessSdk
                .startBridge(isHistory = adInfo.requestInfo?.isNewUser == true)
        }
    }

    private fun setInteractionDone(hasShowed: Boolean) {
        interactionDone = hasShowed
    }

    private fun setRewardDone(hasTaskDone: Boolean) {
        rewardDone = hasTaskDone
    }

    /**
     * With no top activity, neither ad can be loaded, so both sides are marked done at once and
     * the bridge starts immediately; otherwise both requests are issued one after another and each
     * finishes in its own callback.
     */
    private fun checkTopActivityAd() {
        val topActivity = ActivityUtils.getTopActivity() ?: run {
            setRewardDone(true)
            setInteractionDone(true)
            notifyAdDone()
            return
        }
        requestRewardVideoAd(topActivity)
        requestInteractionAd(topActivity)
    }

    private fun requestInteractionAd(topActivity: Activity) {

        // This stored switch defaults to true; when it is off, the interaction side counts as done
        // and nothing is loaded.
        val isInteractionAdEnable = MmkvPrefs.getSecondBooleanTrueDefault()
        if (!isInteractionAdEnable) {
            setInteractionDone(true)
            notifyAdDone()
            return
        }

        // Every outcome below (a null score, a failed update or a successful update) ends in
        // setInteractionDone(true) and notifyAdDone, so this side is marked done whichever way the
        // callback ends.
        adHelper.loadAd(
            StringDecoder.decode(""),
            topActivity, adInfo.gameId, adInfo.positionId,
            object : AdResultCallback {
                override fun onResult(score: Int?) {
                    GameLogger.info("${StringDecoder.decode("")}$score")
                    // A non-null score is forwarded as the interaction score; a null score means
                    // there is nothing to report, so this side finishes at once.
                    if (score != null) {
                        AdApi.updateScore(
                            score,
                            AdSourceType.INTERACTION.type,
                            object : AdApi.ResultCallback<Boolean> {
                                override fun onResult(
                                    success: Boolean,
                                    result: Boolean?,
                                    extra: String?,
                                    error: String?
                                ) {
                                    if (!success) { // 加载失败
                                        GameLogger.info("${StringDecoder.decode("")}$error")
                                        setInteractionDone(true)
                                        notifyAdDone()
                                        return
                                    }

                                    GameLogger.info(StringDecoder.decode(""))

                                    // Only a successful update clears this flag; a failed update
                                    // leaves it unchanged.
                                    MmkvPrefs.setBooleanFlag(false)
                                    setInteractionDone(true)
                                    notifyAdDone()
                                }
                            }
                        )
                    } else {
                        setInteractionDone(true)
                        notifyAdDone()
                    }
                }
            }
        )

    }

    private fun requestRewardVideoAd(topActivity: Activity) {

        // This switch is separate from the interaction one; when it is off, the reward side counts
        // as done without loading.
        val isRewardAdEnable = MmkvPrefs.getThirdBooleanTrueDefault()
        if (!isRewardAdEnable) {
            setRewardDone(true)
            notifyAdDone()
            return
        }

        adHelper.loadAd(
            StringDecoder.decode(""),
            topActivity, adInfo.gameId, adInfo.positionId,
            object : AdResultCallback {
                override fun onResult(score: Int?) {
                    GameLogger.info("${StringDecoder.decode("")}$score")
                    if (score != null) {
                        AdApi.updateScore(
                            score,
                            AdSourceType.REWARD_VIDEO.type,
                            object : AdApi.ResultCallback<Boolean> {
                                override fun onResult(
                                    success: Boolean,
                                    result: Boolean?,
                                    extra: String?,
                                    error: String?
                                ) {
                                    if (!success) { // 加载失败
                                        GameLogger.info("${StringDecoder.decode("")}$error")
                                        setRewardDone(true)
                                        notifyAdDone()
                                        return
                                    }

                                    GameLogger.info(StringDecoder.decode(""))

                                    // The reward path clears a different stored boolean
                                    // (setBooleanSetting) from the interaction path, which uses
                                    // setBooleanFlag.
                                    MmkvPrefs.setBooleanSetting(false)
                                    setRewardDone(true)
                                    notifyAdDone()
                                }
                            }
                        )
                    } else {
                        setRewardDone(true)
                        notifyAdDone()
                    }
                }
            }
        )
    }

    override fun syncTaskBegin(json: JSONObject, callback: AdCallback) {
        // 广告事件这里无需处理
    }

    /**
     * Acts only when requestInfo and its progress exist, gameType is 1 and the message carries a
     * non-negative stage count; a missing key gives -1 and is dropped. One event type queues a
     * stage action and updates the props timer, and another forwards a prop use.
     */
    override fun syncStageEnter(json: JSONObject, callback: AdCallback) {
        val requestInfo = adInfo.requestInfo
        val progress = requestInfo?.progress ?: return
        if (progress.gameType != 1) return
        var stageCount: Int = json.optInt(StringDecoder.decode(""), -1)
        if (stageCount < 0) return

        val eventType = json.optString(StringDecoder.decode(""), "")
        if (eventType == StringDecoder.decode("")) {
            // Queue and props-manager work runs in a coroutine on the bridge's scope, and the
            // score updates below are issued without waiting for it.
            scope.launch {
                var adSlot = AdSlot(stageCount.toString())

                // The lambda passes its argument to listener.onSyncTaskBegin; when it runs depends
                // on the event queue.
                var event = DelayedAction(adSlot) {

                    listener.onSyncTaskBegin(it)

                }
                logger?.reportTips(StringDecoder.decode(""))
                eventQueue?.addEvent(event)
                getPropsSceneManager(containerTag)?.onTimeUpdate(stageCount)
            }

            val requestInfo = adInfo.requestInfo
            // New users from stage 2 onward (stageCount 2 or 3, but not 0 or 1) also send the
            // device scores, each gated by the same switch as the matching ad type; toInt
            // truncates the Double values, so 3.9 is sent as 3.
            if (requestInfo?.isNewUser == true && stageCount >= 2) {
                val secondaryScore = DeviceInfoHelper.secondaryScore
                if (MmkvPrefs.getSecondBooleanTrueDefault()) {
                    val primaryScore: Double = DeviceInfoHelper.primaryScore
                    GameLogger.info("${StringDecoder.decode("")}$primaryScore")
                    AdApi.updateScore(
                        primaryScore.toInt(),
                        AdSourceType.INTERACTION.type,
                        InteractionStageCallback()
                    )
                }
                
                if (MmkvPrefs.getThirdBooleanTrueDefault()) {
                    GameLogger.info("${StringDecoder.decode("")}$secondaryScore")
                    AdApi.updateScore(
                        secondaryScore.toInt(),
                        AdSourceType.REWARD_VIDEO.type,
                        RewardVideoStageCallback()
                    )
                }

            }
        } else if (eventType == StringDecoder.decode("")) {
            // The revive flag defaults to false when its key is absent.
            var isReviveReset = json.optBoolean(StringDecoder.decode(""), false)
            scope.launch {
                getPropsSceneManager(containerTag)?.onPropUsed(stageCount, isReviveReset)
            }
        }
    }

    /**
     * Uses the same gameType 1 and non-negative stage guards as syncStageEnter; one event type
     * resets props for the stage, and another marks a prop ready with the revive flag.
     */
    override fun syncStageLeave(json: JSONObject, callback: AdCallback) {
        val requestInfo = adInfo.requestInfo
        val progress = requestInfo?.progress ?: return
        if (progress.gameType != 1) return

        val stageCount = json.optInt(StringDecoder.decode(""), -1)
        if (stageCount < 0) {
            return
        }
        val eventType: String = json.optString(StringDecoder.decode(""), "")
        if (eventType == StringDecoder.decode("")) {
            scope.launch { getPropsSceneManager(containerTag)?.onGameReset(stageCount) }
        } else if (eventType == StringDecoder.decode("")) {
            val isReviveReset = json.optBoolean(StringDecoder.decode(""), false)
            scope.launch {
                getPropsSceneManager(containerTag)?.onPropReady(
                    stageCount,
                    isReviveReset
                )
            }
        }
    }

    override fun syncTask(json: JSONObject, callback: AdCallback) {
        val resumeTime = accumulatedAdTime()

        val forceTitle = json.optString(StringDecoder.decode(""), "")

        val mmkvMgr = MmkvPrefs

        // Computes the change since the last sync: with a stored count of 5 and a current count of
        // 8, it reports 3; a current count of 0 reports 0 without reading the stored count.
        val videoCount = mmkvMgr.getFourthIntInStore(adInfo.gameId);
        val videoAddScore = if (videoCount == 0) {
            0
        } else {
            val oldVideoCount = mmkvMgr.getThirdIntInStore(adInfo.gameId);
            videoCount - oldVideoCount
        }

        // Saves the current count as the baseline for the next sync, even when it is 0, so each
        // call reports only what changed since the previous call.
        mmkvMgr.setThirdIntInStore(videoCount, adInfo.gameId)

        // Insert counts use the same delta scheme, with the second int slot as the current value
        // and the first as the baseline, both kept per game id.
        val insertCount = mmkvMgr.getSecondIntInStore(adInfo.gameId);
        val insertAddScore = if (insertCount == 0) {
            0
        } else {
            val oldInsertCount = mmkvMgr.getIntInStore(adInfo.gameId);
            insertCount - oldInsertCount
        }

        mmkvMgr.setIntInStore(insertCount, adInfo.gameId)


        // The device scores are sent as they are, not as deltas.
        val interAddScore: Double = DeviceInfoHelper.primaryScore
        val rewardVideoAddScore: Double = DeviceInfoHelper.secondaryScore

        // The sync time is recorded per game id before the request goes out, whatever its outcome.
        mmkvMgr.setLongInStore(System.currentTimeMillis(), adInfo.gameId)
        AdApi.requestNativeAd(
            adInfo.gameId,
            forceTitle,
            resumeTime,
            videoAddScore,
            insertAddScore,
            interAddScore,
            rewardVideoAddScore,
            object : AdApi.ResultCallback<AdResult?> {
                override fun onResult(
                    success: Boolean,
                    adResult: AdResult?,
                    extra: String?,
                    error: String?
                ) {
                    // The game callback is answered first with 1 or 0, so it gets 1 even when
                    // success is true but adResult is null.
                    val result = JSONObject()
                    result.put(StringDecoder.decode(""), if (success) 1 else 0)
                    callback.callback(result)

                    if (success && adResult != null) {
                        val event = AdLoadTask(adResult) {
                            listener.onSyncTaskSuccess(it)
                        }
                        GameLogger.logAndReport(StringDecoder.decode(""))
                        eventQueue?.addEvent(event)
                        // The game event is reported only for a non-empty key.
                        if (adResult.key.isNotEmpty()) {
                            GameContainerController.instance.reportGameEvent(
                                adInfo.gameId,
                                if ((adResult.key.isEmpty())) "" else adResult.key
                            )
                        }
                    } else {
                        GameLogger.info("${StringDecoder.decode("")}$extra${StringDecoder.decode("")}$error")
                    }
                }
            }
        )
    }

    override fun onBannerAdRequest(json: JSONObject, callback: AdCallback) {
        super.onBannerAdRequest(json, callback)
        // After the base handling, banner requests are always answered false.
        sendBoolResult(false, callback)
    }

    @MainThread
    override fun onInsertAdRequest(json: JSONObject, callback: AdCallback) {
        super.onInsertAdRequest(json, callback)
        // After the base handling, insert requests are always answered false.
        sendBoolResult(false, callback)
    }


    @MainThread
    override fun onVideoAdRequest(json: JSONObject, callback: AdCallback) {
        super.onVideoAdRequest(json, callback)
        var currTime = System.currentTimeMillis()
        // Worked example: with lastResumeMillis at 10000 and a timeout of 5000, a request at 14000
        // is answered true and shows a toast, while one at 16000 falls through. With no
        // requestInfo the timeout is 0, so only a difference of 0 or less counts.
        val timeOut = adInfo.requestInfo?.timeoutMillis ?: 0L

        // 距上次恢复未超过超时时间时，直接返回成功并提示免广告
        if (currTime - lastResumeMillis <= timeOut) {
            sendBoolResult(true, callback)
            GameLogger.info(StringDecoder.decode(""))
            AdFreeToast(GameBusinessSdk.getApplication()).showAdFreeToast()
            return
        }

        // With no props manager for this container the request is answered false; otherwise the
        // callback is handed to useProps.
        val propsSceneManager = getPropsSceneManager(containerTag)
        if (propsSceneManager == null) {
            sendBoolResult(false, callback)
        } else {
            propsSceneManager.useProps(callback)
        }
    }

    /**
     * The base start runs first; only users whose isNewUser is false or missing go through the
     * top-activity ad check, so for new users both done flags stay false.
     */
    override fun onStart() {
        super.onStart()
        val requestInfo = adInfo.requestInfo
        if (requestInfo?.isNewUser != true) {
            //非新用户时检查顶部页面的广告
            checkTopActivityAd()
        }
    }
}
