/*
 * Draws a full-screen overlay that cuts rounded holes at rectangles given as fractions of the
 * screen size and places an animated item in each hole. Setting tipsRateArray rebuilds the child
 * items and asks for a redraw. onDraw then clears the same rectangles, so both the children and
 * the holes come from this one array.
 */
package com.daltatix.yhyyb.game.bussiness.widget.props

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.widget.FrameLayout
import com.blankj.utilcode.util.ScreenUtils
import com.daltatix.yhyyb.game.bussiness.R

class GamePropsHighlightTips @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    // Clears the highlighted areas so that the content below shows through
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    /**
     * Each entry is left, top, right and bottom as fractions of screen width and height, and needs
     * at least four elements.
     */
    var tipsRateArray: Array<Array<Double>> = arrayOf()
        set(value) {
            field = value
            layoutTipItems()
        }

    init {
        // FrameLayout skips onDraw by default; without this call no holes are drawn.
        setWillNotDraw(false)
    }

    private fun layoutTipItems() {
        removeAllViews()
        val screenWidth = ScreenUtils.getScreenWidth()
        val screenHeight = ScreenUtils.getScreenHeight()
        tipsRateArray.forEach {
            // For example, the entry 0.1, 0.2, 0.5, 0.3 on a 1080 by 2340 screen gives a 432 by
            // 234 child at margins 108 and 468.
            val l = it[0] * screenWidth
            val t = it[1] * screenHeight
            val r = it[2] * screenWidth
            val b = it[3] * screenHeight
            addView(GamePropsHighlightTipsItem(context).apply {
                layoutParams = LayoutParams(
                    (r - l).toInt(),
                    (b - t).toInt()
                ).apply {
                    leftMargin = l.toInt()
                    topMargin = t.toInt()
                }
            })
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        val screenWidth = ScreenUtils.getScreenWidth()
        val screenHeight = ScreenUtils.getScreenHeight()
        tipsRateArray.forEach {
            val l = it[0] * screenWidth
            val t = it[1] * screenHeight
            val r = it[2] * screenWidth
            val b = it[3] * screenHeight
            val radius = context.resources.getDimension(R.dimen.wan_dp_7)
            canvas?.drawRoundRect(l.toFloat(), t.toFloat(), r.toFloat(), b.toFloat(), radius, radius, paint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Measures to the full screen whatever the parent asks, so the screen-based rectangles
        // match this view's own coordinates when it sits at the screen origin.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenWidth(), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenHeight(), MeasureSpec.EXACTLY)
        )
    }
}
