/*
 * Clips an image view's drawing to a rounded rectangle whose corner radius comes from the
 * CornerImageView_radius attribute. onSizeChanged rebuilds a shared path for the new size, and
 * onDraw clips the canvas to that path before the image is drawn.
 */
package com.biz.base.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.biz.base.R

class CornerImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = -1
) : AppCompatImageView(context, attrs, defStyle) {


    /**
     * Built in onSizeChanged and read in onDraw, so it always matches the latest measured size.
     */
    private val roundPath: Path = Path()
    private var radius: Int = 0

    init {
        if (attrs != null) {
            val typedArray: TypedArray =
                context.obtainStyledAttributes(attrs, R.styleable.CornerImageView)
            // Pixel value; defaults to 0, which gives square corners.
            radius = typedArray.getDimensionPixelOffset(R.styleable.CornerImageView_radius, 0)

            typedArray.recycle()
        }
    }

    override fun onDraw(canvas: Canvas?) {
        // Clipping must come before super.onDraw so that pixels outside the rounded shape are
        // never painted.
        canvas?.clipPath(roundPath)
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Without reset, the previous size's rectangle would stay in the path alongside the new
        // one.
        roundPath.reset()
        // For example, a 200x100 view with radius 16 clips to a 200x100 rectangle with 16-pixel
        // corner arcs.
        roundPath.addRoundRect(
            RectF(0f, 0f, measuredWidth * 1.0f, measuredHeight * 1.0f),
            radius.toFloat(),
            radius.toFloat(),
            Path.Direction.CW
        )
    }

}
