/*
 * A custom view that strokes a rounded-cap 90° arc along the lower part of a circle sized from the
 * view's width, with stroke width taken from a dimension resource.
 */
package com.daltatix.yhyyb.home.game_list_v2.more

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.daltatix.yhyyb.R
import com.talratra.guang.adsource.mediatomsource.StringDecoder

class MoreItemIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = context.resources.getDimension(R.dimen.wan_dp_3)
        color = Color.parseColor(StringDecoder.decode(""))
        strokeCap = Paint.Cap.ROUND
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // The oval is square, inset by 9% of the width on each side, and it ignores height. For
        // example, width 100 gives bounds 9 to 91, and sweeping 90° from 45° traces the bottom
        // quarter.
        val offset = width * 0.09F
        canvas?.drawArc(
            offset,
            offset,
            width * 1F - offset,
            width * 1F - offset,
            45F, 90F, false,
            arcPaint
        )
    }
}
