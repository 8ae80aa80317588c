/*
 * A bottom-navigation tab view that inflates an icon-and-label layout and paints its own
 * background: a filled bar with a stroked top edge, plus a raised circular bump when style is 2.
 * updateTab picks one of three looks (checked, selected or normal) and sets the two paint colors.
 * onSizeChanged sizes the two rectangles from the view height, and onDraw paints the outer shapes
 * first, then inner shapes inset by one stroke width, so the outer color remains only as an
 * outline. The style setter reads the binding, so it works only after init has built it.
 */
package com.daltatix.yhyyb.home

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.LayoutHomeBottomTabBinding
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.HomeTabItem
import com.talratra.guang.adsource.mediatomsource.getPixelSize

/**
 * @description 首页底部 tab。
 */
class HomeBottomTab @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = -1,
) : RelativeLayout(context, attrs, defStyle) {

    private val binding: LayoutHomeBottomTabBinding
    /**
     * The outer paint draws the outline color; the inner paint fills over it.
     */
    private val innerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val outerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val innerRect = RectF()
    private val outerRect = RectF()

    /**
     * A value of 2 gives a 36dp icon with a 4dp bottom margin and turns on the circular bump in
     * onDraw; any other value gives 28dp with 2dp.
     */
    var style: Int = 1
        set(value) {
            // 更新图标尺寸
            (binding.tabImg.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                val size = context.getPixelSize(
                    when (value) {
                        2 -> R.dimen.wan_dp_36
                        else -> R.dimen.wan_dp_28
                    }
                )
                it.width = size
                it.height = size
                it.bottomMargin = context.getPixelSize(
                    when (value) {
                        2 -> R.dimen.wan_dp_4
                        else -> R.dimen.wan_dp_2
                    }
                )
                binding.tabImg.layoutParams = it
            }
            field = value
        }

    var position: Int = -1

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_home_bottom_tab, this, true)
        binding = LayoutHomeBottomTabBinding.bind(this)
        setBackgroundColor(Color.TRANSPARENT)
        // A ViewGroup skips onDraw by default; without this call, the background shapes would
        // never be painted.
        setWillNotDraw(false)
    }

    private fun bindSelected(tab: HomeTabItem) {
        binding.tabImg.setImageResource(tab.iconSelected)
        // A null label shows as empty text.
        binding.tabText.text = tab.label ?: ""
        binding.tabText.setTextColor(tab.textColorSelected)
    }

    private fun bindFocused(tab: HomeTabItem) {
        binding.tabImg.setImageResource(tab.iconFocused)
        binding.tabText.text = tab.label ?: ""
        binding.tabText.setTextColor(tab.textColorFocused)
    }

    private fun bindNormal(tab: HomeTabItem) {
        binding.tabImg.setImageResource(tab.iconNormal)
        binding.tabText.text = tab.label ?: ""
        binding.tabText.setTextColor(tab.textColorNormal)
    }

    /**
     * isChecked wins over isSelected: checked uses the selected icon and decoded colors for both
     * paints; otherwise, isSelected picks the focused look over the normal one, and the inner fill
     * is white.
     */
    fun updateTab(
        tab: HomeTabItem,
        isSelected: Boolean,
        isChecked: Boolean,
    ) {
        if (isChecked) {
            bindSelected(tab)
            outerPaint.color = Color.parseColor(StringDecoder.decode(""))
            innerPaint.color = Color.parseColor(StringDecoder.decode(""))
        } else {
            if (isSelected) {
                bindFocused(tab)
            } else {
                bindNormal(tab)
            }
            outerPaint.color = Color.parseColor(StringDecoder.decode(""))
            innerPaint.color = Color.WHITE
        }
        // Redraws so the new paint colors appear.
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val strokeWidth = context.getPixelSize(R.dimen.wan_dp_1)
        // Twice 12dp, so the radius is 24dp; with the center at y = radius, the bump's top touches
        // the view's top edge.
        val radius = context.getPixelSize(R.dimen.wan_dp_12) * 2f
        val centerX = width / 2f
        // Order matters: the inner circle and the inner rectangle are drawn last, over the outer
        // shapes, so the ring and the bar outline merge with no line where they overlap.
        if (style == 2) {
            canvas.drawCircle(centerX, radius, radius, outerPaint)
        }
        canvas.drawRect(outerRect, outerPaint)
        if (style == 2) {
            canvas.drawCircle(
                centerX,
                radius,
                radius - strokeWidth,
                innerPaint
            )
        }
        canvas.drawRect(innerRect, innerPaint)
    }

    /**
     * Forces EXACTLY with the offered sizes, so the tab fills whatever its parent offers, even
     * under an AT_MOST spec.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val strokeWidth = context.getPixelSize(R.dimen.wan_dp_1)
        // The bar covers the lower 87.5% of the height: for a 100px height and a 3px stroke,
        // rectTop is 12.5 and strokeTop is 9.5, which leaves a 3px outline above the fill.
        val rectTop = height - height * 0.875f
        val strokeTop = height - (height * 0.875f + strokeWidth)
        outerRect.set(0f, strokeTop, width.toFloat(), height.toFloat())
        innerRect.set(0f, rectTop, width.toFloat(), height.toFloat())
    }

}
