/*
 * Manages banner ads, one per placement id, inside a single transparent full-size FrameLayout that
 * the caller attaches with attachTo. loadBanner reuses or creates a BannerAd with its own
 * bottom-aligned, initially invisible layout, installs a listener and starts loading. Listener
 * callbacks log an event, report a status code to the FeedAdCallback (1 loaded, 3 shown, 2 failed,
 * 4 error, 5 closed), and after failure, error or close remove that banner. destroy sets a flag
 * that makes later release calls and load or fail callbacks return early, and it clears all views
 * and entries.
 */
package com.talratra.guang.adsource.mediatomsource

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import java.util.Locale

class FeedAdDisplayProvider(context: Context) {
    /**
     * Holds at most one ad per placeId. loadBanner adds entries and removeBanner drops them, so
     * the map lists the banners currently attached to container.
     */
    private val bannerMap = mutableMapOf<String, BannerAd>()

    /**
     * Parent of every banner's own layout. It fills whatever ViewGroup it is attached to, and its
     * transparent background lets the content behind it show through.
     */
    private val container = FrameLayout(context).apply {
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * No method sets this back to false, so a destroyed provider stays inert for releases and for
     * the loaded and failed callbacks.
     */
    private var isDestroyed: Boolean = false

    /**
     * Receives one formatted status string per ad event. The integer passed to String.format is
     * what tells the event kinds apart.
     */
    interface FeedAdCallback {

        fun onEvent(msg: String)
    }

    /**
     * A View can have only one parent, so attaching the same provider to a second group without
     * removing it first throws IllegalStateException.
     */
    fun attachTo(container: ViewGroup) {
        container.addView(this.container)
    }

    /**
     * The flag is set before the views are cleared, so any load or failure callback that arrives
     * afterwards returns instead of touching removed views.
     */
    fun destroy() {
        isDestroyed = true
        container.removeAllViews()
        bannerMap.clear()
    }

    /**
     * 释放广告
     *
     * @param placeId 广告位
     */
    fun releaseBanner(context: Context, placeId: String) {
        EventTracker.trackSimple(StringDecoder.decode("") + placeId + StringDecoder.decode(""))
        // After destroy this does nothing, although the tracking event above is still sent.
        releaseBannerIfActive(placeId)
    }

    /**
     * 释放所有广告
     */
    fun releaseAll(context: Context) {
        releaseAllIfActive()
    }

    private fun releaseBannerIfActive(placeId: String) {
        if (isDestroyed) {
            return
        }

        removeBanner(placeId)
    }

    private fun releaseAllIfActive() {
        if (isDestroyed) {
            return
        }

        // iterate over a copy, since releasing removes entries from the map
        bannerMap.keys.toList().forEach {
            releaseBannerIfActive(it)
        }
    }

    /**
     * Clears the ad's own layout and detaches it from the shared container, then destroys the ad
     * and drops its entry. For an unknown placeId every step is a no-op.
     */
    private fun removeBanner(placeId: String) {
        val ad = bannerMap[placeId]
        ad?.container?.view?.let {
            it.removeAllViews()
            container.removeView(it)
        }
        ad?.destroy()
        bannerMap.remove(placeId)
    }

    fun loadBanner(context: Context, scene: String, placeId: String, callback: FeedAdCallback) {
        // Without an Activity nothing is loaded, because show needs one later.
        val activity = context as? Activity ?: return

        EventTracker.trackSimple(StringDecoder.decode("") + scene + " " + placeId + StringDecoder.decode(""))

        // The same placeId reuses the existing ad. For example, loadBanner(ctx, "a", "p1")
        // followed by loadBanner(ctx, "b", "p1") keeps the AdRequest built with scene "a", while
        // the new listener reports scene "b".
        val bannerAd = bannerMap[placeId] ?: run {
            val bannerContainer = LinearLayout(context).apply {
                setBackgroundColor(Color.WHITE)
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    context.getPixelSize(com.biz.base.R.dimen.wan_dp_221)
                ).apply {
                    gravity = Gravity.BOTTOM
                }
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                // INVISIBLE keeps the layout's space at the bottom while hiding it until
                // onAdLoaded makes it VISIBLE.
                visibility = View.INVISIBLE
            }
            container.addView(bannerContainer)

            val adContainer = AdContainer()
            adContainer.view = bannerContainer
            adContainer.autoRemove = true
            BannerAd(context, AdRequest(scene), adContainer).also {
                bannerMap[placeId] = it
            }
        }

        // Each call installs a listener that captures this call's scene, placeId, callback and
        // activity.
        bannerAd.setAdListener(object : AdListenerAdapter() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                if (isDestroyed) {
                    return
                }

                EventTracker.trackSimple(StringDecoder.decode("") + scene + " " + placeId + StringDecoder.decode(""))

                // The map is read again, so an ad released while it was loading is neither
                // reported nor shown.
                val ad = bannerMap[placeId]
                if (ad != null) {
                    callback.onEvent(
                        String.format(
                            Locale.getDefault(),
                            StringDecoder.decode(""),
                            1,
                            placeId,
                            scene,
                            ""
                        )
                    )
                    // The ad is shown only while it still has a container view.
                    ad.container?.view?.let {
                        it.visibility = View.VISIBLE
                        ad.show(activity)
                    }
                }
            }

            override fun onAdShown() {
                super.onAdShown()
                EventTracker.trackSimple(StringDecoder.decode("") + scene + " " + placeId + StringDecoder.decode(""))

                val ad = bannerMap[placeId]
                if (ad != null) {
                    callback.onEvent(
                        String.format(
                            Locale.getDefault(),
                            StringDecoder.decode(""),
                            3,
                            placeId,
                            scene,
                            ""
                        )
                    )
                }
            }

            override fun onAdFailed(msg: String?) {
                super.onAdFailed(msg)
                if (isDestroyed) {
                    return
                }

                EventTracker.trackSimple(StringDecoder.decode("") + scene + ' ' + placeId + StringDecoder.decode("") + (msg ?: ""))

                val ad = bannerMap[placeId]
                if (ad != null) {
                    callback.onEvent(
                        String.format(
                            Locale.getDefault(),
                            StringDecoder.decode(""),
                            2,
                            placeId,
                            scene,
                            msg ?: ""
                        )
                    )
                }
                // Removing the entry means the next loadBanner for this placeId builds a fresh
                // BannerAd instead of reusing the failed one.
                removeBanner(placeId)
            }

            override fun onAdError(error: AdError?) {
                super.onAdError(error)
                EventTracker.trackSimple(StringDecoder.decode("") + scene + ' ' + placeId + StringDecoder.decode("") + error?.code + ' ' + error?.message)

                val ad = bannerMap[placeId]
                if (ad != null) {
                    callback.onEvent(
                        String.format(
                            Locale.getDefault(),
                            StringDecoder.decode(""),
                            4,
                            placeId,
                            scene,
                            error?.message ?: ""
                        )
                    )
                }
                removeBanner(placeId)
            }

            override fun onAdClosed() {
                super.onAdClosed()
                EventTracker.trackSimple(StringDecoder.decode("") + scene + " " + placeId + StringDecoder.decode(""))

                val ad = bannerMap[placeId]
                if (ad != null) {
                    callback.onEvent(
                        String.format(
                            Locale.getDefault(),
                            StringDecoder.decode(""),
                            5,
                            placeId,
                            scene,
                            ""
                        )
                    )
                }
                removeBanner(placeId)
            }
        })

        // Loading starts only after the listener is set, so no callback fires before it is in
        // place.
        bannerAd.load()
    }

    companion object {
        @JvmField
        val TAG: String = StringDecoder.decode("")
    }
}
