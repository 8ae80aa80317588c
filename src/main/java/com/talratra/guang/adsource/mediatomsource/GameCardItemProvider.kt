/*
 * Fills a banner card's layout from a card item's data: two images load with the same placeholder,
 * four text views get the name, description and income text, and a rating bar gets the star
 * values. Each view is fetched with getViewOrNull, so a layout lacking one simply skips that step.
 */
package com.talratra.guang.adsource.mediatomsource

import android.widget.ImageView
import android.widget.TextView
import com.biz.base.widget.GameScoreRatingBar
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jiujiuquwan.wzkj.R

class GameCardItemProvider : BaseBannerItemBinder() {
    /**
     * Type 1 is the value convert compares each item's type against before binding.
     */
    override val itemViewType: Int get() {
        return 1
    }

    override val layoutId: Int get() {
        return R.layout.dh
    }

    /**
     * An item of another type, or one that is not a CardItem, returns at once and the holder's
     * views are left as they were.
     */
    override fun convert(holder: BaseViewHolder, item: BannerMultiItem) {
        // Only card items of this provider's view type are bound here
        val cardItem = item.takeIf { it.type == itemViewType }
            ?.let { it as? CardItem } ?: return

        holder.getViewOrNull<ImageView>(R.id.oo)?.apply {
            loadImage(
                this, cardItem.card.iconUrl,
                placeHolder = R.drawable.dt
            )
        }
        holder.getViewOrNull<ImageView>(R.id.n_)?.apply {
            loadImage(
                this, cardItem.card.posterUrl,
                placeHolder = R.drawable.dt
            )
        }
        holder.getViewOrNull<TextView>(R.id.a7c)?.apply {
            text = cardItem.card.productName
        }
        holder.getViewOrNull<TextView>(R.id.a7q)?.apply {
            text = cardItem.card.simpleDesc
        }
        holder.getViewOrNull<TextView>(R.id.a8h)?.apply {
            text = cardItem.card.incomeStr + jg2.a("")
        }
        holder.getViewOrNull<GameScoreRatingBar>(R.id.lh)?.apply {
            updateScore(cardItem.card.star, cardItem.card.starScore)
        }
    }
}
