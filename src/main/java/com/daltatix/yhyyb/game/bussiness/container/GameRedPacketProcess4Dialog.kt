/*
 * Shows a full-screen red-packet popup that opens into a result card, then reports back whether
 * the player should be sent on to withdrawal. On creation it uses the withdraw-page flags, the
 * gear-one withdraw count and the current withdraw step to set isOpenWithdrawOnDismiss, which
 * picks the confirm image, the result label and the callback used on close. Tapping the pulsing
 * confirm button flips the card with two chained 3D rotations, swaps the red-packet panel for the
 * result panel, and then animates the amount from the previous value to the current one. When
 * showDoubleRewardAd is positive, the result panel offers a rewarded video whose completion
 * requests a doubled reward; otherwise a countdown runs on the confirm label. Closing from the
 * result panel goes through dismissByResult, and analytics events are reported on show and on
 * button taps.
 */
package com.daltatix.yhyyb.game.bussiness.container

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.ad.OnceVideoAdSupport
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogRedpacketProcess4Binding
import com.daltatix.yhyyb.game.bussiness.widget.EcpmTipsView
import com.talratra.guang.adcore.global.AdSourceType
import org.json.JSONObject
import com.bumptech.glide.Glide
import com.talratra.guang.adsource.mediatomsource.AdApi
import com.talratra.guang.adsource.mediatomsource.AdError
import com.talratra.guang.adsource.mediatomsource.AdErrorInfo
import com.talratra.guang.adsource.mediatomsource.AdInfo
import com.talratra.guang.adsource.mediatomsource.AnalyticsTracker
import com.talratra.guang.adsource.mediatomsource.DebugLog
import com.talratra.guang.adsource.mediatomsource.FormatUtils
import com.talratra.guang.adsource.mediatomsource.GameRequest
import com.talratra.guang.adsource.mediatomsource.LoadingDialogHelper
import com.lxj.xpopup.XPopup
import unnamed.RedPacketResponse
import unnamed.Rotate3dAnimation
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import unnamed.TaskPlanResponse
import com.talratra.guang.adsource.mediatomsource.ToastUtil

/**
 * 红包任务弹窗
 *
 */
@SuppressLint("ViewConstructor")
class GameRedPacketProcess4Dialog(
    context: Context,
    private val gameRequest: GameRequest,
    private val preResponse: RedPacketResponse,
    private val curResponse: RedPacketResponse,
    private val hasWithdraw: Boolean,
    private val gearOneWithdrawCount: Int,
    private val thisTaskPlanResponse: TaskPlanResponse.TaskPlan?,
    private val isWithdrawPageLogicB: Boolean,
    private val isWithdrawPageLogicV2B: Boolean,
    private val curTaskValue: String,
    private val showDoubleRewardAd: Int,
    private val callback: ResultCallback,
) : CenterPopupView(context) {

    companion object {
        /**
         * Builds the dialog and shows it through XPopup. Outside taps and the back key are both
         * disabled, so the player has to leave through one of the result buttons.
         */
        fun show(
            context: Context,
            gameRequest: GameRequest,
            preResponse: RedPacketResponse,
            curResponse: RedPacketResponse,
            hasWithdraw: Boolean,
            gearOneWithdrawCount: Int,
            thisTaskPlanResponse: TaskPlanResponse.TaskPlan?,
            isWithdrawPageLogicB: Boolean,
            isWithdrawPageLogicV2B: Boolean,
            curTaskValue: String,
            showDoubleRewardAd: Int,
            callback: ResultCallback,
        ) {
            val dialog = GameRedPacketProcess4Dialog(
                context,
                gameRequest,
                preResponse,
                curResponse,
                hasWithdraw,
                gearOneWithdrawCount,
                thisTaskPlanResponse,
                isWithdrawPageLogicB,
                isWithdrawPageLogicV2B,
                curTaskValue,
                showDoubleRewardAd,
                callback
            )
            XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .shadowBgColor(Color.parseColor(StringDecoder.decode("")))
                .asCustom(dialog)
                .show()
        }
    }

    /**
     * Bound in onCreate from the layout returned by getImplLayoutId; it is null before that, hence
     * the safe calls throughout.
     */
    private var binding: WanGameBusinessDialogRedpacketProcess4Binding? = null

    private var ecpmTipsView: EcpmTipsView? = null

    /**
     * 是否应该在点击确定后打开现金
     * */
    private var isOpenWithdrawOnDismiss: Boolean = false

    /**
     * Camera depth shared by both halves of the flip, so the card keeps the same perspective
     * across the swap.
     */
    private val switch2ResultDepthZ = 700f

    /**
     * Kept so that dismissByResult can cancel an amount animation that is still running and stop
     * it from writing to views after close.
     */
    private var resultChangeAmountAnim: AnimatorSet? = null

    /**
     * Runs forever once started, so it must be cancelled in doAfterDismiss.
     */
    private var confirmBreathAnim: ValueAnimator? = null

    override fun getImplLayoutId(): Int {
        return R.layout.wan_game_business_dialog_redpacket_process_4
    }

    /**
     * Uses the full screen size as the limit so the layout can cover the whole screen rather than
     * the popup's default bounds.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun getMaxHeight(): Int {
        return ScreenUtils.getScreenHeight()
    }

    override fun onCreate() {
        super.onCreate()
        binding = WanGameBusinessDialogRedpacketProcess4Binding.bind(contentView)

        // Decides once per dialog whether closing leads to withdrawal. For example, on the default
        // path with hasWithdraw false, withdraw step 2 gives true and step 3 gives false.
        isOpenWithdrawOnDismiss = if (isWithdrawPageLogicB) {
            // Logic B: two or more gear-one withdrawals turn withdrawal off; otherwise a step of 4
            // or less turns it on. For example, count 1 with step 3 gives true, and step 5 gives
            // false.
            if (gearOneWithdrawCount >= 2) {
                DebugLog.log(StringDecoder.decode(""))
                false
            } else {
                if (curResponse.withdrawStep() <= 4) {
                    DebugLog.log(StringDecoder.decode(""))
                    true
                } else {
                    DebugLog.log(StringDecoder.decode(""))
                    false
                }
            }
        } else if (isWithdrawPageLogicV2B) {
            // Logic V2B uses looser limits: three or more withdrawals turn it off; otherwise a
            // step of 6 or less turns it on.
            if (gearOneWithdrawCount >= 3) {
                DebugLog.log(StringDecoder.decode(""))
                false
            } else {
                if (curResponse.withdrawStep() <= 6) {
                    DebugLog.log(StringDecoder.decode(""))
                    true
                } else {
                    DebugLog.log(StringDecoder.decode(""))
                    false
                }
            }
        } else {
            // Without either flag, any earlier withdrawal turns it off; otherwise only steps up to
            // 2 turn it on.
            if (hasWithdraw) {
                DebugLog.log(StringDecoder.decode(""))
                false
            } else {
                if (curResponse.withdrawStep() <= 2) {
                    DebugLog.log(StringDecoder.decode(""))
                    true
                } else {
                    DebugLog.log(StringDecoder.decode(""))
                    false
                }
            }
        }

        binding?.ivGameLogo?.let {
            Glide.with(context)
                .load(gameRequest.gameDetail?.iconUrl ?: "")
                .into(it)
        }

        binding?.tvGameName?.text = gameRequest.gameName + StringDecoder.decode("")
        // The closed packet shows preResponse's balance, while the result panel later counts from
        // preResponse.previousAmount to curResponse.amount.
        binding?.tvMoney?.text = preResponse.balance().toString()

        binding?.ivConfirm?.let {
            // Each tap starts the flip and reports a click event that carries the game id and
            // name.
            it.setOnClickListener { view ->
                switch2Result()

                //打点
                val paramsJson = JSONObject()
                paramsJson.put(StringDecoder.decode(""), StringDecoder.decode(""))
                paramsJson.put(StringDecoder.decode(""), StringDecoder.decode(""))
                paramsJson.put(StringDecoder.decode(""), gameRequest.gameId)
                paramsJson.put(StringDecoder.decode(""), gameRequest.gameName)
                AnalyticsTracker.reportEvent(StringDecoder.decode(""), paramsJson)

                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            // The button image follows the withdraw decision, so the player can see in advance
            // which callback closing will trigger.
            it.setImageResource(
                if (isOpenWithdrawOnDismiss) {
                    R.mipmap.wan_game_business_img_redpacket_process_7
                } else {
                    R.mipmap.wan_game_business_img_redpacket_process_8
                }
            )
            // 确认按钮呼吸缩放
            val valueAnim = ValueAnimator.ofFloat(1f, 1.05f)
            // Scales between 1 and 1.05 for 500 ms each way in reverse, so one full pulse takes
            // 1000 ms.
            valueAnim.repeatMode = ValueAnimator.REVERSE
            valueAnim.repeatCount = ValueAnimator.INFINITE
            valueAnim.duration = 500
            valueAnim.addUpdateListener { animator ->
                val animValue = animator.animatedValue as? Float ?: 1f
                it.scaleX = animValue
                it.scaleY = animValue
            }
            confirmBreathAnim = valueAnim
            valueAnim.start()
        }


        binding?.tvResultGameName?.text = gameRequest.gameName + StringDecoder.decode("")

        binding?.tvResultMoney?.text = StringDecoder.decode("")
        // Positive values show the video-double row and hide the plain confirm button; zero or
        // negative values do the reverse.
        if (showDoubleRewardAd > 0) {
            binding?.llResultVideoDouble?.visibility = View.VISIBLE
            binding?.tvResultConfirm?.visibility = View.GONE
            // Debouncing stops fast repeated taps from starting several ad loads at once.
            binding?.tvResultVideoDouble?.let { clVideoDouble ->
                ClickUtils.applySingleDebouncing(clVideoDouble) { view ->
                    loadAd2DoubleReward()

                    //打点
                    val paramsJson = JSONObject()
                    paramsJson.put(StringDecoder.decode(""), StringDecoder.decode(""))
                    paramsJson.put(StringDecoder.decode(""), StringDecoder.decode(""))
                    paramsJson.put(StringDecoder.decode(""), gameRequest.gameId)
                    paramsJson.put(StringDecoder.decode(""), gameRequest.gameName)
                    AnalyticsTracker.reportEvent(StringDecoder.decode(""), paramsJson)

                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            }

            // Secondary button that closes without doubling, still through dismissByResult.
            binding?.tvResultConfirm2?.let {
                ClickUtils.applySingleDebouncing(it) { view ->
                    dismissByResult()
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            }
        } else {
            binding?.llResultVideoDouble?.visibility = View.GONE
            binding?.tvResultConfirm?.visibility = View.VISIBLE
            binding?.tvResultConfirm?.let {
                it.setOnClickListener { view ->
                    dismissByResult()
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            }
        }


    }

    private fun loadAd2DoubleReward() {
        // An Activity is needed to load and show the ad; any other context makes this a silent
        // no-op.
        val activity = context as? Activity ?: return
        if (showDoubleRewardAd <= 0) return
        // A value of exactly 2 picks a different ad unit and also changes when the loading dialog
        // is hidden: on close for level 2, on show for other levels.
        val isLevel2 = showDoubleRewardAd == 2
        val adUnitId = StringDecoder.decode(if (isLevel2) "" else "")
        // Self-contained loader whose callbacks show the ad as soon as it is ready and hide the
        // loading dialog on every failure.
        val video = object : OnceVideoAdSupport() {
            override fun onAdReady() {
                DebugLog.log(StringDecoder.decode(""))
                showAd(activity, adUnitId)
            }

            override fun onAdShown(adError: AdError) {
                if (!isLevel2) {
                    LoadingDialogHelper.dismissDialog()
                }
            }

            override fun onLoaderError(adError: AdError?, errorInfo: AdErrorInfo?) {
                super.onLoaderError(adError, errorInfo)
                DebugLog.log(StringDecoder.decode("") + "${errorInfo?.code} ${errorInfo?.message}")
                LoadingDialogHelper.dismissDialog()
                ToastUtil.showShortToast(context, StringDecoder.decode(""))
            }

            override fun onAdLoadFailed(msg: String?) {
                DebugLog.log(StringDecoder.decode("") + msg)
                LoadingDialogHelper.dismissDialog()
                ToastUtil.showShortToast(context, StringDecoder.decode(""))
            }

            // A null adInfo grants nothing. A reward-video ad grants the double only when success
            // is true. Any other ad type grants it regardless of success.
            override fun onAdClosed(adInfo: AdInfo?, success: Boolean) {
                if (isLevel2) {
                    LoadingDialogHelper.dismissDialog()
                }
                if (adInfo == null) {
                    DebugLog.log(StringDecoder.decode(""))
                } else if (adInfo.adSourceType == AdSourceType.REWARD_VIDEO.type) {
                    if (success) {
                        DebugLog.log(StringDecoder.decode("") + adInfo.sourceId)
                        adViewCallbackDouRedBag(adInfo)
                    } else {
                        DebugLog.log(StringDecoder.decode("") + adInfo.sourceId)
                        ToastUtil.showShortToast(context, StringDecoder.decode(""))
                    }
                } else {
                    DebugLog.log(StringDecoder.decode("") + adInfo.sourceId)
                    adViewCallbackDouRedBag(adInfo)
                }
            }
        }
        // The loading dialog is shown before the load; each callback path above is responsible for
        // hiding it again.
        LoadingDialogHelper.show()
        video.loadAd(activity, adUnitId, gameRequest.gameId, gameRequest.gameName)
    }


    /**
     * 加倍奖励
     * */
    internal fun adViewCallbackDouRedBag(adInfo: AdInfo) {
        // Asks the server to double the reward for this task value, showing a loading dialog until
        // the result arrives.
        LoadingDialogHelper.show(StringDecoder.decode(""))
        AdApi.requestDoubleReward(gameRequest.gameId, adInfo, curTaskValue, object : AdApi.ResultCallback<Boolean> {
            override fun onResult(
                success: Boolean,
                value: Boolean?,
                msg: String?,
                detail: String?
            ) {
                LoadingDialogHelper.dismissDialog()
                // On success the toast shows curResponse.amount. A failure is only logged.
                if (success) {
                    GameDoubleRewardToast(context).showAmount(curResponse.amount())
                } else {
                    DebugLog.log(StringDecoder.decode("") + "${msg ?: ""}，${detail ?: ""}")
                }
                // Closes the dialog whether or not the request succeeded, so a failed doubling
                // still ends in onWithdraw or onClosed.
                dismissByResult()
            }
        })
    }


    /**
     * First half of the flip: a 400 ms accelerating turn from 360 to 270 degrees around the root's
     * center. fillAfter holds the card edge-on until the second half starts.
     */
    private fun switch2Result() {
        val keyView = binding?.root ?: return
        val centerX = keyView.width.div(2)
        val centerY = keyView.height.div(2)
        Rotate3dAnimation(360f, 270f, centerX, centerY, switch2ResultDepthZ, true).apply {
            this.duration = 400
            this.fillAfter = true
            this.interpolator = AccelerateInterpolator()
            this.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) {}

                override fun onAnimationStart(animation: Animation) {}

                // The panel swap is chained here so that it happens while the card is edge-on and
                // therefore invisible.
                override fun onAnimationEnd(animation: Animation) {
                    switch2ResultPart2()
                }
            })
            keyView.startAnimation(this)
        }
    }

    /**
     * Result animation used when no video-double is offered: the amount change plus a countdown on
     * the confirm label, run together.
     */
    private fun switch2ResultChangeAmount() {
        val curAmount = curResponse.amount().toFloat()
        val preAmount = preResponse.previousAmount().toFloat()
        // With equal amounts the final value is written straight away and no amount animator is
        // built.
        val changeAmountAnim = if (curAmount == preAmount) {
            binding?.tvResultMoney?.text = curAmount.toString()
            null
        } else {
            ValueAnimator.ofFloat(preAmount, curAmount).apply {
                this.duration = 400
                this.interpolator = AccelerateInterpolator()
                this.addUpdateListener { animValue ->
                    val f = animValue.animatedValue as? Float ?: 0f
                    binding?.tvResultMoney?.text = FormatUtils.formatNumber(f)
                }
            }
        }

        // The label text follows the same withdraw decision as the confirm image and the close
        // callback.
        val confirmText = if (isOpenWithdrawOnDismiss) {
            StringDecoder.decode("")
        } else {
            StringDecoder.decode("")
        }
        // 确认按钮倒计时
        val changeConfirmTextAnim = ValueAnimator.ofInt(3, 0).apply {
            // (3 / 3f) × 1000 × 4 = 4000 ms for the countdown from 3 to 0.
            this.duration = (3 / 3f * 1000f * 4).toLong()
            this.addUpdateListener { animValue ->
                val value = animValue.animatedValue as? Int ?: 3
                // Values above 0 add the remaining number and a suffix to the label; at 0 only the
                // plain text is shown.
                binding?.tvResultConfirm?.text =
                    if (value == 0) confirmText else confirmText + "" + value + StringDecoder.decode("")
            }
        }

        // The 400 ms amount animation and the 4000 ms countdown start together. The set is stored
        // so that dismissByResult can cancel both.
        val animSet = AnimatorSet()
        if (changeAmountAnim != null) {
            animSet.playTogether(changeAmountAnim, changeConfirmTextAnim)
        } else {
            animSet.play(changeConfirmTextAnim)
        }
        this.resultChangeAmountAnim = animSet
        animSet.start()
    }

    /**
     * Variant used with video-double: it animates the amount and writes the current amount into
     * the double button's label, but runs no countdown.
     */
    private fun switch2ResultChangeAmountAndAdDouble() {
        val curAmount = curResponse.amount().toFloat()
        val preAmount = preResponse.previousAmount().toFloat()
        val changeAmountAnim = if (curAmount == preAmount) {
            binding?.tvResultMoney?.text = curAmount.toString()
            null
        } else {
            ValueAnimator.ofFloat(preAmount, curAmount).apply {
                this.duration = 400
                this.interpolator = AccelerateInterpolator()
                this.addUpdateListener { animValue ->
                    val f = animValue.animatedValue as? Float ?: 0f
                    binding?.tvResultMoney?.text = FormatUtils.formatNumber(f)
                }
            }
        }

        binding?.tvResultVideoDouble?.let {
            it.text = StringDecoder.decode("") + FormatUtils.formatNumber(curAmount) + ""
        }

        // When the amounts are equal, no animator set is created or stored here.
        if (changeAmountAnim != null) {
            val animSet = AnimatorSet()
            animSet.play(changeAmountAnim)
            this.resultChangeAmountAnim = animSet
            animSet.start()
        }
    }

    /**
     * Second half of the flip: it hides the red-packet panel, shows the result panel, then turns
     * from 90 to 0 degrees with deceleration over 400 ms, so the whole flip takes about 800 ms.
     */
    private fun switch2ResultPart2() {
        val keyView = binding?.root ?: return
        binding?.clRedPacket?.visibility = View.GONE
        binding?.clResult?.visibility = View.VISIBLE
        val centerX = keyView.width.div(2)
        val centerY = keyView.height.div(2)
        Rotate3dAnimation(90f, 0f, centerX, centerY, switch2ResultDepthZ, false).apply {
            this.duration = 400
            this.fillAfter = true
            this.interpolator = DecelerateInterpolator()
            this.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {}

                override fun onAnimationStart(animation: Animation?) {}

                // The amount animation starts only after the card faces forward again, picking the
                // variant by showDoubleRewardAd.
                override fun onAnimationEnd(animation: Animation?) {
                    if (showDoubleRewardAd > 0) {
                        switch2ResultChangeAmountAndAdDouble()
                    } else {
                        switch2ResultChangeAmount()
                    }
                }
            })
            keyView.startAnimation(this)
        }
    }

    /**
     * Single exit path from the result panel: it stops pending amount updates, reports the
     * outcome, then closes.
     */
    private fun dismissByResult() {
        resultChangeAmountAnim?.cancel()
        // The callback chosen was fixed in onCreate; doubling the reward does not change it.
        if (isOpenWithdrawOnDismiss) {
            callback.onWithdraw()
        } else {
            callback.onClosed()
        }
        this.dismiss()
    }

    /**
     * Reports the show event. The double-ad marker is added only when the video-double is offered,
     * and task fields fall back to -1 and an empty name when there is no task plan.
     */
    override fun doAfterShow() {
        super.doAfterShow()
        val paramsJson = JSONObject()
        paramsJson.put(StringDecoder.decode(""), StringDecoder.decode(""))
        if (showDoubleRewardAd > 0) {
            paramsJson.put(StringDecoder.decode(""), 1)
        }
        paramsJson.put(StringDecoder.decode(""), thisTaskPlanResponse?.taskId() ?: -1)
        paramsJson.put(StringDecoder.decode(""), thisTaskPlanResponse?.taskName() ?: "")
        paramsJson.put(StringDecoder.decode(""), gameRequest.gameId)
        paramsJson.put(StringDecoder.decode(""), gameRequest.gameName)
        AnalyticsTracker.reportEvent(StringDecoder.decode(""), paramsJson)
    }

    override fun doAfterDismiss() {
        super.doAfterDismiss()
        // Stops the infinite pulse so its listener no longer scales the button after close.
        confirmBreathAnim?.cancel()
    }

    /**
     * Exactly one of the two methods is called per close through dismissByResult: onWithdraw when
     * isOpenWithdrawOnDismiss is true, otherwise onClosed.
     */
    interface ResultCallback {
        fun onClosed()
        fun onWithdraw()
    }
}
