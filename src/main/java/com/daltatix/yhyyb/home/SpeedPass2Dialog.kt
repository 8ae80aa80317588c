/*
 * Shows a centered promotional popup that the user cannot cancel. It has a background image, up to
 * three game icons with names, a close button and a pulsing enter button. Callers open it through
 * the companion's show, which closes any earlier instance of this class and keeps a weak reference
 * to the new one for dismissCurrent. Tapping enter reports onConfirm, closes the popup and sends a
 * tracking event. Every close ends in doAfterDismiss, which stops the pulse and reports onDismiss.
 * Once on screen, the popup records itself in SettingsStore and sends another event.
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
import com.lxj.xpopup.enums.PopupAnimation
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.DialogSpeedPass2Binding
import com.talratra.guang.adsource.mediatomsource.ActivityGameList
import com.talratra.guang.adsource.mediatomsource.EventTracker
import com.talratra.guang.adsource.mediatomsource.loadImage
import com.talratra.guang.adsource.mediatomsource.SettingsStore
import com.lxj.xpopup.XPopup
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import java.lang.ref.WeakReference

@SuppressLint("ViewConstructor")
class SpeedPass2Dialog(
    context: Context,
    private val speedPassPopBean: ActivityGameList,
    private val callback: Callback,
) : CenterPopupView(context) {

    interface Callback {
        fun onConfirm()
        fun onDismiss()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_speed_pass_2
    }

    /**
     * Returning the full screen size in both directions lets the content measure up to the whole
     * screen.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun getMaxHeight(): Int {
        return ScreenUtils.getScreenHeight()
    }

    override fun onCreate() {
        super.onCreate()
        val binding = DialogSpeedPass2Binding.bind(contentView)
        // 加载红包背景图
        val ivRedBag = binding.ivRedBag
        loadImage(ivRedBag, StringDecoder.decode(""))
        // 显示游戏icon列表
        this.speedPassPopBean.gameList.forEachIndexed { index, gameInfo ->
            when (index) {
                // Only indices 0 to 2 map to slots. A list of five fills the three slots from its
                // first three entries and skips the rest, while a shorter list leaves the unused
                // slots as the layout defines them.
                0 -> {
                    loadImage(binding.ivGame1, gameInfo.iconUrl)
                    binding.tvGame1.text = gameInfo.productName
                }

                1 -> {
                    loadImage(binding.ivGame2, gameInfo.iconUrl)
                    binding.tvGame2.text = gameInfo.productName
                }

                2 -> {
                    loadImage(binding.ivGame3, gameInfo.iconUrl)
                    binding.tvGame3.text = gameInfo.productName
                }
            }
        }
        // Closing through the companion also clears the stored reference, and onDismiss still
        // arrives from doAfterDismiss.
        binding.ivClose.setOnClickListener {
            dismissCurrent()
        }
        // 点击[开启]
        ClickUtils.applySingleDebouncing(
            binding.ivEnter
        ) {
            // onConfirm runs before the popup closes, so a confirm tap yields onConfirm and then,
            // once dismissal completes, onDismiss. The debouncing wrapper keeps a fast double tap
            // from firing this twice.
            callback.onConfirm()
            dismissCurrent()
            EventTracker.EventBuilder(StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .send()
        }
        // Pulses the enter button between 100% and 108% scale. REVERSE with INFINITE repeats runs
        // each 500 ms pass up and then down, so one full pulse takes 1000 ms and continues until
        // cancelled.
        val animator = ValueAnimator.ofFloat(1.0f, 1.08f)
        animator.repeatMode = ValueAnimator.REVERSE
        animator.repeatCount = ValueAnimator.INFINITE
        animator.duration = 500
        animator.addUpdateListener {
            (it.animatedValue as? Float ?: 1.0f).let { scale ->
                binding.ivEnter.scaleX = scale
                binding.ivEnter.scaleY = scale
            }
        }
        enterScaleAnim = animator
        animator.start()
    }

    /**
     * Holds the pulse started in onCreate. Without the cancel in doAfterDismiss, the infinite
     * animator would keep running after the popup is gone.
     */
    private var enterScaleAnim: ValueAnimator? = null

    override fun doAfterDismiss() {
        super.doAfterDismiss()
        enterScaleAnim?.cancel()
        callback.onDismiss()
    }

    override fun doAfterShow() {
        super.doAfterShow()
        // Recorded only once the popup is actually on screen, not when show is called.
        SettingsStore.getInstance().markPopupShown()
        EventTracker.newEvent(StringDecoder.decode(""))
            .putString(StringDecoder.decode(""), StringDecoder.decode(""))
            .send()
    }

    companion object {
        /**
         * Weak, so the companion does not keep a dismissed popup or its context reachable. Each
         * popup class has its own reference, so showing this one does not close the others.
         */
        private var weakDialog: WeakReference<BasePopupView>? = null

        fun dismissCurrent() {
            weakDialog?.get()?.dismiss()
            // Cleared even when the referent was already collected, so a second call does nothing.
            weakDialog = null
        }

        fun show(
            context: Context,
            speedPassPopBean: ActivityGameList,
            callback: Callback,
        ) {
            // Closing any earlier instance first means at most one popup of this class is
            // registered at a time.
            weakDialog?.let { dismissCurrent() }
            val dialog = SpeedPass2Dialog(context, speedPassPopBean, callback)
            // Outside touches and the back key are disabled, leaving the two buttons and
            // dismissCurrent as the ways this code closes it.
            XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .shadowBgColor(Color.parseColor(StringDecoder.decode("")))
                .popupAnimation(PopupAnimation.NoAnimation)
                .asCustom(dialog)
                .show()
            // Stored after show so that dismissCurrent targets this instance.
            weakDialog = WeakReference(dialog)
        }
    }

}
