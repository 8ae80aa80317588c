/*
 * Drives a full-screen reward popup with three panels: a request panel, a receive panel and a
 * highlight-tips panel, and each switch method leaves exactly one of them visible. onCreate binds
 * the layout and fills the request panel, whose buttons stay hidden until an intro Lottie
 * animation ends. The main button loads a rewarded video, and a verified reward triggers a server
 * request whose RewardBundle fills the receive panel and grants props through Callback2 and the
 * subclass hooks. The secondary text link either claims the reward without a video or only closes,
 * chosen by a stored counter, and in the close case a banner ad loads once the animation ends. A
 * per-game counter in MmkvPrefs caps how often the highlight tips appear.
 */
package com.daltatix.yhyyb.game.bussiness.container.props

import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.airbnb.lottie.FontAssetDelegate
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.SpanUtils
import com.lxj.xpopup.impl.FullScreenPopupView
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.ad.OnceVideoAdSupport
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogPropsScene4EnhancedRedpacketBinding
import com.talratra.guang.adsource.mediatomsource.AdApi
import com.talratra.guang.adsource.mediatomsource.AdContainer
import com.talratra.guang.adsource.mediatomsource.AdError
import com.talratra.guang.adsource.mediatomsource.AdErrorInfo
import com.talratra.guang.adsource.mediatomsource.AdRequest
import com.talratra.guang.adsource.mediatomsource.AdSourceConfig2
import com.talratra.guang.adsource.mediatomsource.AdInfo
import com.talratra.guang.adsource.mediatomsource.AnalyticsTracker
import com.talratra.guang.adsource.mediatomsource.BannerAd
import com.talratra.guang.adsource.mediatomsource.DependencyLocator
import com.talratra.guang.adsource.mediatomsource.DialogCallback
import com.talratra.guang.adsource.mediatomsource.GameRequest
import com.talratra.guang.adsource.mediatomsource.GameRewardInfo
import com.talratra.guang.adsource.mediatomsource.LoadingDialogHelper
import com.talratra.guang.adsource.mediatomsource.MmkvPrefs
import com.talratra.guang.adsource.mediatomsource.RedPacketTipsController
import com.talratra.guang.adsource.mediatomsource.RewardBundle
import com.talratra.guang.adsource.mediatomsource.ServiceLocator2
import com.talratra.guang.adsource.mediatomsource.StatisticianLocator
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.showShortToast
import org.json.JSONObject

/**
 * 道具功能 场景4 红包加强版 弹窗
 */
@SuppressLint("ViewConstructor")
abstract class GamePropsScene4EnhancedRedPacketDialog(
    context: Context,
    val sceneType: Int,
    val gameRequest: GameRequest,
    val currentGameStartLevel: Int,
    val propsSceneParams: AdSourceConfig2,
    val sceneParamsRewardResult: GameRewardInfo,
    val callback: Callback2
) : FullScreenPopupView(context) {

    /**
     * Set by layoutRequest when the close link is chosen and read when the intro animation ends to
     * decide whether to load the banner. It is never reset, so it reflects the counter as read at
     * creation.
     */
    private var shouldLoadFeed = false

    /**
     * Looked up again on every access, keyed by the context's toString(). When it is null, every
     * reportTips call below is skipped by the safe call.
     */
    private val grController: RedPacketTipsController?
        get() = ServiceLocator2.resolveService(context.toString())

    /**
     * Null until onCreate binds the content view. Every helper goes through binding?. or returns
     * early, so calling one before that does nothing.
     */
    private var binding: WanGameBusinessDialogPropsScene4EnhancedRedpacketBinding? = null

    override fun getImplLayoutId(): Int {
        return R.layout.wan_game_business_dialog_props_scene_4_enhanced_redpacket
    }

    /**
     * Binding has to come before the three layout calls, because they all read it and would
     * silently do nothing otherwise. switchRequest makes the request panel the starting panel and
     * fires onRequestUIShow before layoutRequest fills its content.
     */
    override fun onCreate() {
        super.onCreate()
        hostWindow?.run {
            BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
            BarUtils.setStatusBarLightMode(this, true)
            BarUtils.setNavBarVisibility(this, false)
        }
        binding = WanGameBusinessDialogPropsScene4EnhancedRedpacketBinding.bind(contentView)
        switchRequest()
        layoutRequest()
        layoutPropsHighlightTips()
    }

    override fun doAfterShow() {
        super.doAfterShow()
        // Pushes a scene on the statistician registered for this context, which popScene in
        // doAfterDismiss undoes. The report then sends the gold and diamond amounts, each falling
        // back to 0 when that part of the reward is absent.
        StatisticianLocator.findStatistician(context.toString())?.pushScene(StringDecoder.decode(""))
        DependencyLocator.resolveService(context.toString())?.onDialogShow()
        AnalyticsTracker.reportEvent(
            StringDecoder.decode(""), JSONObject().apply {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), "${StringDecoder.decode("")}$sceneType")
                put(StringDecoder.decode(""), sceneParamsRewardResult.gold?.amount ?: 0)
                put(StringDecoder.decode(""), sceneParamsRewardResult.diamond?.amount ?: 0)
                put(StringDecoder.decode(""), currentGameStartLevel)
                put(StringDecoder.decode(""), gameRequest.gameId)
                put(StringDecoder.decode(""), gameRequest.appId)
            }
        )
    }

    override fun doAfterDismiss() {
        super.doAfterDismiss()
        // The host is notified first, then the scene pushed in doAfterShow is popped.
        callback.onDismiss()
        StatisticianLocator.findStatistician(context.toString())?.run {
            popScene(StringDecoder.decode(""))
        }
    }

    /**
     * 布局请求UI和点击逻辑
     */
    private fun layoutRequest() {
        binding?.run {
            tvTitle.text = sceneParamsRewardResult.rewardName
            //红包
            val gold = sceneParamsRewardResult.gold
            if (gold != null) {
                // The gold amount becomes the item title, and the item is marked as the highest
                // option.
                redBagRequestItem.run {
                    setPicture(StringDecoder.decode(""))
                    setTitle("${gold.amount}")
                    setSubTitle(StringDecoder.decode(""))
                    showHighest()
                }
            } else {
                redBagReceiveItem.visibility = View.GONE
            }
            //道具
            sceneParamsRewardResult.props?.let {
                propsRequestItem.run {
                    setPicture(StringDecoder.decode(""))
                    setTitle("${it.propsName}${it.propsNum}")
                }
            }
            // Debounced, so a quick double tap cannot start two ad loads. The video load starts
            // before the subclass hook and the click report run.
            ClickUtils.applySingleDebouncing(ivRequestBtn) {
                loadVideoAd4ReceiveProps()
                onRequestBtnClick()
                AnalyticsTracker.reportEvent(
                    StringDecoder.decode(""), JSONObject().apply {
                        put(StringDecoder.decode(""), StringDecoder.decode(""))
                        put(StringDecoder.decode(""), "${StringDecoder.decode("")}$sceneType")
                        put(StringDecoder.decode(""), sceneParamsRewardResult.gold?.amount ?: 0)
                        put(StringDecoder.decode(""), currentGameStartLevel)
                        put(StringDecoder.decode(""), gameRequest.gameId)
                        put(StringDecoder.decode(""), gameRequest.appId)
                    }
                )
            }
            // The stored default counter picks the link: at 3 or more it only closes the dialog
            // and enables the banner, and below 3 it claims the diamond reward without a video.
            // For example, a value of 2 shows the claim link and 3 shows the close link. Within
            // this class, the counter is written only by incrementCountDefault after a successful
            // direct claim and by resetIntDefault after a successful video claim.
            if (MmkvPrefs.getIntDefault() >= 3) {
                //直接关闭的文字链
                SpanUtils.with(tvJust)
                    .append(StringDecoder.decode(""))
                    .setUnderline()
                    .create()
                // Closes through the subclass's hide(), and no reward is requested on this path.
                ClickUtils.applySingleDebouncing(tvJust) {
                    this@GamePropsScene4EnhancedRedPacketDialog.hide()
                }
                shouldLoadFeed = true
            } else {
                //直接领取的文字链
                SpanUtils.with(tvJust)
                    .append("${StringDecoder.decode("")}${sceneParamsRewardResult.diamond?.amount ?: 0}元")
                    .setUnderline()
                    .create()
                // Claims without a video. justReceiveReward closes the dialog whether the request
                // succeeds or fails.
                ClickUtils.applySingleDebouncing(tvJust) {
                    justReceiveReward()
                    AnalyticsTracker.reportEvent(
                        StringDecoder.decode(""), JSONObject().apply {
                            put(StringDecoder.decode(""), StringDecoder.decode(""))
                            put(StringDecoder.decode(""), "${StringDecoder.decode("")}$sceneType")
                            put(StringDecoder.decode(""), sceneParamsRewardResult.diamond?.amount ?: 0)
                            put(StringDecoder.decode(""), currentGameStartLevel)
                            put(StringDecoder.decode(""), gameRequest.gameId)
                            put(StringDecoder.decode(""), gameRequest.appId)
                        }
                    )
                }
            }
            //布局动画
            ivRequestBtn.visibility = View.INVISIBLE
            ivRequestAd.visibility = View.INVISIBLE
            tvRequestBtn.visibility = View.INVISIBLE
            tvJust.visibility = View.INVISIBLE
            // The four controls above start invisible so they cannot be tapped before the intro
            // animation finishes, and onAnimationEnd reveals them.
            lottieAnimView.run {
                setAnimation(StringDecoder.decode(""))
                // The description is split on newlines: the first line feeds two text layers and
                // the second line feeds two others. A missing line gives an empty string, so a
                // one-line description leaves the last two layers blank.
                val textSplit = propsSceneParams.description.split("\n")
                //设置字体代理，加载自定义字体
                setFontAssetDelegate(object : FontAssetDelegate() {
                    // Both fetchFont overloads ignore the requested family and return the bundled
                    // font. They fall back to SANS_SERIF if the resource comes back null or
                    // loading throws.
                    override fun fetchFont(fontFamily: String?): Typeface {
                        return try {
                            ResourcesCompat.getFont(
                                this@GamePropsScene4EnhancedRedPacketDialog.context,
                                R.font.mini_jiancu_yuanti
                            ) ?: Typeface.SANS_SERIF
                        } catch (e: Exception) {
                            Typeface.SANS_SERIF
                        }
                    }

                    override fun fetchFont(
                        fontFamily: String?,
                        fontStyle: String?,
                        fontName: String?
                    ): Typeface {
                        return try {
                            ResourcesCompat.getFont(
                                this@GamePropsScene4EnhancedRedPacketDialog.context,
                                R.font.mini_jiancu_yuanti
                            ) ?: Typeface.SANS_SERIF
                        } catch (e: Exception) {
                            Typeface.SANS_SERIF
                        }
                    }
                })
                addValueCallback<CharSequence>(
                    KeyPath(StringDecoder.decode("")), LottieProperty.TEXT
                ) {
                    textSplit.getOrNull(0) ?: ""
                }
                addValueCallback<CharSequence>(
                    KeyPath(StringDecoder.decode("")), LottieProperty.TEXT
                ) {
                    textSplit.getOrNull(0) ?: ""
                }
                addValueCallback<CharSequence>(
                    KeyPath(StringDecoder.decode("")), LottieProperty.TEXT
                ) {
                    textSplit.getOrNull(1) ?: ""
                }
                addValueCallback<CharSequence>(
                    KeyPath(StringDecoder.decode("")), LottieProperty.TEXT
                ) {
                    textSplit.getOrNull(1) ?: ""
                }
                addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    // Runs once the intro ends. The banner loads only if the close link was
                    // chosen, and then all four controls become visible and tappable.
                    override fun onAnimationEnd(animation: Animator) {
                        if (shouldLoadFeed) {
                            loadFeedAdOnJustClickCountOver3()
                        }
                        //动画播放结束后显示按钮
                        ivRequestBtn.visibility = View.VISIBLE
                        ivRequestAd.visibility = View.VISIBLE
                        tvRequestBtn.visibility = View.VISIBLE
                        tvJust.visibility = View.VISIBLE
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
                // Started last, so the text callbacks and the end listener are already attached.
                playAnimation()
            }
        }
    }

    abstract fun startLottieAnimName(): String

    /**
     * 显示请求UI
     */
    abstract fun onRequestUIShow()

    /**
     * 点击请求按钮
     */
    abstract fun onRequestBtnClick()

    /**
     * 隐藏弹窗
     */
    abstract fun hide()

    /**
     * 获得后显示领取UI
     */
    abstract fun onReceiveUIShow()

    /**
     * 获得道具后操作
     */
    abstract fun onReceiveProps()

    /**
     * 布局领取UI和点击逻辑
     */
    private fun layoutReceive(rewardResult: RewardBundle) {
        // Fills the receive panel from the server's RewardBundle. The only caller runs this before
        // switchReceive, so the panel is complete when it becomes visible. Without a red packet,
        // both its item and the tips line are hidden.
        binding?.run {
            tvReceiveBtn.text = rewardResult.props?.userPropsContent ?: ""
            val redBag = rewardResult.redBag
            if (redBag != null) {
                tvReceiveTips.text = StringDecoder.decode("")
                redBagReceiveItem.run {
                    setPicture(StringDecoder.decode(""))
                    setTitle("${StringDecoder.decode("")}${redBag.amount}")
                    setSubTitle(StringDecoder.decode(""))
                }
            } else {
                redBagReceiveItem.visibility = View.GONE
                tvReceiveTips.visibility = View.GONE
            }
            rewardResult.props?.let {
                propsReceiveItem.run {
                    setPicture(StringDecoder.decode(""))
                    setTitle("${it.propsName}${it.propsNum}")
                }
            }
            // The per-game count caps the highlight tips at three. A stored 0, 1 or 2 is
            // incremented and the tips are shown, and they close the dialog 3 seconds later. A
            // stored 3 or more closes the dialog at once.
            ClickUtils.applySingleDebouncing(ivReceiveBtn) {
                val count = MmkvPrefs.getIntInStore(gameRequest.gameId)
                if (count >= 3) {
                    //次数用完，直接关闭
                    hide()
                } else {
                    //记录提示次数
                    MmkvPrefs.incrementIntInStore(gameRequest.gameId)
                    //显示道具特殊点击提示
                    showPropsTips()
                }
            }
        }
    }

    /**
     * 场景x倍红包提示
     */
    private fun layoutPropsHighlightTips() {
        val binding = binding ?: return
        // Reads the same per-game counter as the receive button, checked once at creation. Within
        // this class the count only grows between creation and a click, so whenever the receive
        // button shows the tips, the rates have already been handed over here.
        val tipsCount = MmkvPrefs.getIntInStore(gameRequest.gameId)
        if (tipsCount >= 3) {
            return
        }
        binding.gamePropsHighlightTips.tipsRateArray = propsSceneParams.prices
    }

    /**
     * 显示道具特殊点击提示
     */
    private fun showPropsTips() {
        switchPropsHighlightTips()
        // Posted on the tips view, so the dialog closes on the main thread 3000 ms after the tips
        // appear.
        binding?.gamePropsHighlightTips?.postDelayed({
            hide()
        }, 3000)
    }

    /**
     * 显示倍率提示
     */
    private fun switchPropsHighlightTips() {
        // Hides both other panels, so only the tips stay visible; no subclass hook fires for this
        // panel.
        binding?.clRequest?.visibility = View.GONE
        binding?.clReceive?.visibility = View.GONE
        binding?.gamePropsHighlightTips?.visibility = View.VISIBLE
    }

    /**
     * 切换到领取UI
     */
    private fun switchReceive() {
        binding?.clRequest?.visibility = View.GONE
        binding?.clReceive?.visibility = View.VISIBLE
        binding?.gamePropsHighlightTips?.visibility = View.GONE
        // Fires after the panel becomes visible, and in the only caller after layoutReceive has
        // filled it.
        onReceiveUIShow()
    }

    /**
     * 切换到请求UI
     */
    private fun switchRequest() {
        binding?.clRequest?.visibility = View.VISIBLE
        binding?.clReceive?.visibility = View.GONE
        binding?.gamePropsHighlightTips?.visibility = View.GONE
        // Leaves the request panel as the only visible one; onCreate calls this before
        // layoutRequest fills it.
        onRequestUIShow()
    }

    /**
     * 加载视频广告，请求道具数据
     */
    private fun loadVideoAd4ReceiveProps() {
        // Showing the video needs an Activity, so from any other context this returns without
        // opening the loading dialog or reporting anything.
        val hostActivity = context as? Activity ?: return
        val adSessionId = StringDecoder.decode("")
        // Constructed with 5000L, which bounds the wait through onTimeout. Timeout, loader error,
        // load failure and the shown event each dismiss the loading dialog opened in apply below.
        object : OnceVideoAdSupport(5000L) {
            override fun onTimeout() {
                super.onTimeout()
                //视频加载超时上报
                grController?.reportTips("${StringDecoder.decode("")}$sceneType${StringDecoder.decode("")}")
                LoadingDialogHelper.dismissDialog()
                context.showShortToast(StringDecoder.decode(""))
            }

            override fun onAdShown(adError: AdError) {
                LoadingDialogHelper.dismissDialog()
            }

            override fun onLoaderError(adError: AdError?, errorInfo: AdErrorInfo?) {
                super.onLoaderError(adError, errorInfo)
                grController?.reportTips(
                    "${StringDecoder.decode("")}$sceneType${StringDecoder.decode("")}${errorInfo?.code} ${errorInfo?.message}"
                )
                LoadingDialogHelper.dismissDialog()
                context.showShortToast(StringDecoder.decode(""))
            }

            override fun shouldShowVipCover(): Boolean {
                // The VIP cover is requested exactly when the host reports it is not ready.
                return !callback.isReady()
            }

            override fun onRewardGranted(adEvent: AdInfo?, rewardVerify: Boolean) {
                super.onRewardGranted(adEvent, rewardVerify)
                // Only a non-null event with a verified reward goes on to request the props. An
                // unverified or missing event is only reported, and the dialog stays on the
                // request panel.
                adEvent?.let {
                    if (rewardVerify) {
                        grController?.reportTips("${StringDecoder.decode("")}$sceneType${StringDecoder.decode("")}${it.sessionId}")
                        videoAdReceiveReward(it)
                    } else {
                        //视频没有完整播放，无法得到奖励
                        grController?.reportTips("${StringDecoder.decode("")}$sceneType${StringDecoder.decode("")}${it.sessionId}")
                    }
                } ?: grController?.reportTips("${StringDecoder.decode("")}$sceneType${StringDecoder.decode("")}")
            }

            override fun onAdLoadFailed(error: String?) {
                //广告加载错误
                grController?.reportTips("${StringDecoder.decode("")}$sceneType${StringDecoder.decode("")}${error ?: ""}")
                LoadingDialogHelper.dismissDialog()
                context.showShortToast(StringDecoder.decode(""))
            }

            override fun onAdReady() {
                //加载成功的回调
                grController?.reportTips("${StringDecoder.decode("")}$sceneType${StringDecoder.decode("")}")
                // Shows the ad straight away with the same session id that was passed to loadAd.
                this.showAd(hostActivity, adSessionId)
            }

            override fun onAdClosed(adEvent: AdInfo?, beforeLoad: Boolean) {
                if (!beforeLoad) {
                    //广告播放失败
                    context.showShortToast(StringDecoder.decode(""))
                }
            }
        }.apply {
            // The loading dialog opens before loading starts, so each callback above can dismiss
            // it.
            LoadingDialogHelper.show()
            this.loadAd(hostActivity, adSessionId, gameRequest.gameId, gameRequest.appId)
        }
    }

    /**
     * 视频奖励验证通过后领取道具
     * @param adEvent 广告事件
     */
    private fun videoAdReceiveReward(adEvent: AdInfo) {
        // Sends the verified ad event together with the game id and the scene's reward time. On
        // success, the order is: reset the default counter, grant the props, fill the receive
        // panel, then switch to it.
        AdApi.requestInterstitial(
            gameRequest.gameId, adEvent, sceneParamsRewardResult.rewardTime,
            object : AdApi.ResultCallback<RewardBundle> {
                override fun onResult(
                    success: Boolean, data: RewardBundle?, errorCode: String?, message: String?
                ) {
                    if (success && data != null) {
                        MmkvPrefs.resetIntDefault()
                        receiveProps(data.props)
                        layoutReceive(data)
                        switchReceive()
                        AnalyticsTracker.reportEvent(
                            StringDecoder.decode(""), JSONObject().apply {
                                put(StringDecoder.decode(""), StringDecoder.decode(""))
                                put(StringDecoder.decode(""), "${StringDecoder.decode("")}$sceneType")
                                put(StringDecoder.decode(""), data.redBag?.amount ?: 0)
                                put(StringDecoder.decode(""), data.amount?.amount ?: 0)
                                put(StringDecoder.decode(""), gameRequest.gameId)
                                put(StringDecoder.decode(""), gameRequest.appId)
                            }
                        )
                    } else {
                        // On failure the dialog stays on the request panel, so the request button
                        // can be tapped again.
                        grController?.reportTips("${StringDecoder.decode("")}$sceneType${StringDecoder.decode("")}${adEvent.sessionId}")
                        context.showShortToast(StringDecoder.decode(""))
                    }
                }
            })
    }

    /**
     * 直接领取奖励，成功后关闭弹窗
     */
    private fun justReceiveReward() {
        // Same server request as the video path, but with no ad event.
        AdApi.requestInterstitial(
            gameRequest.gameId, null, sceneParamsRewardResult.rewardTime,
            object : AdApi.ResultCallback<RewardBundle> {
                override fun onResult(
                    success: Boolean, data: RewardBundle?, errorCode: String?, message: String?
                ) {
                    if (success && data != null) {
                        // On success the coin bag goes to the host and the dialog closes. On
                        // failure the result is reported and the dialog closes as well.
                        MmkvPrefs.incrementCountDefault()
                        callback.onRewardInfo(data.coinBag)
                        hide()
                        AnalyticsTracker.reportEvent(
                            StringDecoder.decode(""), JSONObject().apply {
                                put(StringDecoder.decode(""), StringDecoder.decode(""))
                                put(StringDecoder.decode(""), "${StringDecoder.decode("")}$sceneType")
                                put(StringDecoder.decode(""), data.coinBag?.amount ?: 0)
                                put(StringDecoder.decode(""), gameRequest.gameId)
                                put(StringDecoder.decode(""), gameRequest.appId)
                            }
                        )
                    } else {
                        grController?.reportTips("${StringDecoder.decode("")}$sceneType${StringDecoder.decode("")}")
                        hide()
                    }
                }
            })
    }

    /**
     * 领取道具入口
     */
    private fun receiveProps(propsInfo: RewardBundle.PropsInfo?) {
        // The host applies the props before the subclass hook runs.
        callback.onPropsGranted(propsInfo)
        onReceiveProps()
    }

    private fun loadFeedAdOnJustClickCountOver3() {
        // Skipped when the layout has no banner container or the context is not an Activity. The
        // listener shows the banner once it has loaded and clears the container when it closes.
        binding?.bannerContainer?.let { bannerContainer ->
            val activity = this.context as? Activity ?: return
            val container = AdContainer()
            container.setBannerContainer(bannerContainer)
            val mAd = BannerAd(this.context, AdRequest(StringDecoder.decode("")), container)
            mAd.setAdListener(
                object : RedPacketAdListener(mAd, activity, bannerContainer) {}
            )
            mAd.load()
        }
    }

    /**
     * 弹窗回调
     */
    interface Callback2 : DialogCallback {

        /**
         * Receives the coin bag from a successful direct claim, which may be null if the response
         * has none.
         */
        fun onRewardInfo(coinBag: RewardBundle.CoinBag?)

        /**
         * Returning false makes the video support show its VIP cover.
         */
        fun isReady(): Boolean

        /**
         * 赋予道具
         */
        fun onPropsGranted(propsInfo: RewardBundle.PropsInfo?)

    }

}
