/*
 * Shows a centered popup sized to the full screen, with a looping Lottie animation, a close button
 * and a pulsing enter button, and reports to a BrandPageCallback. The companion tracks at most one
 * instance through a weak reference. show dismisses any earlier instance before building a new
 * one, and dismissDialog dismisses the tracked instance and forgets it. Close and enter both go
 * through dismissDialog, so XPopup's doAfterDismiss runs and calls onDismiss. Enter calls
 * onConfirm before that. Once the popup has finished showing, it is marked as shown in
 * SettingsStore and a tracking event is sent.
 */
package com.daltatix.yhyyb.home

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import com.airbnb.lottie.LottieDrawable
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.DialogBrandPageBinding
import com.talratra.guang.adsource.mediatomsource.EventTracker
import com.talratra.guang.adsource.mediatomsource.SettingsStore
import com.lxj.xpopup.XPopup
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import java.lang.ref.WeakReference

@SuppressLint("ViewConstructor")
class BrandPageDialog(context: Context, private val callback: BrandPageCallback) : CenterPopupView(context) {

    companion object BrandPageHelper {
        /**
         * Weak, so the companion does not keep the view or its Context from being collected; null
         * means no dialog is tracked.
         */
        private var weakDialog: WeakReference<BasePopupView>? = null

        fun dismissDialog() {
            if (weakDialog == null) {
                return
            }
            val view = weakDialog?.get()
            view?.dismiss()
            // Cleared even when the referent was already collected, so the next show starts from a
            // clean state.
            weakDialog = null
        }

        fun show(context: Context, callback: BrandPageCallback) {
            if (weakDialog != null) {
                dismissDialog()
            }
            val dialog = BrandPageDialog(context, callback)
            // Back press and outside taps are disabled, so within this class the popup closes only
            // through dismissDialog.
            XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .shadowBgColor(Color.parseColor(StringDecoder.decode("")))
                .popupAnimation(PopupAnimation.NoAnimation)
                .asCustom(dialog)
                .show()
            weakDialog = WeakReference(dialog)
        }
    }

    override fun doAfterDismiss() {
        super.doAfterDismiss()
        // Runs on every dismissal, including the enter path, so a caller sees onDismiss after
        // onConfirm.
        callback.onDismiss()
    }

    /**
     * Screen size is the cap, so CenterPopupView never limits the content to less than the full
     * screen.
     */
    override fun getMaxHeight(): Int {
        return ScreenUtils.getScreenHeight()
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_brand_page
    }

    override fun onCreate() {
        super.onCreate()
        val binding = DialogBrandPageBinding.bind(contentView)
        binding.laAnimation.apply {
            setAnimationFromUrl(StringDecoder.decode(""))
            repeatCount = LottieDrawable.INFINITE
            playAnimation()
        }

        binding.ivClose.setOnClickListener {
            dismissDialog()
        }

        // Debounced so a quick double tap fires onConfirm once; onConfirm runs before the dialog
        // starts dismissing.
        ClickUtils.applySingleDebouncing(binding.ivEnter) {
            callback.onConfirm()
            dismissDialog()
            EventTracker.EventBuilder(StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .send()
        }

        //缩放动画
        ValueAnimator.ofFloat(1f, 1.08f).apply {
            // Scales from 1.0 to 1.08 over 500 ms and then back, so one full pulse takes 1000 ms
            // and repeats indefinitely.
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 500
            // Falls back to scale 1 if the animated value is not a Float.
            addUpdateListener { animation ->
                val value = animation.animatedValue as? Float ?: 1f
                binding.ivEnter.scaleX = value
                binding.ivEnter.scaleY = value
            }
        }.start()
    }

    override fun doAfterShow() {
        super.doAfterShow()
        // Recorded only after the popup is actually on screen, not when its view is built.
        SettingsStore.getInstance().markBrandPageShown()
        EventTracker.newEvent(StringDecoder.decode(""))
            .putString(StringDecoder.decode(""), StringDecoder.decode(""))
            .send()
    }

    interface BrandPageCallback {
        fun onConfirm()
        fun onDismiss()
    }
}
