/*
 * A full-screen popup that offers a task reward two ways: by watching a rewarded video, or by
 * claiming it directly. onCreate fills the red-bag and cash rows from curGameTaskReward and wires
 * two debounced clicks. The video path runs loadVideoAd, whose reward callback calls
 * AdApi.requestRewardVideo with the ad event; the direct path makes the same request with a null
 * event. The video close and the reward response can arrive in either order, so three shared flags
 * decide which of them calls dismissFromVideoAd. Every dismissal then reaches callback.onDismiss
 * through doAfterDismiss.
 */
package com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.ad.OnceVideoAdSupport
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogEnhancedRedpacketProcess4Binding
import com.talratra.guang.adsource.mediatomsource.AdApi
import com.talratra.guang.adsource.mediatomsource.AdError
import com.talratra.guang.adsource.mediatomsource.AdErrorInfo
import com.talratra.guang.adsource.mediatomsource.LoadingDialogHelper
import com.talratra.guang.adsource.mediatomsource.AdInfo
import com.talratra.guang.adsource.mediatomsource.AnalyticsTracker
import com.talratra.guang.adsource.mediatomsource.DependencyLocator
import com.talratra.guang.adsource.mediatomsource.DialogCallback
import com.talratra.guang.adsource.mediatomsource.GameRequest
import com.lxj.xpopup.XPopup
import com.talratra.guang.adsource.mediatomsource.RedPacketTipsController
import com.talratra.guang.adsource.mediatomsource.RewardBundle
import com.talratra.guang.adsource.mediatomsource.ServiceLocator2
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.TaskInfo
import com.talratra.guang.adsource.mediatomsource.showShortToast
import org.json.JSONObject

/**
 * Built only through show in the companion, so each instance starts with all flags false and holds
 * one task and one RewardCallback for its lifetime.
 */
@SuppressLint("ViewConstructor")
class GameEnhancedRedPacketProcess4Dialog(
    context: Context,
    private val gameRequest: GameRequest,
    private val curGameTaskReward: TaskInfo,
    private val callback: RewardCallback,
) : FullScreenPopupView(context) {

    /**
     * Stays null until onCreate binds it to the inflated contentView.
     */
    private var binding: WanGameBusinessDialogEnhancedRedpacketProcess4Binding? = null

    /**
     * Set when the video-path reward request returns, whether it succeeded or failed; onAdClosed
     * reads it to dismiss at once on close.
     */
    private var isRewardRequested = false
    /**
     * True only while the video-path reward request is in flight; a close during this window
     * leaves dismissal to the response handler.
     */
    private var isRewardRequesting = false
    /**
     * Set only on a successful close; the response handler dismisses only if this is already true.
     */
    private var isVideoAdClosed = false
    /**
     * Holds the successful result so dismissFromVideoAd can pass its wallet; stays null after a
     * failed request, so the host then receives a null wallet.
     */
    private var videoAdRewardDetail: RewardBundle? = null

    /**
     * The video path calls onVideoRewardResult and later onVideoAdRewardClosed, the direct path
     * calls onRewardGranted, and onDismiss from DialogCallback follows every dismissal.
     */
    interface RewardCallback : DialogCallback {
        /**
         * Read by shouldShowVipCover: the cover is shown only while this returns false.
         */
        fun isRewardPending(): Boolean

        /** 视频广告奖励处理完成 */
        fun onVideoRewardResult(bag: RewardBundle.RedBag?, ads: RewardBundle.Amount?)

        /** 视频广告关闭后回调 */
        fun onVideoAdRewardClosed(wallet: RewardBundle.Wallet?)

        /** 直接领取奖励成功 */
        fun onRewardGranted(coinBag: RewardBundle.CoinBag?, wallet: RewardBundle.Wallet?)
    }

    companion object {
        /**
         * Tapping outside does not close it, and isDestroyOnDismiss(true) means a later show
         * creates a fresh view with fresh state.
         */
        fun show(context: Context, gameRequest: GameRequest, curGameTaskReward: TaskInfo, callback: RewardCallback) {
            val view = GameEnhancedRedPacketProcess4Dialog(context, gameRequest, curGameTaskReward, callback)
            XPopup.Builder(context).dismissOnTouchOutside(false).hasShadowBg(false)
                .isDestroyOnDismiss(true)
                .shadowBgColor(Color.parseColor(StringDecoder.decode("")))
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter).asCustom(view).show()
        }
    }

    override fun doAfterDismiss() {
        super.doAfterDismiss()
        // Runs after any dismissal, including both reward paths and the failure branches.
        callback.onDismiss()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.wan_game_business_dialog_enhanced_redpacket_process_4
    }

    /**
     * Both maximums are the screen size, so the popup is not capped below full screen.
     */
    override fun getMaxHeight(): Int {
        return ScreenUtils.getScreenHeight()
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun doAfterShow() {
        super.doAfterShow()
        // Tells the service resolved for this context that the dialog is showing, then reports an
        // exposure event; a missing reward is reported as 0 count and 0.0 cash.
        DependencyLocator.resolveService(context.toString())?.onDialogShow()

        val json = JSONObject()
        json.put(StringDecoder.decode(""), StringDecoder.decode(""))
        json.put(StringDecoder.decode(""), StringDecoder.decode(""))
        json.put(StringDecoder.decode(""), curGameTaskReward.reward?.count ?: 0)
        json.put(StringDecoder.decode(""), curGameTaskReward.reward?.cashAmount ?: 0.0)
        json.put(StringDecoder.decode(""), curGameTaskReward.count)
        json.put(StringDecoder.decode(""), gameRequest.positionId)
        json.put(StringDecoder.decode(""), gameRequest.sourceId)
        AnalyticsTracker.reportEvent(StringDecoder.decode(""), json)
    }

    override fun onCreate() {
        super.onCreate()
        val b = WanGameBusinessDialogEnhancedRedpacketProcess4Binding.bind(contentView)
        binding = b

        // A missing reward or a count of 0 hides this row; for example, a count of 3 shows the
        // title "3" with the highest marker.
        val redBagCount = curGameTaskReward.reward?.count ?: 0
        if (redBagCount == 0) {
            b.redBagReceiveItem.visibility = View.GONE
        } else {
            b.redBagReceiveItem.visibility = View.VISIBLE
            b.redBagReceiveItem.setPicture(StringDecoder.decode(""))
            b.redBagReceiveItem.setTitle("$redBagCount")
            b.redBagReceiveItem.setSubTitle(StringDecoder.decode(""))
            b.redBagReceiveItem.showHighest()
        }
        val cashAmount = curGameTaskReward.reward?.cashAmount ?: 0.0
        // The check is an exact comparison with 0.0, and a null reward also falls to 0.0, hiding
        // the cash row.
        if (cashAmount == 0.0) {
            b.cashReceiveItem.visibility = View.GONE
        } else {
            b.cashReceiveItem.visibility = View.VISIBLE
            b.cashReceiveItem.setPicture(StringDecoder.decode(""))
            b.cashReceiveItem.setTitle("$cashAmount")
            b.cashReceiveItem.setSubTitle(StringDecoder.decode(""))
        }

        // 播放激励视频 请求奖励
        ClickUtils.applySingleDebouncing(b.ivRequestBtn) {
            loadVideoAd()
            val json = JSONObject()
            json.put(StringDecoder.decode(""), StringDecoder.decode(""))
            json.put(StringDecoder.decode(""), StringDecoder.decode(""))
            json.put(StringDecoder.decode(""), StringDecoder.decode(""))
            json.put(StringDecoder.decode(""), curGameTaskReward.reward?.count ?: 0)
            json.put(StringDecoder.decode(""), curGameTaskReward.reward?.cashAmount ?: 0.0)
            json.put(StringDecoder.decode(""), curGameTaskReward.count)
            json.put(StringDecoder.decode(""), gameRequest.positionId)
            json.put(StringDecoder.decode(""), gameRequest.sourceId)
            AnalyticsTracker.reportEvent(StringDecoder.decode(""), json)
        }
        // The underlined label ends with the reward level followed by 元, and uses 0 when the
        // reward is missing.
        SpanUtils.with(b.tvJust).append("${StringDecoder.decode("")}${curGameTaskReward.reward?.level ?: 0}元")
            .setUnderline().create()
        ClickUtils.applySingleDebouncing(b.tvJust) {
            // Claims without a video; the dialog closes whatever the result.
            just2Callback()
            val json = JSONObject()
            json.put(StringDecoder.decode(""), StringDecoder.decode(""))
            json.put(StringDecoder.decode(""), StringDecoder.decode(""))
            json.put(StringDecoder.decode(""), StringDecoder.decode(""))
            json.put(StringDecoder.decode(""), curGameTaskReward.reward?.level ?: 0)
            json.put(StringDecoder.decode(""), curGameTaskReward.count)
            json.put(StringDecoder.decode(""), gameRequest.positionId)
            json.put(StringDecoder.decode(""), gameRequest.sourceId)
            AnalyticsTracker.reportEvent(
                StringDecoder.decode(""), json
            )
        }

    }

    /** 不看视频 直接领取奖励 */
    private fun just2Callback() {
        // Sends the video path's request with a null ad event and reward id -1 when the reward is
        // missing. Success passes the coin bag and wallet to the host before dismissing; failure
        // only reports a tip, so the host gets onDismiss but no reward callback.
        val positionId = gameRequest.positionId
        AdApi.requestRewardVideo(
            positionId,
            null,
            curGameTaskReward.reward?.id ?: -1L,
            object : AdApi.ResultCallback<RewardBundle> {
                override fun onResult(
                    success: Boolean, result: RewardBundle?, message: String?, code: String?
                ) {
                    if (success && result != null) {
                        callback.onRewardGranted(result.coinBag, result.wallet)
                        dismiss()

                        val json = JSONObject()
                        json.put(StringDecoder.decode(""), StringDecoder.decode(""))
                        json.put(StringDecoder.decode(""), StringDecoder.decode(""))
                        json.put(StringDecoder.decode(""), result.coinBag?.amount?:0)
                        json.put(StringDecoder.decode(""), gameRequest.positionId)
                        json.put(StringDecoder.decode(""), gameRequest.sourceId)
                        AnalyticsTracker.reportEvent(StringDecoder.decode(""), json)
                    } else {
                        grController?.reportTips(StringDecoder.decode(""))
                        dismiss()
                    }
                }
            })
    }

    /** 播放激励视频 请求奖励 */
    private fun loadVideoAd() {
        // Without an Activity context nothing loads and no loading dialog appears.
        val activity = context as? Activity ?: return
        val adTag = StringDecoder.decode("")
        val adSupport = object : OnceVideoAdSupport(5000L) {
            override fun shouldShowVipCover(): Boolean {
                return !callback.isRewardPending()
            }

            override fun onAdClosed(event: AdInfo?, success: Boolean) {
                // After a successful close, an in-flight request leaves dismissal to its response,
                // and a returned request dismisses now. If no reward was ever granted, neither
                // flag is set and the dialog stays open. A failed close only shows a toast.
                if (success) {
                    isVideoAdClosed = true
                    if (isRewardRequesting) {
                        grController?.reportTips(StringDecoder.decode(""))
                    } else if (isRewardRequested) {
                        grController?.reportTips(StringDecoder.decode(""))
                        dismissFromVideoAd()
                    }
                } else {
                    context.showShortToast(StringDecoder.decode(""))
                }
            }

            override fun onRewardGranted(event: AdInfo?, ok: Boolean) {
                super.onRewardGranted(event, ok)
                // A null event only reports a tip, and no reward request is sent.
                event?.run {
                    if (ok) {
                        grController?.reportTips(StringDecoder.decode("") + event.sessionId)
                        // Set before sending, so a close that arrives while waiting does not
                        // dismiss early.
                        isRewardRequesting = true
                        AdApi.requestRewardVideo(
                            gameRequest.positionId,
                            event,
                            curGameTaskReward.reward?.id ?: -1L,
                            object : AdApi.ResultCallback<RewardBundle> {
                                override fun onResult(
                                    success: Boolean, result: RewardBundle?, message: String?, code: String?
                                ) {
                                    // Both outcomes mark the request as finished. If the response
                                    // comes first, onAdClosed later sees isRewardRequested and
                                    // dismisses. If the close comes first, isVideoAdClosed is
                                    // already true, so the dismissal happens here.
                                    isRewardRequesting = false
                                    isRewardRequested = true

                                    if (success && result != null) {
                                        // Stored before any dismissFromVideoAd call, so its wallet
                                        // reaches onVideoAdRewardClosed.
                                        videoAdRewardDetail = result
                                        callback.onVideoRewardResult(result.redBag, result.amount)

                                        if (isVideoAdClosed) {
                                            grController?.reportTips(StringDecoder.decode(""))
                                            dismissFromVideoAd()
                                        }

                                        val json = JSONObject()
                                        json.put(StringDecoder.decode(""), StringDecoder.decode(""))
                                        json.put(StringDecoder.decode(""), StringDecoder.decode(""))
                                        json.put(StringDecoder.decode(""), result.redBag?.amount?:0)
                                        json.put(StringDecoder.decode(""), result.amount?.amount?:0)
                                        json.put(StringDecoder.decode(""), gameRequest.positionId)
                                        json.put(StringDecoder.decode(""), gameRequest.sourceId)
                                        AnalyticsTracker.reportEvent(StringDecoder.decode(""), json)
                                    } else {
                                        // A failed request stores no result, so the later close
                                        // hands the host a null wallet.
                                        grController?.reportTips(StringDecoder.decode("") + event.sessionId)
                                        if (isVideoAdClosed) {
                                            grController?.reportTips(StringDecoder.decode(""))
                                            dismissFromVideoAd()
                                        }
                                    }
                                }
                            })
                    } else {
                        grController?.reportTips(StringDecoder.decode("") + event.sessionId)
                    }
                } ?: grController?.reportTips(StringDecoder.decode(""))
            }

            // Shows the ad as soon as it has loaded, using the same tag that was passed to loadAd.
            override fun onAdReady() {
                grController?.reportTips(StringDecoder.decode(""))
                showAd(activity, adTag)
            }

            // Each load failure removes the loading dialog and shows a toast; the popup stays
            // open, so the user can tap again or claim directly.
            override fun onAdLoadFailed(error: String?) {
                grController?.reportTips(StringDecoder.decode("") + (error ?: ""))
                LoadingDialogHelper.dismissDialog()
                context.showShortToast(StringDecoder.decode(""))
            }

            override fun onLoaderError(error: AdError?, errorInfo: AdErrorInfo?) {
                super.onLoaderError(error, errorInfo)
                grController?.reportTips(StringDecoder.decode("") + errorInfo?.code + " " + errorInfo?.message)
                LoadingDialogHelper.dismissDialog()
                context.showShortToast(StringDecoder.decode(""))
            }

            // A timeout is handled like a load failure.
            override fun onTimeout() {
                super.onTimeout()
                grController?.reportTips(StringDecoder.decode(""))
                LoadingDialogHelper.dismissDialog()
                context.showShortToast(StringDecoder.decode(""))
            }

            // Removes the loading dialog once the ad appears, whatever error object is passed.
            override fun onAdShown(error: AdError) {
                LoadingDialogHelper.dismissDialog()
            }
        }
        // Shown before loading starts; onAdShown or one of the failure callbacks removes it.
        LoadingDialogHelper.show()
        adSupport.loadAd(activity, adTag, gameRequest.positionId, gameRequest.sourceId)
    }

    /**
     * Called only from the video path; notifies the host first, then dismiss triggers
     * doAfterDismiss and onDismiss.
     */
    private fun dismissFromVideoAd() {
        callback.onVideoAdRewardClosed(videoAdRewardDetail?.wallet)
        dismiss()
    }

    /**
     * Looked up again on each access by the context string; when it is null, every tip report is
     * skipped because of the ?. calls.
     */
    private val grController: RedPacketTipsController?
        get() = ServiceLocator2.resolveService(context.toString())
}
