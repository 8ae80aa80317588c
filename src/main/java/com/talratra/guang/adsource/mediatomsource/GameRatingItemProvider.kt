/*
 * Binds a GameBannerItem into a view-type-2 banner row. It fills the icon, poster and background
 * images from the item's bean, along with the name, description, income, rating and days-left
 * text, then sets text colours and the rating-bar drawable according to whether a background URL
 * exists. Every view is fetched with getViewOrNull, so a layout without one of them just skips
 * that field.
 */
package com.talratra.guang.adsource.mediatomsource

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.biz.base.widget.GameScoreRatingBar
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jiujiuquwan.wzkj.R

class GameRatingItemProvider : BaseBannerItemBinder() {
    override val layoutId: Int get() = R.layout.dj
    override val itemViewType: Int get() = 2

    override fun convert(helper: BaseViewHolder, item: BannerMultiItem) {
        // Rows of another view type, or items that are not GameBannerItem, are left untouched; the
        // smart cast from this check is what lets the rest read item.bean.
        if (item.getViewType() != itemViewType || item !is GameBannerItem) {
            return
        }

        helper.getViewOrNull<ImageView>(R.id.oo)?.apply {
            loadImage(
                this,
                item.bean.iconUrl,
                placeHolder = R.drawable.dt
            )
        }

        helper.getViewOrNull<ImageView>(R.id.n_)?.apply {
            loadImage(
                this,
                item.bean.posterUrl,
                placeHolder = R.drawable.dt
            )
        }

        helper.getViewOrNull<TextView>(R.id.a7c)?.apply {
            text = item.bean.productName
        }

        helper.getViewOrNull<TextView>(R.id.a7q)?.apply {
            text = item.bean.simpleDesc
        }
        helper.getViewOrNull<TextView>(R.id.a8h)?.apply {
            text = item.bean.incomeStr + jg2.a("")
        }
        helper.getViewOrNull<GameScoreRatingBar>(R.id.lh)?.apply {
            updateScore(item.bean.star, item.bean.starScore)
        }
        helper.getViewOrNull<ImageView>(R.id.p3)?.apply {
            loadImage(
                this,
                item.bean.backgroundUrl,
                placeHolder = com.biz.base.R.drawable.bg_white_c12,
            )
        }
        helper.getViewOrNull<TextView>(R.id.a6s)?.apply {
            // Zero or negative leftDays clears the text so a reused holder keeps no old count;
            // otherwise, e.g. leftDays 3, the span joins a prefix, "3" plus a suffix, and a
            // trailer, colouring each part.
            if (item.bean.leftDays <= 0) {
                text = ""
            } else {
                SpanUtils.with(this)
                    .append(jg2.a(""))
                    .setForegroundColor(Color.parseColor(jg2.a("")))
                    .append(item.bean.leftDays.toString() + jg2.a(""))
                    .setForegroundColor(Color.parseColor(jg2.a("")))
                    .append(jg2.a(""))
                    .create()
            }
        }
        // Both branches set all colours because holders are reused: a non-empty backgroundUrl
        // switches name, description and score to white with drawable variant 3, an empty one
        // restores parsed colours and variant 1.
        if (item.bean.backgroundUrl.isNotEmpty()) {
            helper.getViewOrNull<TextView>(R.id.a7c)?.apply {
                setTextColor(Color.WHITE)
            }
            helper.getViewOrNull<GameScoreRatingBar>(R.id.lh)?.apply {
                this.setScoreTextColor(Color.WHITE)
                this.setSrbDrawableFilled(com.biz.base.R.mipmap.img_game_score_rating_bar_3)
            }
            helper.getViewOrNull<TextView>(R.id.a7q)?.apply {
                setTextColor(Color.WHITE)
            }
        } else {
            helper.getViewOrNull<TextView>(R.id.a7c)?.apply {
                setTextColor(Color.parseColor(jg2.a("")))
            }
            helper.getViewOrNull<GameScoreRatingBar>(R.id.lh)?.apply {
                this.setScoreTextColor(Color.parseColor(jg2.a("")))
                this.setSrbDrawableFilled(com.biz.base.R.mipmap.img_game_score_rating_bar_1)
            }
            helper.getViewOrNull<TextView>(R.id.a7q)?.apply {
                setTextColor(Color.parseColor(jg2.a("")))
            }
        }

    }
}
