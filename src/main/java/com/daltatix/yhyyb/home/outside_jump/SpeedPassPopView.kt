/*
 * Shows a Lottie animation as an overlay inside a FrameLayout supplied by the caller. Tapping the
 * animation opens a gift page through WanUtil, removes the view and sends a tracking event, while
 * the close icon only removes it. show wires up these handlers, attaches the view, stores the
 * activity's id in SettingsStore and sends a display event. dismiss undoes the attach.
 */
package com.daltatix.yhyyb.home.outside_jump

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.ClickUtils
import com.daltatix.yhyyb.databinding.DialogOutsideJumpSpeedPassBinding
import com.daltatix.yhyyb.utils.WanUtil
import com.talratra.guang.adsource.mediatomsource.ActivityGameList
import com.talratra.guang.adsource.mediatomsource.EventTracker
import com.talratra.guang.adsource.mediatomsource.SettingsStore
import com.talratra.guang.adsource.mediatomsource.StringDecoder

class SpeedPassPopView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = -1
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this view as
     * soon as it is constructed.
     */
    private val binding: DialogOutsideJumpSpeedPassBinding =
        DialogOutsideJumpSpeedPassBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Hides the view and detaches it from whatever ViewGroup holds it. If it is already detached,
     * parent is null and only the visibility changes.
     */
    fun dismiss() {
        visibility = GONE
        this.parent?.let {
            if (it is ViewGroup) {
                it.removeView(this)
            }
        }
    }

    fun show(layout: FrameLayout, ui: ActivityGameList) {
        binding.lottieAnimView.apply {
            setAnimationFromUrl(StringDecoder.decode(""))
            // With no repeats, the animation plays a single time and then stops.
            repeatCount = 0
            playAnimation()
        }
        // Single debouncing ignores taps that follow a handled tap too closely, so the gift page
        // is not opened twice.
        ClickUtils.applySingleDebouncing(binding.lottieAnimView) {
            WanUtil.openGiftPage(
                context,
                StringDecoder.decode(""),
            )
            dismiss()
            EventTracker.newEvent(StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .send()
        }
        ClickUtils.applySingleDebouncing(binding.ivClose) {
            dismiss()
        }
        // The empty listener consumes taps on the overlay's background so they do not reach the
        // views underneath.
        binding.root.setOnClickListener { }
        layout.addView(this)
        binding.lottieAnimView.playAnimation()
        // Records which activity was last shown, taken from the ActivityGameList passed in.
        SettingsStore.getInstance().lastActivityId = ui.activityId
        EventTracker.newEvent(StringDecoder.decode(""))
            .putString(StringDecoder.decode(""), StringDecoder.decode(""))
            .send()
    }
}
