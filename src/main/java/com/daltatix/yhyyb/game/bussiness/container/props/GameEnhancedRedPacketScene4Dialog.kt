/*
 * Shows a full-screen reward popup that lists the gold and cash amounts from
 * sceneParamsRewardResult and offers two ways to claim. The main button plays a rewarded video and
 * then claims the larger reward. The bottom text link either claims a smaller reward or, depending
 * on a value stored in MmkvPrefs, only closes the popup while a banner ad loads underneath. The
 * companion object tracks at most one popup through a weak reference: show closes any tracked
 * popup first, and every in-class close goes through the companion's dismissCurrent. After the
 * popup appears and after it closes, it pushes or pops a statistics scene, reports an analytics
 * event and notifies the RewardCallback.
 */
package com.daltatix.yhyyb.game.bussiness.container.props

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.core.view.isVisible
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.SpanUtils
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.ad.OnceVideoAdSupport
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogEnhancedRedpacketScene4Binding
import com.talratra.guang.adsource.mediatomsource.AdApi
import com.talratra.guang.adsource.mediatomsource.AdContainer
import com.talratra.guang.adsource.mediatomsource.AdError
import com.talratra.guang.adsource.mediatomsource.AdErrorInfo
import com.talratra.guang.adsource.mediatomsource.AdInfo
import com.talratra.guang.adsource.mediatomsource.AdListenerAdapter
import com.talratra.guang.adsource.mediatomsource.AdRequest
import com.talratra.guang.adsource.mediatomsource.AdSourceConfig2
import com.talratra.guang.adsource.mediatomsource.AnalyticsTracker
import com.talratra.guang.adsource.mediatomsource.BannerAd
import com.talratra.guang.adsource.mediatomsource.DependencyLocator
import com.talratra.guang.adsource.mediatomsource.DialogCallback
import com.talratra.guang.adsource.mediatomsource.GameLogger
import com.talratra.guang.adsource.mediatomsource.GameRequest
import com.talratra.guang.adsource.mediatomsource.GameRewardInfo
import com.talratra.guang.adsource.mediatomsource.LoadingDialogHelper
import com.talratra.guang.adsource.mediatomsource.MmkvPrefs
import com.lxj.xpopup.XPopup
import com.talratra.guang.adsource.mediatomsource.RedPacketTipsController
import com.talratra.guang.adsource.mediatomsource.RewardBundle
import com.talratra.guang.adsource.mediatomsource.ServiceLocator2
import com.talratra.guang.adsource.mediatomsource.StatisticianLocator
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.showShortToast
import java.lang.ref.WeakReference
import org.json.JSONObject

/**
 * Constructing this directly instead of through the companion show bypasses weakDialog, so
 * isShowing and dismissCurrent would not see the popup.
 */
@SuppressLint("ViewConstructor")
class GameEnhancedRedPacketScene4Dialog(
    context: Context,
    val gameRequest: GameRequest,
    val currentGameStartLevel: Int,
    val propsSceneParams: AdSourceConfig2,
    val sceneParamsRewardResult: GameRewardInfo,
    val callback: RewardCallback
) : FullScreenPopupView(context) {

    /**
     * Stays null until onCreate binds contentView; the methods that touch views return early while
     * it is null.
     */
    private var binding: WanGameBusinessDialogEnhancedRedpacketScene4Binding? = null

    /**
     * Resolved again on every access, keyed by context.toString(), so it can be null; each call
     * uses ?. and skips reporting when no controller is registered.
     */
    private val grController: RedPacketTipsController?
        get() = ServiceLocator2.resolveService(context.toString())

    override fun getImplLayoutId(): Int = R.layout.wan_game_business_dialog_enhanced_redpacket_scene_4

    override fun onCreate() {
        super.onCreate()

        // Applies only when the popup has a host window: a transparent status bar with dark text,
        // and a hidden navigation bar.
        hostWindow?.let {
            BarUtils.setStatusBarColor(it, Color.TRANSPARENT)
            //状态栏字体设置为深色
            BarUtils.setStatusBarLightMode(it, true)
            //设置导航栏是否可见
            BarUtils.setNavBarVisibility(it, false)
        }
        // Binding must happen before layoutRequest, which reads binding and would otherwise return
        // without wiring any views.
        binding = WanGameBusinessDialogEnhancedRedpacketScene4Binding.bind(contentView)
        layoutRequest()

    }


    private fun layoutRequest() {
        val inflaterBinding = binding
        if (inflaterBinding == null) {
            return
        }
        inflaterBinding.tvTitle.text = sceneParamsRewardResult.rewardName
        // The gold row is filled only when the reward has gold, and showHighest marks it; when
        // gold is null, let yields null and the row is hidden below.
        val goldReceiveItem = sceneParamsRewardResult.gold?.let {
            val view = inflaterBinding.redBagReceiveItem
            view.setPicture(StringDecoder.decode(""))
            view.setTitle("${it.amount}")
            view.setSubTitle(StringDecoder.decode(""))
            view.showHighest()
            view
        }
        if (null == goldReceiveItem) {
            inflaterBinding.redBagReceiveItem.visibility = View.GONE
        }
        // The cash row follows the same rule without the highest marker; for example, a reward
        // with gold and no cash shows only the gold row.
        val cashReceiveItem = sceneParamsRewardResult.cash?.let {
            val view = inflaterBinding.cashReceiveItem
            view.setPicture(StringDecoder.decode(""))
            view.setTitle("${it.amount}")
            view.setSubTitle(StringDecoder.decode(""))
            view
        }
        if (null == cashReceiveItem) {
            inflaterBinding.cashReceiveItem.visibility = View.GONE
        }



        // Single debouncing keeps rapid taps from starting several ad loads. The event is reported
        // as soon as the load starts, whatever its outcome, with gold defaulting to 0 and cash to
        // 0.0.
        ClickUtils.applySingleDebouncing(inflaterBinding.ivRequestBtn) {
            loadVideoAd4ReceiveProps()

            //埋点
            AnalyticsTracker.reportEvent(
                StringDecoder.decode(""),
                JSONObject().apply {
                    put(StringDecoder.decode(""), StringDecoder.decode(""))
                    put(StringDecoder.decode(""), StringDecoder.decode(""))
                    put(StringDecoder.decode(""), sceneParamsRewardResult.gold?.amount ?: 0)
                    put(StringDecoder.decode(""), sceneParamsRewardResult.cash?.amount ?: 0.0)
                    put(StringDecoder.decode(""), currentGameStartLevel)
                    put(StringDecoder.decode(""), gameRequest.gameId)
                    put(StringDecoder.decode(""), gameRequest.gameName)
                }
            )
        }
        // The stored value picks the link's role. At 3 or more, the link only closes the popup and
        // a banner loads. Below 3, it claims the smaller reward. In this class, MmkvPrefs is
        // written by incrementCountDefault after a plain claim and by resetIntDefault after a
        // video reward.
        if (MmkvPrefs.getSecondIntDefault() >= 3) {
            SpanUtils.with(inflaterBinding.tvJust)
                .append(StringDecoder.decode(""))
                .setUnderline()
                .create()
            ClickUtils.applySingleDebouncing(inflaterBinding.tvJust) {
                dismissCurrent()
            }

            // post queues the banner load on the view's message queue, so it runs after this setup
            // and onCreate have finished.
            inflaterBinding.tvJust.post {
                loadFeedAdOnJustClickCountOver3()
            }
        } else {
            // Only this branch sets the link visible explicitly. Its label ends with the diamond
            // amount, defaulting to 0, followed by 元.
            inflaterBinding.tvJust.isVisible = true
            SpanUtils.with(inflaterBinding.tvJust)
                .append(StringDecoder.decode("") + "${sceneParamsRewardResult.diamond?.amount ?: 0}" + "元")
                .setUnderline()
                .create()
            // The claim request starts before the event is reported, and the event does not wait
            // for the request's result.
            ClickUtils.applySingleDebouncing(inflaterBinding.tvJust) {
                justReceiveReward()
                //埋点
                AnalyticsTracker.reportEvent(
                    StringDecoder.decode(""),
                    JSONObject().apply {
                        put(StringDecoder.decode(""), StringDecoder.decode(""))
                        put(StringDecoder.decode(""), StringDecoder.decode(""))
                        put(StringDecoder.decode(""), sceneParamsRewardResult.diamond?.amount ?: 0)
                        put(StringDecoder.decode(""), currentGameStartLevel)
                        put(StringDecoder.decode(""), gameRequest.gameId)
                        put(StringDecoder.decode(""), gameRequest.gameName)
                    }
                )
            }
        }
    }

    /**
     * 加载底部“跳过”按钮加载feed广告
     */
    private fun loadFeedAdOnJustClickCountOver3() {
        val inflaterBinding = binding
        if (inflaterBinding == null) {
            return
        }
        // The elvis return lets the method stop cleanly if the binding has no banner container.
        val rootView = inflaterBinding.bannerContainer ?: return

        // The banner loads only when the popup's context is an Activity, because showAd needs one;
        // otherwise the method does nothing.
        val activity: Activity?
        if (context is Activity) {
            activity = context as Activity
        } else {
            activity = null
        }
        if (null != activity) {
            val bannerAdContainer = AdContainer()
            bannerAdContainer.setContainer(rootView)

            val bannerAd: BannerAd = BannerAd(context, AdRequest(StringDecoder.decode("")), bannerAdContainer)
            bannerAd.setAdListener(object : AdListenerAdapter() {
                override fun onAdShow() {
                    super.onAdShow()
                    GameLogger.info(StringDecoder.decode(""))
                }

                // Clearing the container and hiding it collapses the space the banner used once
                // the ad is closed.
                override fun onAdClosed() {
                    super.onAdClosed()
                    GameLogger.info(StringDecoder.decode("") )
                    rootView.removeAllViews()
                    rootView.visibility = View.GONE
                }

                override fun onAdFailed(msg: String?) {
                    super.onAdFailed(msg)
                    GameLogger.info(StringDecoder.decode("") + (msg ?: ""))
                }

                // The ad is shown and the container made visible only when the loaded ad reports
                // ready, so a failed or unready load leaves the container's visibility unchanged.
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    GameLogger.info(StringDecoder.decode(""))
                    if (bannerAd.isReady()) {
                        bannerAd.showAd(activity)
                        rootView.visibility = View.VISIBLE
                    }
                }
            })
            bannerAd.loadAd()
        }
    }

    /**
     * Without an Activity, the method returns before the loading dialog is shown, so the tap has
     * no visible effect.
     */
    private fun loadVideoAd4ReceiveProps() {
        val activity: Activity?
        if (context is Activity) {
            activity = context as Activity
        } else {
            activity = null
        }
        if (null == activity) {
            return
        }
        val adPosition = StringDecoder.decode("")
        val videoAdSupport = object : OnceVideoAdSupport(5000L) {
            // The VIP cover is shown only while the callback reports that the reward is not
            // blocked.
            override fun shouldShowVipCover(): Boolean = !callback.isRewardBlocked()

            // Load failure, loader error and timeout each report a tip, dismiss the loading dialog
            // shown before loadAd, and toast; the popup stays open so the user can try again.
            override fun onAdLoadFailed(errorMessage: String?) {
                grController?.reportTips(StringDecoder.decode("") + (errorMessage ?: ""))
                LoadingDialogHelper.dismissDialog()
                context.showShortToast(StringDecoder.decode(""))
            }

            override fun onLoaderError(adError: AdError?, errorInfo: AdErrorInfo?) {
                super.onLoaderError(adError, errorInfo)
                grController?.reportTips((StringDecoder.decode("")) + "${errorInfo?.code} ${errorInfo?.message}")
                LoadingDialogHelper.dismissDialog()
                context.showShortToast(StringDecoder.decode(""))
            }

            // Once the video is on screen, the loading dialog is no longer needed.
            override fun onAdShown(adError: AdError) {
                LoadingDialogHelper.dismissDialog()
            }

            // The reward is claimed only when adInfo is non-null and rewarded is true; the other
            // two cases, unrewarded or missing adInfo, only report tips.
            override fun onRewardGranted(adInfo: AdInfo?, rewarded: Boolean) {
                super.onRewardGranted(adInfo, rewarded)
                adInfo?.let { info ->
                    if (rewarded) {
                        grController?.reportTips(StringDecoder.decode("") + "${info.sessionId}")
                        videoAdReceiveReward(info)
                    } else {
                        grController?.reportTips(StringDecoder.decode("") + "${info.sessionId}")
                    }
                }
                if (null == adInfo) {
                    grController?.reportTips(StringDecoder.decode(""))
                }
            }

            // The ad is shown at the same adPosition it was loaded for.
            override fun onAdReady() {
                grController?.reportTips(StringDecoder.decode(""))
                showAd(activity, adPosition)
            }

            override fun onTimeout() {
                super.onTimeout()
                grController?.reportTips(StringDecoder.decode(""))
                LoadingDialogHelper.dismissDialog()
                context.showShortToast(StringDecoder.decode(""))
            }

            // When playStatus is false, a toast is shown; either way the popup itself stays open.
            override fun onAdClosed(adInfo: AdInfo?, playStatus: Boolean) {
                if (!playStatus) {
                    context.showShortToast(StringDecoder.decode(""))
                }
            }
        }
        // Every failure callback and onAdShown dismiss this loading dialog.
        LoadingDialogHelper.show()
        videoAdSupport.loadAd(activity, adPosition, gameRequest.gameId, gameRequest.gameName)
    }


    //视频广告领取奖励
    private fun videoAdReceiveReward(adInfo: AdInfo) {
        // Sends the ad's info and rewardTime for the video claim. On success, it resets the stored
        // count, passes redBag and amount to the callback, closes the popup and reports the
        // amounts, each defaulting to 0. On failure, the popup stays open after the toast.
        AdApi.requestInterstitial(
            gameRequest.gameId,
            adInfo,
            sceneParamsRewardResult.rewardTime,
            object : AdApi.ResultCallback<RewardBundle?> {
                override fun onResult(
                    success: Boolean,
                    result: RewardBundle?,
                    errorMsg: String?,
                    errorCode: String?
                ) {
                    if (success && result != null) {
                        MmkvPrefs.resetIntDefault()
                        //回调
                        callback.onVideoReward(result.redBag, result.amount)
                        //dismiss
                        dismissCurrent()
                        //埋点
                        AnalyticsTracker.reportEvent(
                            StringDecoder.decode(""),
                            JSONObject().apply {
                                put(StringDecoder.decode(""), StringDecoder.decode(""))
                                put(StringDecoder.decode(""), StringDecoder.decode(""))
                                put(StringDecoder.decode(""), result.redBag?.amount ?: 0)
                                put(StringDecoder.decode(""), result.amount?.amount ?: 0)
                                put(StringDecoder.decode(""), gameRequest.gameId)
                                put(StringDecoder.decode(""), gameRequest.gameName)
                            }
                        )
                    } else {
                        grController?.reportTips(StringDecoder.decode("") + "${adInfo.sessionId}")
                        context.showShortToast(StringDecoder.decode(""))
                    }
                }
            }
        )
    }

    //领取金币
    private fun justReceiveReward() {
        // Claims without ad info. On success, it increments the stored count, for example from 2
        // to 3, which switches the link to close-only the next time the popup is built; it then
        // passes coinBag to the callback and closes. Unlike the video path, failure also closes
        // the popup.
        AdApi.requestInterstitial(
            gameRequest.gameId,
            null,
            sceneParamsRewardResult.rewardTime,
            object : AdApi.ResultCallback<RewardBundle?> {
                override fun onResult(
                    success: Boolean,
                    result: RewardBundle?,
                    errorMsg: String?,
                    errorCode: String?
                ) {
                    if (success && result != null) {
                        MmkvPrefs.incrementCountDefault()
                        //回调
                        callback.onRewardClaimed(result.coinBag)
                        //dismiss
                        dismissCurrent()
                        //埋点
                        AnalyticsTracker.reportEvent(
                            StringDecoder.decode(""),
                            JSONObject().apply {
                                put(StringDecoder.decode(""), StringDecoder.decode(""))
                                put(StringDecoder.decode(""), StringDecoder.decode(""))
                                put(StringDecoder.decode(""), result.coinBag?.amount ?: 0)
                                put(StringDecoder.decode(""), gameRequest.gameId)
                                put(StringDecoder.decode(""), gameRequest.gameName)
                            }
                        )
                    } else {
                        grController?.reportTips(StringDecoder.decode(""))
                        dismissCurrent()
                    }
                }
            }
        )
    }


    /**
     * onDismiss from DialogCallback runs first, then the scene pushed in doAfterShow is popped.
     */
    override fun doAfterDismiss() {
        super.doAfterDismiss()
        callback.onDismiss()
        StatisticianLocator.findStatistician(context.toString())?.popScene(StringDecoder.decode(""))
    }

    /**
     * Pushes the statistics scene that doAfterDismiss pops, releases the service registered for
     * this context, and reports the display event with gold, cash and diamond amounts, each
     * defaulting to zero.
     */
    override fun doAfterShow() {
        super.doAfterShow()
        StatisticianLocator.findStatistician(context.toString())?.pushScene(StringDecoder.decode(""))
        DependencyLocator.resolveService(context.toString())?.release()
        //展示
        AnalyticsTracker.reportEvent(
            StringDecoder.decode(""),
            JSONObject().apply {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), sceneParamsRewardResult.gold?.amount ?: 0)
                put(StringDecoder.decode(""), sceneParamsRewardResult.cash?.amount ?: 0.0)
                put(StringDecoder.decode(""), sceneParamsRewardResult.diamond?.amount ?: 0)
                put(StringDecoder.decode(""), currentGameStartLevel)
                put(StringDecoder.decode(""), gameRequest.gameId)
                put(StringDecoder.decode(""), gameRequest.gameName)
            }
        )
    }

    /**
     * isRewardBlocked controls the VIP cover, onRewardClaimed receives the link claim's coinBag,
     * and onVideoReward receives the video claim's redBag and amount.
     */
    interface RewardCallback : DialogCallback {
        fun isRewardBlocked(): Boolean
        fun onRewardClaimed(coinBag: RewardBundle.CoinBag?)
        fun onVideoReward(redBag: RewardBundle.RedBag?, amount: RewardBundle.Amount?)
    }

    companion object {

        /**
         * Holds the popup weakly so the companion does not keep it alive. isShowing checks only
         * that this reference is set, not whether its referent is still present.
         */
        private var weakDialog: WeakReference<BasePopupView>? = null


        fun isShowing(): Boolean {
            return weakDialog != null
        }

        fun show(
            context: Context,
            gameRequest: GameRequest,
            currentGameStartLevel: Int,
            propsSceneParams: AdSourceConfig2,
            sceneParamsRewardResult: GameRewardInfo,
            callback: RewardCallback
        ) {
            // A new popup always replaces the tracked one instead of stacking on top of it.
            if (isShowing()) {
                dismissCurrent()
            }
            // Outside touches and the back key cannot close it, so it closes only through
            // dismissCurrent, called from the claim results or the close-only link.
            val dialog: BasePopupView = XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .shadowBgColor(Color.parseColor(StringDecoder.decode("")))
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .asCustom(
                    GameEnhancedRedPacketScene4Dialog(
                        context,
                        gameRequest,
                        currentGameStartLevel,
                        propsSceneParams,
                        sceneParamsRewardResult,
                        callback
                    )
                )
                .show()
            // Recorded after show so that later dismissCurrent calls, including those made from
            // inside the popup, reach this instance.
            weakDialog = WeakReference(dialog)
        }

        /**
         * Does nothing when nothing is tracked; otherwise it dismisses the referent if it is still
         * present and clears the reference.
         */
        fun dismissCurrent() {
            if (!isShowing()) {
                return
            }
            weakDialog?.get()?.dismiss()
            weakDialog = null
        }

    }

}
