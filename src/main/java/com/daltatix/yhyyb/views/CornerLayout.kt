/*
 * Wraps a RelativeLayout so its children are drawn clipped to a rounded rectangle covering the
 * whole view, and strokes that same outline in black while the view is selected. A single Path is
 * shared by sizing and drawing: onSizeChanged and setRadius rebuild it from the measured size and
 * the radius, and dispatchDraw clips to it before the children draw.
 */
package com.daltatix.yhyyb.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.daltatix.yhyyb.R

class CornerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = -1
) :
    RelativeLayout(context, attrs, defStyle) {
    private val path = Path()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Corner radius in pixels, read from the first CornerLayout styleable attribute; it stays 0
     * when absent, which gives square corners.
     */
    private var radius = 0

    init {
        paint.color = Color.BLACK
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = context.resources.getDimension(R.dimen.wan_dp_4)
        attrs?.let {
            val ta = context.obtainStyledAttributes(it, R.styleable.CornerLayout)
            radius = ta.getDimensionPixelOffset(0, 0)
            ta.recycle()
        }
    }

    override fun dispatchDraw(canvas: Canvas?) {
        // The clip also covers the outline drawn below, and a stroke is centred on the path edge,
        // so only the inner half of the stroke width shows.
        canvas?.run {
            clipPath(path)
        }
        super.dispatchDraw(canvas)
        if (isSelected) {
            // 绘制外边框路径
            canvas?.drawPath(path, paint)
        }

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        path.reset()
        val rectF = RectF(0f, 0f, measuredWidth * 1.0f, measuredHeight * 1.0f)
        path.addRoundRect(rectF, radius.toFloat(), radius.toFloat(), Path.Direction.CW)
    }

    /**
     * Uses the current measured size, so the new outline appears on the next dispatchDraw.
     */
    fun setRadius(size: Int) {
        radius = size
        path.reset()
        val rectF = RectF(0f, 0f, measuredWidth * 1.0f, measuredHeight * 1.0f)
        path.addRoundRect(rectF, radius.toFloat(), radius.toFloat(), Path.Direction.CW)
    }
}
