package com.talratra.guang.adsource.mediatomsource

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.biz.base.widget.GameScoreRatingBar
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jiujiuquwan.wzkj.R

class GameRatingItemProvider : BaseBannerItemBinder() {
    override fun getLayoutId(): Int = R.layout.dj
    override fun getItemType(): Int = 2

    override fun convert(helper: BaseViewHolder, item: BannerMultiItem) {
        if (item.getViewType() != getItemType() || item !is GameBannerItem) {
            return
        }

        helper.getViewOrNull<ImageView>(R.id.oo)?.apply {
            ImageLoader.loadImage(
                this,
                item.bean.getIconUrl(),
                defaultDrawable = R.drawable.dt
            )
        }

        helper.getViewOrNull<ImageView>(R.id.n_)?.apply {
            ImageLoader.loadImage(
                this,
                item.bean.getCoverUrl(),
                defaultDrawable = R.drawable.dt
            )
        }

        helper.getViewOrNull<TextView>(R.id.a7c)?.apply {
            text = item.bean.getTitle()
        }

        helper.getViewOrNull<TextView>(R.id.a7q)?.apply {
            text = item.bean.getSubtitle()
        }
        helper.getViewOrNull<TextView>(R.id.a8h)?.apply {
            text = item.bean.getAmount().toString() + jg2.a("")
        }
        helper.getViewOrNull<GameScoreRatingBar>(R.id.lh)?.apply {
            updateScore(item.bean.getScore(), item.bean.getScoreCount())
        }
        helper.getViewOrNull<ImageView>(R.id.p3)?.apply {
            ImageLoader.loadImage(
                this,
                item.bean.getBackgroundUrl(),
                defaultDrawable = com.biz.base.R.drawable.bg_white_c12,
            )
        }
        helper.getViewOrNull<TextView>(R.id.a6s)?.apply {
            if (item.bean.getCount() <= 0) {
                text = ""
            } else {
                SpanUtils.with(this)
                    .append(jg2.a(""))
                    .setForegroundColor(Color.parseColor(jg2.a("")))
                    .append(item.bean.getCount().toString() + jg2.a(""))
                    .setForegroundColor(Color.parseColor(jg2.a("")))
                    .append(jg2.a(""))
                    .create()
            }
        }
        if (item.bean.getBackgroundUrl().isNotEmpty()) {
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
