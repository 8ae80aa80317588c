/*
 * Binds one game entry of a banner list into a recycled row. Items whose type differs from this
 * binder's view type, or that are not TypedPayload, are skipped. Otherwise the icon, poster, name,
 * description, income text and score bar are filled from the payload. Whether the payload has a
 * background URL decides the color scheme. Every view is fetched with getViewOrNull, so an id the
 * layout lacks just skips that step.
 */
package com.talratra.guang.adsource.mediatomsource

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.biz.base.widget.GameScoreRatingBar
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jiujiuquwan.wzkj.R

class GameItemProvider : BaseBannerItemBinder() {
    override val layoutId: Int get() {
        return R.layout.di
    }

    override val itemViewType: Int get() {
        return 0
    }

    override fun convert(holder: BaseViewHolder, item: BannerMultiItem) {
        // An item whose type is not 0 returns here and leaves the holder as it was.
        if (item.itemType != itemViewType) return
        // A safe cast, so any other BannerMultiItem is skipped instead of throwing
        // ClassCastException.
        val gameItem = item as? TypedPayload ?: return

        holder.getViewOrNull<ImageView>(R.id.oo)?.let { imageView ->
            loadImage(imageView, gameItem.payload.iconUrl, placeHolder = R.drawable.dt)
        }

        holder.getViewOrNull<ImageView>(R.id.n_)?.let { imageView ->
            loadImage(imageView, gameItem.payload.posterUrl, placeHolder = R.drawable.dt)
        }

        holder.getViewOrNull<TextView>(R.id.a7c)?.apply {
            this.text = gameItem.payload.productName
        }

        holder.getViewOrNull<TextView>(R.id.a7q)?.apply {
            this.text = gameItem.payload.simpleDesc
        }

        holder.getViewOrNull<TextView>(R.id.a8h)?.apply {
            // The label is incomeStr followed by a decoded suffix.
            this.text = "${gameItem.payload.incomeStr}${StringDecoder.decode("")}"
        }

        holder.getViewOrNull<GameScoreRatingBar>(R.id.lh)?.apply {
            updateScore(gameItem.payload.star, gameItem.payload.starScore)
        }

        holder.getViewOrNull<ImageView>(R.id.p3)?.let { imageView ->
            var fileUrl = gameItem.payload.backgroundUrl
            if (fileUrl.isEmpty()) {
                fileUrl = ""
            }
            loadImage(imageView, fileUrl, placeHolder = com.biz.base.R.drawable.bg_white_c12)
        }

        // Both branches set colors and the filled drawable because holders are reused. A row that
        // last showed a backgrounded item would otherwise keep white text for an item without one.
        if (gameItem.payload.backgroundUrl.isNotEmpty()) {

            holder.getViewOrNull<TextView>(R.id.a7c)?.apply {
                this.setTextColor(Color.WHITE)
            }

            holder.getViewOrNull<GameScoreRatingBar>(R.id.lh)?.apply {
                this.setScoreTextColor(Color.WHITE)
                // Over a background image, the bar uses the third filled drawable. The else branch
                // uses the first.
                this.setSrbDrawableFilled(com.biz.base.R.mipmap.img_game_score_rating_bar_3)
            }

            holder.getViewOrNull<TextView>(R.id.a7q)?.apply {
                this.setTextColor(Color.WHITE)
            }

        } else {

            holder.getViewOrNull<TextView>(R.id.a7c)?.apply {
                this.setTextColor(Color.parseColor(StringDecoder.decode("")))
            }

            holder.getViewOrNull<GameScoreRatingBar>(R.id.lh)?.apply {
                this.setScoreTextColor(Color.parseColor(StringDecoder.decode("")))
                this.setSrbDrawableFilled(com.biz.base.R.mipmap.img_game_score_rating_bar_1)
            }

            holder.getViewOrNull<TextView>(R.id.a7q)?.apply {
                this.setTextColor(Color.parseColor(StringDecoder.decode("")))
            }

        }

    }
}
