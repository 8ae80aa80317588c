/*
 * Binds recommended games into rows that show an icon, a name and a rank number taken from the row
 * position, with the first three ranks styled apart from the rest.
 */
package com.daltatix.yhyyb.home.search

import android.graphics.Color
import android.graphics.Typeface
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.bean.GameV2Bean
import com.daltatix.yhyyb.databinding.ItemGameSearchRecommendBinding
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.loadImage

class GameSearchRecommendAdapter : BaseQuickAdapter<GameV2Bean, BaseViewHolder>(R.layout.item_game_search_recommend)
{
    override fun convert(holder: BaseViewHolder, item: GameV2Bean) {
        val binding = ItemGameSearchRecommendBinding.bind(holder.itemView)

        loadImage(binding.ivGameIcon, item.displayIconUrl, placeHolder = R.drawable.bg_f4f4f4_c8)
        binding.tvGameName.text = item.productName
        // layoutPosition is zero-based, so positions 0, 1 and 2 give ranks 1 to 3 and get the bold
        // style.
        val rankNum = holder.layoutPosition + 1
        binding.tvNum.text = rankNum.toString()
        // The top three ranks are highlighted in bold
        if (rankNum in 1..3) {
            binding.tvNum.setTextColor(Color.parseColor(StringDecoder.decode("")))
            binding.tvNum.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            // Both branches set the colour and the typeface because recycled holders keep the
            // previous row's style; without this, a reused top-three view would stay bold.
            binding.tvNum.setTextColor(Color.parseColor(StringDecoder.decode("")))
            binding.tvNum.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
    }
}
