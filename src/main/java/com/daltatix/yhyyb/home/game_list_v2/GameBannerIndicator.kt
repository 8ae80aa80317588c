/*
 * Draws a banner page indicator as a row in which the current page is a rounded bar of
 * selectedWidth and every other page is a circle. onMeasure and onDraw read the same BaseIndicator
 * config, and both skip their work when there are fewer than two pages.
 */
package com.daltatix.yhyyb.home.game_list_v2

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import com.youth.banner.indicator.BaseIndicator

class GameBannerIndicator : BaseIndicator {

    private val rect = RectF()

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas ?: return
        if (config.indicatorSize <= 1) return // 小于2，表示0/1,不绘制
        // Half the height, so the bar ends are semicircles and each circle's diameter equals the
        // height.
        val radius: Float = config.height / 2f
        var left = 0f
        for (i in 0 until config.indicatorSize) {
            mPaint.color =
                if (config.currentPosition == i) config.selectedColor else config.normalColor
            val width =
                if (config.currentPosition == i) config.selectedWidth else config.normalWidth
            // Sets the rect to span from left to left plus this slot's width, over the full
            // height.
            rect[left, 0f, width + left] = config.height.toFloat()
            if (config.currentPosition == i) {
                canvas.drawRoundRect(rect, radius, radius, mPaint)
            } else {
                // The circle is centred one radius in from the slot's left edge, while the next
                // slot still advances by normalWidth.
                canvas.drawCircle(left + radius, radius, radius, mPaint)
            }
            left += width + config.indicatorSpace
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (config.indicatorSize <= 1) return // 小于2，表示0/1,不绘制
        val selectedWidth: Int = config.selectedWidth
        val normalWidth: Int = config.normalWidth
        val space: Int = config.indicatorSpace
        val at = config.indicatorSize - 1
        // For example, 4 pages, normalWidth 8, space 6 and selectedWidth 20 give 8*3 + 6*3 + 20 =
        // 62 pixels.
        val totalWidth = normalWidth * at + space * at + selectedWidth
        setMeasuredDimension(totalWidth, config.height)
    }
}
