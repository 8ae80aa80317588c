/*
 * Provides an entry widget that starts hidden and, when shown, pulses its open image endlessly
 * until hidden again. show does nothing when MediaConfigHelper reports a config match or when the
 * widget is already visible. hide stops and drops the animator, so a later show builds a fresh
 * one.
 */
package com.daltatix.yhyyb.home

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.LayoutSpeedPassEnterUiBinding
import com.talratra.guang.adsource.mediatomsource.MediaConfigHelper
import com.talratra.guang.adsource.mediatomsource.StringDecoder

class SpeedPassEnterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = -1
) : ConstraintLayout(context, attrs, defStyle) {
    private var scaleAnim: ValueAnimator? = null

    private val binding: LayoutSpeedPassEnterUiBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_speed_pass_enter_ui, this, true)
        binding = LayoutSpeedPassEnterUiBinding.bind(this)
        // Stays GONE until show passes its checks.
        visibility = GONE
    }

    fun show() {
        if (MediaConfigHelper.isConfigMatch(
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        ) {
            return
        }
        // Without this guard, a second show would start another infinite animator and replace the
        // only reference to the first one, which hide could then never cancel.
        if (visibility == VISIBLE) return
        visibility = VISIBLE
        // 开启缩放动画
        scaleAnim = ValueAnimator.ofFloat(1.0f, 1.08f).apply {
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 500
            addUpdateListener {
                (it.animatedValue as? Float ?: 1.0f).let { scale ->
                    binding.ivOpen.scaleX = scale
                    binding.ivOpen.scaleY = scale
                }
            }
        }
        scaleAnim?.start()
    }

    fun hide() {
        scaleAnim?.cancel()
        // Nulled so that a finished animator is not kept, leaving visibility as the only state
        // show checks.
        scaleAnim = null
        this.visibility = GONE
    }
}
