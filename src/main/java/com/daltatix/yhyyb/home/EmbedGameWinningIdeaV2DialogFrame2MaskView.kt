/*
 * Draws an overlay in a fixed color over the whole view, cuts a circular hole centred on a target
 * rectangle, then draws a highlight bitmap centred on the same point. Callers place the hole with
 * setRect, which updates the public rect and asks for a redraw, and onDraw reads rect on each
 * pass.
 */
package com.daltatix.yhyyb.home

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.daltatix.yhyyb.R
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.getPixelSize
import kotlin.jvm.JvmOverloads

/**
 * 得赚想法v2弹窗。使用xfermode绘制抠图效果
 */
class EmbedGameWinningIdeaV2DialogFrame2MaskView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = -1
) : View(context, attrs, defStyle) {

    /**
     * 互斥模式画笔：在底色上挖出目标按钮位置的圆形镂空区域
     */
    private val targetPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor(StringDecoder.decode(""))
            xfermode = PorterDuffXfermode(PorterDuff.Mode.XOR)
        }
    }
    /**
     * Plain paint with no xfermode, used only for the highlight bitmap.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * 目标矩形范围
     */
    val rect = RectF()

    init {
        // 强制设置软件缓冲的画笔才会生效！
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    /**
     * 设置目标矩形范围rect
     * @param x 目标rect左上角x坐标
     * @param y 目标rect左上角y坐标
     * @param width 目标rect宽度
     * @param height 目标rect高度
     */
    fun setRect(x: Int, y: Int, width: Int, height: Int) {
        // With x=10, y=20, width=100 and height=40, the rect is (10,20)-(110,60), so the hole is
        // centred at (60,40).
        val left = x.toFloat()
        val top = y.toFloat()
        // x + width is summed as Int before the conversion to float.
        val right = (x + width).toFloat()
        val bottom = (y + height).toFloat()
        rect.set(left, top, right, bottom)
        invalidate()
    }

    /**
     * Until setRect is called, rect is empty at 0,0, so the hole and the bitmap centre on the
     * view's top-left corner.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // 绘制底色
        canvas?.drawColor(Color.parseColor(StringDecoder.decode("")))

        // 使用互斥模式绘制法，矩形范围rect
        val targetSize = context.getPixelSize(R.dimen.wan_dp_78)
        // The radius is half of wan_dp_78, so the hole size is fixed; only the rect's centre is
        // used, not its width or height.
        canvas?.drawCircle(rect.centerX(), rect.centerY(),
            targetSize / 2F,
            targetPaint
        )

        // 绘制高亮图
        val highlightSize = context.getPixelSize(R.dimen.wan_dp_116)
        // The top-left corner is pulled back by half of wan_dp_116 around the hole's centre, and
        // the bitmap is drawn after the cut, so it lies on top of the hole.
        canvas?.drawBitmap(
            highlightBitmap,
            rect.centerX() - highlightSize / 2F,
            rect.centerY() - highlightSize / 2F,
            paint
        )
    }

    /**
     * Decoded from resources on the first draw and reused on later draws.
     */
    private val highlightBitmap by lazy { BitmapFactory.decodeResource(context.resources, R.drawable.bg_embed_game_winning_idea_v2_dialog_innovation_bulb) }

}
