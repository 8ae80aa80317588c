/*
 * Shows a full-screen popup that the user cannot cancel. It plays a background animation once and
 * offers a close button and an enter area. As with the other popups, the companion's show closes
 * any earlier instance of this class and keeps a weak reference for dismissCurrent. An enter tap
 * reports onConfirm, closes the popup and sends a tracking event, and doAfterDismiss reports
 * onDismiss for every close. Once on screen, the popup resets a speed-pass state and marks a popup
 * as shown in SettingsStore.
 */
package com.daltatix.yhyyb.home

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.DialogSpeedPassBinding
import com.talratra.guang.adsource.mediatomsource.EventTracker
import com.talratra.guang.adsource.mediatomsource.SettingsStore
import com.lxj.xpopup.XPopup
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import java.lang.ref.WeakReference

@SuppressLint("ViewConstructor")
class SpeedPassDialog(
    context: Context,
    private val picUrl: String,
    private val callback: Callback
) : FullScreenPopupView(context) {

    interface Callback {
        fun onConfirm()

        fun onDismiss()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_speed_pass
    }

    /**
     * Full screen limits let the content measure to the whole screen in both directions.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun getMaxHeight(): Int {
        return ScreenUtils.getScreenHeight()
    }

    override fun onCreate() {
        super.onCreate()
        val binding = DialogSpeedPassBinding.bind(contentView)
        binding.ivBg.apply {
            setAnimationFromUrl(StringDecoder.decode(""))
            // A repeat count of 0 plays the animation a single time instead of looping it.
            repeatCount = 0
            playAnimation()
        }
        binding.ivClose.setOnClickListener {
            dismissCurrent()
        }
        // 点击[开启]
        ClickUtils.applySingleDebouncing(
            binding.vEnter
        ) {
            // onConfirm fires before dismissal, so the caller receives onConfirm followed by
            // onDismiss. The debounce drops rapid repeat taps.
            callback.onConfirm()
            dismissCurrent()
            EventTracker.EventBuilder(StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .send()
        }
    }

    override fun doAfterDismiss() {
        super.doAfterDismiss()
        callback.onDismiss()
    }

    override fun doAfterShow() {
        super.doAfterShow()
        // The reset comes before markPopupShown, and both happen only once the popup is on screen
        // rather than when show is called.
        SettingsStore.getInstance().resetSpeedPassState()
        SettingsStore.getInstance().markPopupShown()
        EventTracker.newEvent(StringDecoder.decode(""))
            .putString(StringDecoder.decode(""), StringDecoder.decode(""))
            .send()
    }

    companion object {
        /**
         * Weak, so the companion does not keep the view alive. It is separate from the references
         * held by the other popup classes.
         */
        private var weakDialog: WeakReference<BasePopupView>? = null

        fun dismissCurrent() {
            weakDialog?.get()?.dismiss()
            weakDialog = null
        }

        fun show(
            context: Context,
            picUrl: String,
            callback: Callback,
        ) {
            // Any earlier instance of this class is closed first. Other popup classes keep their
            // own references and are not affected.
            weakDialog?.let { dismissCurrent() }
            val dialog = SpeedPassDialog(context, picUrl, callback)
            // With outside touches and the back key disabled, the close button and the enter area
            // are the in-popup ways out.
            XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .shadowBgColor(Color.parseColor(StringDecoder.decode("")))
                .popupAnimation(PopupAnimation.NoAnimation)
                .asCustom(dialog)
                .show()
            // Registered after show so that dismissCurrent closes this instance.
            weakDialog = WeakReference(dialog)
        }
    }

}
