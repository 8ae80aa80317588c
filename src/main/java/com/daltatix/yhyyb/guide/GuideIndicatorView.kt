/*
 * Draws a row of grey dots with a sliding marker on top and moves the marker by translationX.
 * setNumber and setIvSlidingBg only store values; nothing appears until setup() builds the views
 * from them. updatePosition is then called on each page scroll.
 */
package com.daltatix.yhyyb.guide

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

/**
 * 引导页指示器：[number] 个圆点，上面一个滑块随 ViewPager2 的滑动移动；
 * updatePosition(-1, offset) 表示从最后一页滑回第一页。
 */
class GuideIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var number = 0
    private var slidingBgRes = 0
    /**
     * Both values are 6dp converted to pixels, so one step between dot starts is 12dp.
     */
    private val dotSize = (6 * resources.displayMetrics.density).toInt()
    private val dotGap = (6 * resources.displayMetrics.density).toInt()
    private val dots = LinearLayout(context)
    private val ivSliding = ImageView(context)

    fun setNumber(number: Int) {
        this.number = number
    }

    fun setIvSlidingBg(resId: Int) {
        slidingBgRes = resId
    }

    /** 按 [setNumber] / [setIvSlidingBg] 的设置创建圆点与滑块 */
    fun setup() {
        // Clearing both containers lets setup() run again without duplicating dots or re-adding
        // the marker.
        removeAllViews()
        dots.removeAllViews()
        dots.orientation = LinearLayout.HORIZONTAL
        for (i in 0 until number) {
            val dot = View(context)
            dot.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(Color.LTGRAY)
            }
            val lp = LinearLayout.LayoutParams(dotSize, dotSize)
            if (i > 0) lp.leftMargin = dotGap
            dots.addView(dot, lp)
        }
        addView(dots, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // A resource id of 0 leaves the marker without a background.
        if (slidingBgRes != 0) {
            ivSliding.setBackgroundResource(slidingBgRes)
        }
        addView(ivSliding, LayoutParams(dotSize, dotSize))
        // Places the marker on the first dot right after building.
        updatePosition(0, 0f)
    }

    /** 滑块移到第 [position] 个圆点并按 [offset] 向下一个靠近；position 为 -1 时从最后一个滑向第一个 */
    fun updatePosition(position: Int, offset: Float) {
        // Before setup or with no dots there is nothing to move.
        if (number <= 0) return
        val step = dotSize + dotGap
        // With density 3, each step is 36px. Position 1 with offset 0.5 gives 54px, halfway
        // between dots 1 and 2. For -1, the value drops linearly to 0 as offset reaches 1.
        ivSliding.translationX = if (position < 0) {
            (number - 1) * step * (1 - offset) * 2
        } else {
            (position + offset) * step
        }
    }
}
