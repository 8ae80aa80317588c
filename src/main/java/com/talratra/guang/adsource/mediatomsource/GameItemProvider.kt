package com.talratra.guang.adsource.mediatomsource

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.biz.base.widget.GameScoreRatingBar
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jiujiuquwan.wzkj.R

class GameItemProvider : BaseBannerItemBinder() {
    override fun getLayoutId(): Int {
        return R.layout.di
    }

    override fun getItemViewType(): Int {
        return 0
    }

    override fun convert(holder: BaseViewHolder, item: BannerMultiItem) {
        if (item.getItemType() != getItemViewType()) return
        val gameItem = item as? TypedPayload ?: return

        holder.getViewOrNull<ImageView>(R.id.oo)?.let { imageView ->
            ImageLoader.loadImage(imageView, gameItem.getPayload().getIconUrl(), placeholderResId = R.drawable.dt)
        }

        holder.getViewOrNull<ImageView>(R.id.n_)?.let { imageView ->
            ImageLoader.loadImage(imageView, gameItem.getPayload().getCoverUrl(), placeholderResId = R.drawable.dt)
        }

        holder.getViewOrNull<TextView>(R.id.a7c)?.apply {
            this.text = gameItem.getPayload().getTitle()
        }

        holder.getViewOrNull<TextView>(R.id.a7q)?.apply {
            this.text = gameItem.getPayload().getSubtitle()
        }

        holder.getViewOrNull<TextView>(R.id.a8h)?.apply {
            this.text = "${gameItem.getPayload().getCount()}${StringDecoder.decode("")}"
        }

        holder.getViewOrNull<GameScoreRatingBar>(R.id.lh)?.apply {
            updateScore(gameItem.getPayload().getScore(), gameItem.getPayload().getRating())
        }

        holder.getViewOrNull<ImageView>(R.id.p3)?.let { imageView ->
            var fileUrl = gameItem.getPayload().getBackgroundUrl()
            if (fileUrl.isEmpty()) {
                fileUrl = ""
            }
            ImageLoader.loadImage(imageView, fileUrl, placeholderResId = com.biz.base.R.drawable.bg_white_c12)
        }

        if (gameItem.getPayload().getBackgroundUrl().isNotEmpty()) {

            holder.getViewOrNull<TextView>(R.id.a7c)?.apply {
                this.setTextColor(Color.WHITE)
            }

            holder.getViewOrNull<GameScoreRatingBar>(R.id.lh)?.apply {
                this.setScoreTextColor(Color.WHITE)
                this.srbDrawableFilled = com.biz.base.R.mipmap.img_game_score_rating_bar_3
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
                this.srbDrawableFilled = com.biz.base.R.mipmap.img_game_score_rating_bar_1
            }

            holder.getViewOrNull<TextView>(R.id.a7q)?.apply {
                this.setTextColor(Color.parseColor(StringDecoder.decode("")))
            }

        }

    }
}
