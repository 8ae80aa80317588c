/*
 * Shows a loaded banner ad in its container and clears the container when the ad closes.
 * onAdLoaded shows the ad, and makes the container visible, only if bannerAd reports it is loaded;
 * onAdClosed removes every child and hides the container. Shown and failed events are only logged,
 * so a failed load leaves the container as it was.
 */
package com.daltatix.yhyyb.game.bussiness.container.props

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.talratra.guang.adsource.mediatomsource.AdListenerAdapter
import com.talratra.guang.adsource.mediatomsource.BannerAd
import com.talratra.guang.adsource.mediatomsource.GameLogger
import com.talratra.guang.adsource.mediatomsource.StringDecoder

/**
 * Open, so the dialog can attach it as an anonymous subclass.
 */
open class RedPacketAdListener(
    val bannerAd: BannerAd,
    val activity: Activity,
    val container: FrameLayout
) : AdListenerAdapter() {

    override fun onAdLoaded() {
        super.onAdLoaded()
        GameLogger.info(StringDecoder.decode(""))
        if (bannerAd.isLoaded()) {
            bannerAd.show(activity)
            container.visibility = View.VISIBLE
        }
    }

    override fun onAdShowed() {
        super.onAdShowed()
        GameLogger.info(StringDecoder.decode(""))
    }

    override fun onAdClosed() {
        super.onAdClosed()
        GameLogger.info(StringDecoder.decode(""))
        container.removeAllViews()
        container.visibility = View.GONE
    }

    override fun onAdFailed(msg: String?) {
        super.onAdFailed(msg)
        GameLogger.info(StringDecoder.decode("") + (msg ?: ""))
    }
}
