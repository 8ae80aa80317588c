/*
 * Shows a screen-sized centered popup with the ShowConfig's maximum amount and a pulsing go
 * button, and reports results through SignInCallback. The companion keeps a weak reference to the
 * popup, so show() closes an earlier one first and the click handlers close the current one.
 * Tapping go calls onConfirm and then closes the popup. Closing runs doAfterDismiss, which stops
 * the pulse and calls onDismiss. When the popup appears, it records an event and marks the daily
 * cash dialog as shown in SettingsStore.
 */
package com.daltatix.yhyyb.home

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.DialogEnhanceRedPacketDailyCashBinding
import com.talratra.guang.adsource.mediatomsource.EventTracker
import com.talratra.guang.adsource.mediatomsource.SettingsStore
import com.lxj.xpopup.XPopup
import com.talratra.guang.adsource.mediatomsource.ShowConfig
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import java.lang.ref.WeakReference

@SuppressLint("ViewConstructor")
class GameEnhancedRedPacketDailyCashDialog(
    context: Context,
    private val signInPopBean: ShowConfig,
    private val callback: SignInCallback
) : CenterPopupView(context) {

    companion object {
        private var weakDialog: WeakReference<BasePopupView?>? = null

        fun dismiss() {
            weakDialog?.get()?.dismiss()
            weakDialog = null
        }

        fun show(context: Context, signInPopBean: ShowConfig, callback: SignInCallback) {
            if (weakDialog != null) {
                dismiss()
            }
            val popup = GameEnhancedRedPacketDailyCashDialog(context, signInPopBean, callback)
            XPopup.Builder(context)
                .dismissOnBackPressed(false).dismissOnTouchOutside(false)
                .shadowBgColor(Color.parseColor(StringDecoder.decode("")))
                .asCustom(popup)
                .show()
            // The popup instance itself is stored, after show() returns, so dismiss() acts on the
            // same object XPopup is displaying.
            weakDialog = WeakReference(popup)
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_enhance_red_packet_daily_cash
    }

    /**
     * The screen width and height are returned as limits, so the layout is not capped below full
     * screen.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun getMaxHeight(): Int {
        return ScreenUtils.getScreenHeight()
    }

    override fun doAfterShow() {
        super.doAfterShow()
        SettingsStore.getInstance().markDailyCashDialogShown()
        EventTracker
            .newEvent(StringDecoder.decode(""))
            .put(StringDecoder.decode(""), StringDecoder.decode(""))
            .track()
    }

    /**
     * Kept so doAfterDismiss can cancel the endless pulse; otherwise it would go on updating the
     * go button after the popup closes.
     */
    private var goScaleAnim: ValueAnimator? = null

    override fun doAfterDismiss() {
        super.doAfterDismiss()
        goScaleAnim?.cancel()
        callback.onDismiss()
    }

    override fun onCreate() {
        super.onCreate()
        val binding = DialogEnhanceRedPacketDailyCashBinding.bind(contentView)
        // 最高金额
        binding.tvCash.text = signInPopBean.maxAmount
        // 按钮缩放动画
        val animation = ValueAnimator.ofFloat(1f, 1.05f)
        // Reverse with infinite repeat scales 1 to 1.05 over 500 ms and back again, so one full
        // pulse takes 1 s and never ends on its own.
        animation.repeatMode = ValueAnimator.REVERSE
        animation.repeatCount = ValueAnimator.INFINITE
        animation.duration = 500L
        animation.addUpdateListener {
            // Falls back to 1f, normal size, if the animated value is not a Float.
            val value = it.animatedValue as? Float ?: 1f
            binding.ivGo.scaleX = value
            binding.ivGo.scaleY = value
        }
        goScaleAnim = animation
        animation.start()

        binding.ivClose.setOnClickListener {
            Companion.dismiss()
        }
        // onConfirm runs before dismiss, so the callback gets onConfirm first and onDismiss later
        // from doAfterDismiss.
        ClickUtils.applySingleDebouncing(binding.ivGo) {
            callback.onConfirm()
            Companion.dismiss()
            EventTracker
                .newEvent(StringDecoder.decode(""))
                .put(StringDecoder.decode(""), StringDecoder.decode(""))
                .track()
        }
    }

    /**
     * On a confirm tap both methods fire, in the order onConfirm then onDismiss; the close button
     * triggers only onDismiss.
     */
    interface SignInCallback {
        /**
         * 点击弹窗上的确认按钮
         */
        fun onConfirm()

        /**
         * 关闭弹窗时触发，包括点击关闭按钮和确认按钮
         */
        fun onDismiss()
    }

}
