/*
 * Loads one ad through a BannerAd for a given position and reports its life cycle to subclass
 * hooks, with an optional load timeout. loadAd builds the ad and its listener, starts a
 * main-thread timer when loadOverTime is positive, and then loads; showAd later shows the stored
 * ad. The timeout flag and job are shared between the timer and the listener, so whichever comes
 * first wins. A load result cancels the timer, and a result that arrives after the timer fired is
 * dropped. Once an ad is shown, it builds the AdInfo passed to the click and close hooks, and
 * shows an ecpm bubble when the host is prepared.
 */
package com.daltatix.yhyyb.web

import android.app.Activity
import androidx.annotation.MainThread
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.daltatix.yhyyb.game.bussiness.widget.EcpmTipsView
import com.talratra.guang.adcore.global.AdSourceType
import com.talratra.guang.adsource.mediatomsource.AdContainer
import com.talratra.guang.adsource.mediatomsource.AdError
import com.talratra.guang.adsource.mediatomsource.AdErrorInfo
import com.talratra.guang.adsource.mediatomsource.AdListenerAdapter
import com.talratra.guang.adsource.mediatomsource.AdLoadError
import com.talratra.guang.adsource.mediatomsource.AdRequest
import com.talratra.guang.adsource.mediatomsource.AdInfo
import com.talratra.guang.adsource.mediatomsource.BannerAd
import com.talratra.guang.adsource.mediatomsource.GameLogger
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.TipOverlayManager
import com.talratra.guang.adsource.mediatomsource.showShortToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

public abstract class OnceVideoAdSupport(private val loadOverTime: Long = 0L) {

    private val coroutineScope = CoroutineScope(Dispatchers.Main)
    /**
     * Holds the ad from the latest loadAd; showAd does nothing until loadAd has run once.
     */
    private var rewardAd: BannerAd? = null
    private var loadJob: Job? = null
    /**
     * Set when the timer fires, which makes onAdLoaded and onAdFailed return early; reset only
     * when a new timed load starts.
     */
    private var timeoutReached: Boolean = false
    /**
     * Created on the first shown ad with that load's activity and reused by later loads on this
     * instance.
     */
    private var tipsView: EcpmTipsView? = null

    /**
     * @param activity Activity
     * @param positionId 广告源id
     */
    public fun loadAd(activity: Activity, positionId: String) {
        val adContainer = AdContainer()
        val bannerAd =
            BannerAd(activity, AdRequest(positionId), adContainer).apply {
                setAdListener(object : AdListenerAdapter() {
                    // Built in onAdShown; it stays null if the ad is clicked or closed before
                    // being shown, so onAdClicked2 and onAdClosed2 can receive null.
                    private var adEvent: AdInfo? = null

                    override fun onAdLoaded() {
                        // A result that arrives after onLoadTimeout has already run is not
                        // reported to the subclass.
                        if (timeoutReached) {
                            return
                        }
                        // Cancelling here stops onLoadTimeout from firing after a successful load.
                        loadJob?.cancel()

                        // Missing values fall back to ecpm 0.0 and source type -1, so onAdLoaded2
                        // always gets non-null arguments.
                        val currentEcpm: Double = getCurrentAd()?.ecpm ?: 0.0
                        val sourceType: String = getSourceDetail()?.realSourceType ?: StringDecoder.decode("")
                        val adSourceType: Int = getCurrentAd()?.adSourceType?.type ?: -1
                        onAdLoaded2(sourceType, adSourceType, currentEcpm)
                    }

                    override fun onAdFailed(msg: String?) {
                        if (timeoutReached) {
                            return
                        }
                        loadJob?.cancel()
                        onAdFailed3(msg)
                    }

                    override fun onAdError(error: AdErrorInfo?) {
                        // Unlike load success or failure, this is not gated by timeoutReached and
                        // does not cancel the timer.
                        super.onAdError(error)
                        onAdError((getCurrentAd()), error)
                    }

                    override fun onAdShown() {
                        // 广告显示了
                        if (getCurrentAd()?.adSourceType == AdSourceType.REWARD_VIDEO) {
                            TipOverlayManager.showForSource(getCurrentAd()?.codeId ?: "")
                        }

                        getCurrentAd()?.let {
                            val currentType = getSourceDetail()?.sourceType ?: ""
                            this.adEvent =
                                AdInfo.fromSource(it, positionId, positionId, currentType)
                            this.adEvent?.let { event -> onAdReady(event) }
                        }
                        // 展示广告的ecpm提示
                        if (!GameBusinessSdk.isHostPrepared()) {
                            return
                        }
                        val currentAd = getCurrentAd()
                        if (currentAd != null) {
                            if (tipsView == null) {
                                tipsView = EcpmTipsView(activity)
                            }

                            val ecpm = currentAd.ecpm.toString()

                            // The text is the decoded prefix followed by the ecpm as a Double
                            // string; for example, an ecpm of 12.5 gives text ending in "12.5".
                            val text = StringDecoder.decode("") + ecpm
                            tipsView?.showWithText(text, currentAd.adSourceType)
                        }

                    }

                    override fun onAdClicked() {
                        onAdClicked2(adEvent)
                    }

                    override fun onAdClosed() {
                        // Defaults to false when there is no current ad, which selects the second
                        // decoded toast text.
                        val isCodeIdSame = getCurrentAd()?.isSameResource ?: false
                        onAdClosed2(adEvent, isCodeIdSame)
                        val type = getCurrentAd()?.adSourceType
                        // 广告关闭了对其进行清除处理
                        TipOverlayManager.clearSource()
                        //关闭气泡
                        if (!GameBusinessSdk.isHostPrepared()) {
                            return
                        }
                        tipsView?.dismiss()

                        // Only reward-video ads get a toast, and its text depends on isCodeIdSame.
                        if (type == AdSourceType.REWARD_VIDEO) {
                            val text =
                                StringDecoder.decode(if (isCodeIdSame) "" else "")
                            activity.showShortToast(StringDecoder.decode("") + text)
                        }
                    }

                    override fun onRewardVerified() {
                    }

                    override fun onSkippedVideo() {
                    }

                    override fun onLoadError(error: AdLoadError?) {
                    }

                    override fun onAdShowFailed(error: AdErrorInfo?) {
                    }

                    override fun onAdStarted() {
                    }

                    override fun onAdEnded() {
                    }
                })
            }
        rewardAd = bannerAd
        // With the default loadOverTime of 0, no timer starts and timeoutReached stays false, so
        // every load result reaches the hooks.
        if (loadOverTime > 0L) {
            timeoutReached = false
            // Cancels a timer left from an earlier call, so only the newest load can time out.
            loadJob?.cancel()
            GameLogger.info(
                StringDecoder.decode("") +
                        "" + positionId + " " + loadOverTime
            )
            // For example, a loadOverTime of 3000 runs onLoadTimeout on the main thread 3 seconds
            // after this call, unless onAdLoaded or onAdFailed cancels the job first.
            loadJob = coroutineScope.launch {
                delay(loadOverTime) // 延迟超时时间
                timeoutReached = true
                onLoadTimeout()
            }
        }
        // The timer starts before load is called, so its delay covers the whole load.
        rewardAd?.load()
        rewardAd?.preload()
    }

    /**
     * @param activity Activity
     * @param positionId 广告源id
     */
    public fun showAd(activity: Activity, positionId: String) {
        // positionId is not used here; the ad shown is whichever one loadAd stored last.
        rewardAd?.show(activity)
    }

    /**
     * 广告加载失败
     */
    @MainThread
    public abstract fun onAdFailed3(msg: String?)

    /**
     * 广告加载成功
     */
    @MainThread
    public open fun onAdLoaded2(
        sourceType: String, adSourceType: Int, currentEcpm: Double,

        ) {
    }

    /**
     * 广告展示成功
     */
    @MainThread
    public open fun onAdReady(event: AdInfo) {}

    /**
     * 广告加载错误
     */
    @MainThread
    public open fun onAdError(currentAd: AdError?, error: AdErrorInfo?) {}

    /**
     * 广告点击了
     */
    @MainThread
    public open fun onAdClicked2(adEvent: AdInfo?) {}

    /**
     * 广告关闭了
     */
    @MainThread
    public abstract fun onAdClosed2(adEvent: AdInfo?, isCodeIdSame: Boolean)

    /**
     * 加载广告超时了
     */
    @MainThread
    public open fun onLoadTimeout() {}
}
