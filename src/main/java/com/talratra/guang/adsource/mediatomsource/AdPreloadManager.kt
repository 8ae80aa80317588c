/*
 * Keeps one banner ad per key, loads it on request and tracks its state between calls. loadAd
 * stores the ad and marks the key as loading. The ad's callbacks then move the key between
 * loading, showable and spent, store its ecpm, and pass each event to the listener registered with
 * putListener. A stored result callback is answered once, with the ecpm on load or null on
 * failure, and is then dropped. release destroys every ad and clears most of the per-key maps.
 */
package com.talratra.guang.adsource.mediatomsource

import android.app.Activity
import org.json.JSONObject

class AdPreloadManager {
    private val TAG = AdPreloadManager::class.java.simpleName
    private val adMap = mutableMapOf<String, BannerAd>()
    /**
     * True only while a load started by loadAd has not yet reported loaded, failed or ended.
     */
    private val loadedFlags = mutableMapOf<String, Boolean>() // 正在加载中的广告
    /**
     * True from onAdLoaded until the ad is shown, ends or fails.
     */
    private val pendingFlags = mutableMapOf<String, Boolean>() // 已加载未展示的广告（可展示状态）
    private val ecpmMap = mutableMapOf<String, Int>() // 广告 key 到 ecpm 的映射
    private val listenerMap = mutableMapOf<String, BannerAdListener>()
    /**
     * Kept only until the next onAdLoaded or onAdFailed for that key answers it.
     */
    private val callbackMap = mutableMapOf<String, AdResultCallback>()

    /**
     * Replaces any earlier listener for the key. It can be set before or after loadAd, because
     * each callback looks it up when it fires.
     */
    fun putListener(adKey: String, listener: BannerAdListener) {
        listenerMap[adKey] = listener
    }

    fun release() {
        for (key in adMap.keys) {
            adMap[key]?.destroy()
        }
        adMap.clear()
        loadedFlags.clear()
        pendingFlags.clear()
        listenerMap.clear()
    }

    fun getAd(adKey: String): BannerAd? {
        return adMap[adKey]
    }

    fun isAdShowable(adKey: String): Boolean {
        val ad = adMap[adKey]
        // An ad that is missing or no longer ready is dropped here, so the next loadAd starts a
        // fresh load.
        if (ad == null || !ad.isReady) {
            // 如果广告过期或者不可用，清除相关状态
            pendingFlags.remove(adKey)
            adMap.remove(adKey)
            return false
        }

        return pendingFlags[adKey] == true
    }

    fun isAdLoaded(adKey: String): Boolean {
        return loadedFlags.containsKey(adKey) && (loadedFlags[adKey] == true)
    }

    fun loadAd(
        adKey: String,
        activity: Activity,
        scene: String,
        dataJson: String,
        callback: AdResultCallback? = null
    ) {
        // A load already running for this key takes priority, and the new callback is neither
        // stored nor answered.
        if (isAdLoaded(adKey)) {
            return
        }

        // A loaded but unshown ad is reused, and the caller gets the cached ecpm at once without a
        // new request.
        if (isAdShowable(adKey)) {
            listenerMap[adKey]?.onAdLoaded()
            val ecpm = ecpmMap[adKey]
            callback?.onResult(ecpm)
            return
        }

        // Clears what is left from a shown or failed ad, so its old ecpm is not reported for the
        // new one.
        pendingFlags.remove(adKey)
        ecpmMap.remove(adKey)
        if (callback != null) {
            callbackMap[adKey] = callback
        }

        val mAdContainer = AdContainer()
        val extras = JSONObject()
        extras.put(StringDecoder.decode(""), scene)
        extras.put(StringDecoder.decode(""), dataJson)
        mAdContainer.setExtras(extras)
        mAdContainer.setSkippable(true)
        val adLoader = BannerAd(
            activity, AdRequest(adKey), mAdContainer, object : BannerAdListener {
                override fun onAdExposed() {
                    GameLogger.infoTagged(TAG, "$adKey${StringDecoder.decode("")}")
                    listenerMap[adKey]?.onAdExposed()
                }

                override fun onAdRendered() {
                    GameLogger.infoTagged(TAG, "$adKey${StringDecoder.decode("")}")
                    listenerMap[adKey]?.onAdRendered()
                }

                override fun onAdShowed() {
                    GameLogger.infoTagged(TAG, "$adKey${StringDecoder.decode("")}")
                    // A shown ad stops being showable but stays in adMap.
                    pendingFlags[adKey] = false // 标记为已展示
                    listenerMap[adKey]?.onAdShowed()
                }

                override fun onAdVideoPlayed() {
                    GameLogger.infoTagged(TAG, "$adKey${StringDecoder.decode("")}")
                    listenerMap[adKey]?.onAdVideoPlayed()
                }

                override fun onAdEnded() {
                    GameLogger.infoTagged(TAG, "$adKey${StringDecoder.decode("")}")
                    pendingFlags[adKey] = false // 标记为不可展示
                    loadedFlags[adKey] = false
                    listenerMap[adKey]?.onAdEnded()
                }

                override fun onAdClicked() {
                    GameLogger.infoTagged(TAG, "$adKey${StringDecoder.decode("")}")
                    listenerMap[adKey]?.onAdClicked()
                }

                override fun onAdClosed() {
                    GameLogger.infoTagged(TAG, "$adKey${StringDecoder.decode("")}")
                    listenerMap[adKey]?.onAdClosed()
                }

                override fun onAdFailed(message: String?) {
                    GameLogger.infoTagged(TAG, "$adKey${StringDecoder.decode("")}")
                    pendingFlags[adKey] = false // 广告加载失败，标记为不可展示
                    loadedFlags[adKey] = false
                    listenerMap[adKey]?.onAdFailed(message)
                    callbackMap[adKey]?.onResult(null)
                    callbackMap.remove(adKey)
                }

                override fun onAdLoaded() {
                    GameLogger.infoTagged(TAG, "$adKey${StringDecoder.decode("")}")
                    pendingFlags[adKey] = true // 广告加载成功，标记为可展示
                    // Loading has finished, so the loading flag is cleared while the showable flag
                    // becomes true.
                    loadedFlags[adKey] = false
                    listenerMap[adKey]?.onAdLoaded()
                    // Reads ecpm from the ad stored in adMap. For example, 12.7 becomes 12 through
                    // toInt, and a missing value gives 0.
                    val ecpm = getAd(adKey)?.adObject?.ecpm?.toInt() ?: 0 // 广告加载成功后获取 ecpm
                    ecpmMap[adKey] = ecpm
                    callbackMap[adKey]?.onResult(ecpm)
                    callbackMap.remove(adKey)
                }

                override fun onSkippedVideo() {
                    GameLogger.infoTagged(TAG, "$adKey${StringDecoder.decode("")}")
                    listenerMap[adKey]?.onSkippedVideo()
                }
                override fun onAdLoadFailed(p0: AdLoadError?) {

                }
                override fun onAdError(p0: AdError?) {

                }
            })
        // The state is set before load, so any callback that fires finds the ad in adMap.
        adMap[adKey] = adLoader
        loadedFlags[adKey] = true
        adLoader.load()
        GameLogger.infoTagged(TAG, "${StringDecoder.decode("")}$adKey")
    }

    /**
     * Later events still update state and answer callbacks; only forwarding to the listener stops.
     */
    fun removeListener(adKey: String) {
        listenerMap.remove(adKey)
    }
}
