/*
 * Routes a hosted game's requests for ads, free-ad checks, server data and task sync to ad-loading
 * helpers and network calls, and answers each request through a JSON AdCallback. The companion
 * factory picks a concrete subclass from handler flags and request info. Subclasses supply
 * isFreeAdEnabled and may override the on*AdRequest hooks. Video ads go either through a lazily
 * created VideoAdSupport (load, then a separate show) or through a one-shot OnceVideoAdSupport
 * that shows as soon as it loads, and banners go through a lazily created BannerAdDisplaySupport.
 * Each shown ad adds its ecpm/1000 to a per-game float in an MMKV store, which is read back when
 * ad keys are formatted. Coroutine work runs on a main-dispatcher scope that onStop cancels along
 * with the ad helpers, so launches made after onStop do not run.
 */
package com.daltatix.yhyyb.game.bussiness.container.bridge

import android.app.Activity
import android.view.ViewGroup
import androidx.annotation.MainThread
import com.daltatix.yhyyb.game.bussiness.ad.OnceVideoAdSupport
import com.daltatix.yhyyb.game.bussiness.ad.feed.BannerAdDisplaySupport
import com.daltatix.yhyyb.game.bussiness.ad.video.VideoAdSupport
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.daltatix.yhyyb.game.bussiness.container.props.getPropsSceneManager
import com.talratra.guang.adcore.global.AdSourceType
import com.talratra.guang.adsource.mediatomsource.AdApi
import com.talratra.guang.adsource.mediatomsource.AdCallback
import com.talratra.guang.adsource.mediatomsource.AdError
import com.talratra.guang.adsource.mediatomsource.AdErrorInfo
import com.talratra.guang.adsource.mediatomsource.AdPreloadManager
import com.talratra.guang.adsource.mediatomsource.AdResult
import com.talratra.guang.adsource.mediatomsource.AdSlot
import com.talratra.guang.adsource.mediatomsource.AdInfo
import com.talratra.guang.adsource.mediatomsource.AdObject
import com.talratra.guang.adsource.mediatomsource.AnalyticsHelper
import com.talratra.guang.adsource.mediatomsource.AnalyticsTracker
import com.talratra.guang.adsource.mediatomsource.BaseGameBridge
import com.talratra.guang.adsource.mediatomsource.DeviceInfo
import com.talratra.guang.adsource.mediatomsource.GameBridgeHandler
import com.talratra.guang.adsource.mediatomsource.GameLogger
import com.talratra.guang.adsource.mediatomsource.GameRequest
import com.talratra.guang.adsource.mediatomsource.LoadingDialogHelper
import com.talratra.guang.adsource.mediatomsource.MMKVHelper
import com.talratra.guang.adsource.mediatomsource.MmkvPrefs
import com.talratra.guang.adsource.mediatomsource.OutsideGameAdBridge
import com.talratra.guang.adsource.mediatomsource.RedBagReward
import com.talratra.guang.adsource.mediatomsource.RedPacketTipsController
import com.talratra.guang.adsource.mediatomsource.RequestSigner
import com.talratra.guang.adsource.mediatomsource.AdResultCallback
import com.talratra.guang.adsource.mediatomsource.SignHelper
import com.talratra.guang.adsource.mediatomsource.ServiceLocator2
import com.talratra.guang.adsource.mediatomsource.StatisticianLocator
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.WxLoginCallback
import com.talratra.guang.adsource.mediatomsource.TaskValue
import com.talratra.guang.adsource.mediatomsource.UserInfo3
import com.talratra.guang.adsource.mediatomsource.showShortToast
import com.talratra.guang.convert.Convert
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONObject
import kotlin.math.abs

/**
 * Abstract game bridge that holds the listener given at construction and hands it out unchanged
 * from getExtraInfo; subclasses add free-ad policy on top of the shared ad and data plumbing.
 */
abstract class OutsideGameBridge(
    request: GameRequest,
    tag: String,
    val listener: BridgeListener
) : BaseGameBridge(request, tag) {

    /**
     * Factory that is the entry point for choosing which bridge subclass serves a request.
     */
    companion object Factory {
        /**
         * Key prefix joined with the gameId; recordAdTime and accumulatedAdTime both build their
         * key from it, so they read and write the same stored float.
         */
        private val prefKeyPrefix = StringDecoder.decode("")

        /**
         * Returns the first branch that matches, in this order: Oasas mode, bridge handler flag,
         * speed pass, enhanced red packet, red packet, then the plain ad bridge. For example, a
         * request flagged both isSpeedPass and isRedPacket gets a SpeedPassOutsideBridge. When the
         * ad handler is null, both handler checks are false. When requestInfo is null, every
         * request check is false and OutsideGameAdBridge is returned.
         */
        fun create(
            gameRequest: GameRequest,
            tag: String,
            extraInfo: BridgeListener
        ): OutsideGameBridge {
            val adHandler = GameBusinessSdk.getAdHandler()
            val isGameBridgeHandlerOpen = adHandler?.isBridgeHandlerEnabled() ?: false

            return when {
                GameBusinessSdk.getAdHandler()?.isOasasMode() == true -> {
                    OasasOutsideBridge(gameRequest, tag, extraInfo)
                }
                isGameBridgeHandlerOpen -> {
                    GameBridgeHandler(gameRequest, tag, extraInfo)
                }
                gameRequest.requestInfo?.isSpeedPass == true -> {
                    SpeedPassOutsideBridge(gameRequest, tag, extraInfo)
                }
                gameRequest.requestInfo?.isEnhancedRedPacket == true -> {
                    EnhancedRedPacketOutsideBridge(gameRequest, tag, extraInfo)
                }
                gameRequest.requestInfo?.isRedPacket == true -> {
                    RedPacketOutsideBridge(gameRequest, tag, extraInfo)
                }

                else -> OutsideGameAdBridge(gameRequest, tag, extraInfo)
            }
        }
    }

    /**
     * Time in milliseconds of the last interstitial (INTERACTION) ad bound in bindAdInfo;
     * loadVideoAd compares against it to throttle interstitials. It starts at 0, so the first
     * request is never throttled.
     */
    private var lastInsertAdTime = 0L

    /**
     * Callbacks the host receives for sync tasks and video rewards; it is also exposed as the base
     * bridge's ExtraInfo.
     */
    interface BridgeListener : BaseGameBridge.ExtraInfo {
        fun onSyncTaskBegin(slot: AdSlot)
        fun onSyncTaskEnd(taskValue: TaskValue)

        fun onSyncTaskSuccess(result: AdResult)

        fun onVideoAdGetReward(reward: RedBagReward)
    }

    /**
     * Created on the first loadVideoAd call and reused afterwards; destroyed in onStop.
     */
    var videoAdSupport: VideoAdSupport? = null
    /**
     * Created on the first loadBannerAd call and reused afterwards; destroyed in onStop.
     */
    var bannerAdSupport: BannerAdDisplaySupport? = null

    /**
     * Preload manager shared by onGameOpen, onGameOpenWithCallback and the VideoAdSupport;
     * released in onStop.
     */
    val adHelper = AdPreloadManager()

    /**
     * Main-dispatcher scope for the display and canFree* requests; cancelled in onStop.
     */
    val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Default hooks do nothing. A subclass that returns true from isFreeAdEnabled uses these hooks
     * to answer the callback it is given.
     */
    @MainThread
    open fun onVideoAdRequest(params: JSONObject, callback: AdCallback) {}

    @MainThread
    open fun onInsertAdRequest(params: JSONObject, callback: AdCallback) {}

    @MainThread
    open fun onBannerAdRequest(params: JSONObject, callback: AdCallback) {}

    /**
     * Looked up again on every access using gameTag(); when it resolves to null, all
     * logger?.reportTips calls are skipped.
     */
    val logger: RedPacketTipsController?
        get() = ServiceLocator2.resolveService(gameTag())

    /**
     * 收集广告信息
     * @param adInfo 广告信息
     */
    fun recordAdTime(adInfo: AdObject) {
        // Adds this ad's ecpm, divided by 1000, to the per-game total. For example, a stored 1.5
        // and an ecpm of 2000 become 1.5 + 2.0 = 3.5. An empty gameId records nothing.
        val gameId = gameRequest.gameId
        if (gameId.isEmpty()) {
            return
        }
        val key = prefKeyPrefix + gameId
        val store = MMKVHelper.openStoreWithPrefix(GameBusinessSdk.getApplication(), gameRequest.gameId)
        // A missing key reads as 0f, so the first recorded ad starts the total from zero.
        val accumulatedEcpm = store.getFloat(key, 0f)
        val newEcpm = accumulatedEcpm + (adInfo.ecpm.toFloat() / 1000)
        GameLogger.info(StringDecoder.decode("") + gameId + StringDecoder.decode("") + accumulatedEcpm + StringDecoder.decode("") + newEcpm)
        MMKVHelper.openStoreWithPrefix(GameBusinessSdk.getApplication(), gameRequest.gameId).putFloat(key, newEcpm)
    }

    /**
     * The value the video supports return from shouldShowVipCover; the default is false.
     */
    open fun shouldSkipAdCallback(): Boolean {
        return false
    }

    /**
     * Reads the same per-game float that recordAdTime writes. It returns 0f for an empty gameId or
     * when nothing has been stored yet.
     */
    fun accumulatedAdTime(): Float {
        val gameId = gameRequest.gameId
        if (gameId.isEmpty()) {
            return 0f
        }
        val key = prefKeyPrefix + gameId
        val store = MMKVHelper.openStoreWithPrefix(GameBusinessSdk.getApplication(), gameRequest.gameId)
        val accumulatedEcpm = store.getFloat(key, 0f)
        GameLogger.info(StringDecoder.decode("") + gameId + StringDecoder.decode("") + accumulatedEcpm)
        return accumulatedEcpm
    }

    /**
     * Sends the ad event and the per-game impression to AdApi; subclasses can override it to add
     * to or change this reporting.
     */
    open fun recordAdResult(
        success: Boolean,
        adInfo: AdInfo
    ) {
        AdApi.reportAdEvent(adInfo)
        AdApi.reportImpression(gameRequest.gameId, adInfo)
    }

    /**
     * Wall-clock time of the most recent onResume.
     */
    var lastResumeMillis = 0L

    override fun onResume() {
        lastResumeMillis = System.currentTimeMillis()
    }

    /**
     * Tears down both ad supports, the preload manager and the coroutine scope; the scope is
     * cancelled for good, so pending and later launches on it do not run.
     */
    override fun onStop() {
        bannerAdSupport?.destroy()
        videoAdSupport?.destroy()
        adHelper.release()
        scope.cancel()
    }

    override fun onSuspend() {
    }

    override fun onPause() {
    }

    override fun getExtraInfo(): BaseGameBridge.ExtraInfo {
        return listener
    }

    /**
     * Passed to OnceVideoAdSupport as shouldShowVideoTips; the default is true.
     */
    open fun isOnceVideoEnabled(): Boolean {
        return true
    }

    /**
     * Decides whether displayVideoAd and the canFree* methods consult the subclass hooks or take
     * the plain path.
     */
    abstract fun isFreeAdEnabled(): Boolean

    /**
     * Loads and shows a single rewarded video. Every outcome writes into one shared data object
     * and calls back: 101 on timeout, 5 on loader error, 2 on load failure, 1 when loaded, 4 when
     * shown and 6 when closed. Because the object is reused, later callbacks also carry keys set
     * by earlier ones.
     */
    open fun requestVideoAd(activity: Activity, params: JSONObject, callback: AdCallback) {
        val adCode = params.optString(StringDecoder.decode(""), "")
        val adId = resolveAlias(adCode)
        logger?.reportTips(StringDecoder.decode("") + adCode)
        val data = JSONObject()
        data.put(StringDecoder.decode(""), adCode)
        // The first argument, 10000L, and the tips flag are handed to OnceVideoAdSupport, whose
        // onTimeout override reports status 101.
        val onceVideoAdSupport = object : OnceVideoAdSupport(10000L, shouldShowVideoTips = isOnceVideoEnabled()) {
            override fun onTimeout() {
                super.onTimeout()
                logger?.reportTips(StringDecoder.decode("") + adCode + StringDecoder.decode(""))
                LoadingDialogHelper.dismissDialog()
                activity.showShortToast(StringDecoder.decode(""))
                data.put(StringDecoder.decode(""), 101)
                callback.callback(data)
            }

            override fun onRewardGranted(event: AdInfo?, success: Boolean) {
                super.onRewardGranted(event, success)
                if (event != null) {
                    recordAdResult(success, event)
                } else {
                    logger?.reportTips(StringDecoder.decode("") + adCode + StringDecoder.decode(""))
                }
                logger?.reportTips(StringDecoder.decode("") + (event?.sessionId ?: "") + StringDecoder.decode("") + event)
            }

            // Restarts the props scene manager only when close info is present, and shows a toast
            // when the ad was not completed; the completed flag and status 6 are always sent.
            override fun onAdClosed(event: AdInfo?, completed: Boolean) {
                if (event != null) {
                    val manager = getPropsSceneManager(gameTag())
                    manager?.onGameStart()
                    if (!completed) {
                        activity.showShortToast(StringDecoder.decode(""))
                    }
                }
                data.put(StringDecoder.decode(""), completed)
                data.put(StringDecoder.decode(""), 6)
                callback.callback(data)
            }

            override fun onLoaderError(error: AdError?, errorInfo: AdErrorInfo?) {
                super.onLoaderError(error, errorInfo)
                logger?.reportTips(StringDecoder.decode("") + adCode + StringDecoder.decode("") + errorInfo?.code + " " + errorInfo?.message)
                LoadingDialogHelper.dismissDialog()
                activity.showShortToast(StringDecoder.decode(""))
                data.put(StringDecoder.decode(""), errorInfo?.message ?: "")
                data.put(StringDecoder.decode(""), 5)
                callback.callback(data)
            }

            // Reports status 1 with the message, coins and diamonds before dismissing the loading
            // dialog and showing the ad, so one request covers both loading and showing.
            override fun onSourceLoaded(message: String, coins: Int, diamonds: Double) {
                super.onSourceLoaded(message, coins, diamonds)
                logger?.reportTips(StringDecoder.decode("") + adCode + StringDecoder.decode(""))
                data.put(StringDecoder.decode(""), message)
                data.put(StringDecoder.decode(""), coins)
                data.put(StringDecoder.decode(""), diamonds)
                data.put(StringDecoder.decode(""), 1)
                callback.callback(data)
                LoadingDialogHelper.dismissDialog()
                showAd(activity, adCode)
            }

            // Adds the ad's ecpm to the running total and increments the per-game counter in
            // MmkvPrefs each time the ad is shown.
            override fun onAdShown(adInfo: AdError) {
                logger?.reportTips(StringDecoder.decode("") + adCode + StringDecoder.decode(""))
                adInfo.isRewarded()?.let { data.put(StringDecoder.decode(""), it) }
                data.put(StringDecoder.decode(""), 4)
                callback.callback(data)
                recordAdTime(adInfo)
                MmkvPrefs.incrementIntInStore(gameRequest.gameId)
            }

            override fun onAdLoadFailed(message: String?) {
                logger?.reportTips(StringDecoder.decode("") + adCode + StringDecoder.decode("") + (message
                    ?: ""))
                LoadingDialogHelper.dismissDialog()
                activity.showShortToast(StringDecoder.decode(""))
                data.put(StringDecoder.decode(""), message ?: "")
                data.put(StringDecoder.decode(""), 2)
                callback.callback(data)
            }

            override fun shouldShowVipCover(): Boolean {
                return shouldSkipAdCallback()
            }

            override fun onAdReady() {
            }
        }

        // The dialog goes up before loading; the timeout, error, failure and loaded paths each
        // dismiss it.
        LoadingDialogHelper.show()
        onceVideoAdSupport.loadAd(activity, adId, gameRequest.gameId, gameRequest.positionId)
    }

    /**
     * Creates the VideoAdSupport once, bound to the activity of the first call; later calls reuse
     * it even when they pass a different activity.
     */
    override fun loadVideoAd(
        activity: Activity,
        request: JSONObject,
        callback: AdCallback
    ) {
        if (videoAdSupport == null) {
            videoAdSupport = object : VideoAdSupport(activity, adHelper) {
                override fun onVideoClosed(adInfo: AdInfo?, success: Boolean, code: Int, message: String, type: Int, isCache: Boolean?) {
                    super.onVideoClosed(adInfo, success, code, message, type, isCache)
                    if (adInfo == null) return
                    // A closed interstitial marks the current event in eventQueue complete; a
                    // closed reward video restarts the props scene manager. Both then report the
                    // result.
                    if (adInfo.adSourceType == AdSourceType.INTERACTION.type) {
                        eventQueue?.eventCompleted()
                    } else if (adInfo.adSourceType == AdSourceType.REWARD_VIDEO.type) {
                        val manager = getPropsSceneManager(gameTag())
                        manager?.onGameStart()
                    }
                    recordAdResult(success, adInfo)
                }

                override fun onAdInfoDismissed(adInfo: AdError?) {
                    super.onAdInfoDismissed(adInfo)
                    if (adInfo == null) return
                    if (adInfo.adSourceType() == AdSourceType.INTERACTION) {
                        eventQueue?.eventCompleted()
                    }
                }

                // Called when an ad is bound. It resumes ad tracking (onAdResult pauses it), adds
                // the ecpm to the total and bumps one of two counters: the first for reward video,
                // the second for interstitial. An interstitial also records lastInsertAdTime for
                // throttling.
                override fun bindAdInfo(adInfo: AdError) {
                    val statistician =
                        StatisticianLocator.findStatistician(gameTag())
                    statistician?.resumeAdTracking()
                    recordAdTime(adInfo)
                    if (adInfo.adSourceType() == AdSourceType.REWARD_VIDEO) {
                        MmkvPrefs.incrementIntInStore(gameRequest.gameId)
                    } else if (adInfo.adSourceType() == AdSourceType.INTERACTION) {
                        MmkvPrefs.incrementSecondIntInStore(gameRequest.gameId)
                        lastInsertAdTime = System.currentTimeMillis()
                    }
                }

                override fun shouldShowVipCover(): Boolean {
                    return this@OutsideGameBridge.shouldSkipAdCallback()
                }

                // Builds a display string from this ad's ecpm and the stored running total.
                override fun formatEcpm(adInfo: AdError): String {
                    val accumulatedEcpm = accumulatedAdTime()
                    return StringDecoder.decode("") + adInfo.ecpm + StringDecoder.decode("") + accumulatedEcpm
                }

                override fun onAdClickedInfo(adInfo: AdInfo?) {
                    super.onAdClickedInfo(adInfo)
                }

                // Logs the session and pauses ad tracking; bindAdInfo resumes it.
                override fun onAdResult(adInfo: AdInfo?, time: Int, msg: String, tag: Int, flag: Boolean?) {
                    logger?.reportTips(StringDecoder.decode("") + (adInfo?.sessionId
                        ?: "") + StringDecoder.decode("") + adInfo)
                    val statistician = StatisticianLocator.findStatistician(gameTag())
                    statistician?.pauseAdTracking()
                }
            }
        }
        // Interstitial throttle. For example, with an interval of 30 and the last interstitial
        // 10000 ms ago, 10000 < 30000, so status 2 is returned without loading. abs keeps the
        // check working if the clock moves backwards. An interval of 0 or less disables the check.
        val params = resolveAliasParams(request)
        val insertIntervalSeconds = gameRequest.slotConfig?.insertIntervalSeconds ?: 0
        val adName = params.optString(StringDecoder.decode(""), "")
        // 距上次插屏展示未超过间隔时直接回调失败
        if (insertIntervalSeconds > 0 && adName == StringDecoder.decode("") && abs(lastInsertAdTime - System.currentTimeMillis()) < insertIntervalSeconds * 1000) {
            logger?.reportTips(StringDecoder.decode("") + insertIntervalSeconds + "")
            val adCode = params.optString(StringDecoder.decode(""), "")
            val cb = JSONObject()
            cb.put(StringDecoder.decode(""), adCode)
            cb.put(StringDecoder.decode(""), 2)
            callback.callback(cb)
            return
        }
        videoAdSupport?.loadAd(
            params,
            gameRequest.gameId,
            gameRequest.positionId,
            callback
        )
    }

    /**
     * When an event queue exists, it is passed along so that interstitial close events can
     * complete it; otherwise the ad is shown without one.
     */
    override fun showVideoAd(request: JSONObject) {
        val params = resolveAliasParams(request)
        val queue = eventQueue
        // The local copy lets the null check smart-cast the mutable property.
        val videoAdSupport = videoAdSupport
        if (queue != null && videoAdSupport != null) {
            videoAdSupport.showAd(params, queue)
        } else {
            this.videoAdSupport?.showAd(params)
        }
    }

    /**
     * If free ads are enabled, asks the subclass hook through DisplayVideoAdCallback, which falls
     * back to requestVideoAd when the hook does not allow skipping. Otherwise it goes straight to
     * requestVideoAd.
     */
    override fun displayVideoAd(
        activity: Activity,
        request: JSONObject,
        callback: AdCallback
    ) {
        super.displayVideoAd(activity, request, callback)
        scope.launch {
            if (isFreeAdEnabled()) {
                onVideoAdRequest(request, DisplayVideoAdCallback(this@OutsideGameBridge, activity, request, callback))
            } else {
                requestVideoAd(activity, request, callback)
            }
        }
    }

    /**
     * Free-video check: the hook answers when free ads are enabled; otherwise it answers false at
     * once.
     */
    override fun canFreeVideoAd(
        request: JSONObject,
        callback: AdCallback
    ) {
        super.canFreeVideoAd(request, callback)
        scope.launch {
            if (isFreeAdEnabled()) {
                onVideoAdRequest(request, callback)
            } else {
                sendBoolResult(false, callback)
            }
        }
    }

    /**
     * Same pattern as canFreeVideoAd, but uses the interstitial hook.
     */
    override fun canFreeInsertAd(
        request: JSONObject,
        callback: AdCallback
    ) {
        super.canFreeInsertAd(request, callback)
        scope.launch {
            if (isFreeAdEnabled()){
                onInsertAdRequest(request, callback)
            } else {
                sendBoolResult(false, callback)
            }
        }
    }

    /**
     * Same pattern as canFreeVideoAd, but uses the banner hook.
     */
    override fun canFreeBannerAd(
        request: JSONObject,
        callback: AdCallback
    ) {
        super.canFreeBannerAd(request, callback)
        scope.launch {
            if (isFreeAdEnabled()) {
                onBannerAdRequest(request, callback)
            } else {
                sendBoolResult(false, callback)
            }
        }
    }

    /**
     * Sends a JSON object holding a single boolean flag.
     */
    fun sendBoolResult(isSuccess: Boolean, callback: AdCallback) {
        val result = JSONObject()
        result.put(StringDecoder.decode(""), isSuccess)
        callback.callback(result)
    }

    /**
     * Creates the banner support once, bound to the first activity and container; later calls
     * reuse it and only pass new params.
     */
    override fun loadBannerAd(
        activity: Activity,
        container: ViewGroup,
        request: JSONObject,
        callback: AdCallback
    ) {
        if (bannerAdSupport == null) {
            bannerAdSupport = object : BannerAdDisplaySupport(activity, container) {
                // Banner key built from this ad's ecpm and the stored running total, the same way
                // formatEcpm does for video.
                override fun getAdKey(adInfo: AdObject): String {
                    val accumulatedEcpm = accumulatedAdTime()
                    return StringDecoder.decode("") + adInfo.ecpm + StringDecoder.decode("") + accumulatedEcpm
                }

                // Adds each banner ad's ecpm to the per-game total when the ad source is ready.
                override fun onAdSourceReady(adInfo: AdObject) {
                    recordAdTime(adInfo)
                }

                override fun onBannerClosed() {

                }

            }
        }
        val params = resolveAliasParams(request)
        bannerAdSupport?.loadAd(params, gameRequest.gameId, gameRequest.positionId, callback)
    }

    override fun showBannerAd(request: JSONObject) {
        val params = resolveAliasParams(request)
        bannerAdSupport?.showAd(params)
    }

    override fun hideBannerAd(request: JSONObject) {
        val params = resolveAliasParams(request)
        bannerAdSupport?.hideAd(params)
    }

    /**
     * Builds the device JSON, adds a signature, then adds a digest of the JSON, which already
     * holds that signature, and finally signs the whole object in place. The order matters because
     * each step covers the fields added before it.
     */
    override fun buildSignedParams(sceneId: String, request: JSONObject): String {
        val deviceInfoJson = DeviceInfo.buildDeviceJson(GameBusinessSdk.getApplication())
        deviceInfoJson.put(StringDecoder.decode(""), SignHelper.sign())
        val encrypt = Convert.digest(deviceInfoJson)
        deviceInfoJson.put(StringDecoder.decode(""), encrypt)
        RequestSigner.signInPlace(deviceInfoJson)
        return deviceInfoJson.toString()
    }

    /**
     * Preloads an ad for the resolved alias; if the alias resolves to an empty id, nothing is
     * loaded.
     */
    override fun onGameOpen(activity: Activity, request: JSONObject) {
        val adCode = request.optString(StringDecoder.decode(""))
        val adId = resolveAlias(adCode)
        if (adId.isEmpty()) {
            return
        }
        adHelper.loadAd(adId, activity, gameRequest.gameId, gameRequest.positionId)
    }

    /**
     * Same as onGameOpen, but the load result is passed on through ResultCallback; if the id is
     * empty, it returns before any load.
     */
    override fun onGameOpenWithCallback(
        activity: Activity,
        request: JSONObject,
        callback: AdCallback
    ) {
        val adCode = request.optString(StringDecoder.decode(""))
        val adId = resolveAlias(adCode)
        if (adId.isEmpty()) {
            return
        }
        adHelper.loadAd(adId, activity, gameRequest.gameId, gameRequest.positionId, ResultCallback(callback))
    }

    override fun getExtraParams(request: JSONObject): String {
        return ""
    }

    override fun onSceneChange(request: JSONObject) {
    }

    /**
     * Forwards to netData with the caller's callback, as the other non-empty query methods do.
     */
    override fun queryUserInfo(request: JSONObject, callback: AdCallback) {
        netData.getUserInfo(callback)
    }

    override fun queryScore(request: JSONObject, callback: AdCallback) {

    }

    override fun queryPlayerStat(request: JSONObject, callback: AdCallback) {

    }

    override fun queryEvent(request: JSONObject, callback: AdCallback) {

    }

    /**
     * Uploads the actions only when the request holds a JSON array under the expected key.
     */
    override fun onGameEvent(request: JSONObject) {
        // 上报游戏行为
        request.optJSONArray(StringDecoder.decode(""))?.let { netData.postUploadGameAction(it) }
    }

    override fun queryTheme(request: JSONObject, callback: AdCallback) {

    }

    override fun queryConfig(request: JSONObject, callback: AdCallback) {
        netData.getAppConfig(callback)
    }

    override fun queryGameData(request: JSONObject, callback: AdCallback) {
        netData.getGameHomeInfo(callback)
    }

    override fun queryAchievement(request: JSONObject, callback: AdCallback) {
        netData.postGetAchievementTask(callback)
    }

    override fun queryProps(request: JSONObject, callback: AdCallback) {

    }

    override fun queryInvite(request: JSONObject, callback: AdCallback) {

    }

    override fun queryShare(request: JSONObject, callback: AdCallback) {

    }

    override fun queryReward(request: JSONObject, callback: AdCallback) {
        netData.getReward(request, callback)
    }

    override fun queryLeaderboard(request: JSONObject, callback: AdCallback) {

    }

    override fun queryLevel(request: JSONObject, callback: AdCallback) {

    }

    override fun queryRank(request: JSONObject, callback: AdCallback) {

    }

    override fun queryRedPacket(request: JSONObject, callback: AdCallback) {
    }

    override fun queryTask(request: JSONObject, callback: AdCallback) {
        netData.postGetDailyTask(callback)
    }

    override fun queryCoin(request: JSONObject, callback: AdCallback) {
        netData.postGetCoinInfo(callback)
    }

    override fun queryGift(request: JSONObject, callback: AdCallback) {

    }

    override fun queryMission(request: JSONObject, callback: AdCallback) {

    }

    override fun queryStats(request: JSONObject, callback: AdCallback) {

    }

    override fun queryHistory(request: JSONObject, callback: AdCallback) {

    }

    override fun queryRecord(request: JSONObject, callback: AdCallback) {
        netData.postGetWithdrawRecord(callback)
    }

    override fun queryBadge(request: JSONObject, callback: AdCallback) {

    }

    override fun onNotify(request: JSONObject) {

    }

    override fun onSettingChanged(request: JSONObject) {
    }

    /**
     * Tracks the event only when the name is not blank and the payload is a JSON object.
     */
    override fun reportEvent(request: JSONObject) {
        val event = request.optString(StringDecoder.decode(""))
        val payload = request.optJSONObject(StringDecoder.decode(""))
        if (event.isNotBlank() && payload != null) {
            AnalyticsHelper.trackEvent(event, payload, gameRequest.gameId, gameRequest.positionId)
        }
    }

    /**
     * Sends a success or failure marker to analytics; only a failure carries the reason text.
     */
    private fun sendResult(success: Boolean, result: String = "") {
        val map = JSONObject()
        map.put(StringDecoder.decode(""), StringDecoder.decode(if (success) "" else ""))
        if (!success) {
            map.put(StringDecoder.decode(""), result)
        }
        AnalyticsTracker.reportEvent(StringDecoder.decode(""), map)
    }

    /**
     * Records a sync start event. If sync is disabled, it replies with status 0, records the
     * failure and stops. Otherwise it starts a WeChat login, whose SyncTaskCallback sends the
     * reply.
     */
    override fun syncTask(request: JSONObject, callback: AdCallback) {
        AnalyticsTracker.trackEvent(StringDecoder.decode(""), gameRequest.gameId, gameRequest.positionId)
        if (!isSyncEnabled()) {
            val data = JSONObject()
            data.put(StringDecoder.decode(""), 0)
            callback.callback(data)
            AnalyticsTracker.trackEvent(StringDecoder.decode(""), gameRequest.gameId, gameRequest.positionId)
            sendResult(false, StringDecoder.decode(""))
            return
        }
        val adHandler = GameBusinessSdk.getAdHandler()
        adHandler?.loginWithWechat(SyncTaskCallback(callback, this@OutsideGameBridge))
    }

    /**
     * Wraps the caller's callback for the free-video hook. If the hook's answer lacks a true flag,
     * the real video ad is requested; if the flag is true, status 100 is sent instead.
     */
    class DisplayVideoAdCallback(
        private val bridge: OutsideGameBridge,
        private val activity: Activity,
        private val params: JSONObject,
        private val callback: AdCallback
    ) :
        AdCallback {
        override fun callback(request: JSONObject) {
            val isShowAd = request.optBoolean(StringDecoder.decode(""), false)
            if (!isShowAd) {
                bridge.requestVideoAd(activity, params, callback)
            } else {
                val cb = JSONObject()
                cb.put(StringDecoder.decode(""), 100)
                callback.callback(cb)
            }
        }
    }

    /**
     * Converts the preload result code to JSON, using -1 when the code is null.
     */
    class ResultCallback(private val callback: AdCallback) : AdResultCallback {
        override fun onResult(msg: Int?) {
            val data = JSONObject()
            data.put(StringDecoder.decode(""), msg ?: -1)
            callback.callback(data)
        }
    }

    /**
     * Finishes syncTask after the WeChat login. Success sends the user JSON with status 1; failure
     * sends status 0 and includes the message in analytics.
     */
    private class SyncTaskCallback(
        private val callback: AdCallback,
        private val bridge: OutsideGameBridge
    ) : WxLoginCallback {
        override fun onSuccess(data: UserInfo3) {
            val json = data.toJson()
            json.put(StringDecoder.decode(""), 1)
            callback.callback(json)
            AnalyticsTracker.trackEvent(StringDecoder.decode(""), bridge.gameRequest.gameId, bridge.gameRequest.positionId)
            bridge.sendResult(true)
        }

        override fun onFailed(msg: String) {
            val failed = JSONObject()
            failed.put(StringDecoder.decode(""), 0)
            callback.callback(failed)
            AnalyticsTracker.trackEvent(StringDecoder.decode("") + msg + "", bridge.gameRequest.gameId, bridge.gameRequest.positionId)
            bridge.sendResult(false, msg)
        }
    }
}
