/*
 * Renders outlined text by drawing the TextView twice per frame. The first pass is a stroke in
 * `strokeColor` at `strokeWidth`, and the second is a normal fill in the original text color.
 */
package com.daltatix.yhyyb.game.bussiness.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.daltatix.yhyyb.game.bussiness.R

class StrokeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = -1
) : AppCompatTextView(context, attrs, defStyle) {

    /**
     * White applies only when the view is built without attributes; with attributes, `init` falls
     * back to black.
     */
    var strokeColor: Int = Color.WHITE
    var strokeWidth: Int = context.resources.getDimensionPixelSize(R.dimen.wan_dp_2)

    init {
        if (attrs != null) {
            val typeArray = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView)
            val defStrokeColor = Color.BLACK
            strokeColor =
                typeArray.getColor(R.styleable.StrokeTextView_strokeColor, defStrokeColor)
            val defStrokeWidth = context.resources.getDimensionPixelSize(R.dimen.wan_dp_2)
            strokeWidth = typeArray.getDimensionPixelOffset(
                R.styleable.StrokeTextView_strokeWidth, defStrokeWidth
            )
            typeArray.recycle()
        }
    }

    /**
     * The outline must be drawn first so the fill on top covers the inner half of the stroke. The
     * current text color is captured before it is swapped, so it can be restored for the fill
     * pass.
     */
    override fun onDraw(canvas: Canvas?) {
        val paint = getPaint()
        val textColor = currentTextColor
        //TextView的原画笔样式---->画一层描边
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth.toFloat()
        this.setTextColor(strokeColor)
        super.onDraw(canvas)
        //TextView的原画笔样式---->画一层文字
        paint.style = Paint.Style.FILL
        this.setTextColor(textColor)
        // The stroke width left on the paint has no effect here, because `FILL` style ignores it.
        super.onDraw(canvas)
    }
}
