/*
 * Keeps string-keyed banner ads inside one host ViewGroup and drives each through load, show, hide
 * and teardown on the main thread. Each public request is launched on a main-dispatcher scope, and
 * its internal version reads the key and options from the JSON request. Loading creates or reuses
 * a BannerAd in an invisible FrameLayout slot sized by style. It attaches a listener that reports
 * progress through the AdCallback with one shared result object and marks the key loaded. Showing
 * reveals only a loaded slot at the top or bottom; hiding, failure and close destroy the slot, and
 * destroy sets a flag that hide, show and the load and failure callbacks check.
 */
package com.daltatix.yhyyb.game.bussiness.ad.feed

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.annotation.MainThread
import com.blankj.utilcode.util.ScreenUtils
import com.talratra.guang.adcore.global.AdSourceType
import com.talratra.guang.adsource.mediatomsource.AdCallback
import com.talratra.guang.adsource.mediatomsource.AdContainer
import com.talratra.guang.adsource.mediatomsource.AdErrorInfo
import com.talratra.guang.adsource.mediatomsource.AdLoadError
import com.talratra.guang.adsource.mediatomsource.AdObject
import com.talratra.guang.adsource.mediatomsource.AdRequest
import com.talratra.guang.adsource.mediatomsource.AdInfo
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
 * Subclasses react to a ready ad source, a closed banner and clicks. Both constructor values may
 * be null; in that case loading returns before doing anything and no callback ever fires.
 */
abstract class BannerAdDisplaySupport(
    private val activity: Activity?,
    private val adContainer: ViewGroup?,
) {
    /**
     * Cancelled by destroy, after which requests posted through it no longer run.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * One BannerAd per key, added on first load and removed only by destroyAdView.
     */
    private val adViews = mutableMapOf<String, BannerAd>()
    /**
     * Reset to false on every load of a key and set true on the first onAdLoaded; showAd refuses
     * keys that are not true here, and repeated onAdLoaded calls are ignored.
     */
    private val adLoaded: MutableMap<String, Boolean> = mutableMapOf()
    private var destroyed = false

    @MainThread
    abstract fun onAdSourceReady(adObject: AdObject)

    @MainThread
    abstract fun onBannerClosed()

    @MainThread
    open fun onBannerClicked(event: AdInfo?) {

    }

    @MainThread
    open fun onBannerReady(event: AdInfo) {
    }

    @MainThread
    abstract fun getAdKey(adObject: AdObject): String




    /**
     * Empties the host and the map, then cancels the scope so queued requests are dropped.
     */
    fun destroy() {
        destroyed = true
        adContainer?.removeAllViews()
        adViews.clear()
        scope.cancel()
    }

    /**
     * Like the other public entry points, this only posts the work to the main scope, so it runs
     * later on the main thread in call order.
     */
    fun hideAd(jsonObject: JSONObject) {
        scope.launch {
            hideAdInternal(jsonObject)
        }
    }


    fun hideAllAds() {
        scope.launch {
            hideAllAdsInternal()
        }
    }

    fun loadAd(
        jsonObject: JSONObject,
        gameAppId: String,
        gameAppName: String,
        callback: AdCallback
    ) {
        scope.launch {
            loadAdInternal(jsonObject, gameAppId, gameAppName, callback)
        }
    }

    fun showAd(jsonObject: JSONObject) {
        scope.launch {
            showAdInternal(jsonObject)
        }
    }

    /**
     * Does nothing for an unknown key; otherwise it removes the slot from the host, destroys the
     * banner and drops its entry, leaving the adLoaded flag as it was.
     */
    private fun destroyAdView(adKey: String) {
        val view = adViews[adKey]
        if (view != null) {
            view.adContainer.container?.let {
                it.removeAllViews()
                adContainer?.removeView(it)
            }
            view.destroy()
            adViews.remove(adKey)
        }

    }

    private fun hideAdInternal(jsonObject: JSONObject) {
        if (destroyed) {
            return
        }
        val adKey = jsonObject.optString(StringDecoder.decode(""))
        DebugLog.log("${StringDecoder.decode("")}$adKey")
        destroyAdView(adKey)
    }

    private fun hideAllAdsInternal() {
        if (destroyed) {
            return
        }
        // Iterate over a copy, since hiding an ad removes it from adViews
        adViews.keys.toList().forEach { key ->
            val request = JSONObject().apply {
                // Builds the same request shape that hideAdInternal reads, so every key goes
                // through the single-hide path.
                put(StringDecoder.decode(""), key)
            }
            hideAdInternal(request)
        }
    }

    private fun loadAdInternal(
        jsonObject: JSONObject,
        gameAppId: String,
        gameAppName: String,
        callback: AdCallback
    ) {
        if (activity == null || adContainer == null) {
            return
        }
        val adKey = jsonObject.optString(StringDecoder.decode(""))
        val adId = jsonObject.optString(StringDecoder.decode(""), "")
        // A missing or unrecognised style falls through to the else branch below.
        val adStyle = jsonObject.optInt(StringDecoder.decode(""), BANNER_STYLE_UNKNOWN)
        val screenWidth = ScreenUtils.getScreenWidth()
        // Style 1 picks wan_dp_75, style 2 picks wan_dp_130, and any other value picks wan_dp_50
        // as the slot height in pixels.
        val adHeight = when (adStyle) {
            BANNER_STYLE_SQUARE -> {
                activity.resources.getDimensionPixelSize(com.daltatix.yhyyb.game.bussiness.R.dimen.wan_dp_75)
            }
            BANNER_STYLE_SLENDER -> {
                activity.resources.getDimensionPixelSize(com.daltatix.yhyyb.game.bussiness.R.dimen.wan_dp_130)
            }
            else -> {
                activity.resources.getDimensionPixelSize(com.daltatix.yhyyb.game.bussiness.R.dimen.wan_dp_50)
            }
        }
        // Shared by every listener callback of this load: each callback adds fields and resends
        // the same object, so fields from earlier reports stay in later ones.
        val returnParams = JSONObject().apply {
            put(StringDecoder.decode(""), adId)
        }
        DebugLog.log("${StringDecoder.decode("")}$adKey")
        var bannerAd = adViews[adKey]
        // Reset even when the banner is reused, so showAd is refused until this load completes.
        adLoaded[adKey] = false
        // A reused banner keeps its existing slot, height and container params; only the listener
        // below is replaced.
        if (bannerAd == null) {
            val adView = FrameLayout(activity).apply {
                // An invisible view still takes part in layout, so its size can be measured before
                // showAd makes it visible.
                visibility = View.INVISIBLE
            }
            // Width fills the host; height is fixed to the style height.
            adContainer.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, adHeight)
            val bannerContainer = AdContainer().apply {
                container = adView
                params = JSONObject().apply {
                    put(StringDecoder.decode(""), gameAppId)
                    put(StringDecoder.decode(""), gameAppName)

                }
                autoLoad = true
            }
            bannerAd = BannerAd(
                activity,
                AdRequest(adKey),
                bannerContainer
            )
            adViews[adKey] = bannerAd
        }

        // Replaced on every load, so callbacks report to this call's callback and returnParams.
        bannerAd.listener = object : BannerAdListener {

            // Set in onAdExposed and passed to onBannerClicked; it is still null for a click that
            // comes before exposure.
            private var adWrapper: AdInfo? = null

            // Reports the slot size at once if it is already laid out; otherwise it waits for
            // layout.
            private fun reportSizeWhenReady(
                returnParams: JSONObject,
                screenWidth: Int,
                container: ViewGroup,
                adKey: String,
                callback: AdCallback
            ) {
                try {
                    returnParams.put(StringDecoder.decode(""), 9)
                    returnParams.put(StringDecoder.decode(""), screenWidth)
                    val height = container.height
                    val width = container.width
                    if (height <= 0) {
                        DebugLog.log(StringDecoder.decode(""))
                        val onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                            reportSizeOnLayout(container, returnParams, adKey, callback)
                        }
                        // The slot's tag holds its pending layout listener, so an earlier one is
                        // removed first and at most one stays registered per slot.
                        val tag = container.tag
                        if (tag is ViewTreeObserver.OnGlobalLayoutListener) {
                            container.viewTreeObserver.removeOnGlobalLayoutListener(tag)
                        }
                        container.tag = onGlobalLayoutListener
                        container.viewTreeObserver
                            .addOnGlobalLayoutListener(onGlobalLayoutListener)
                    } else {
                        returnParams.put(StringDecoder.decode(""), width)
                        returnParams.put(StringDecoder.decode(""), height)
                        DebugLog.log("${StringDecoder.decode("")}$adKey${StringDecoder.decode("")}$width${StringDecoder.decode("")}$height")
                        callback.callback(returnParams)
                    }
                } catch (e: JSONException) {
                }


            }

            // Heights of 10 px or less are ignored and the listener stays for the next layout
            // pass. For example, a pass at height 8 does nothing, while one at 150 reports and
            // unregisters.
            private fun reportSizeOnLayout(
                container: ViewGroup,
                returnParams: JSONObject,
                adKey: String,
                callback: AdCallback
            ) {
                val width = container.width
                val height = container.height
                if (height > 10) {
                    try {
                        returnParams.put(StringDecoder.decode(""), width)
                        returnParams.put(StringDecoder.decode(""), height)
                        DebugLog.log("${StringDecoder.decode("")}$adKey${StringDecoder.decode("")}$width${StringDecoder.decode("")}$height")
                        callback.callback(returnParams)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    val tag = container.tag
                    if (tag is ViewTreeObserver.OnGlobalLayoutListener) {
                        container.viewTreeObserver.removeOnGlobalLayoutListener(tag)
                        container.tag = null
                    }
                }
            }

            override fun onAdLoaded() {
                // 广告加载成功
                if (destroyed) {
                    return
                }
                DebugLog.log("${StringDecoder.decode("")}$adKey${StringDecoder.decode("")}")
                val ad = adViews[adKey]
                // Makes a repeated load notification for the same key a no-op.
                if (adLoaded.containsKey(adKey) && adLoaded[adKey]!!) {
                    return
                }
                adLoaded[adKey] = true
                try {
                    // Writes the value 1 and, when an ad object exists, its eCPM before reporting.
                    returnParams.put(StringDecoder.decode(""), 1)
                    ad?.adObject?.let { adSource ->
                        returnParams.put(StringDecoder.decode(""), adSource.getEcpm())
                    }
                } catch (e: JSONException) {
                }
                // Runs even if a put above threw, since the exception is swallowed.
                callback.callback(returnParams)
                if (ad != null) {
                    val container = ad.adContainer
                    if (container != null) {
                        val adView = container.container
                        if (adView != null) {
                            ad.bindActivity(activity)
                            // Posting delays the size check until after pending layout of the
                            // slot.
                            adView.post {
                                reportSizeWhenReady(
                                    returnParams,
                                    screenWidth,
                                    adView,
                                    adKey,
                                    callback
                                )
                            }
                        }
                    }
                }
            }

            // Reports the value 2 and removes the slot; adLoaded stays false, so showAd refuses
            // the key.
            override fun onAdFailed(error: String?) {
                if (destroyed) {
                    return
                }
                // 广告加载失败
                try {
                    returnParams.put(StringDecoder.decode(""), 2)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                callback.callback(returnParams)
                destroyAdView(adKey)
                DebugLog.log("${StringDecoder.decode("")}$adKey${StringDecoder.decode("")}$error")
            }

            // Does not check destroyed. It reports the value 4, then wraps the ad source for
            // onBannerReady and later clicks.
            override fun onAdExposed() {
                // 广告曝光
                try {
                    returnParams.put(StringDecoder.decode(""), 4)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                callback.callback(returnParams)
                val adSource = bannerAd?.adObject
                if (adSource != null) {
                    adWrapper = AdInfo.fromSource(
                        adSource, adKey, adId, bannerAd?.adSourceDetail?.sourceType ?: ""
                    )
                    onAdSourceReady(adSource)
                    adWrapper?.let {
                        onBannerReady(it)
                    }
                }
                DebugLog.log("${StringDecoder.decode("")}$adKey${StringDecoder.decode("")}")
            }

            override fun onAdError(errorInfo: AdErrorInfo?) {

            }

            override fun onAdLoadError(loadError: AdLoadError?) {

            }

            override fun onAdClicked() {
                // 广告点击
                DebugLog.log("${StringDecoder.decode("")}$adKey${StringDecoder.decode("")}")
                onBannerClicked(adWrapper)
            }

            // Removes the slot before notifying the subclass; no JSON report is sent here.
            override fun onAdClosed() {
                // 广告关闭
                destroyAdView(adKey)
                onBannerClosed()
                DebugLog.log("${StringDecoder.decode("")}$adKey${StringDecoder.decode("")}")
            }
        }
        bannerAd.load()
    }

    private fun showAdInternal(jsonObject: JSONObject) {
        val adKey = jsonObject.optString(StringDecoder.decode(""))
        DebugLog.log("${StringDecoder.decode("")}$adKey")
        val ad = adViews[adKey]
        // Only a key whose banner exists and whose load finished is shown.
        if (ad == null || !adLoaded[adKey]!!) {
            return
        }
        if (destroyed) {
            return
        }
        val adView = ad.adContainer?.container
        if (adView != null) {
            // Only banner-type sources get a white background.
            if (ad.adObject?.adSourceType == AdSourceType.BANNER) {
                adView.setBackgroundColor(Color.WHITE)
            }
            val height = adView.height
            val width = adView.width
            // Bottom alignment places the slot above a wan_dp_2 margin. For example, a 2000 px
            // host, a 150 px slot and 6 px padding give y = 1844; top alignment gives y = 0.
            val isAlignBottom = jsonObject.optBoolean(StringDecoder.decode(""))
            val yPos = adContainer?.let {
                if (isAlignBottom) {
                    val SAFE_PADDING = activity?.resources?.getDimensionPixelSize(com.daltatix.yhyyb.game.bussiness.R.dimen.wan_dp_2) ?: 0
                    adContainer.height - height - SAFE_PADDING
                } else {
                    0
                }
            } ?: 0

            // A zero-duration animation moves the slot to its target at once.
            adView.animate()
                .setDuration(0)
                .x(0f)
                .y(yPos.toFloat())
                .start()
            adView.visibility = View.VISIBLE
        }
    }

    /**
     * Style codes read from the load request to choose the slot height.
     */
    companion object {
        private const val BANNER_STYLE_UNKNOWN = 0
        private const val BANNER_STYLE_SQUARE = 1
        private const val BANNER_STYLE_SLENDER = 2
    }

}
