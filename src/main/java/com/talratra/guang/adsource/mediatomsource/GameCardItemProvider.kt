package com.talratra.guang.adsource.mediatomsource

import android.widget.ImageView
import android.widget.TextView
import com.biz.base.widget.GameScoreRatingBar
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jiujiuquwan.wzkj.R

class GameCardItemProvider : BaseBannerItemBinder() {
    override fun getItemViewType(): Int {
        return 1
    }

    override fun getLayoutId(): Int {
        return R.layout.dh
    }

    override fun convert(holder: BaseViewHolder, item: BannerMultiItem) {
        // Only card items of this provider's view type are bound here
        val cardItem = item.takeIf { it.type == getItemViewType() }
            ?.let { it as? CardItem } ?: return

        holder.getViewOrNull<ImageView>(R.id.oo)?.apply {
            loadImage(
                url = cardItem.card.iconUrl,
                defaultResId = R.drawable.dt
            )
        }
        holder.getViewOrNull<ImageView>(R.id.n_)?.apply {
            loadImage(
                url = cardItem.card.coverUrl,
                defaultResId = R.drawable.dt
            )
        }
        holder.getViewOrNull<TextView>(R.id.a7c)?.apply {
            text = cardItem.card.title
        }
        holder.getViewOrNull<TextView>(R.id.a7q)?.apply {
            text = cardItem.card.subtitle
        }
        holder.getViewOrNull<TextView>(R.id.a8h)?.apply {
            text = cardItem.card.infoText + jg2.a("")
        }
        holder.getViewOrNull<GameScoreRatingBar>(R.id.lh)?.apply {
            updateScore(cardItem.card.score, cardItem.card.fullScore)
        }
    }
}
