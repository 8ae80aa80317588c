/*
 * Manages rewarded and interstitial ads keyed by ad position, holding one BannerAd loader per
 * position in adMap along with two flags: playingMap means loaded and showable, and loadingMap
 * means loading. loadAd runs loadAdInternal on a Main-dispatcher scope. That method either reuses
 * a showable ad from AdPreloadManager or builds a new BannerAd, and attaches one listener that
 * turns each lifecycle event into a status code on a shared JSONObject sent to the AdCallback,
 * calling the subclass hooks along the way. showAd later takes the loader from adMap; with a
 * GameEventQueue, interaction ads are queued as ShowInteractionAdEvent instead of shown at once. A
 * position must be loaded before it is shown, and destroy cancels the scope and destroys every
 * loader.
 */
package com.daltatix.yhyyb.game.bussiness.ad.video

import android.app.Activity
import androidx.annotation.MainThread
import com.blankj.utilcode.util.ToastUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.daltatix.yhyyb.game.bussiness.container.event.GameEventQueue
import com.daltatix.yhyyb.game.bussiness.container.event.ShowInteractionAdEvent
import com.daltatix.yhyyb.game.bussiness.container.event.getGameEventQueue
import com.daltatix.yhyyb.game.bussiness.widget.AdBigTipsView
import com.daltatix.yhyyb.game.bussiness.widget.AdTipsView
import com.daltatix.yhyyb.game.bussiness.widget.AdVipCover
import com.daltatix.yhyyb.game.bussiness.widget.EcpmTipsView
import com.talratra.guang.adcore.global.AdSourceType
import com.talratra.guang.adsource.mediatomsource.AdCallback
import com.talratra.guang.adsource.mediatomsource.AdContainer
import com.talratra.guang.adsource.mediatomsource.AdError
import com.talratra.guang.adsource.mediatomsource.AdInfo
import com.talratra.guang.adsource.mediatomsource.AdLoadError
import com.talratra.guang.adsource.mediatomsource.AdPreloadManager
import com.talratra.guang.adsource.mediatomsource.AdRequest
import com.talratra.guang.adsource.mediatomsource.BannerAd
import com.talratra.guang.adsource.mediatomsource.BannerAdListener
import com.talratra.guang.adsource.mediatomsource.GameLogger
import com.talratra.guang.adsource.mediatomsource.ServiceLocator2
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * 激励广告展示支持类
 * @param activity 宿主Activity
 * @param adManager 广告管理
 */
abstract class VideoAdSupport(
    private val activity: Activity,
    private val adManager: AdPreloadManager
) {

    /** 日志TAG */
    private val TAG = VideoAdSupport::class.java.simpleName

    /** 协程作用域 */
    private val scope = CoroutineScope(Dispatchers.Main)

    /** 广告池 */
    private var adMap: MutableMap<String, BannerAd> = mutableMapOf()

    /** 广告是否已加载完成 */
    private var playingMap: MutableMap<String, Boolean> = mutableMapOf()

    /** 广告是否正在下载 */
    private val loadingMap: MutableMap<String, Boolean> = mutableMapOf()

    /**
     * Each tips view is created on the first rewarded-video show and reused for later ads on this
     * instance; onAdClosed hides them but does not null them.
     */
    private var tipsView: AdTipsView? = null
    private var bigTipsView: AdBigTipsView? = null
    private var ecpmTipsView: EcpmTipsView? = null

    /** VIP特权遮罩 */
    private var vipCover: AdVipCover? = null

    /**
     * The handler lookup runs once, on the first call to isForceQueueEnabled, and the result is
     * cached for the life of the object; with no ad handler it is false.
     */
    private val forceQueueLazy = lazy {
        GameBusinessSdk.getAdHandler()?.isConfigEqual(
            StringDecoder.decode(""),
            StringDecoder.decode("")
        ) ?: false
    }

    /** 是否已销毁 */
    private var destroyed = false

    /** 子类需要展示的广告信息 */
    @MainThread
    abstract fun bindAdInfo(adObject: AdError)

    /** 子类需要 : 广告ECPM */
    @MainThread
    abstract fun formatEcpm(adObject: AdError): String

    /**
     * 子类监听视频广告关闭
     * @param adInfo 广告信息
     * @param isCompleted 广告播放是否完毕
     * @param type 广告失败类型
     * @param msg 广告失败msg
     * @param code 广告失败code
     * @param isTimeOut 广告播放是否超时
     */
    @MainThread
    open fun onVideoClosed(
        adInfo: AdInfo?,
        isCompleted: Boolean,
        type: Int,
        msg: String,
        code: Int,
        isTimeOut: Boolean?
    ) {
    }

    /** 子类监听广告点击事件  */
    @MainThread
    open fun onAdClickedInfo(adInfo: AdInfo?) {}

    /**
     * 子类监听广告结果
     * @param adInfo 广告信息
     * @param type 广告失败类型
     * @param msg 广告失败msg
     * @param code 广告失败code
     * @param isTimeOut 广告播放是否超时
     */
    @MainThread
    abstract fun onAdResult(
        adInfo: AdInfo?,
        type: Int,
        msg: String,
        code: Int,
        isTimeOut: Boolean?
    )

    /**
     * 子类是否需要展示vip特权遮罩
     * @return Boolean
     */
    @MainThread
    open fun shouldShowVipCover(): Boolean = false

    /**
     * 子类监听广告开始
     * @param adInfo AdInfo
     */
    @MainThread
    open fun onAdStarted(adInfo: AdInfo) {}

    /**
     * 子类监听关闭广告，用于释放广告的业务处理
     * @param adObject AdError
     */
    @MainThread
    open fun onAdInfoDismissed(adObject: AdError?) {}

    /**
     * 展示广告
     * @param jsonObject JSONObject
     * @param queue GameEventQueue? 事件队列
     */
    fun showAd(jsonObject: JSONObject, queue: GameEventQueue? = null) {
        val adPosition = jsonObject.optString(StringDecoder.decode(""))

        // Showing happens asynchronously on the main thread after showAd returns; once destroy has
        // cancelled the scope, this block never runs.
        scope.launch {
            if (queue != null) {
                showAdViewWithQueue(activity, adPosition, queue)
            } else {
                showAdView(activity, adPosition, onEventFinished = null)
            }
        }
    }

    /**
     * Every early return invokes onEventFinished so a queued event can finish when there is
     * nothing to show; when show is reached, onEventFinished is not invoked here.
     */
    private fun showAdView(
        activity: Activity,
        adPosition: String,
        onEventFinished: (() -> Unit)? = null
    ) {
        // The service is looked up by the activity's toString(); if none is registered, no tip is
        // reported.
        ServiceLocator2.resolveService(activity.toString())?.reportTips(adPosition + StringDecoder.decode(""))
        if (adMap.isEmpty()) {
            GameLogger.info(StringDecoder.decode(""))
            onEventFinished?.invoke()
            return
        }

        val adLoader = adMap[adPosition]
        // isAdReady can also evict a stale entry from adMap and playingMap, so a later call for
        // this position sees an empty slot.
        if (adLoader == null || !isAdReady(adPosition)) {
            GameLogger.info(StringDecoder.decode(""))
            onEventFinished?.invoke()
            return
        }

        // 强制队列模式: 10秒后检查事件队列
        if (isForceQueueEnabled()) {
            // In force-queue mode, a coroutine waits 10000 ms and then asks this activity's event
            // queue to check for a timed-out interaction show; destroy cancels it along with the
            // scope.
            scope.launch {
                delay(10000L)
                getGameEventQueue(activity.toString())?.checkShowInteractionTimeout()
            }
        }

        // Results of the show arrive through the listener that loadAdInternal attached to this
        // loader.
        adLoader.show(activity)
    }

    /**
     * No callback is needed on these early returns because nothing has been enqueued yet.
     */
    private fun showAdViewWithQueue(activity: Activity, adposition: String, queue: GameEventQueue) {
        if (adMap.isEmpty()) {
            GameLogger.info(StringDecoder.decode(""))
            return
        }

        val adLoader = adMap[adposition]
        if (adLoader == null || !isAdReady(adposition)) {
            GameLogger.info(StringDecoder.decode(""))
            return
        }

        val adSourceType = adLoader.currentAd?.adSourceType()
        // Only interaction ads go through the queue; every other source type is shown right away
        // without a finish callback.
        if (adSourceType == AdSourceType.INTERACTION) {
            // The event keeps a lambda that the queue later calls with its own completion
            // callback, which becomes showAdView's onEventFinished.
            val event = ShowInteractionAdEvent(activity, adposition) { activity, adPosition, cb ->
                showAdView(activity, adPosition, onEventFinished = cb)
            }
            GameLogger.info(StringDecoder.decode(""))
            queue.addEvent(event)
        } else {
            showAdView(activity, adposition)
        }
    }

    /**
     * 是否启用插屏强制队列模式
     * @return Boolean
     */
    private fun isForceQueueEnabled(): Boolean = forceQueueLazy.value

    /**
     * 加载广告
     * @param activity Activity
     * @param adPosition 广告位
     * @param adExtra 广告附加信息
     * @param gameId gameId
     * @param gameTitle gameTitle
     * @param callback 广告结果回调
     */
    private fun loadAdInternal(
        activity: Activity,
        adPosition: String,
        adExtra: String,
        gameId: String,
        gameTitle: String,
        callback: AdCallback,
    ) {
        // adLoader is a var because the branches below reassign it, and the listener closures read
        // the reassigned loader when callbacks fire.
        var adLoader: BannerAd? = adMap[adPosition]
        // One result object is shared by every callback of this load, so keys put earlier (ecpm,
        // source type, ad type) stay present in later reports.
        val result = JSONObject()
        result.put(StringDecoder.decode(""), adExtra)

        // 广告正在下载: 无操作
        if (isAdLoading(adPosition)) {
            // A load already in flight is left alone and this caller gets no callback; only the
            // earlier load's listener reports.
            return
        }

        // 广告存在: 直接回调
        if (isAdReady(adPosition)) {
            // For a ready ad, status 1 is reported with its ecpm, truncated by toInt, so 12.7
            // becomes 12, or 0 when there is no current ad; then requestAd is called on the
            // existing loader.
            try {
                val ecpm = adLoader?.currentAd?.ecpm()?.toInt() ?: 0
                result.put(StringDecoder.decode(""), 1)
                result.put(StringDecoder.decode(""), ecpm)
                GameLogger.info(StringDecoder.decode("") + ecpm)
                callback.callback(result)

                adLoader?.requestAd()
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return
        }

        GameLogger.info(StringDecoder.decode("") + adPosition)
        // The loading flag blocks duplicate loads, and the playing flag is set to false so
        // isAdReady stays false until onAdLoaded.
        loadingMap[adPosition] = true
        playingMap[adPosition] = false
        var adInfo: AdInfo? = null
        // The listener reports status codes 1 loaded, 2 failed, 3 clicked, 4 showed, 5 ended, 6
        // closed, 7 rendered, 8 exposed and 9 video played, each written to the same decoded key
        // before callback.callback.
        val bannerAdListener = object : BannerAdListener {
            override fun onAdExposed() {
                result.put(StringDecoder.decode(""), 8)
                callback.callback(result)
                GameLogger.info(adPosition + StringDecoder.decode(""))
            }

            override fun onAdLoadFailed(notify: AdLoadError?) {}

            override fun onAdVideoPlayed() {
                result.put(StringDecoder.decode(""), 9)
                callback.callback(result)
                GameLogger.info(adPosition + StringDecoder.decode(""))
            }

            override fun onAdError(notify: AdError?) {
            }

            override fun onAdRendered() {
                result.put(StringDecoder.decode(""), 7)
                callback.callback(result)
            }

            override fun onAdEnded() {
                // The subclass is told before releaseAd destroys the loader, so currentAd can
                // still be read here.
                val adObject = adMap[adPosition]
                onAdInfoDismissed(adObject?.currentAd)

                playingMap[adPosition] = false
                loadingMap[adPosition] = false
                releaseAd(adPosition)

                result.put(StringDecoder.decode(""), 5)
                callback.callback(result)
                // This removes the listener that the preload branch registered with adManager for
                // this position.
                adManager.removeListener(adPosition)

                GameLogger.info(adPosition + StringDecoder.decode(""))
            }

            /**
             * 广告开始展示
             *
             *  - 激励视频广告：显示提示，展示ecpm提示
             */
            override fun onAdShowed() {
                // Showing clears the loading flag but leaves playingMap unchanged; onAdClosed
                // resets it later.
                loadingMap[adPosition] = false
                GameLogger.info(adPosition + StringDecoder.decode(""))

                // isSameResource is added to the result only when the ad returns a non-null value.
                adMap[adPosition]?.currentAd?.isSameResource()?.let {
                    result.put(StringDecoder.decode(""), it)
                }

                result.put(StringDecoder.decode(""), 4)
                callback.callback(result)

                val adRealObject = adLoader?.currentAd
                // 奖励视频广告: 特殊处理
                if (adRealObject?.adSourceType() == AdSourceType.REWARD_VIDEO) {
                    if (null == tipsView) {
                        tipsView = AdTipsView(activity)
                    }
                    tipsView?.show()

                    if (null == bigTipsView) {
                        bigTipsView = AdBigTipsView(activity)
                    }
                    bigTipsView?.show()

                    // 展示VIP特权遮罩
                    if (shouldShowVipCover()) {
                        if (null == vipCover) {
                            vipCover = AdVipCover(activity)
                        }
                        vipCover?.show { view ->
                            GameBusinessSdk.getAdHandler()?.openPage(
                                activity,
                                StringDecoder.decode("")
                            )
                            SensorsDataAutoTrackHelper.trackViewOnClick(view)
                        }
                    }
                }

                // adInfo is built only when a current ad exists; otherwise it stays null, and
                // onAdClickedInfo, onVideoClosed and onAdResult receive null.
                val adObject = adLoader?.currentAd
                if (adObject != null) {
                    val sourceType = adLoader?.sourceDetail?.sourceType ?: ""
                    adInfo = AdInfo.fromSource(adObject, adPosition, adExtra, sourceType)
                    bindAdInfo(adObject)
                    adInfo?.let { onAdStarted(it) }
                }

                // The ECPM overlay appears only while the game container is running; the return
                // below skips just this overlay, because everything else has already run.
                if (GameBusinessSdk.isContainerRunning()) {
                    val adTemp = adLoader?.currentAd
                    if (adTemp == null) return
                    if (null == ecpmTipsView) {
                        ecpmTipsView = EcpmTipsView(activity)
                    }

                    val ecpmText = formatEcpm(adTemp)
                    ecpmTipsView?.showWithText(ecpmText, adTemp.adSourceType())
                }
            }

            /** 跳过了广告(激励视频) */
            override fun onSkippedVideo() {
                GameLogger.info(adPosition + StringDecoder.decode(""))
            }

            override fun onAdLoaded() {
                // Setting the playing flag to true is what lets isAdReady return true, as long as
                // the loader also reports isReady.
                playingMap[adPosition] = true
                loadingMap[adPosition] = false

                val loadedLoader = adMap[adPosition]
                val adObject = loadedLoader?.currentAd
                if (loadedLoader != null && adObject != null) {
                    // ecpm is truncated by toInt, and adType falls back to -1 when the source type
                    // is null.
                    val ecpm = adObject.ecpm().toInt()
                    val sourceType = loadedLoader.sourceDetail?.realSourceType ?: StringDecoder.decode("")
                    val adType = adObject.adSourceType()?.type ?: -1
                    result.put(StringDecoder.decode(""), sourceType)
                    result.put(StringDecoder.decode(""), adType)
                    result.put(StringDecoder.decode(""), ecpm)
                    GameLogger.info(StringDecoder.decode("") + ecpm)
                }

                // Status 1 is sent even when the loader or current ad is missing, in which case
                // the source and ecpm keys are absent.
                result.put(StringDecoder.decode(""), 1)
                callback.callback(result)
                GameLogger.info(adPosition + StringDecoder.decode(""))
            }

            override fun onAdFailed(msg: String?) {
                // A failed load clears both flags and destroys and removes the loader, so the next
                // loadAd starts a fresh load.
                playingMap[adPosition] = false
                loadingMap[adPosition] = false
                releaseAd(adPosition)

                result.put(StringDecoder.decode(""), 2)
                callback.callback(result)
                GameLogger.info(adPosition + StringDecoder.decode(""))
            }

            override fun onAdClicked() {
                result.put(StringDecoder.decode(""), 3)
                callback.callback(result)

                // adInfo is null if the click arrives before onAdShowed has built it.
                onAdClickedInfo(adInfo)
                GameLogger.info(adPosition + StringDecoder.decode(""))
            }

            /**
             * 广告关闭或完播
             *
             * 优先回调广告结果
             */
            override fun onAdClosed() {
                // Both flags are cleared first, so isAdReady returns false for this position from
                // now on.
                playingMap[adPosition] = false
                loadingMap[adPosition] = false

                result.put(StringDecoder.decode(""), 6)

                // type, msg, code and the time-out flag are read back from the shared result; when
                // their keys are absent, type and code are 0 and isTimeOut is null.
                val type = result.optInt(StringDecoder.decode(""), 0)
                val msg = result.optString(StringDecoder.decode(""))
                val code = result.optInt(StringDecoder.decode(""))
                val isTimeOut = if (result.has(StringDecoder.decode(""))) {
                    result.optBoolean(StringDecoder.decode(""))
                } else {
                    null
                }
                // isCompleted comes from isRewarded and is true when no loader or current ad is
                // left in adMap.
                val isCompleted = adMap[adPosition]?.currentAd?.isRewarded() ?: true
                result.put(StringDecoder.decode(""), isCompleted)

                // The subclass sees onVideoClosed before the callback and onAdResult after it, and
                // releaseAd runs last so the adMap lookups above still find the loader.
                onVideoClosed(adInfo, isCompleted, type, msg, code, isTimeOut)
                callback.callback(result)
                onAdResult(adInfo, type, msg, code, isTimeOut)
                releaseAd(adPosition)

                tipsView?.hide()
                bigTipsView?.hide()
                vipCover?.hide()

                if (GameBusinessSdk.isContainerRunning()) {
                    ecpmTipsView?.dismiss()

                    // 奖励提示
                    val adType = adLoader?.currentAd?.adSourceType()
                    if (adType == AdSourceType.REWARD_VIDEO) {
                        // The reward toast text depends on isCompleted and appears only for
                        // rewarded video while the container is running.
                        val tips = StringDecoder.decode(if (isCompleted) "" else "")
                        ToastUtils.showLong(StringDecoder.decode("") + tips)
                    }
                }

                adManager.removeListener(adPosition)
                GameLogger.info(adPosition + StringDecoder.decode(""))
            }
        }

        // When the preload manager already has a showable ad for this position, that loader is
        // reused and given this listener; the !! relies on isAdShowable guaranteeing getAd is
        // non-null.
        if (adManager.isAdShowable(adPosition)) {
            val loader = adManager.getAd(adPosition)!!
            adLoader = loader
            adMap[adPosition] = loader
            adManager.putListener(adPosition, bannerAdListener)
            adManager.loadAd(adPosition, activity, gameId, gameTitle)
        } else {
            // Otherwise a new BannerAd is built with gameId and gameTitle in its params and the
            // flag set, and the listener is passed to its constructor.
            val adDetail = AdContainer()
            val extra = JSONObject()
            extra.put(StringDecoder.decode(""), gameId)
            extra.put(StringDecoder.decode(""), gameTitle)
            adDetail.setParams(extra)
            adDetail.setFlag(true)
            val loader = BannerAd(activity, AdRequest(adPosition), adDetail, bannerAdListener)
            adLoader = loader
            adMap[adPosition] = loader
            loader.load()
        }

        // requestAd runs after either branch, on whichever loader was just stored in adMap.
        adLoader?.requestAd()
    }

    /**
     * 释放视频广告
     * @param adPosition String 广告位
     */
    fun releaseAd(adPosition: String) {
        // The loader is destroyed before removal; releaseAd leaves playingMap and loadingMap as
        // they are, and callers reset those themselves.
        val adLoader = adMap[adPosition]
        adLoader?.destroy()

        adMap.remove(adPosition)
    }

    /** 释放所有资源 */
    fun destroy() {
        // Once the scope is cancelled, later loadAd and showAd calls launch nothing, so this
        // object cannot be used again.
        destroyed = true
        adMap.keys.forEach { key ->
            adMap[key]?.destroy()
        }
        adMap.clear()
        loadingMap.clear()
        playingMap.clear()
        scope.cancel()
    }

    /**
     * 是否有广告可用
     * @param adPosition String
     * @return Boolean
     */
    fun isAdReady(adPosition: String): Boolean {
        // Entries that are missing or not ready are evicted unless still loading, and a ready
        // loader also needs playingMap true; for example, a loader reporting isReady before
        // onAdLoaded has fired still returns false.
        val adLoader = adMap[adPosition]
        if (adLoader == null || !adLoader.isReady) {
            // 正在下载的广告留在池里，下载完成后仍可展示
            if (isAdLoading(adPosition)) return false
            playingMap.remove(adPosition)
            adMap.remove(adPosition)
            return false
        }

        return playingMap.containsKey(adPosition) && playingMap[adPosition] == true
    }

    /**
     * 是否广告正在下载
     * @param adPosition String 广告位
     * @return Boolean
     */
    fun isAdLoading(adPosition: String): Boolean {
        // An absent key counts as not loading, so a position that has never been loaded returns
        // false.
        return loadingMap.containsKey(adPosition) && loadingMap[adPosition] == true
    }

    /**
     * 预加载广告
     * @param jsonObject JSONObject 广告数据
     * @param gameId String gameId
     * @param gameTitle String gameTitle
     * @param callback AdCallback 广告结果回调
     */
    fun loadAd(
        jsonObject: JSONObject,
        gameId: String,
        gameTitle: String,
        callback: AdCallback
    ) {

        // The load runs on the main-thread scope, reading the ad position and the extra data from
        // decoded keys of the request.
        scope.launch {
            val adPosition = jsonObject.optString(StringDecoder.decode(""))
            val adExtra = jsonObject.optString(StringDecoder.decode(""), "")
            loadAdInternal(activity, adPosition, adExtra, gameId, gameTitle, callback)
        }
    }
}
