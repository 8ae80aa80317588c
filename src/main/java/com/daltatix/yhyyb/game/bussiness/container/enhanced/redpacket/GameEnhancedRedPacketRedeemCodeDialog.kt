/*
 * Shows a full-screen popup where the user types a redeem code, sends it through AdApi.fetchRate
 * and, on success, swaps the input panel for a result panel with reward items, an animated reveal
 * and a banner ad. Control runs from the click wiring in onCreate to redeemClick, execRedeem and
 * execRedeemSuccess. When the result offers a video reward, the main button runs loadVideoAd, and
 * a successful close leads through AdApi.fetchAdvert to afterVideoAdReward, which redraws the
 * result without the video option. The nullable binding, resultAnim and currentFeedAdHolder are
 * shared state: binding is set in onCreate, and doAfterDismiss cancels the animation and destroys
 * the banner.
 */
package com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SpanUtils
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.ad.OnceVideoAdSupport
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogEnhancedRedpacketRedeemCodeBinding
import com.daltatix.yhyyb.game.bussiness.utils.EnterpriseWxDialog
import com.talratra.guang.adsource.mediatomsource.AdApi
import com.talratra.guang.adsource.mediatomsource.AdContainer
import com.talratra.guang.adsource.mediatomsource.AdError
import com.talratra.guang.adsource.mediatomsource.AdErrorInfo
import com.talratra.guang.adsource.mediatomsource.AdInfo
import com.talratra.guang.adsource.mediatomsource.AdListenerAdapter
import com.talratra.guang.adsource.mediatomsource.LoadingDialogHelper
import com.talratra.guang.adsource.mediatomsource.AdObject
import com.talratra.guang.adsource.mediatomsource.AdRequest
import com.talratra.guang.adsource.mediatomsource.AdSourceConfig3
import com.talratra.guang.adsource.mediatomsource.AnalyticsTracker
import com.talratra.guang.adsource.mediatomsource.BannerAd
import com.talratra.guang.adsource.mediatomsource.DeviceInfoHelper
import com.talratra.guang.adsource.mediatomsource.GameLogger
import com.lxj.xpopup.XPopup
import com.talratra.guang.adsource.mediatomsource.RewardBundle
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.getPixelSize
import com.talratra.guang.adsource.mediatomsource.showShortToast
import org.json.JSONObject

/**
 * The constructor takes the deeplink and callback besides the Context, so the view has no standard
 * view constructors, and the lint warning for that is suppressed.
 */
@SuppressLint("ViewConstructor")
class GameEnhancedRedPacketRedeemCodeDialog(
    context: Context, private val redeemQqDeeplink: String,
    private val callback: RedeemCallback,
) : FullScreenPopupView(context) {

    /**
     * onSuccess runs only after the server accepts a code with sortIndex 0, and only after
     * execRedeemSuccess has already switched the popup to its result panel.
     */
    fun interface RedeemCallback {
        fun onSuccess()
    }

    companion object {
        fun show(
            context: Context, redeemQqDeeplink: String,
            callback: RedeemCallback
        ) {
            // Back press and outside touches are both disabled, so the popup closes only through
            // the close icon or the code's own dismiss calls.
            XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .shadowBgColor(Color.parseColor(StringDecoder.decode("")))
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .asCustom(GameEnhancedRedPacketRedeemCodeDialog(context, redeemQqDeeplink, callback))
                .show()
        }
    }

    /**
     * Stays null until onCreate binds contentView; each method copies it into a local and returns
     * early when it is still null.
     */
    private var binding: WanGameBusinessDialogEnhancedRedpacketRedeemCodeBinding? = null

    /**
     * Holds the latest reveal animator so doAfterDismiss can stop it; a later reveal overwrites
     * the reference.
     */
    private var resultAnim: ValueAnimator? = null

    override fun getImplLayoutId(): Int {
        return R.layout.wan_game_business_dialog_enhanced_redpacket_redeem_code
    }

    override fun doAfterShow() {
        super.doAfterShow()
        // Reports an exposure event once the show animation has finished, not when the popup is
        // created.
        AnalyticsTracker.reportEvent(
            StringDecoder.decode(""), JSONObject().apply {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
            })
    }

    override fun doAfterDismiss() {
        super.doAfterDismiss()
        // Listeners are removed before cancel because ValueAnimator.cancel also fires
        // onAnimationEnd, which would show clResult and call loadFeedAd on a popup that is already
        // gone.
        resultAnim?.removeAllListeners()
        resultAnim?.cancel()
        // Releases any banner loaded by an earlier reveal.
        closeFeedAd()
    }

    override fun onCreate() {
        super.onCreate()
        binding = WanGameBusinessDialogEnhancedRedpacketRedeemCodeBinding.bind(contentView)
        val binding = binding ?: return

        binding.ivClose.setOnClickListener { dismiss() }
        // Debouncing keeps a quick double tap from sending two redeem requests.
        ClickUtils.applySingleDebouncing(binding.tvConfirm) {
            redeemClick()
        }
        // The keyboard's GO or DONE key takes the same path as the confirm button; returning true
        // consumes the action, and any other action falls through to the default handling.
        binding.etRedeem.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE) {
                redeemClick()
                return@OnEditorActionListener true
            }
            return@OnEditorActionListener false

        })
        // Builds underlined, colored link text for go2QQ; the span is only styling, and the click
        // comes from the handler below.
        SpanUtils.with(binding.go2QQ)
            .append(StringDecoder.decode(""))
            .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
            .setUnderline()
            .create()
        ClickUtils.applySingleDebouncing(binding.go2QQ) {
            // Asks for a deeplink; only a successful result with a non-empty link opens
            // EnterpriseWxDialog and closes this popup, and a failure changes nothing on screen.
            AdApi.fetchToken(object : AdApi.ResultCallback<String> {
                override fun onResult(
                    ok: Boolean,
                    qqPurchaseCardDeeplink: String?,
                    code: String?,
                    msg: String?
                ) {
                    if (ok && !qqPurchaseCardDeeplink.isNullOrEmpty()) {
                        EnterpriseWxDialog.show(context, qqPurchaseCardDeeplink)
                        dismiss()
                    }
                }
            })
            // This event is reported on every tap, whatever the fetchToken result turns out to be.
            AnalyticsTracker.reportEvent(
                StringDecoder.decode(""), JSONObject().apply {
                    put(
                        StringDecoder.decode(""), StringDecoder.decode("")
                    )
                    put(StringDecoder.decode(""), StringDecoder.decode(""))
                }
            )
        }
        // tvJust only gets its text here; its click handler is assigned later, by
        // execRedeemSuccess or afterVideoAdReward, depending on the reward type.
        SpanUtils.with(binding.tvJust)
            .append(StringDecoder.decode(""))
            .setUnderline()
            .create()

    }

    // 兑换
    private fun redeemClick() {
        val binding = binding ?: return
        // Hides the keyboard first so it doesn't cover the result panel that may replace the
        // input.
        KeyboardUtils.hideSoftInput(this)
        // Trimming turns " AB12 " into "AB12"; an empty field is still sent, because there is no
        // local check.
        val redeemCode = binding.etRedeem.text.toString().trim()
        execRedeem(redeemCode)

        AnalyticsTracker.reportEvent(
            StringDecoder.decode(""), JSONObject().apply {
                put(
                    StringDecoder.decode(""), StringDecoder.decode("")
                )
                put(StringDecoder.decode(""), StringDecoder.decode(""))
            }
        )
    }

    private fun execRedeem(code: String) {
        // Sends the code together with DeviceInfoHelper.secondaryScore. The result has three
        // outcomes: ok with data and sortIndex 0 is a success; ok with any other sortIndex, for
        // example 1, shows data.sourceName as a toast and leaves the input open; a failure or null
        // data shows a generic toast.
        AdApi.fetchRate(code, DeviceInfoHelper.secondaryScore, object : AdApi.ResultCallback<AdSourceConfig3> {
            override fun onResult(
                ok: Boolean,
                data: AdSourceConfig3?,
                code: String?,
                msg: String?
            ) {
                if (ok && data != null) {
                    if (data.sortIndex == 0) {
                        // The result panel is built before the callback runs, so the caller sees a
                        // popup that already shows the reward.
                        execRedeemSuccess(data)
                        callback.onSuccess()
                    } else {
                        context.showShortToast(data.sourceName)
                    }
                } else {
                    context.showShortToast(StringDecoder.decode(""))
                }
            }
        })
    }

    // 兑换成功
    private fun execRedeemSuccess(redeemResult: AdSourceConfig3) {
        val binding = binding ?: return
        // Hides the code entry panel and shows the result container; clResult itself appears only
        // when the reveal animation ends.
        binding.clRedeem.visibility = View.GONE
        binding.flResult.visibility = View.VISIBLE
        // A present placement fills the red-bag item, with its amount as plain text (an amount of
        // 0.3 gives the title "0.3"); a null placement hides the item.
        redeemResult.placement?.let {
            binding.redBagRequestItem.setPicture(StringDecoder.decode(""))
            binding.redBagRequestItem.setTitle("${it.amount}")
            binding.redBagRequestItem.setSubTitle(StringDecoder.decode(""))
        } ?: run {
            binding.redBagRequestItem.visibility = View.GONE
        }
        // The same rule applies to adSource and the cash item: its amount becomes the title, or
        // the item is hidden when adSource is null.
        redeemResult.adSource?.let {
            binding.cashRequestItem.setPicture(StringDecoder.decode(""))
            binding.cashRequestItem.setTitle("${it.amount}")
            binding.cashRequestItem.setSubTitle(StringDecoder.decode(""))
        } ?: run {
            binding.cashRequestItem.visibility = View.GONE
        }
        // 判断是否支持视频广告 改变按钮样式
        if (redeemResult.reward != null && redeemResult.reward?.hasVideoReward == true) {
            // The video variant widens the button to wan_dp_264 and shifts the label by wan_dp_8,
            // making room for ivRequestVideo beside the 20sp text.
            val lp = binding.ivRequestBtn.layoutParams
            lp.width = context.getPixelSize(R.dimen.wan_dp_264)
            binding.ivRequestBtn.layoutParams = lp
            // The margin is only adjusted when the label sits in a ConstraintLayout; with any
            // other parent the cast yields null and the step is skipped.
            val tvLP = binding.tvRequestBtn.layoutParams as? ConstraintLayout.LayoutParams
            if (tvLP != null) {
                tvLP.marginStart = context.getPixelSize(R.dimen.wan_dp_8)
                binding.tvRequestBtn.layoutParams = tvLP
            }

            binding.tvRequestBtn.setTextSize(20F)
            binding.tvRequestBtn.setText(StringDecoder.decode(""))
            binding.ivRequestVideo.visibility = View.VISIBLE
            binding.tvJust.visibility = View.VISIBLE

            // With a video reward, tvJust closes the popup, and the main button starts the
            // rewarded video and reports a click event.
            ClickUtils.applySingleDebouncing(binding.tvJust) {
                dismiss()
            }
            ClickUtils.applySingleDebouncing(binding.ivRequestBtn) {
                loadVideoAd(redeemResult)
                AnalyticsTracker.reportEvent(
                    StringDecoder.decode(""), JSONObject().apply {
                        put(StringDecoder.decode(""), StringDecoder.decode(""))
                    }
                )
            }
            // 曝光埋点
            AnalyticsTracker.reportEvent(
                StringDecoder.decode(""), JSONObject().apply {
                    put(StringDecoder.decode(""), StringDecoder.decode(""))
                }
            )

        } else {
            // The plain variant uses the narrower wan_dp_226 width, no label margin and 24sp text,
            // because there is no video icon to make room for.
            val lp = binding.ivRequestBtn.layoutParams
            lp.width = context.getPixelSize(R.dimen.wan_dp_226)
            binding.ivRequestBtn.layoutParams = lp
            val tvLP = binding.tvRequestBtn.layoutParams as? ConstraintLayout.LayoutParams
            if (tvLP != null) {
                tvLP.marginStart = 0
                binding.tvRequestBtn.layoutParams = tvLP
            }

            binding.tvRequestBtn.setTextSize(24F)
            binding.tvRequestBtn.setText(StringDecoder.decode(""))
            binding.ivRequestVideo.visibility = View.GONE
            binding.tvJust.visibility = View.GONE

            // Registering an empty body replaces any listener a previous pass put on tvJust, so
            // the hidden view does nothing.
            ClickUtils.applySingleDebouncing(binding.tvJust) { }
            ClickUtils.applySingleDebouncing(binding.ivRequestBtn) { dismiss() }
        }

        // Drives the Lottie view by hand: progress is reset to 0, a 0-to-1 ValueAnimator runs for
        // the Lottie clip's own duration, and each frame copies its value into the view's
        // progress.
        binding.lottieAnimView.setProgress(0f)
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = binding.lottieAnimView.duration
        animator.addUpdateListener { valueAnimator: ValueAnimator ->
            val progress = valueAnimator.animatedValue as? Float ?: 0f
            binding.lottieAnimView.progress = progress
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {

            }

            // clResult and the banner appear only after the reveal has finished playing.
            override fun onAnimationEnd(p0: Animator) {
                binding.clResult.visibility = View.VISIBLE

                // 加载信息流广告
                loadFeedAd()
            }

            override fun onAnimationCancel(p0: Animator) {

            }

            override fun onAnimationRepeat(p0: Animator) {

            }

        })
        resultAnim = animator
        animator.start()
    }

    // 广告对象
    private var currentFeedAdHolder: BannerAd? = null
    /**
     * Closes any existing banner first, so a second reveal (after a video reward) does not stack
     * two ads. It then returns without loading if binding or bannerContainer is null, or if the
     * context is not an Activity.
     */
    private fun loadFeedAd() {
        closeFeedAd()

        val binding = binding ?: return
        val bannerContainer = binding.bannerContainer ?: return
        val activity = context as? Activity ?: return

        currentFeedAdHolder = BannerAd(
            context, AdRequest(StringDecoder.decode("")), AdContainer().apply {
                setBannerContainer(bannerContainer)
            }
        )
        currentFeedAdHolder?.let {
            it.setAdListener(object : AdListenerAdapter() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    GameLogger.info(StringDecoder.decode(""))
                    // The banner is shown, and its container made visible, only when the ad
                    // reports itself ready after loading.
                    if (it.isReady()) {
                        it.show(activity)
                        bannerContainer.visibility = View.VISIBLE
                    }
                }

                override fun onAdShowed() {
                    super.onAdShowed()
                    GameLogger.info(StringDecoder.decode(""))
                }

                override fun onAdFailed(msg: String?) {
                    super.onAdFailed(msg)
                    GameLogger.info(StringDecoder.decode("") + (msg ?: ""))
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    GameLogger.info(StringDecoder.decode(""))
                    // When the user closes the banner, its container is emptied and hidden, and
                    // the ad object is released.
                    closeFeedAd()
                }
            })
            it.load()
        }
    }

    private fun closeFeedAd() {
        // Clears the container, hides it and destroys the ad; when no banner exists it only resets
        // the field to null.
        currentFeedAdHolder?.let {
            val container = it.adContainer.bannerContainer
            container?.removeAllViews()
            container?.visibility = View.GONE
            it.destroy()
        }
        currentFeedAdHolder = null
    }

    private fun loadVideoAd(redeemResult: AdSourceConfig3) {
        // These guards return before the loading dialog appears: a missing reward, a reward
        // without video, or a non-Activity context all end silently.
        val rewardInfo = redeemResult.reward ?: return
        if (!rewardInfo.hasVideoReward) {
            return
        }
        val ctx = context as? Activity ?: return
        val placement = StringDecoder.decode("")

        // Each failure callback (load failure, loader error, timeout) closes the loading dialog
        // opened before loadAd and shows a toast, so the spinner does not stay on screen.
        val requestHandle = object : OnceVideoAdSupport(5000L) {

            override fun onAdReady() {
                GameLogger.logAndReport(StringDecoder.decode(""))
                // Shows the ad as soon as it is ready, using the same placement it was loaded
                // with.
                showAd(ctx, placement)
            }

            override fun onAdLoadFailed(msg: String?) {
                GameLogger.logAndReport(StringDecoder.decode("") + (msg ?: ""))
                LoadingDialogHelper.dismissDialog()
                context.showShortToast(StringDecoder.decode(""))
            }

            override fun onLoaderError(adObject: AdError?, error: AdErrorInfo?) {
                super.onLoaderError(adObject, error)
                GameLogger.logAndReport(StringDecoder.decode("") + error?.code + " " + error?.message)
                LoadingDialogHelper.dismissDialog()
                context.showShortToast(StringDecoder.decode(""))
            }

            override fun onAdShown(adObject: AdError) {
                // The spinner closes once the video is on screen rather than when loading ends.
                LoadingDialogHelper.dismissDialog()
            }

            override fun onTimeout() {
                super.onTimeout()
                GameLogger.logAndReport(StringDecoder.decode(""))
                LoadingDialogHelper.dismissDialog()
                context.showShortToast(StringDecoder.decode(""))
            }

            override fun shouldShowVipCover(): Boolean {
                return false
            }

            // A null info is only logged. A rewarded close asks the server for the reward through
            // fetchAdvert with the task reward id: success redraws the result, and failure closes
            // the popup. A close without reward shows a toast and leaves the video button active,
            // so the user can try again.
            override fun onAdClosed(info: AdInfo?, success: Boolean) {
                if (info == null) {
                    GameLogger.logAndReport(StringDecoder.decode(""))
                } else {
                    if (success) {
                        GameLogger.logAndReport(StringDecoder.decode("") + info.sessionId)
                        AdApi.fetchAdvert(
                            info, rewardInfo.taskRewardId,
                            object : AdApi.ResultCallback<RewardBundle> {
                                override fun onResult(
                                    ok: Boolean,
                                    data: RewardBundle?,
                                    code: String?,
                                    msg: String?
                                ) {
                                    if (ok && data != null) {
                                        afterVideoAdReward(data)
                                    } else {
                                        GameLogger.logAndReport(
                                            StringDecoder.decode("") + info.sessionId
                                        )
                                        dismiss()
                                    }
                                }
                            }
                        )
                    } else {
                        GameLogger.logAndReport(StringDecoder.decode("") + info.sessionId)

                        context.showShortToast(StringDecoder.decode(""))
                    }
                }
            }
        }
        // The loading dialog is shown before loading starts; each callback path above closes it.
        LoadingDialogHelper.show()
        requestHandle.loadAd(ctx, placement, "", "")
    }

    /**
     * Redraws the result from the server's RewardBundle. It hides clResult so the reveal plays
     * again, switches the button back to the plain, closing style, and hides tvJust with an empty
     * handler, so the video reward cannot be claimed a second time.
     */
    private fun afterVideoAdReward(rewardBundle: RewardBundle) {
        val binding = binding ?: return
        binding.clRedeem.visibility = View.GONE
        binding.flResult.visibility = View.VISIBLE
        binding.clResult.visibility = View.GONE
        rewardBundle.redBag?.let {
            binding.redBagRequestItem.setPicture(StringDecoder.decode(""))
            binding.redBagRequestItem.setTitle("${it.amount}")
            binding.redBagRequestItem.setSubTitle(StringDecoder.decode(""))
        } ?: run {
            binding.redBagRequestItem.visibility = View.GONE
        }
        // The cash title reads the nested amount field of the bundle's amount entry.
        rewardBundle.amount?.let {
            binding.cashRequestItem.setPicture(StringDecoder.decode(""))
            binding.cashRequestItem.setTitle("${it.amount}")
            binding.cashRequestItem.setSubTitle(StringDecoder.decode(""))
        } ?: run {
            binding.cashRequestItem.visibility = View.GONE
        }
        // 只领奖 不再领视频奖励
        val lp = binding.ivRequestBtn.layoutParams
        lp.width = context.getPixelSize(R.dimen.wan_dp_226)
        binding.ivRequestBtn.layoutParams = lp
        val tvLP = binding.tvRequestBtn.layoutParams as? ConstraintLayout.LayoutParams
        if (tvLP != null) {
            tvLP.marginStart = 0
            binding.tvRequestBtn.layoutParams = tvLP
        }

        binding.tvRequestBtn.setTextSize(24F)
        binding.tvRequestBtn.setText(StringDecoder.decode(""))
        binding.ivRequestVideo.visibility = View.GONE
        binding.tvJust.visibility = View.GONE

        ClickUtils.applySingleDebouncing(binding.tvJust) { }
        ClickUtils.applySingleDebouncing(binding.ivRequestBtn) { dismiss() }

        // Replays the same manual Lottie reveal as execRedeemSuccess; when it ends, clResult shows
        // again and loadFeedAd replaces the earlier banner.
        binding.lottieAnimView.setProgress(0f)
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = binding.lottieAnimView.duration
        animator.addUpdateListener { valueAnimator: ValueAnimator ->
            val progress = valueAnimator.animatedValue as? Float ?: 0f
            binding.lottieAnimView.progress = progress
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {

            }

            override fun onAnimationEnd(p0: Animator) {
                binding.clResult.visibility = View.VISIBLE

                // 加载信息流广告
                loadFeedAd()
            }

            override fun onAnimationCancel(p0: Animator) {

            }

            override fun onAnimationRepeat(p0: Animator) {

            }

        })
        // The new animator replaces the earlier reference, so a later dismiss cancels this replay.
        resultAnim = animator
        animator.start()
    }
}
