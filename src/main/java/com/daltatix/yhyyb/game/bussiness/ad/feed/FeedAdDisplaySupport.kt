/*
 * Manages feed ads inside a host ViewGroup, one per ad unit id. The public loadAd, showAd and
 * hideAd calls hop onto a main-thread coroutine scope and run requestAd, displayAd and removeAd,
 * which share the loadedAds and adReady maps. The expected order is load, then show once the first
 * load callback has marked the unit ready, then hide or close; a show before readiness is ignored.
 * Events from the banner listener feed the subclass hooks (bindAd, formatEcpm, onAdReady,
 * onAdClick, onAdReleased) and report status to the caller by changing and resending one
 * JSONObject per request. destroy tears down every ad and cancels the scope.
 */
package com.daltatix.yhyyb.game.bussiness.ad.feed

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.annotation.MainThread
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.daltatix.yhyyb.game.bussiness.widget.EcpmTipsView
import com.talratra.guang.adcore.global.AdSourceType
import com.talratra.guang.adsource.mediatomsource.AdContainer
import com.talratra.guang.adsource.mediatomsource.AdError
import com.talratra.guang.adsource.mediatomsource.AdInfo
import com.talratra.guang.adsource.mediatomsource.AdLoadError
import com.talratra.guang.adsource.mediatomsource.AdObject
import com.talratra.guang.adsource.mediatomsource.AdRequest
import com.talratra.guang.adsource.mediatomsource.AdCallback
import com.talratra.guang.adsource.mediatomsource.BannerAd
import com.talratra.guang.adsource.mediatomsource.BannerAdListener
import com.talratra.guang.adsource.mediatomsource.DebugLog
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * Both constructor values may be null; requestAd then returns at once, so no ad is ever created
 * and the load callback never fires.
 */
abstract class FeedAdDisplaySupport(
    private val activity: Activity?,
    private val adsContainer: ViewGroup?
) {
    /**
     * Every public entry point launches here, so map and view work runs on the main thread. Once
     * destroy cancels the scope, coroutines launched later are cancelled before their bodies
     * start.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Holds one BannerAd per ad unit id. requestAd creates the entry, and hide, close, failure or
     * destroy remove it. Each ad owns the FrameLayout it was given inside adsContainer.
     */
    private val loadedAds = mutableMapOf<String, BannerAd>()
    /**
     * Holds a ready flag per unit. requestAd resets it to false, the first onAdLoaded sets it
     * true, and displayAd will not position or reveal anything until it is true.
     */
    private val adReady = mutableMapOf<String, Boolean>()
    /**
     * Created lazily in onAdShowed and shared by all units, so a later shown ad replaces the tip
     * text of an earlier one.
     */
    private var tipsView: EcpmTipsView? = null
    /**
     * Set first in destroy. onAdLoaded, onAdFailed, removeAd and displayAd return early once it is
     * true, so late callbacks or queued work change nothing.
     */
    private var destroyed = false

    /** 绑定广告对象（由业务层实现） */
    @MainThread
    abstract fun bindAd(ad: AdObject)

    /** 广告关闭后回调（由业务层实现） */
    @MainThread
    abstract fun onAdReleased()

    /** 格式化ECPM展示文本（由业务层实现） */
    @MainThread
    abstract fun formatEcpm(ad: AdObject): String

    /**
     * 广告准备完成回调（可选实现）
     */
    @MainThread
    open fun onAdReady(adInfo: AdInfo) {
    }

    /**
     * 广告点击回调（可选实现）
     */
    @MainThread
    open fun onAdClick(adInfo: AdInfo?) {
    }

    /**
     * 请求广告（自动调度到主线程）
     */
    fun loadAd(adData: JSONObject, gameAppId: String, gameAppName: String, callback: AdCallback) {
        // The launch puts requestAd on the main dispatcher, so results always arrive later through
        // callback, never during this call.
        scope.launch {
            requestAd(adData, gameAppId, gameAppName, callback)
        }
    }

    /**
     * 展示广告（自动调度到主线程）
     */
    fun showAd(adData: JSONObject) {
        scope.launch {
            displayAd(adData)
        }
    }

    /**
     * 隐藏广告（自动调度到主线程）
     */
    fun hideAd(adData: JSONObject) {
        scope.launch {
            removeAd(adData)
        }
    }

    /**
     * 销毁（释放广告与UI）
     */
    fun destroy() {
        // Raised before teardown so any listener callback or queued coroutine that runs afterwards
        // sees it and returns.
        destroyed = true
        tipsView?.dismiss()
        adsContainer?.removeAllViews()
        loadedAds.values.forEach { it.destroy() }
        loadedAds.clear()
        // After this, further loadAd, showAd and hideAd calls do nothing.
        scope.cancel()
    }

    private fun removeAd(adData: JSONObject) {
        if (destroyed) {
            return
        }
        val adUnitId = adData.optString(StringDecoder.decode(""))
        DebugLog.log(StringDecoder.decode("") + adUnitId)
        when (val oldAd = loadedAds[adUnitId]) {
            null -> {
            }

            else -> {
                // The tips view is dismissed only when the host is prepared, which matches the
                // only case in which onAdShowed shows it.
                if (GameBusinessSdk.isHostPrepared()) {
                    tipsView?.dismiss()
                }
                // Detaching the ad's container frees the slot it held in adsContainer. The ad is
                // then destroyed and dropped from the map, so a later loadAd for this unit builds
                // a fresh container.
                oldAd.getParams().getBannerContainer()?.let { view ->
                    view.removeAllViews()
                    adsContainer?.removeView(view)
                }
                oldAd.destroy()
                loadedAds.remove(adUnitId)
            }
        }
    }

    private fun requestAd(
        adData: JSONObject,
        gameAppId: String,
        gameAppName: String,
        callback: AdCallback
    ) {
        if (activity == null || adsContainer == null) {
            return
        }
        val adUnitId = adData.optString(StringDecoder.decode(""))
        val adId = adData.optString(StringDecoder.decode(""), "")
        // Gives the child position in adsContainer. optInt yields 0 when the key is missing, which
        // puts the new container in front of existing children.
        val index = adData.optInt(StringDecoder.decode(""))
        // This single object serves every listener event of this request. Each event adds or
        // overwrites keys and sends the same instance again, so later reports still carry earlier
        // values such as the eCPM.
        val resultData = JSONObject()
        resultData.put(StringDecoder.decode(""), adId)
        DebugLog.log(StringDecoder.decode("") + adUnitId)
        var mAd = loadedAds[adUnitId]
        // Reset before loading so that, on a reload of the same unit, displayAd ignores it until
        // the new load completes.
        adReady[adUnitId] = false
        // An existing BannerAd is reused with its container and position kept; only a new listener
        // is attached and load is called again.
        if (mAd == null) {
            val adContainer = FrameLayout(activity)
            // INVISIBLE rather than GONE keeps the container in layout. It therefore gets a real
            // width and height, which reportLayoutSize and displayAd read while the user cannot
            // yet see it.
            adContainer.visibility = View.INVISIBLE
            adsContainer.addView(adContainer, index, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            val adContainerRender = AdContainer()
            adContainerRender.setBannerContainer(adContainer)
            adContainerRender.setExtraParams(JSONObject().apply {
                put(StringDecoder.decode(""), gameAppId)
                put(StringDecoder.decode(""), gameAppName)
            })
            adContainerRender.setEnabled(true)
            mAd = BannerAd(activity, AdRequest(adUnitId), adContainerRender)
            loadedAds[adUnitId] = mAd
        }
        // A new listener object is attached for each request, and its captured resultData, index
        // and callback belong to that request.
        mAd.setAdListener(object : BannerAdListener {
            private var adInfo: AdInfo? = null

            override fun onAdLoaded() {
                if (destroyed) {
                    return
                }
                DebugLog.log(StringDecoder.decode("") + adUnitId + StringDecoder.decode(""))
                val currentAd = loadedAds[adUnitId]
                // Only the first onAdLoaded after requestAd reset the flag reports and shows the
                // ad; any repeat returns here.
                if (adReady.containsKey(adUnitId)) {
                    if (adReady[adUnitId] == true) {
                        return
                    }
                }
                adReady[adUnitId] = true
                // The value 1 and the eCPM go under decoded keys. JSON errors are swallowed so the
                // callback still fires.
                try {
                    resultData.put(StringDecoder.decode(""), 1)
                    currentAd?.getAdObject()?.let { ad ->
                        resultData.put(StringDecoder.decode(""), ad.getEcpm())
                    }
                } catch (e: JSONException) {

                }
                callback.callback(resultData)
                // 自动上报布局尺寸
                currentAd?.let { ad ->
                    val renderContainer = ad.getParams()?.getBannerContainer()
                    // show renders into the still-invisible container. post defers measuring until
                    // after the next layout pass, so width and height reflect the rendered
                    // content.
                    renderContainer?.let { view ->
                        ad.show(activity)
                        view.post {
                            reportLayoutSize(resultData, index, view, adUnitId, callback)
                        }
                    }
                }
            }

            // Writes the value 9 and the index, then either reports width and height at once or,
            // if the height is still 0, waits for a later layout pass.
            private fun reportLayoutSize(
                resultData: JSONObject, index: Int, container: ViewGroup,
                adId: String, callback: AdCallback
            ) {
                try {
                    resultData.put(StringDecoder.decode(""), 9)
                    resultData.put(StringDecoder.decode(""), index)
                    val h = container.height
                    val w = container.width
                    if (h <= 0) {
                        DebugLog.log(StringDecoder.decode(""))
                        val listener = ViewTreeObserver.OnGlobalLayoutListener {
                            sendLayoutSize(container, resultData, adId, callback)
                        }
                        // The listener is kept in the container's tag, so a second report on the
                        // same container removes the first listener instead of leaving two that
                        // would each send a size.
                        val oldListener = container.tag
                        if (oldListener is ViewTreeObserver.OnGlobalLayoutListener) {
                            container.viewTreeObserver.removeOnGlobalLayoutListener(oldListener)
                        }
                        container.tag = listener
                        container.viewTreeObserver.addOnGlobalLayoutListener(listener)
                    } else {
                        resultData.put(StringDecoder.decode(""), w)
                        resultData.put(StringDecoder.decode(""), h)
                        DebugLog.log(
                            StringDecoder.decode("") + adId +
                                    StringDecoder.decode("") + w + StringDecoder.decode("") + h
                        )
                        callback.callback(resultData)
                    }
                } catch (e: JSONException) {
                }
            }

            // Runs on every global layout pass and ignores heights of 10 pixels or less, leaving
            // the listener registered. For example, a pass with height 8 does nothing, and a later
            // pass with height 180 reports the size and unregisters.
            private fun sendLayoutSize(
                container: ViewGroup, resultData: JSONObject,
                adId: String, callback: AdCallback
            ) {
                val w = container.width
                val h = container.height
                if (h > 10) {
                    try {
                        resultData.put(StringDecoder.decode(""), w)
                        resultData.put(StringDecoder.decode(""), h)
                        DebugLog.log(
                            StringDecoder.decode("") + adId +
                                    StringDecoder.decode("") + w + StringDecoder.decode("") + h
                        )
                        callback.callback(resultData)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    // Unregistering after the first report stops repeat callbacks on later layout
                    // passes.
                    val oldListener = container.tag
                    if (oldListener is ViewTreeObserver.OnGlobalLayoutListener) {
                        container.viewTreeObserver.removeOnGlobalLayoutListener(oldListener)
                        container.tag = null
                    }
                }
            }

            // The value 4 is reported first. Then, only if an ad object exists, AdInfo is built
            // (with an empty source type when there is no ad source), bindAd runs, and onAdReady
            // follows.
            override fun onAdShowed() {
                try {
                    resultData.put(StringDecoder.decode(""), 4)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                callback.callback(resultData)
                mAd.getAdObject()?.let { ad ->
                    adInfo = AdInfo.fromSource(
                        ad,
                        adUnitId,
                        adId,
                        mAd.getAdSource()?.sourceType ?: ""
                    )
                    bindAd(ad)
                    adInfo?.let {
                        onAdReady(it)
                    }
                }
                // The eCPM tip appears only when the host is prepared. The subclass supplies its
                // text through formatEcpm.
                if (GameBusinessSdk.isHostPrepared()) {
                    mAd.getAdObject()?.let { ad ->
                        if (tipsView == null) {
                            tipsView = EcpmTipsView(activity)
                        }
                        val tipsText = formatEcpm(ad)
                        tipsView?.showWithText(tipsText)
                    }
                }
                DebugLog.log(StringDecoder.decode("") + adUnitId + StringDecoder.decode(""))
            }

            // Tears down the same way removeAd does, then calls onAdReleased so the subclass can
            // react to the closed ad.
            override fun onAdClosed() {
                if (GameBusinessSdk.isHostPrepared()) tipsView?.dismiss()
                mAd.getParams().getBannerContainer()?.let { view ->
                    view.removeAllViews()
                    adsContainer?.removeView(view)
                }
                mAd?.destroy()
                loadedAds.remove(adUnitId)
                onAdReleased()
                DebugLog.log(StringDecoder.decode("") + adUnitId + StringDecoder.decode(""))
            }

            // adInfo is set only in onAdShowed, so a click before that passes null.
            override fun onAdClicked() {
                DebugLog.log(StringDecoder.decode("") + adUnitId + StringDecoder.decode(""))
                onAdClick(adInfo)
            }

            override fun onAdError(info: AdError?) {

            }

            override fun onAdLoadError(error: AdLoadError?) {

            }

            // Reports the value 2 and then discards the unit like a close, but does not call
            // onAdReleased.
            override fun onAdFailed(msg: String?) {
                if (destroyed) {
                    return
                }
                try {
                    resultData.put(StringDecoder.decode(""), 2)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                callback.callback(resultData)
                mAd.getParams().getBannerContainer()?.let { view ->
                    view.removeAllViews()
                    adsContainer?.removeView(view)
                }
                mAd?.destroy()
                loadedAds.remove(adUnitId)
                DebugLog.log(StringDecoder.decode("") + adUnitId + StringDecoder.decode("") + msg)
            }
        })
        // Starts the request; every result comes back through the listener above.
        mAd.load()
    }

    private fun displayAd(adData: JSONObject) {
        val adId = adData.optString(StringDecoder.decode(""))
        DebugLog.log(StringDecoder.decode("") + adId)
        when (val adObj = loadedAds[adId]) {
            null -> {
            }

            else -> {
                // An unknown unit, a unit not yet loaded, or a destroyed instance leaves the view
                // untouched and still invisible.
                val ready = adReady[adId]
                if (ready != true) {
                    return
                }
                if (destroyed) {
                    return
                }
                adObj.getParams()?.getBannerContainer()?.let { render ->
                    if (adObj.getAdObject()?.getAdType() == AdSourceType.BANNER) {
                        // Only banner-type ad objects get a white background behind their content.
                        render.setBackgroundColor(Color.WHITE)
                    }
                    val innerHeight = adData.optInt(StringDecoder.decode(""))
                    val viewH = render.height
                    val viewW = render.width
                    // These are explicit coordinates in adsContainer pixels; a missing key gives
                    // 0.
                    var xPosition =
                        adData.optInt(StringDecoder.decode(""))
                    var yPosition =
                        adData.optInt(StringDecoder.decode(""))
                    val isBottom = adData.optBoolean(StringDecoder.decode(""))
                    val isCenter = adData.optBoolean(StringDecoder.decode(""))
                    // The centre and bottom flags override the explicit coordinates using
                    // container and ad sizes. For example, a container width of 1080 and ad width
                    // of 600 give x = 240, and a container height of 1920 and ad height of 300
                    // give y = 1620.
                    adsContainer?.let {
                        if (isCenter) {
                            xPosition = (it.width - viewW) / 2
                        }
                        if (isBottom) {
                            yPosition = it.height - viewH
                        }
                    }
                    // Scaling only shrinks: an innerHeight of 0, a missing value, or one at least
                    // viewH leaves scale unchanged. Scaling uses the default centre pivot, so the
                    // y shift re-aligns the edge. With viewH 300 and innerHeight 150 the scale is
                    // 0.5 and the visible top drops 75, so a top ad moves up 75 and a bottom ad
                    // moves down 75.
                    if (innerHeight in 1..<viewH) {
                        val scale = (innerHeight.toFloat() / viewH)
                        render.scaleX = scale
                        render.scaleY = scale
                        yPosition += if (isBottom) {
                            (viewH - innerHeight) / 2
                        } else {
                            -(viewH - innerHeight) / 2
                        }
                    }
                    // A zero-duration animation sets x and y at once. Visibility changes last, so
                    // the ad appears already in place.
                    render.animate().setDuration(0).x(xPosition.toFloat())
                        .y(yPosition.toFloat()).start()
                    render.visibility = View.VISIBLE
                }
            }
        }
    }
}
