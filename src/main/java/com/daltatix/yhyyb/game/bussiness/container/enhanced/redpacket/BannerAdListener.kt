/*
 * Drives a banner ad from its lifecycle callbacks: every event is logged, a load with a ready ad
 * shows the banner and reveals the container, and closing the ad clears and hides the container.
 */
package com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import com.talratra.guang.adsource.mediatomsource.AdListenerAdapter
import com.talratra.guang.adsource.mediatomsource.BannerAd
import com.talratra.guang.adsource.mediatomsource.GameLogger
import com.talratra.guang.adsource.mediatomsource.StringDecoder

class BannerAdListener (
    private val banner: BannerAd,
    private val activity: Activity,
    private val container: LinearLayout
) : AdListenerAdapter() {

    override fun onAdShown() {
        super.onAdShown()
        GameLogger.info(StringDecoder.decode(""))
    }

    override fun onAdClosed() {
        super.onAdClosed()
        GameLogger.info(StringDecoder.decode(""))
        // 移除广告
        container.removeAllViews()
        // GONE rather than INVISIBLE, so the emptied container takes no layout space.
        container.visibility = View.GONE
    }

    override fun onAdFailed(msg: String?) {
        super.onAdFailed(msg)
        // A null failure message adds an empty suffix instead of the text null.
        GameLogger.info(StringDecoder.decode("") + (msg ?: ""))
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        GameLogger.info(StringDecoder.decode(""))
        // If the banner is not ready after loading, nothing is shown and the container's
        // visibility is left unchanged.
        if (banner.isReady()) {
            // 展示广告
            banner.show(activity)
            container.visibility = View.VISIBLE
        }
    }
}
