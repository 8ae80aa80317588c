/*
 * One stage cell of the daily cash row. bindItem picks an icon, a title colour and a subtitle
 * colour from a single test, item.status > 1, and fills in the two texts. onMeasure always forces
 * the cell to the wan_dp_31 by wan_dp_73 size, whatever its parent asks for.
 */
package com.daltatix.yhyyb.game.bussiness.widget.enhanced.redpacket

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessItemGetCashEveryDayBinding
import com.talratra.guang.adsource.mediatomsource.RedBagInfo4
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.getPixelSize

class GetCashEveryDayItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = -1
) : LinearLayout(context, attrs, defStyle) {
    //利用binding 绑定一下内部view 后续直接用binding对象调用内部view
    private val binding: WanGameBusinessItemGetCashEveryDayBinding =
        WanGameBusinessItemGetCashEveryDayBinding.bind(
            LayoutInflater.from(context)
                .inflate(R.layout.wan_game_business_item_get_cash_every_day, this, true)
        )

    /**
     * A status of 2 or more takes the first style of each pair, and 0 or 1 takes the second.
     * GetCashEveryDayPanel counts the same status > 1 items as complete.
     */
    fun bindItem(item: RedBagInfo4.RedBagItem) {
        val statusIcon =
            if (item.status > 1) StringDecoder.decode("")
            else StringDecoder.decode("")

        // Glide loads the icon asynchronously into ivRedBag, tied to this view's context.
        Glide.with(context).load(statusIcon).into(binding.ivRedBag)

        val titleColor = if (item.status > 1) StringDecoder.decode("") else StringDecoder.decode("")

        // Color.parseColor throws IllegalArgumentException if the decoded string is not a valid
        // colour. Both colour lookups therefore depend on the decoder output.
        binding.tvTitle.setTextColor(Color.parseColor(titleColor))
        binding.tvTitle.text = item.statusDesc

        val dayDescColor = if (item.status > 1) StringDecoder.decode("") else StringDecoder.decode("")

        binding.tvSubTitle.setTextColor(Color.parseColor(dayDescColor))
        binding.tvSubTitle.text = item.dayDesc
    }

    /**
     * Ignores both incoming specs. The panel computes its spacing from the same wan_dp_31 width,
     * so the two sizes must change together.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(context.getPixelSize(R.dimen.wan_dp_31), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(
                context.getPixelSize(R.dimen.wan_dp_73),
                MeasureSpec.EXACTLY
            )
        )
    }
}
