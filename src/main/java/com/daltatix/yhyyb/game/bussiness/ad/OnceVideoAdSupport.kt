/*
 * Wraps one load-and-show cycle of a mediation BannerAd and turns its listener events into the
 * abstract and open callbacks a subclass implements. loadAd builds the request and attaches a
 * listener. It can also start a timeout coroutine before it loads. showAd later shows whichever
 * loader loadAd stored last. The timeout job and the timedOut flag are shared with the load
 * callbacks: once the timeout fires, later loaded or failed events are dropped. Overlay views are
 * created lazily when a video is displayed and hidden when it closes.
 */
package com.daltatix.yhyyb.game.bussiness.ad

import android.app.Activity
import androidx.annotation.MainThread
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.daltatix.yhyyb.game.bussiness.widget.AdBigTipsView
import com.daltatix.yhyyb.game.bussiness.widget.AdTipsView
import com.daltatix.yhyyb.game.bussiness.widget.AdVipCover
import com.daltatix.yhyyb.game.bussiness.widget.EcpmTipsView
import com.talratra.guang.adcore.global.AdSourceType
import com.talratra.guang.adsource.mediatomsource.AdContainer
import com.talratra.guang.adsource.mediatomsource.AdError
import com.talratra.guang.adsource.mediatomsource.AdErrorInfo
import com.talratra.guang.adsource.mediatomsource.AdLoadError
import com.talratra.guang.adsource.mediatomsource.BannerAd
import com.talratra.guang.adsource.mediatomsource.AdRequest
import com.talratra.guang.adsource.mediatomsource.AdInfo
import com.talratra.guang.adsource.mediatomsource.BannerAdListener
import com.talratra.guang.adsource.mediatomsource.GameLogger
import com.talratra.guang.adsource.mediatomsource.ServiceLocator2
import com.talratra.guang.adsource.mediatomsource.StatisticianLocator
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.TipOverlayManager
import com.talratra.guang.adsource.mediatomsource.showShortToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * loadOverTime is in milliseconds, and a value of zero or below starts no timeout;
 * shouldShowVideoTips gates the overlays shown for reward and full-screen videos.
 */
abstract class OnceVideoAdSupport(
    
    private val loadOverTime:Long = 0, private val adBigTips:String = "",
    private val shouldShowVideoTips:Boolean = true
) {

    /**
     * Runs on the main dispatcher, so onTimeout is delivered on the main thread as its annotation
     * requires.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Holds the loader from the latest loadAd call; showAd does nothing until this is set.
     */
    private var adLoader: BannerAd? = null

    private var loadJob:Job? = null

    /**
     * Set only by the timeout coroutine, and reset only when loadAd starts a new timeout.
     */
    private var timedOut = false

    /**
     * Each view is built with the activity of the first display that needs it and is then reused
     * for later ads of this instance.
     */
    private var adTipsView:AdTipsView? = null
    private var adBigTipsView:AdBigTipsView? = null
    private var adVipCover:AdVipCover? = null
    private var ecpmTipsView:EcpmTipsView? = null


    @MainThread
    abstract fun onAdReady()

    @MainThread
    abstract fun onAdLoadFailed(msg: String?)

    @MainThread
    abstract fun onAdClosed(it:AdInfo?,success: Boolean)

    @MainThread
    abstract fun onAdShown(it:AdError)

    /**
     * 广告加载完毕
     * @param sourceId String
     * @param adType Int
     * @param ecpm Double
     */
    @MainThread
    open fun onSourceLoaded(sourceId:String,adType:Int,ecpm:Double){}

    /**
     * 是否需要显示大看广2
     * @return Boolean
     */
    @MainThread
    open fun shouldShowVipCover(): Boolean = false

    /**
     * 广告被点击
     * @param it AdInfo?
     */
    @MainThread
    open fun onClicked(it:AdInfo?){}

    /**
     * 奖励结果
     * @param it AdInfo?
     * @param success Boolean
     */
    @MainThread
    open fun onRewardGranted(it:AdInfo?,success:Boolean){}

    /**
     * 广告加载超时
     */
    @MainThread
    open fun onTimeout(){}

    /**
     * 广告加载器报错时的回调
     * @param it AdError?
     * @param errorInfo AdErrorInfo?
     */
    @MainThread
    open fun onLoaderError(it: AdError?, errorInfo: AdErrorInfo?){}

    /**
     * Called right after onAdShown, once an AdInfo has been built from the displayed ad.
     */
    @MainThread
    open fun onAdInfoReady(it: AdInfo){

    }

    

    /**
     * Order matters here: the listener and the timeout are in place before load and requestAd run,
     * so no early callback is missed.
     */
    fun loadAd(activity: Activity, sourceId:String, businessId:String, pptuid:String){
        val container = AdContainer()
        val p = JSONObject()
        p.put(StringDecoder.decode(""), businessId)
        p.put(StringDecoder.decode(""), pptuid)
        container.setParams(p)
        container.setFlag(true)
        val request = AdRequest(sourceId)
        val loader = BannerAd(activity, request, container)
        loader.setAdListener(object : BannerAdListener{

            // Belongs to this listener, so each loadAd call reports its reward at most once. For
            // example, if onRewardVerified fires and then onAdClosed fires with isReady false,
            // onRewardGranted is called only once, with true.
            private var handled = false

            // Stays null until onAdDisplayed gets a non-null ad, so clicks or a close before that
            // pass null on.
            private var adInfo: AdInfo? = null

            /**
             * 奖励结果只处理一次；宿主就绪且当前为激励视频时弹出提示
             * @param rewarded Boolean
             */
            private fun handleReward(rewarded:Boolean){
                if (!handled){
                    handled = true
                    onRewardGranted(adInfo,rewarded)
                    if (GameBusinessSdk.isHostPrepared() && loader.currentAd?.adSourceType() == AdSourceType.REWARD_VIDEO){
                        val toast = StringDecoder.decode(if (rewarded) "" else "")
                        activity.showShortToast(StringDecoder.decode("")+toast)
                    }
                }
            }

            override fun onAdLoaded() {
                // After a timeout the subclass has already had onTimeout, so a late result is not
                // reported.
                if (timedOut){
                    return
                }
                // Stops the pending timer so that onTimeout cannot follow a successful load.
                loadJob?.cancel()

                onAdReady()
                // Falls back to an ecpm of 0.0 and an ad type of -1 when the loader has no current
                // ad.
                val ecpm = loader.currentAd?.ecpm() ?: 0.0
                val realSource = loader.adSourceDetail?.realSourceType ?: StringDecoder.decode("")
                onSourceLoaded(realSource,loader.currentAd?.adSourceType()?.type ?: -1, ecpm)
            }

            override fun onAdFailed(msg: String?) {
                if (timedOut){
                    return
                }
                loadJob?.cancel()

                onAdLoadFailed(msg)
            }

            override fun onAdDisplayed(it: AdError?) {
                // Both the flag and a reward or full-screen video type are needed; banner or other
                // ad types get no overlays.
                if (shouldShowVideoTips && (it?.adSourceType() == AdSourceType.REWARD_VIDEO || it?.adSourceType() == AdSourceType.FULL_VIDEO)){//当前广告为视频广告，并且业务方指定了展示文案
                    TipOverlayManager.showForSource(it?.sourceId() ?: "")
                    if (adBigTipsView == null){
                        adBigTipsView = AdBigTipsView(activity)
                    }
                    adBigTipsView?.show(adBigTips)//大看广1
                    if (shouldShowVipCover()){//需业务方指定展示
                        if (adVipCover == null){
                            adVipCover = AdVipCover(activity)
                        }
                        adVipCover?.show {
                            GameBusinessSdk.getAdHandler()?.openPage(activity,StringDecoder.decode(""))
                        }
                    }
                }
                if (it != null){
                    // The same sourceId is used as both the position and the game position, while
                    // the ad's own source id becomes the type.
                    adInfo = AdInfo.fromSource(it,positionId = sourceId,gamePositionId = sourceId,sourceType = it?.sourceId() ?: "")
                    val sts = StatisticianLocator.findStatistician(activity.toString())
                    sts?.resumeAdTracking()
                    onAdShown(it)
                    adInfo?.let {
                        onAdInfoReady(it)
                    }
                }
                // The ecpm tip needs both a ready host and a non-null displayed ad.
                if (GameBusinessSdk.isHostPrepared() && it != null){//宿主就绪时展示 ecpm 提示
                    if (ecpmTipsView == null){
                        ecpmTipsView = EcpmTipsView(activity)
                    }
                    ecpmTipsView?.showWithText(StringDecoder.decode("")+ it.ecpm(),it.adSourceType())
                }
            }

            override fun onAdError(errorInfo: AdErrorInfo?) {
                super.onAdError(errorInfo)
                // currentAd may be null here, and subclasses receive it as it is.
                onLoaderError(loader.currentAd,errorInfo)
            }

            override fun onAdImpression() {
            }

            override fun onRewardVerified(loadError: AdLoadError?) {
                handleReward(true)//100%激励成功
            }

            override fun onAdCompleted() {
            }

            override fun onSkippedVideo() {
            }

            override fun onAdRendered(loadError: AdLoadError?) {
            }

            override fun onAdRenderFailed(errorInfo: AdErrorInfo?) {
            }

            

            override fun onAdClicked() {
                onClicked(adInfo)
            }

            override fun onAdClosed(it: AdError?) {
                // A null close event counts as not rewarded.
                val rewarded = it?.isReady() ?: false
                // The reward is settled before onAdClosed, so subclasses see onRewardGranted
                // first.
                handleReward(rewarded)
                onAdClosed(adInfo,rewarded)
                val sts = StatisticianLocator.findStatistician(activity.toString())
                sts?.pauseAdTracking()
                TipOverlayManager.clearSource()
                adBigTipsView?.hide()
                adVipCover?.hide()
                // The ecpm tip is dismissed only when the host is ready, the same check under
                // which it was shown.
                if (GameBusinessSdk.isHostPrepared()){//宿主就绪时隐藏 ecpm 提示
                    ecpmTipsView?.dismiss()
                }
            }
        })
        adLoader = loader
        // When no timeout is configured, timedOut keeps its value from any earlier timed load.
        if (loadOverTime > 0){
            timedOut = false
            // Cancels the timer of any earlier load on this instance so that it cannot mark this
            // new load as timed out.
            loadJob?.cancel()
            GameLogger.info(StringDecoder.decode("")+"$sourceId $loadOverTime")
            // With loadOverTime 5000, if no result arrives within 5 s, timedOut becomes true and
            // onTimeout runs, and the results that come later are then ignored.
            loadJob = scope.launch {
                delay(loadOverTime)
                timedOut = true
                onTimeout()
            }
        }

        loader.load()
        loader.requestAd()
    }

    /**
     * Reports the business id before showing; this must follow loadAd, otherwise adLoader is null
     * and no ad appears.
     */
    fun showAd(activity: Activity,businessId: String){
        ServiceLocator2.resolveService(activity.toString())?.reportTips(businessId+ StringDecoder.decode(""))
        adLoader?.show(activity)
    }
}
