/*
 * Draws a ring-shaped progress indicator inside a square view. `onMeasure` forces the view square
 * and insets the arc bounds. `onDraw` strokes a background arc over the full maximum sweep, then a
 * progress arc whose sweep is scaled by progress over progressMax. Angles are canvas degrees,
 * measured from three o'clock and increasing clockwise. The color setters write straight into the
 * paints, and every setter requests a redraw.
 */
package com.daltatix.yhyyb.game.bussiness.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.daltatix.yhyyb.game.bussiness.R

@SuppressLint("CustomViewStyleable")
class SimpleSectorProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    companion object {
        private const val DEFAULT_START_ANGLE = -90F
        private const val DEFAULT_SWEEP_ANGLE = 360F
        private const val DEFAULT_MAX = 100F
    }

    private val arcBounds = RectF()
    var progressBarWidth: Float = 0f
    var backgroundProgressBarWidth: Float = 0f
    /**
     * A negative maximum falls back to 100. The current progress is not re-clamped when this
     * changes.
     */
    var progressMax: Float = DEFAULT_MAX
        set(v) {
            field = if (v < 0) DEFAULT_MAX else v
            invalidate()
        }
    /**
     * Only values above progressMax are clamped; a negative value yields a sweep in the opposite
     * direction.
     */
    var progress: Float = 0f
        set(v) {
            field = if (v > progressMax) progressMax else v
            invalidate()
        }
    /**
     * Assigning through this setter in `init` works because `init` runs after the paints, which
     * are declared above it, are created.
     */
    var progressBarColor: Int = Color.WHITE
        set(v) {
            field = v
            progressPaint.color = v
            invalidate()
        }
    var backgroundProgressBarColor: Int = Color.WHITE
        set(v) {
            field = v
            backgroundPaint.color = v
            invalidate()
        }
    /**
     * The default of -90 starts the arc at twelve o'clock.
     */
    var progressBarStartAngle: Float = DEFAULT_START_ANGLE
        set(v) {
            field = v
            invalidate()
        }
    /**
     * The default of 360 is a full ring; 270, for example, leaves a quarter gap, as in a gauge.
     */
    var progressBarMaxSweepAngle: Float = DEFAULT_SWEEP_ANGLE
        set(v) {
            field = v
            invalidate()
        }

    private val backgroundPaint: Paint = Paint().apply {
        isAntiAlias = true
        strokeWidth = context.resources.getDimensionPixelSize(R.dimen.wan_dp_3).toFloat()
        strokeCap = Paint.Cap.ROUND
        style = Paint.Style.STROKE
    }
    private val progressPaint: Paint = Paint().apply {
        isAntiAlias = true
        strokeWidth = context.resources.getDimensionPixelSize(R.dimen.wan_dp_3).toFloat()
        strokeCap = Paint.Cap.ROUND
        style = Paint.Style.STROKE
    }

    init {
        progressBarWidth = context.resources.getDimensionPixelSize(R.dimen.wan_dp_3).toFloat()
        backgroundProgressBarWidth = context.resources.getDimensionPixelSize(R.dimen.wan_dp_3).toFloat()

        if (attrs != null) {
            val typeArray = context.obtainStyledAttributes(attrs, R.styleable.SimpleProgressBar)
            val widthDef = context.resources.getDimensionPixelSize(R.dimen.wan_dp_3)
            progressBarWidth = typeArray.getDimensionPixelOffset(R.styleable.SimpleProgressBar_progressBarWidth, widthDef).toFloat()
            backgroundProgressBarWidth =
                typeArray.getDimensionPixelOffset(R.styleable.SimpleProgressBar_backgroundProgressBarWidth, widthDef).toFloat()
            progressBarColor = typeArray.getColor(R.styleable.SimpleProgressBar_progressBarColor, Color.WHITE)
            backgroundProgressBarColor = typeArray.getColor(R.styleable.SimpleProgressBar_backgroundProgressBarColor, Color.WHITE)
            progress = typeArray.getFloat(R.styleable.SimpleProgressBar_progress, 0F)
            progressBarStartAngle = typeArray.getFloat(R.styleable.SimpleProgressBar_progressBarStartAngle, DEFAULT_START_ANGLE)
            progressBarMaxSweepAngle = typeArray.getFloat(R.styleable.SimpleProgressBar_progressBarMaxSweepAngle, DEFAULT_SWEEP_ANGLE)
            typeArray.recycle()
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas == null) return
        // `useCenter` is false, so only the stroke along the arc is drawn, not a filled wedge.
        canvas.drawArc(arcBounds, progressBarStartAngle, progressBarMaxSweepAngle, false, backgroundPaint)
        // With a 360 maximum sweep, progress 25 and max 100, the sweep is 90. That draws a quarter
        // ring from twelve to three o'clock.
        canvas.drawArc(
            arcBounds, progressBarStartAngle, progressBarMaxSweepAngle * progress / progressMax, false, progressPaint
        )
    }

    /**
     * Takes the smaller of the two default sizes so the view is always square.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
        val width = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        val dim = width.coerceAtMost(height)
        setMeasuredDimension(dim, dim)
        // The stroke is centred on the oval, so an inset of 3% of the side keeps it inside the
        // view. A side of 200 gives an offset of 6 and bounds from 6 to 194. These bounds are
        // updated only here.
        val strokeOffset = 0.03f * dim
        val widthOffset = (dim * 1.0F) - strokeOffset
        arcBounds.set(0 + strokeOffset, 0 + strokeOffset, widthOffset, widthOffset)
    }
}
