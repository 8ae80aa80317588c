/*
 * Binds each ProductInfo2 to one grid cell of the exit popup: a level picture, an icon, a name and
 * a classification text. Every view is looked up with getViewOrNull, so a cell layout that lacks
 * one of these ids simply skips that field.
 */
package com.daltatix.yhyyb.game.bussiness.container

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.game.bussiness.R
import com.talratra.guang.adsource.mediatomsource.ProductInfo2
import com.talratra.guang.adsource.mediatomsource.loadImage

internal class GameExitMoreGameAdapter(layoutResId: Int) :
    BaseQuickAdapter<ProductInfo2, BaseViewHolder>(layoutResId) {

    public override fun convert(holder: BaseViewHolder, item: ProductInfo2) {
        // A colour resource is used as the placeholder while the level picture loads; the icon
        // load below sets no placeholder.
        holder.getViewOrNull<ImageView>(R.id.item_game_img)?.let {
            loadImage(
                it, item.gameLevelPictureUrl,
                placeHolder = R.color.action_bar_title_color
            )
        }
        holder.getViewOrNull<ImageView>(R.id.ivGameIcon)?.let {
            loadImage(
                it, item.getDynamicIconUrlOrDefault()
            )
        }
        holder.getViewOrNull<TextView>(R.id.tvGameName)?.text = item.productName
        holder.getViewOrNull<TextView>(R.id.tvGameDesc)?.text = item.getClassifyStrOrDefault()
    }

}
