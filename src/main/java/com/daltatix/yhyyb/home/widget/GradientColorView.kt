/*
 * Fills the whole view with a vertical gradient, startColor at the top edge and endColor at the
 * bottom. Each setter stores its color and invalidates, and onDraw builds a new shader from the
 * current height on every draw.
 */
package com.daltatix.yhyyb.home.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

/** 首页各页的头部背景（bgGradientView、ivHeaderBg）：从起始色到结束色的自上而下渐变 */
class GradientColorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var startColor = Color.WHITE
    private var endColor = Color.WHITE
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setStartColor(color: Int) {
        startColor = color
        invalidate()
    }

    fun setEndColor(color: Int) {
        endColor = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Rebuilding the shader on each draw lets the gradient follow size changes without an
        // onSizeChanged override.
        paint.shader = LinearGradient(0f, 0f, 0f, height.toFloat(), startColor, endColor, Shader.TileMode.CLAMP)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
    }
}
