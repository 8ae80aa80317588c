/*
 * Lets script running in a WebView trigger native ad display, payment, download, VIP and dialog
 * actions. Script calls arrive on the WebView's bridge thread, not the main thread, so every
 * no-result method posts its call with ThreadUtils.runOnUiThread to the matching AdHost callback.
 * updateRedPacketAmount also saves the amount and refreshes the shortcut on the calling thread
 * before posting. getCurrentVideoHighestEcpmInCache is the only method that returns a value to the
 * script, and it reads the ad cache on the calling thread.
 */
package com.talratra.guang.adsource.mediatomsource

import android.webkit.JavascriptInterface

import com.blankj.utilcode.util.ThreadUtils

/**
 * JavaScript bridge exposed to the WebView. Each call is forwarded to [AdHost] on the UI thread.
 */
class AdBridge(private val host: AdHost) {

    /**
     * Hosts may skip the members that have empty bodies. They must implement the six without
     * bodies: onCloseFeedAd, onDisplayFeedAd, onDisplayInsertAd, onDisplayVideoAd,
     * onNewDisplayVideoAd and updateRedPacketAmount.
     */
    interface AdHost {
        fun downloadAndInstall(downloadArg: String) {}
        fun go2GoodGameQuickBuck() {}
        fun onCloseFeedAd(viewId: String)
        fun onDisplayFeedAd(position: String, viewId: String)
        fun onDisplayInsertAd(position: String, showTag: String)
        fun onDisplayVideoAd(position: String, showTag: String)
        fun onNewDisplayVideoAd(position: String, showTag: String)
        fun payOrderWithCommodity(payArg: String) {}
        fun redeemCodeDialog(qqDeeplink: String) {}
        fun setTakeOverBackPressed(enable: Boolean) {}
        fun showWelfareCenterRewardDialog(coin: String) {}
        fun updateRedPacketAmount(amount: Double)
        fun useAdCard4Vip(id: Long) {}
        fun vipInfo() {}
    }

    @JavascriptInterface
    fun updateRedPacketAmount(amount: Double) {
        // The quota is stored and the shortcut refreshed before the UI-thread post, so both are
        // done by the time the host callback runs.
        SettingsStore.getInstance().setRedBagQuota(amount)
        ShortcutHelper.refreshShortcut(AppContext.application)
        ThreadUtils.runOnUiThread { host.updateRedPacketAmount(amount) }
    }

    @JavascriptInterface
    fun go2GoodGameQuickBuck() {
        ThreadUtils.runOnUiThread { host.go2GoodGameQuickBuck() }
    }

    /**
     * The script-facing name differs from the host method it calls, setTakeOverBackPressed, so
     * renaming either side breaks the link.
     */
    @JavascriptInterface
    fun takeOverBackPressed(enable: Boolean) {
        ThreadUtils.runOnUiThread { host.setTakeOverBackPressed(enable) }
    }

    @JavascriptInterface
    fun payOrderWithCommodity(payArg: String) {
        ThreadUtils.runOnUiThread { host.payOrderWithCommodity(payArg) }
    }

    @JavascriptInterface
    fun downloadAndInstall(downloadArg: String) {
        ThreadUtils.runOnUiThread { host.downloadAndInstall(downloadArg) }
    }

    @JavascriptInterface
    fun useAdCard4Vip(id: Long) {
        ThreadUtils.runOnUiThread { host.useAdCard4Vip(id) }
    }

    @JavascriptInterface
    fun vipInfo() {
        ThreadUtils.runOnUiThread { host.vipInfo() }
    }

    @JavascriptInterface
    fun showWelfareCenterRewardDialog(coin: String) {
        ThreadUtils.runOnUiThread { host.showWelfareCenterRewardDialog(coin) }
    }

    @JavascriptInterface
    fun redeemCodeDialog(qqDeeplink: String) {
        ThreadUtils.runOnUiThread { host.redeemCodeDialog(qqDeeplink) }
    }

    /**
     * Script-facing ad methods drop the "on" prefix that their AdHost counterparts carry.
     */
    @JavascriptInterface
    fun displayFeedAd(position: String, viewId: String) {
        ThreadUtils.runOnUiThread { host.onDisplayFeedAd(position, viewId) }
    }

    @JavascriptInterface
    fun closeFeedAd(viewId: String) {
        ThreadUtils.runOnUiThread { host.onCloseFeedAd(viewId) }
    }

    @JavascriptInterface
    fun displayVideoAd(position: String, showTag: String) {
        ThreadUtils.runOnUiThread { host.onDisplayVideoAd(position, showTag) }
    }

    @JavascriptInterface
    fun displayInsertAd(position: String, showTag: String) {
        ThreadUtils.runOnUiThread { host.onDisplayInsertAd(position, showTag) }
    }

    @JavascriptInterface
    fun newDisplayVideoAd(position: String, showTag: String) {
        ThreadUtils.runOnUiThread { host.onNewDisplayVideoAd(position, showTag) }
    }

    // Score of the first cached video ad as text, or "" when the cache is empty.
    @JavascriptInterface
    fun getCurrentVideoHighestEcpmInCache(): String {
        // This runs synchronously on the bridge thread, because the script waits for the returned
        // string.
        val list = AppContext.getAdCache().getCachedAds("", 6)
        return if (list.isNotEmpty()) {
            // The list is known to be non-empty here, so only a null score can produce the empty
            // fallback.
            list.firstOrNull()?.score?.toString() ?: ""
        } else {
            ""
        }
    }

    companion object {
        @JvmField
        val TAG: String = StringDecoder.decode("")
    }
}
