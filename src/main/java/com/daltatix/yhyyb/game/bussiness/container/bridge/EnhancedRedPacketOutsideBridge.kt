/*
 * Connects a game container's JSON requests to ad requests, VIP checks and a props system. Stage
 * enter and leave messages put delayed or deferred actions on the inherited event queue and pass
 * the stage number to the props scene manager found by containerTag. Task syncs work out ad-count
 * differences from per-game MmkvPrefs counters and request a bid ad. Banner, insert and video
 * requests first run the base handler and then answer according to isVipUser, which reads
 * isRewardAvailable from the service for containerTag; a non-VIP video request goes to the props
 * manager instead. RefreshEvent reaches onVipStatusChange only between onStart and onStop, because
 * those calls register and unregister with the default EventBus.
 */
package com.daltatix.yhyyb.game.bussiness.container.bridge

import android.app.Activity
import androidx.annotation.MainThread
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.daltatix.yhyyb.game.bussiness.container.props.getPropsSceneManager
import com.talratra.guang.adcore.global.AdSourceType
import com.talratra.guang.adsource.mediatomsource.AdApi
import com.talratra.guang.adsource.mediatomsource.AdCallback
import com.talratra.guang.adsource.mediatomsource.AdInfo
import com.talratra.guang.adsource.mediatomsource.GameRequest
import com.talratra.guang.adsource.mediatomsource.AdLoadTask
import com.talratra.guang.adsource.mediatomsource.AdResult
import com.talratra.guang.adsource.mediatomsource.AdSlot
import com.talratra.guang.adsource.mediatomsource.AnalyticsTracker
import com.talratra.guang.adsource.mediatomsource.DeferredAction
import com.talratra.guang.adsource.mediatomsource.DelayedAction
import com.talratra.guang.adsource.mediatomsource.DeviceInfoHelper
import com.talratra.guang.adsource.mediatomsource.FreeAdToast
import com.talratra.guang.adsource.mediatomsource.GameLogger
import com.talratra.guang.adsource.mediatomsource.MmkvPrefs
import com.talratra.guang.adsource.mediatomsource.RedBagReward
import com.talratra.guang.adsource.mediatomsource.RefreshEvent
import com.talratra.guang.adsource.mediatomsource.RewardBundle
import com.talratra.guang.adsource.mediatomsource.ServiceLocator
import com.talratra.guang.adsource.mediatomsource.TaskValue
import org.greenrobot.eventbus.EventBus
import com.talratra.guang.adsource.mediatomsource.jg2
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * 增强型红包场景外接桥接器
 *
 * 扩展基础桥接器，新增道具使用能力和VIP权益判断。
 * 根据用户是否为VIP决定展示Banner/插屏/视频广告。
 * 继承: OutsideGameBridge(info, prefKeyPrefix, listener)
 */
class EnhancedRedPacketOutsideBridge(
    private val info: GameRequest,
    prefKeyPrefix: String,
    listener: OutsideGameBridge.BridgeListener,
) : OutsideGameBridge(info, prefKeyPrefix, listener) {

    // ---- 区别于基类的逻辑 ----

    override fun syncStageEnter(json: JSONObject, callback: AdCallback) {
        // A missing or negative stage ends the method here; the callback is not invoked on any
        // path of this method.
        val stage = json.optInt(jg2.a(""), -1)
        if (stage < 0) return
        // Two stage codes are handled; a code that matches neither branch does nothing.
        val stageCode = json.optString(jg2.a(""), "")
        if (stageCode == jg2.a("")) {
            // The work runs in the inherited scope, so the listener hook and the props updates
            // happen after this method returns.
            scope.launch {
                // The stage number becomes the slot id as text, e.g. stage 3 gives AdSlot("3").
                val slot = AdSlot("${stage}")
                val action = DelayedAction(slot) { slot2 -> listener.onSyncTaskBegin(slot2) }
                logger?.reportTips(jg2.a(""))
                // When the queue runs the action it calls onSyncTaskBegin; if eventQueue is null
                // the action is dropped, but the props updates below still run.
                eventQueue?.addEvent(action)
                // 同步到道具系统
                getPropsSceneManager(containerTag)?.onTimeUpdate(stage)
                // Runs after onTimeUpdate with the same stage, so the manager sees the time update
                // first; each call looks the manager up again and is skipped if none is found.
                getPropsSceneManager(containerTag)?.onLevelChange(stage)
            }
        } else if (stageCode == jg2.a("")) {
            // The flag defaults to false when absent and is passed with the stage to onPropUsed.
            val isSuccess = json.optBoolean(jg2.a(""), false)
            scope.launch {
                // 同步到道具系统
                getPropsSceneManager(containerTag)?.onPropUsed(stage, isSuccess)
            }
        }
    }

    override fun syncStageLeave(json: JSONObject, callback: AdCallback) {
        // Same guard as on enter: an absent or negative stage stops processing.
        val stage = json.optInt(jg2.a(""), -1)
        if (stage < 0) return
        val stageCode = json.optString(jg2.a(""), "")
        if (stageCode == jg2.a("")) {
            scope.launch {
                val task = TaskValue("${stage}")
                // When the queue runs it, the deferred action hands the stage-text TaskValue to
                // onSyncTaskEnd.
                val action = DeferredAction(task) { t -> listener.onSyncTaskEnd(t) }
                logger?.reportTips(jg2.a(""))
                eventQueue?.addEvent(action)
                // 同步到道具系统
                getPropsSceneManager(containerTag)?.onGameReset(stage)
            }
        } else if (stageCode == jg2.a("")) {
            // A missing flag counts as not ready.
            val isReady = json.optBoolean(jg2.a(""), false)
            scope.launch {
                getPropsSceneManager(containerTag)?.onPropReady(stage, isReady)
            }
        }
    }

    override fun syncTask(json: JSONObject, callback: AdCallback) {
        // The base class's accumulated ad time is read before the counters are rolled forward
        // below.
        val adTimeVal = this.accumulatedAdTime()
        val gameIdentifier = json.optString(jg2.a(""), "")
        // 与上次记录的差值，并记下当前值
        val videoCount = MmkvPrefs.getFourthIntInStore(this.info.gameId)
        // A current count of zero gives zero; otherwise, with a current count of 7 and a stored
        // baseline of 4, the added score is 3.
        val videoAddScore = if (videoCount == 0) 0 else videoCount - MmkvPrefs.getThirdIntInStore(this.info.gameId)
        // The current count becomes the new baseline before the request is sent, so the next sync
        // measures from here whatever the result.
        MmkvPrefs.setThirdIntInStore(videoCount, this.info.gameId)
        val insertCount = MmkvPrefs.getSecondIntInStore(this.info.gameId)
        // The insert counter uses the same scheme: current 5 and baseline 5 give 0, and a current
        // count of 0 gives 0.
        val insertAddScore = if (insertCount != 0) insertCount - MmkvPrefs.getIntInStore(this.info.gameId) else 0
        MmkvPrefs.setIntInStore(insertCount, this.info.gameId)
        val p3 = DeviceInfoHelper.primaryScore
        val p2 = DeviceInfoHelper.secondaryScore
        // Records the time of this sync under the game id.
        MmkvPrefs.setLongInStore(System.currentTimeMillis(), this.info.gameId)
        AdApi.requestBidAdWithRatio(
            this.info.gameId, gameIdentifier, adTimeVal, videoAddScore, insertAddScore, p3, p2,
            object : AdApi.ResultCallback<AdResult> {
                override fun onResult(isSuccess: Boolean, data: AdResult?, code: String?, msg: String?) {
                    val res = JSONObject()
                    // The caller gets 1 or 0 before any success data is handled, so its answer
                    // does not wait for the queued task.
                    res.put(jg2.a(""), if (isSuccess) 1 else 0)
                    callback.callback(res)
                    if (isSuccess && data != null) {
                        val displayCnt = data.rewardStateOrDefault;
                        // Passes the reward state from the result to the container's service, if
                        // one is found.
                        ServiceLocator.findService(containerTag)?.updateState(displayCnt)
                        val task = AdLoadTask(data) { result -> listener.onSyncTaskSuccess(result) }
                        logger?.reportTips(jg2.a(""))
                        eventQueue?.addEvent(task)
                    } else {
                        // On failure only the code and message are logged; the listener is not
                        // notified.
                        logger?.reportTips(jg2.a("") + code + jg2.a("") + msg)
                    }
                }
            })
    }

    override fun recordAdResult(isSuccess: Boolean, adInfo: AdInfo) {
        // A failed rewarded video is logged with its session id and goes no further; failures of
        // other ad types still reach requestBanner.
        if (adInfo.adSourceType == AdSourceType.REWARD_VIDEO.getType() && !isSuccess) {
            logger?.reportTips(jg2.a("") + adInfo.sessionId)
            return
        }
        AdApi.requestBanner(this.info.gameId, adInfo, object : AdApi.ResultCallback<RewardBundle> {
            override fun onResult(isSuccess1: Boolean, data: RewardBundle?, code: String?, msg: String?) {
                if (isSuccess1 && data != null) {
                    // A reward is reported only for a rewarded video where redBag or amount is
                    // present; a missing part counts as zero, e.g. amount 0.5 with no redBag gives
                    // RedBagReward(0.5, 0).
                    if (adInfo.adSourceType == AdSourceType.REWARD_VIDEO.getType()
                        && (data.redBag != null || data.amount != null)
                    ) {
                        // 上报广告收益
                        val reward = RedBagReward(data.amount?.amount ?: 0.0, data.redBag?.amount ?: 0)
                        listener.onVideoAdGetReward(reward)
                        // 上报广告收益
                        val param = JSONObject()
                        // The analytics payload carries the same two amounts plus the game id and
                        // game name.
                        param.put(jg2.a(""), jg2.a(""))
                        param.put(jg2.a(""), data.redBag?.amount ?: 0)
                        param.put(jg2.a(""), data.amount?.amount ?: 0)
                        param.put(jg2.a(""), this@EnhancedRedPacketOutsideBridge.info.gameId)
                        param.put(jg2.a(""), this@EnhancedRedPacketOutsideBridge.info.gameName)
                        AnalyticsTracker.reportEvent(
                            jg2.a(""), param
                        )
                    }
                }
            }
        })
    }

    override fun onBannerAdRequest(json: JSONObject, callback: AdCallback) {
        super.onBannerAdRequest(json, callback)
        // The base handling runs first; the answer is then whatever isVipUser returns.
        sendBoolResult(isVipUser(), callback)
    }

    @MainThread
    override fun onInsertAdRequest(json: JSONObject, callback: AdCallback) {
        super.onInsertAdRequest(json, callback)
        // For a VIP the insert request is answered true and counted with the interaction type;
        // otherwise it is answered false and not counted.
        if (isVipUser()) {
            sendBoolResult(true, callback)
            GameLogger.info(jg2.a(""))
            val type = AdSourceType.INTERACTION.getType();
            AdApi.reportCount(type)
        } else {
            sendBoolResult(false, callback)
        }
    }

    @MainThread
    override fun onVideoAdRequest(json: JSONObject, callback: AdCallback) {
        super.onVideoAdRequest(json, callback)
        if (isVipUser()) {
            sendBoolResult(true, callback)
            GameLogger.info(jg2.a(""))
            // The date is saved before the toast is shown, so the free-ad toast appears once per
            // date change.
            if (MmkvPrefs.isSecondDateChanged()) {
                MmkvPrefs.saveSecondDateToday()
                val appCtx = GameBusinessSdk.getApplication();
                val toast = FreeAdToast(appCtx)
                toast.showToast()
            }
            val type = AdSourceType.REWARD_VIDEO.getType();
            AdApi.reportCount(type)
        } else {
            // 注入道具系统
            val propsMgr = getPropsSceneManager(containerTag)
            // Without a props manager the request is answered false; otherwise the callback goes
            // to useProps and is not answered here.
            if (propsMgr == null) {
                sendBoolResult(false, callback)
            } else {
                propsMgr.useProps(callback)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registering enables onVipStatusChange. EventBus refuses to register a class that has no
        // @Subscribe method, and this method is what provides one.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the registration in onStart so that EventBus stops holding this bridge.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Close requests are ignored and their callback is never invoked.
     */
    override fun onCloseAdRequest(json: JSONObject, callback: AdCallback) {
    }

    override fun isFreeAdEnabled(): Boolean {
        return true
    }

    override fun shouldSkipAdCallback(): Boolean {
        // Callbacks are skipped unless isAdFreeUser returns true.
        return !isAdFreeUser()
    }

    /**
     * 是否是不展示广告的人
     */
    private fun isAdFreeUser(): Boolean {
        val manager = ServiceLocator.findService(containerTag)
        // With no service the user does not count as ad-free.
        if (manager == null) return false
        val visibility = manager.getStatus()
        // Any nonzero status counts as ad-free, e.g. status 2 returns true.
        if (visibility == 0) return false
        else return true;
    }

    // ---- 订阅内部事件 ----

    /**
     * 是否是VIP用户
     */
    private fun isVipUser(): Boolean {
        val manager = ServiceLocator.findService(containerTag)
        // A missing service counts as non-VIP.
        return manager?.isRewardAvailable() ?: false
    }

    override fun onGameOpen(activity: Activity, json: JSONObject) {
        // VIP用户不展示广告
        if (isVipUser()) {
            return
        }
        // Reached only when isVipUser is false; for a VIP the base open handling is skipped
        // entirely.
        super.onGameOpen(activity, json)
    }

    override fun onGameOpenWithCallback(
        activity: Activity,
        json: JSONObject,
        callback: AdCallback
    ) {
        // VIP用户不展示广告
        if (isVipUser()) {
            // On this early return the callback is not invoked.
            return
        }
        super.onGameOpenWithCallback(activity, json, callback)
    }
    /**
     * Delivered on the main thread. All banner ads are hidden only when isVipUser is now true, and
     * nothing is shown again when it becomes false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipStatusChange(event: RefreshEvent) {
        if (isVipUser()) {
            logger?.reportTips(jg2.a(""))
            bannerAdSupport?.hideAllAds()
        }
    }
}
