/*
 * Draws a pill-shaped progress bar with a white base, a coloured fill whose width is progress out
 * of 100, and a centred label built from progressTemplate. Setting progress re-measures the label
 * and redraws the view. A size change re-measures the label and rebuilds the rounded clip path.
 * onDraw relies on both clipPath and textBounds having been prepared by those two paths.
 */
package com.daltatix.yhyyb.home.game_list_v2.more

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.daltatix.yhyyb.R
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import java.math.BigDecimal
import java.math.RoundingMode

//自定义View 圆角矩形进度条
class OutsideJumpDownloadProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
): View(context, attrs){

    //进度
    var progress = 0F
        set(value) {
            // Values outside 0..100 are dropped and the previous value is kept, so assigning 120F
            // leaves the bar unchanged.
            if(value in 0F..100F) {
                field = value
                // The label is measured before invalidate so that onDraw centres the new text, not
                // the previous one.
                updateTextBounds()
                invalidate()
            }
        }

    //进度文案模板
    var progressTemplate = StringDecoder.decode("")

    //圆角矩形剪切路径，裁剪View用
    private val clipPath = Path()

    //背景画笔
    private val backgroundPaint = Paint().apply {
        isAntiAlias = true
        color = Color.WHITE
        style = Paint.Style.FILL
    }

    //进度画笔
    private val progressPaint = Paint().apply {
        isAntiAlias = true
        // Color.parseColor throws IllegalArgumentException if the decoded string is not a colour
        // format it accepts.
        color = Color.parseColor(StringDecoder.decode(""))
        style = Paint.Style.FILL
    }

    //文字画笔
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor(StringDecoder.decode(""))
        textSize = context.resources.getDimension(R.dimen.font_size_16sp)
    }

    //文字矩形范围
    private val textBounds = Rect()

    // 更新文字尺寸
    private fun updateTextBounds() {
        val text = getProgressText()
        // These are the tight glyph bounds, which onDraw uses to centre the label both ways.
        textPaint.getTextBounds(text, 0, text.length, textBounds)
    }

    //获取进度文案
    private fun getProgressText(): String {
        // Parsing the float's string form avoids binary-expansion digits, and DOWN truncates
        // instead of rounding. For example, 45.678F becomes 45.67.
        val numValue = BigDecimal(progress.toString()).setScale(2, RoundingMode.DOWN)
        // Whole numbers lose their decimals: 50F gives 50.00, which strips to scale -1 and shows
        // as "50". Other values keep both places: 12.5F shows as "12.50".
        val showNum = if (numValue.stripTrailingZeros().scale() <= 0) {
            numValue.toBigInteger().toString()
        } else {
            numValue.toString()
        }
        // The formatted number is passed to the template as a string argument, using the default
        // locale.
        return String.format(progressTemplate, showNum)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // With the canvas clipped to the pill, a 300px-wide view at progress 40 fills 120px. The
        // label's baseline sits at height/2 plus half its bounds height, which centres it
        // vertically.
        canvas ?: return
        //裁剪图层为圆角
        canvas.clipPath(clipPath)
        //绘制背景
        canvas.drawRect(0F, 0F, width.toFloat(), height.toFloat(), backgroundPaint)
        //绘制进度条
        canvas.drawRect(0F, 0F, width*(progress/100f), height.toFloat(), progressPaint)

        //绘制文字
        canvas.drawText(getProgressText(), (width - textBounds.width()) / 2f, height / 2F + textBounds.height() / 2f, textPaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        //更新文字尺寸
        updateTextBounds()
        //创建新的圆角矩形
        clipPath.reset()
        // A corner radius of h/2 turns both ends into full semicircles; for example, h=40 gives a
        // radius of 20.
        clipPath.addRoundRect(0F, 0F, w.toFloat(), h.toFloat(), h/2f, h/2f, Path.Direction.CW)
    }
}
