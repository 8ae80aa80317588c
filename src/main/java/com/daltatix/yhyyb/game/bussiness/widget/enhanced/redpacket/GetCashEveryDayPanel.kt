/*
 * A fixed-size panel that lays out one GetCashEveryDayItemView per stage in RedBagInfo4, spread
 * evenly across wan_dp_280. Under the row, two bars are sized through their margins: the
 * background bar spans the row between the outer item centres, and the progress bar reaches the
 * centre of the last completed stage. bindData can be called again and rebuilds the row each time.
 */
package com.daltatix.yhyyb.game.bussiness.widget.enhanced.redpacket

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessLayoutGetCashEveryDayPanelBinding
import com.talratra.guang.adsource.mediatomsource.RedBagInfo4
import com.talratra.guang.adsource.mediatomsource.getPixelSize

class GetCashEveryDayPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = -1
) : FrameLayout(context, attrs, defStyle) {
    private val binding: WanGameBusinessLayoutGetCashEveryDayPanelBinding =
        WanGameBusinessLayoutGetCashEveryDayPanelBinding.bind(
            LayoutInflater.from(context)
                .inflate(R.layout.wan_game_business_layout_get_cash_every_day_panel, this, true)
        )

    /**
     * Lazy, so the dimension is looked up on first use by bindData or onMeasure.
     */
    private val exactlyWidth by lazy { context.getPixelSize(R.dimen.wan_dp_280) }
    private val exactlyHeight by lazy { context.getPixelSize(R.dimen.wan_dp_73) }

    fun bindData(redBagInfo: RedBagInfo4) {
        val list = redBagInfo.redBagList
        // Cleared first so a repeated call replaces the items instead of appending. An empty list
        // returns here and leaves the bar margins as they were.
        binding.llChangeContainer.removeAllViews()
        if (list.isEmpty()) {
            return
        }
        val childWidth = context.getPixelSize(R.dimen.wan_dp_31)
        // Integer pixel maths. With a width of 280, a child of 31 and 5 items, the gap is (280 −
        // 155) / 4 = 31. A single item has no gaps, which also avoids dividing by zero.
        val childSpace = if (list.size == 1) {
            0
        } else {
            (exactlyWidth - (childWidth * list.size)) / (list.size - 1)
        }
        list.forEachIndexed { i, it ->
            val itemView = GetCashEveryDayItemView(context)
            // The first item keeps its default params, so only the gaps between items carry a
            // start margin.
            if (i > 0) {
                val layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                layoutParams.marginStart = childSpace
                itemView.layoutParams = layoutParams
            }
            itemView.bindItem(it)
            binding.llChangeContainer.addView(itemView)
        }
        // Uses the same status > 1 threshold as the item view's completed style.
        val completeCount = list.count { stage -> stage.status > 1 }
        val space = childSpace //子元素直接的间隙
        val childWidthWithSpace = childWidth + space //再加上子元素宽度构成一个单元的间隙
        val childWidthWithSpaceSum =
            childWidthWithSpace * completeCount //已经完成的单元的间隙总和
        // Covers the completed items and the gaps between them. With a gap of 31 and 3 completed
        // items, (31 + 31) × 3 − 31 = 155.
        val progressLength = childWidthWithSpaceSum - space
        (binding.vProgressBg.layoutParams as? LayoutParams)?.also {
            // LayoutParams here resolves to FrameLayout.LayoutParams, so the margins apply only if
            // the bar's params have that type. Half a child width on each side runs the bar from
            // the first item's centre to the last item's centre.
            it.marginStart = childWidth / 2
            it.marginEnd = childWidth / 2
        }?.let { binding.vProgressBg.layoutParams = it }
        (binding.vProgress.layoutParams as? LayoutParams)?.also {
            it.marginStart = childWidth / 2
            // Continuing the example, the end margin is 280 − 155 + 15 = 140, so the bar runs from
            // pixel 15 to 140, which is the centre of the third item.
            it.marginEnd = exactlyWidth - progressLength + childWidth / 2
        }?.let { binding.vProgress.layoutParams = it }
    }

    /**
     * Forces the panel to the lazily loaded wan_dp_280 by wan_dp_73 size, which the spacing in
     * bindData assumes.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(
                exactlyWidth,
                MeasureSpec.EXACTLY
            ),
            MeasureSpec.makeMeasureSpec(
                exactlyHeight,
                MeasureSpec.EXACTLY
            )
        )
    }
}
