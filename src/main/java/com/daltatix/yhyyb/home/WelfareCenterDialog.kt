/*
 * Shows a centered popup that the user cannot cancel. Its loaded picture serves as both the
 * background and the confirm target, and it has a close button. The companion's show closes any
 * earlier instance of this class, scales the popup in from the center and keeps a weak reference
 * for dismissCurrent. Tapping the picture reports onConfirm, closes the popup and sends a tracking
 * event, and doAfterDismiss reports onDismiss after every close. Once shown, it resets a welfare
 * state in SettingsStore and sends an event, without the markPopupShown call the speed-pass popups
 * make.
 */
package com.daltatix.yhyyb.home

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.DialogWelfareCenterBinding
import com.talratra.guang.adsource.mediatomsource.EventTracker
import com.talratra.guang.adsource.mediatomsource.loadImage
import com.talratra.guang.adsource.mediatomsource.SettingsStore
import com.talratra.guang.adsource.mediatomsource.PicBean
import com.lxj.xpopup.XPopup
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import java.lang.ref.WeakReference

@SuppressLint("ViewConstructor")
class WelfareCenterDialog(
    context: Context,
    private val bean: PicBean,
    private val callback: Callback
) : CenterPopupView(context) {

    interface Callback {
        fun onConfirm()

        fun onDismiss()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_welfare_center
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun getMaxHeight(): Int {
        return ScreenUtils.getScreenHeight()
    }

    override fun onCreate() {
        super.onCreate()
        val binding = DialogWelfareCenterBinding.bind(contentView)
        // The placeholder color fills the background until the picture at bean.picUrl loads.
        loadImage(
            binding.ivBg,
            bean.picUrl,
            placeHolder = R.color.color_bg_guide
        )
        binding.ivClose.setOnClickListener {
            dismissCurrent()
        }
        // 点击[开启]
        ClickUtils.applySingleDebouncing(
            binding.ivBg
        ) {
            // Because the whole picture is the tap target, any tap on it confirms. onConfirm
            // precedes the close, so onDismiss follows it.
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
        // Runs after every close path, including the one that follows a confirm tap.
        callback.onDismiss()
    }

    override fun doAfterShow() {
        super.doAfterShow()
        // Runs from doAfterShow, so the reset happens only once the popup has actually appeared.
        SettingsStore.getInstance().resetWelfareState()
        EventTracker.newEvent(StringDecoder.decode(""))
            .putString(StringDecoder.decode(""), StringDecoder.decode(""))
            .send()
    }

    companion object {
        /**
         * Weak, so the companion does not keep the view alive. It is separate from the other
         * popups' references.
         */
        private var weakDialog: WeakReference<BasePopupView>? = null

        fun dismissCurrent() {
            weakDialog?.get()?.dismiss()
            weakDialog = null
        }

        fun show(
            context: Context,
            picBean: PicBean,
            callback: Callback,
        ) {
            // Closes a previous instance of this class before the new one is built.
            weakDialog?.let { dismissCurrent() }
            val dialog = WelfareCenterDialog(context, picBean, callback)
            // Unlike the speed-pass popups, this one animates in with a center scale and fade.
            // Outside touches and the back key still do not close it.
            XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .shadowBgColor(Color.parseColor(StringDecoder.decode("")))
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .asCustom(dialog)
                .show()
            // Registered after show so that dismissCurrent closes this instance.
            weakDialog = WeakReference(dialog)
        }
    }

}
