/*
 * Draws a horizontal rounded progress bar. Each frame paints a full-size rounded background, then
 * a fill from the left whose right edge scales with progress over progressMax. The fill uses
 * `progressBarDrawable` when one is set and the progress paint otherwise. `onSizeChanged` rebuilds
 * the rectangle and the rounded clip path that `onDraw` relies on. The property setters clamp
 * their values and request a redraw.
 */
package com.daltatix.yhyyb.game.bussiness.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.daltatix.yhyyb.game.bussiness.R
import com.talratra.guang.adsource.mediatomsource.StringDecoder

class SimpleHorizontalProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    companion object {
        private const val DEFAULT_MAX = 100F
    }

    var progressBarDrawable: Drawable? = null
        set(v) {
            field = v
            invalidate()
        }
    /**
     * Clamped only from above: values over progressMax become progressMax, while negative values
     * are stored as given. Lowering progressMax later does not re-clamp a value already stored
     * here.
     */
    var progress: Float = 0f
        set(v) {
            field = if (v > progressMax) progressMax else v
            invalidate()
        }
    /**
     * A negative maximum is replaced by 100. Changing the maximum does not adjust the current
     * progress.
     */
    var progressMax: Float = DEFAULT_MAX
        set(v) {
            field = if (v < 0) DEFAULT_MAX else v
            invalidate()
        }
    /**
     * One radius shared by the background, the paint fill and the clip path.
     */
    private var cornerRadius: Float = 0f

    private val progressRect = RectF()

    private val clipPath = Path()

    private val backgroundPaint: Paint = Paint().apply {
        isAntiAlias = true
        strokeWidth = context.resources.getDimensionPixelSize(R.dimen.dist_3).toFloat()
        strokeCap = Paint.Cap.ROUND
        style = Paint.Style.FILL
    }
    private val progressPaint: Paint = Paint().apply {
        isAntiAlias = true
        strokeWidth = context.resources.getDimensionPixelSize(R.dimen.dist_3).toFloat()
        strokeCap = Paint.Cap.ROUND
        style = Paint.Style.FILL
    }

    /**
     * The dimension default gives the radius a value when no attributes are supplied. When
     * attributes are present, `progress` is read last, so it is clamped against the default
     * maximum of 100.
     */
    init {
        cornerRadius = context.resources.getDimensionPixelSize(R.dimen.dist_3).toFloat()

        if (attrs != null) {
            val typeArray = context.obtainStyledAttributes(attrs, R.styleable.SimpleProgressBar)
            val progressColor = typeArray.getColor(R.styleable.SimpleProgressBar_progressBarColor, Color.WHITE)
            progressBarDrawable = typeArray.getDrawable(R.styleable.SimpleProgressBar_progressBarDrawable)
            cornerRadius = typeArray.getDimensionPixelSize(
                R.styleable.SimpleProgressBar_progressBarRadius, context.resources.getDimensionPixelSize(R.dimen.dist_3)
            ).toFloat()
            progressPaint.color = progressColor
            backgroundPaint.color =
                typeArray.getColor(R.styleable.SimpleProgressBar_backgroundProgressBarColor, Color.parseColor(StringDecoder.decode("")))
            progress = typeArray.getFloat(R.styleable.SimpleProgressBar_progress, 0f)
            typeArray.recycle()
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas == null) {
            return
        }
        // Clipping to the rounded path built in `onSizeChanged` keeps a drawable's square corners
        // inside the rounded outline.
        canvas.clipPath(clipPath)
        canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, backgroundPaint)
        // With width 300, progress 40 and max 100, newRight is 120. Because the left edge is 0,
        // `right` equals the view width.
        val newRight = progressRect.right * progress / progressMax
        // `apply` returns the drawable, so `draw` runs only when one is set. The elvis branch
        // draws a rounded paint fill only when the drawable is null.
        progressBarDrawable?.apply {
            setBounds(
                progressRect.left.toInt(), progressRect.top.toInt(), newRight.toInt(), progressRect.bottom.toInt()
            )

        }?.draw(canvas) ?: canvas.drawRoundRect(
            progressRect.left,
            progressRect.top,
            newRight,
            progressRect.bottom,
            cornerRadius,
            cornerRadius,
            progressPaint
        )
    }

    /**
     * The rectangle spans the whole view. The clip path is cleared and rebuilt from it using the
     * radius in effect at this moment.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        progressRect.set(0F, 0F, width * 1.0F, height * 1.0F)
        clipPath.reset()
        clipPath.addRoundRect(progressRect, cornerRadius, cornerRadius, Path.Direction.CW)
    }
}
