/*
 * Shows a full-screen red-packet popup in which the user either watches a rewarded video to claim
 * the cash or gives up. The companion show() builds the popup so that back presses and outside
 * taps cannot close it. onCreate fills the reward item, hides the controls and starts the Lottie
 * animation. Tapping the request button loads the ad through OnceVideoAdSupport. A granted reward
 * goes to AdApi.requestFullScreen, and its RewardCallback passes the amount back through this
 * dialog's callback. Every dismissal ends in callback.onDismiss.
 */
package com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.ad.OnceVideoAdSupport
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogEnhancedRedpacketProcess3Binding
import com.talratra.guang.adsource.mediatomsource.AdApi
import com.talratra.guang.adsource.mediatomsource.AdError
import com.talratra.guang.adsource.mediatomsource.AdErrorInfo
import com.talratra.guang.adsource.mediatomsource.AdInfo
import com.talratra.guang.adsource.mediatomsource.LoadingDialogHelper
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
 * 增强红包：看视频拆红包弹框
 */
@SuppressLint("ViewConstructor")
class GameEnhancedRedPacketProcess3Dialog(
  context: Context,
  internal val gameRequest: GameRequest,
  private val curGameTaskReward: TaskInfo,
  internal val callback: Callback2,
) : FullScreenPopupView(context) {

  /**
   * Null until onCreate binds the content view.
   */
  private var binding: WanGameBusinessDialogEnhancedRedpacketProcess3Binding? = null

  /**
   * Looked up with the context's toString as the key and may be null, so every reportTips call
   * here goes through ?.
   */
  internal fun getGRController(): RedPacketTipsController? =
    ServiceLocator2.resolveService(context.toString())

  override fun getImplLayoutId() =
    R.layout.wan_game_business_dialog_enhanced_redpacket_process_3

  /**
   * Max height and width match the screen, so the full-screen layout is not clipped.
   */
  override fun getMaxHeight(): Int {
    return ScreenUtils.getScreenHeight()
  }

  override fun getMaxWidth(): Int {
    return ScreenUtils.getScreenWidth()
  }

  override fun onCreate() {
    super.onCreate()
    val binding =
      WanGameBusinessDialogEnhancedRedpacketProcess3Binding.bind(contentView)
    this.binding = binding

    // 设置收红包Item图片
    binding.cashReceiveItem.setPicture(StringDecoder.decode(""))
    // 设置收红包Item的文案
    binding.cashReceiveItem.setTitle("+" + (curGameTaskReward.reward?.cash?.cashAmount ?: 0) + "元")
    binding.cashReceiveItem.setSubTitle(StringDecoder.decode(""))
    // 设置收红包Item的最佳效果
    binding.cashReceiveItem.showHighest()
    // 点击看视频拆红包
    ClickUtils.applySingleDebouncing(binding.ivRequestBtn) {
      // The ad load starts before the analytics event. Debouncing stops repeated taps inside the
      // debounce window from starting several loads.
      loadVideoAd4LuckyReward()
      // 埋点：点击看广告
      val params: JSONObject = JSONObject().apply {
        put(StringDecoder.decode(""), StringDecoder.decode(""))
        put(StringDecoder.decode(""), StringDecoder.decode(""))
        put(StringDecoder.decode(""), StringDecoder.decode(""))
        // The amount comes from reward.cashAmount, not the cash.cashAmount shown in the title, and
        // is 0.0 when absent.
        put(StringDecoder.decode(""), curGameTaskReward.reward?.cashAmount ?: 0.0)
        put(StringDecoder.decode(""), curGameTaskReward.count)
        put(StringDecoder.decode(""), gameRequest.gameId)
        put(StringDecoder.decode(""), gameRequest.gameName)
      }
      AnalyticsTracker.reportEvent(StringDecoder.decode(""), params)
    }
    SpanUtils.with(binding.tvGiveUp)
      .append(StringDecoder.decode(""))
      .setUnderline()
      .create()
    // 放弃奖励
    ClickUtils.applySingleDebouncing(binding.tvGiveUp) {
      // onCancel comes first. dismiss then runs doAfterDismiss, so giving up reports both onCancel
      // and onDismiss.
      callback.onCancel()
      dismiss()
    }
    // All four controls start INVISIBLE, and Android does not deliver touches to invisible views,
    // so their click handlers cannot fire yet.
    binding.ivRequestBtn.visibility = View.INVISIBLE
    binding.ivRequestAd.visibility = View.INVISIBLE
    binding.tvRequestBtn.visibility = View.INVISIBLE
    binding.tvGiveUp.visibility = View.INVISIBLE
    // This value callback replaces the text of a Lottie text layer. It is added before
    // playAnimation, so the first frames already use it.
    binding.lottieAnimView.addValueCallback(
      KeyPath(StringDecoder.decode("")),
      LottieProperty.TEXT
    ) {
      StringDecoder.decode("")
    }
    binding.lottieAnimView.addValueCallback(
      KeyPath(StringDecoder.decode("")),
      LottieProperty.TEXT
    ) {
      StringDecoder.decode("")
    }
    // The listener gets the binding so it can work with these views while the animation runs.
    binding.lottieAnimView.addAnimatorListener(RedPacketAnimatorListener(binding))
    binding.lottieAnimView.playAnimation()
  }

  private fun loadVideoAd4LuckyReward() {
    // A non-Activity context returns silently, with no loading dialog and no ad.
    val activity = context as? Activity ?: return
    val key = StringDecoder.decode("")
    object : OnceVideoAdSupport(5000) {

      // An unfinished view shows a toast and leaves the dialog open, so the user can tap again.
      // The reward is requested in onRewardGranted, not here.
      override fun onAdClosed(adInfo: AdInfo?, isComplete: Boolean) {
        if (!isComplete) {
          context.showShortToast(StringDecoder.decode(""))
          return
        }
        dismiss()
      }

      override fun onAdReady() {
        getGRController()?.reportTips(StringDecoder.decode(""))
        // The ad is shown as soon as it is ready, using the same key it was loaded with.
        this.showAd(activity, key)
      }

      // Each failure path closes the loading dialog opened in apply and shows a toast, but keeps
      // this dialog open.
      override fun onAdLoadFailed(message: String?) {
        getGRController()?.reportTips(StringDecoder.decode("") + (message ?: ""))
        LoadingDialogHelper.dismissDialog()
        context.showShortToast(StringDecoder.decode(""))
      }

      override fun onTimeout() {
        super.onTimeout()
        getGRController()?.reportTips(StringDecoder.decode(""))
        LoadingDialogHelper.dismissDialog()
        context.showShortToast(StringDecoder.decode(""))
      }

      // Only a non-null adInfo with isRewarded true asks the server for the reward. The cash id
      // falls back to -1 when it is missing.
      override fun onRewardGranted(adInfo: AdInfo?, isRewarded: Boolean) {
        super.onRewardGranted(adInfo, isRewarded)
        adInfo?.let {
          if (isRewarded) {
            getGRController()?.reportTips(
              StringDecoder.decode("") + it.sessionId
            )
            // 请求奖励
            AdApi.requestFullScreen(
              gameRequest.gameId,
              adInfo,
              curGameTaskReward.reward?.cash?.id ?: -1L,
              RewardCallback(this@GameEnhancedRedPacketProcess3Dialog, it),
            )
          } else {
            getGRController()?.reportTips(
              StringDecoder.decode("") + it.sessionId
            )
          }
        } ?: getGRController()?.reportTips(StringDecoder.decode(""))
      }

      override fun onLoaderError(adError: AdError?, adErrorInfo: AdErrorInfo?) {
        super.onLoaderError(adError, adErrorInfo)
        getGRController()?.reportTips(
          StringDecoder.decode("") +
              adErrorInfo?.code + " " + adErrorInfo?.message
        )
        LoadingDialogHelper.dismissDialog()
        context.showShortToast(StringDecoder.decode(""))
      }

      override fun onAdShown(adError: AdError) {
        // The loading dialog closes once the ad is on screen.
        LoadingDialogHelper.dismissDialog()
      }

      override fun shouldShowVipCover(): Boolean {
        // The VIP cover is requested only when the callback says the dialog is not cancelable.
        return !callback.isCancelable()
      }
    }.apply {
      // The loading dialog is shown before loadAd, so the failure and shown callbacks have a
      // dialog to close.
      LoadingDialogHelper.show()
      loadAd(activity, key, gameRequest.gameId, gameRequest.gameName)
    }
  }

  override fun doAfterShow() {
    super.doAfterShow()
    // 弹框弹出的时候检查缓存
    DependencyLocator.resolveService(context.toString())?.onDialogShow()
    // 埋点：弹出红包弹框
    val params: JSONObject = JSONObject().apply {
      put(StringDecoder.decode(""), StringDecoder.decode(""))
      put(StringDecoder.decode(""), StringDecoder.decode(""))
      put(StringDecoder.decode(""), curGameTaskReward.reward?.cashAmount ?: 0.0)
      put(StringDecoder.decode(""), curGameTaskReward.count)
      put(StringDecoder.decode(""), gameRequest.gameId)
      put(StringDecoder.decode(""), gameRequest.gameName)
    }
    AnalyticsTracker.reportEvent(StringDecoder.decode(""), params)
  }

  override fun doAfterDismiss() {
    super.doAfterDismiss()
    // Runs on every way out: give-up, a completed ad, or any other dismiss.
    callback.onDismiss()
  }

  /**
   * onCancel and onDismiss, used above, are inherited from DialogCallback.
   */
  interface Callback2 : DialogCallback {
    // 当前弹框是否可以被取消
    fun isCancelable(): Boolean

    // 给用户发放金额奖励
    fun onAmountReceived(amount: RewardBundle.Amount?)
  }

  companion object {
    /**
     * 弹出增强红包弹框
     *
     * @param curGameTaskReward 增强红包任务信息
     */
    fun show(
      context: Context,
      gameRequest: GameRequest,
      curGameTaskReward: TaskInfo,
      callback: Callback2,
    ) {
      val popup = GameEnhancedRedPacketProcess3Dialog(
        context, gameRequest,
        curGameTaskReward,
        callback
      )
      // With back and outside dismissal off, the only exits are the give-up link and a completed
      // ad. isDestroyOnDismiss means each show needs a new instance.
      XPopup.Builder(context)
        .dismissOnBackPressed(false)
        .dismissOnTouchOutside(false)
        .isDestroyOnDismiss(true)
        .shadowBgColor(Color.parseColor(StringDecoder.decode("")))
        .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
        .asCustom(popup)
        .show()
    }
  }

}
