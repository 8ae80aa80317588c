package com.daltatix.yhyyb.game.bussiness.ad.video

import android.app.Activity
import androidx.annotation.MainThread
import com.blankj.utilcode.util.ToastUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.daltatix.yhyyb.game.bussiness.container.event.GameEventQueue
import com.daltatix.yhyyb.game.bussiness.container.event.ShowInteractionAdEvent
import com.daltatix.yhyyb.game.bussiness.container.event.findEventQueue
import com.daltatix.yhyyb.game.bussiness.widget.AdBigTipsView
import com.daltatix.yhyyb.game.bussiness.widget.AdTipsView
import com.daltatix.yhyyb.game.bussiness.widget.AdVipCover
import com.daltatix.yhyyb.game.bussiness.widget.EcpmTipsView
import com.talratra.guang.adcore.global.AdSourceType
import com.talratra.guang.adsource.mediatomsource.d54
import com.talratra.guang.adsource.mediatomsource.fp4
import com.talratra.guang.adsource.mediatomsource.hs2
import com.talratra.guang.adsource.mediatomsource.ik2
import com.talratra.guang.adsource.mediatomsource.j54
import com.talratra.guang.adsource.mediatomsource.jg2
import com.talratra.guang.adsource.mediatomsource.jk2
import com.talratra.guang.adsource.mediatomsource.js2
import com.talratra.guang.adsource.mediatomsource.ki4
import com.talratra.guang.adsource.mediatomsource.lp4
import com.talratra.guang.adsource.mediatomsource.n54
import com.talratra.guang.adsource.mediatomsource.nw2
import com.talratra.guang.adsource.mediatomsource.yt3
import com.talratra.guang.adsource.mediatomsource.zm2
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
    private val adManager: ik2
) {

    /** 日志TAG */
    private val TAG = VideoAdSupport::class.java.simpleName

    /** 协程作用域 */
    private val scope = CoroutineScope(Dispatchers.Main)

    /** 广告池 */
    private var adMap: MutableMap<String, fp4> = mutableMapOf()

    /** 广告是否已加载完成 */
    private var playingMap: MutableMap<String, Boolean> = mutableMapOf()

    /** 广告是否正在下载 */
    private val loadingMap: MutableMap<String, Boolean> = mutableMapOf()

    private var tipsView: AdTipsView? = null
    private var bigTipsView: AdBigTipsView? = null
    private var ecpmTipsView: EcpmTipsView? = null

    /** VIP特权遮罩 */
    private var vipCover: AdVipCover? = null

    private val forceQueueLazy = lazy {
        GameBusinessSdk.getAdHandler()?.isConfigEqual(
            jg2.a(""),
            jg2.a("")
        ) ?: false
    }

    /** 是否已销毁 */
    private var destroyed = false

    /** 子类需要展示的广告信息 */
    @MainThread
    abstract fun bindAdInfo(adObject: yt3)

    /** 子类需要 : 广告ECPM */
    @MainThread
    abstract fun formatEcpm(adObject: yt3): String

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
        adInfo: jk2?,
        isCompleted: Boolean,
        type: Int,
        msg: String,
        code: Int,
        isTimeOut: Boolean?
    ) {
    }

    /** 子类监听广告点击事件  */
    @MainThread
    open fun onAdClickedInfo(adInfo: jk2?) {}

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
        adInfo: jk2?,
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
     * @param adInfo jk2
     */
    @MainThread
    open fun onAdStarted(adInfo: jk2) {}

    /**
     * 子类监听关闭广告，用于释放广告的业务处理
     * @param adObject yt3
     */
    @MainThread
    open fun onAdInfoDismissed(adObject: yt3?) {}

    /**
     * 展示广告
     * @param jsonObject JSONObject
     * @param queue GameEventQueue? 事件队列
     */
    fun showAd(jsonObject: JSONObject, queue: GameEventQueue? = null) {
        val adPosition = jsonObject.optString(jg2.a(""))

        scope.launch {
            if (queue != null) {
                showAdViewWithQueue(activity, adPosition, queue)
            } else {
                showAdView(activity, adPosition, onEventFinished = null)
            }
        }
    }

    private fun showAdView(
        activity: Activity,
        adPosition: String,
        onEventFinished: (() -> Unit)? = null
    ) {
        zm2.a(activity.toString())?.d(adPosition + jg2.a(""))
        if (adMap.isEmpty()) {
            js2.a.b(jg2.a(""))
            onEventFinished?.invoke()
            return
        }

        val adLoader = adMap[adPosition]
        if (adLoader == null || !isAdReady(adPosition)) {
            js2.a.b(jg2.a(""))
            onEventFinished?.invoke()
            return
        }

        // 强制队列模式: 10秒后检查事件队列
        if (isForceQueueEnabled()) {
            scope.launch {
                delay(10000L)
                activity.toString().findEventQueue()?.checkShowInteractionTimeout()
            }
        }

        adLoader.T(activity)
    }

    private fun showAdViewWithQueue(activity: Activity, adposition: String, queue: GameEventQueue) {
        if (adMap.isEmpty()) {
            js2.a.b(jg2.a(""))
            return
        }

        val adLoader = adMap[adposition]
        if (adLoader == null || !isAdReady(adposition)) {
            js2.a.b(jg2.a(""))
            return
        }

        val adSourceType = adLoader.j()?.d()
        if (adSourceType == AdSourceType.INTERACTION) {
            val event = ShowInteractionAdEvent(activity, adposition) { activity, adPosition, cb ->
                showAdView(activity, adPosition, onEventFinished = cb)
            }
            hs2.a.e(jg2.a(""))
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
        callback: nw2,
    ) {
        var adLoader: fp4? = adMap[adPosition]
        val result = JSONObject()
        result.put(jg2.a(""), adExtra)

        // 广告正在下载: 无操作
        if (isAdLoading(adPosition)) {
            return
        }

        // 广告存在: 直接回调
        if (isAdReady(adPosition)) {
            try {
                val ecpm = adLoader?.j()?.e()?.toInt() ?: 0
                result.put(jg2.a(""), 1)
                result.put(jg2.a(""), ecpm)
                js2.a.b(jg2.a("") + ecpm)
                callback.callback(result)

                adLoader?.V()
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return
        }

        js2.a.b(jg2.a("") + adPosition)
        loadingMap[adPosition] = true
        playingMap[adPosition] = false
        var adInfo: jk2? = null
        val bannerAdListener = object : lp4 {
            override fun b() {
                result.put(jg2.a(""), 8)
                callback.callback(result)
                js2.a.b(adPosition + jg2.a(""))
            }

            override fun k(notify: n54?) {}

            override fun h() {
                result.put(jg2.a(""), 9)
                callback.callback(result)
                js2.a.b(adPosition + jg2.a(""))
            }

            override fun e(notify: j54?) {
            }

            override fun c() {
                result.put(jg2.a(""), 7)
                callback.callback(result)
            }

            override fun l() {
                val adObject = adMap[adPosition]
                onAdInfoDismissed(adObject?.j())

                playingMap[adPosition] = false
                loadingMap[adPosition] = false
                releaseAd(adPosition)

                result.put(jg2.a(""), 5)
                callback.callback(result)
                adManager.n(adPosition)

                js2.a.b(adPosition + jg2.a(""))
            }

            /**
             * 广告开始展示
             *
             *  - 激励视频广告：显示提示，展示ecpm提示
             */
            override fun d() {
                loadingMap[adPosition] = false
                js2.a.b(adPosition + jg2.a(""))

                adMap[adPosition]?.j()?.j()?.let {
                    result.put(jg2.a(""), it)
                }

                result.put(jg2.a(""), 4)
                callback.callback(result)

                val adRealObject = adLoader?.j()
                // 奖励视频广告: 特殊处理
                if (adRealObject?.d() == AdSourceType.REWARD_VIDEO) {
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
                                jg2.a("")
                            )
                            SensorsDataAutoTrackHelper.trackViewOnClick(view)
                        }
                    }
                }

                val adObject = adLoader?.j()
                if (adObject != null) {
                    val sourceType = adLoader?.m()?.sourceType ?: ""
                    adInfo = jk2.j.a(adObject, adPosition, adExtra, sourceType)
                    bindAdInfo(adObject)
                    adInfo?.let { onAdStarted(it) }
                }

                if (GameBusinessSdk.isContainerRunning()) {
                    val adTemp = adLoader?.j()
                    if (adTemp == null) return
                    if (null == ecpmTipsView) {
                        ecpmTipsView = EcpmTipsView(activity)
                    }

                    val ecpmText = formatEcpm(adTemp)
                    ecpmTipsView?.showWithText(ecpmText, adTemp.d())
                }
            }

            /** 跳过了广告(激励视频) */
            override fun onSkippedVideo() {
                js2.a.b(adPosition + jg2.a(""))
            }

            override fun onAdLoaded() {
                playingMap[adPosition] = true
                loadingMap[adPosition] = false

                val loadedLoader = adMap[adPosition]
                val adObject = loadedLoader?.j()
                if (loadedLoader != null && adObject != null) {
                    val ecpm = adObject.e().toInt()
                    val sourceType = loadedLoader.m()?.realSourceType ?: jg2.a("")
                    val adType = adObject.d()?.type ?: -1
                    result.put(jg2.a(""), sourceType)
                    result.put(jg2.a(""), adType)
                    result.put(jg2.a(""), ecpm)
                    js2.a.b(jg2.a("") + ecpm)
                }

                result.put(jg2.a(""), 1)
                callback.callback(result)
                js2.a.b(adPosition + jg2.a(""))
            }

            override fun onAdFailed(msg: String?) {
                playingMap[adPosition] = false
                loadingMap[adPosition] = false
                releaseAd(adPosition)

                result.put(jg2.a(""), 2)
                callback.callback(result)
                js2.a.b(adPosition + jg2.a(""))
            }

            override fun onAdClicked() {
                result.put(jg2.a(""), 3)
                callback.callback(result)

                onAdClickedInfo(adInfo)
                js2.a.b(adPosition + jg2.a(""))
            }

            /**
             * 广告关闭或完播
             *
             * 优先回调广告结果
             */
            override fun onAdClosed() {
                playingMap[adPosition] = false
                loadingMap[adPosition] = false

                result.put(jg2.a(""), 6)

                val type = result.optInt(jg2.a(""), 0)
                val msg = result.optString(jg2.a(""))
                val code = result.optInt(jg2.a(""))
                val isTimeOut = if (result.has(jg2.a(""))) {
                    result.optBoolean(jg2.a(""))
                } else {
                    null
                }
                val isCompleted = adMap[adPosition]?.j()?.i() ?: true
                result.put(jg2.a(""), isCompleted)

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
                    val adType = adLoader?.j()?.d()
                    if (adType == AdSourceType.REWARD_VIDEO) {
                        val tips = jg2.a(if (isCompleted) "" else "")
                        ToastUtils.showLong(jg2.a("") + tips)
                    }
                }

                adManager.n(adPosition)
                js2.a.b(adPosition + jg2.a(""))
            }
        }

        if (adManager.j(adPosition)) {
            val loader = adManager.i(adPosition)
            adLoader = loader
            adMap[adPosition] = loader
            adManager.g(adPosition, bannerAdListener)
            adManager.m(adPosition, activity, gameId, gameTitle)
        } else {
            val adDetail = d54()
            val extra = JSONObject()
            extra.put(jg2.a(""), gameId)
            extra.put(jg2.a(""), gameTitle)
            adDetail.x(extra)
            adDetail.z(true)
            val loader = fp4(activity, ki4(adPosition), adDetail, bannerAdListener)
            adLoader = loader
            adMap[adPosition] = loader
            loader.L()
        }

        adLoader?.V()
    }

    /**
     * 释放视频广告
     * @param adPosition String 广告位
     */
    fun releaseAd(adPosition: String) {
        val adLoader = adMap[adPosition]
        adLoader?.g()

        adMap.remove(adPosition)
    }

    /** 释放所有资源 */
    fun destroy() {
        destroyed = true
        adMap.keys.forEach { key ->
            adMap[key]?.g()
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
        val adLoader = adMap[adPosition]
        if (adLoader == null || !adLoader.I()) {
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
        return loadingMap.containsKey(adPosition) && loadingMap[adPosition] == true
    }

    /**
     * 预加载广告
     * @param jsonObject JSONObject 广告数据
     * @param gameId String gameId
     * @param gameTitle String gameTitle
     * @param callback nw2 广告结果回调
     */
    fun loadAd(
        jsonObject: JSONObject,
        gameId: String,
        gameTitle: String,
        callback: nw2
    ) {

        scope.launch {
            val adPosition = jsonObject.optString(jg2.a(""))
            val adExtra = jsonObject.optString(jg2.a(""), "")
            loadAdInternal(activity, adPosition, adExtra, gameId, gameTitle, callback)
        }
    }
}
