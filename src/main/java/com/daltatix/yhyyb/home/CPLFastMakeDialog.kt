/*
 * Shows a centered popup sized to the screen, with two remotely loaded images: the second acts as
 * a pulsing confirm button, and a separate close button dismisses. The companion tracks at most
 * one popup through a weak reference. show dismisses a previous popup before creating a new one,
 * and dismissDialog dismisses the tracked popup and forgets it. Both buttons go through
 * dismissDialog, which leads to doAfterDismiss. That method stops the pulse animation and calls
 * onDismiss; confirm calls onConfirm first. Once shown, the popup is marked in SettingsStore and a
 * tracking event is sent.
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
import com.daltatix.yhyyb.databinding.DialogCplFastMakeBinding
import com.talratra.guang.adsource.mediatomsource.EventTracker
import com.talratra.guang.adsource.mediatomsource.loadImage
import com.talratra.guang.adsource.mediatomsource.SettingsStore
import com.lxj.xpopup.XPopup
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import java.lang.ref.WeakReference

@SuppressLint("ViewConstructor")
class CPLFastMakeDialog(context: Context, private val callback: CPLFastMakeCallback) : CenterPopupView(context) {

    companion object CPLFastMakeHelper {
        private var weakDialog: WeakReference<BasePopupView>? = null

        fun dismissDialog() {
            if (weakDialog == null) {
                return
            }
            val view = weakDialog?.get()
            view?.dismiss()
            weakDialog = null
        }

        fun show(context: Context, callback: CPLFastMakeCallback) {
            if (weakDialog != null) {
                dismissDialog()
            }
            val popup = XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .shadowBgColor(Color.parseColor(StringDecoder.decode("")))   // 背景颜色
                .asCustom(CPLFastMakeDialog(context, callback))
                .show()
            // Holds the popup returned by show(), which is the one dismissDialog later dismisses.
            weakDialog = WeakReference(popup)
        }

        /**
         * True from show until dismissDialog clears the reference; it does not check whether the
         * referent still exists or is on screen.
         */
        fun isShowing(): Boolean {
            return weakDialog != null
        }
    }

    /**
     * Kept as a field so doAfterDismiss can cancel the infinite pulse; it is null until onCreate
     * runs.
     */
    private var confirmScaleAnim: ValueAnimator? = null

    override fun doAfterDismiss() {
        super.doAfterDismiss()
        // Cancels the infinite animator so it stops writing scale values to iv2 once the dialog is
        // gone.
        confirmScaleAnim?.cancel()
        callback.onDismiss()
    }

    override fun getMaxHeight(): Int {
        return ScreenUtils.getScreenHeight()
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_cpl_fast_make
    }

    override fun onCreate() {
        super.onCreate()
        val binding = DialogCplFastMakeBinding.bind(contentView)
        loadImage(binding.iv1, StringDecoder.decode(""))
        loadImage(binding.iv2, StringDecoder.decode(""))

        binding.ivClose.setOnClickListener {
            dismissDialog()
        }

        // Debounced tap on the confirm image: onConfirm runs first, then dismissal, and the event
        // is sent after dismissDialog returns.
        ClickUtils.applySingleDebouncing(binding.iv2) {
            callback.onConfirm()
            dismissDialog()
            EventTracker.EventBuilder(StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .send()
        }
        //缩放动画
        confirmScaleAnim = ValueAnimator.ofFloat(1f, 1.08f).apply {
            // Goes from 1.0 to 1.08 in 500 ms and then reverses, giving an 8% pulse every 1000 ms
            // until it is cancelled.
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 500
            addUpdateListener { animation ->
                val value = animation.animatedValue as? Float ?: 1f
                binding.iv2.scaleX = value
                binding.iv2.scaleY = value
            }
        }
        confirmScaleAnim?.start()
    }

    override fun doAfterShow() {
        super.doAfterShow()
        // Stored after the show completes, not when onCreate builds the view.
        SettingsStore.getInstance().markCplFastMakeShown()
        EventTracker.newEvent(StringDecoder.decode(""))
            .putString(StringDecoder.decode(""), StringDecoder.decode(""))
            .send()
    }

    interface CPLFastMakeCallback {
        fun onConfirm()
        fun onDismiss()
    }
}
