/*
 * Binds each game item into a grid cell: a rounded background filled with the item's colour, a
 * rounded icon loaded by Glide, and the name and description text. Each view is looked up with
 * getViewOrNull, so a layout that lacks one of these ids just skips that part of the binding.
 */
package com.daltatix.yhyyb.oasas

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.bean.GameV2Bean

class OasasHomeListAdapter : BaseQuickAdapter<GameV2Bean, BaseViewHolder>(R.layout.item_oasas_home) {
    override fun convert(holder: BaseViewHolder, item: GameV2Bean) {
        holder.getViewOrNull<View>(R.id.vGameBg)?.apply {
            // 背景色
            background = GradientDrawable().apply {
                // 圆角
                cornerRadius = ConvertUtils.dp2px(16f).toFloat()
                // 填充色
                setColor(Color.parseColor(item.rotatingColor))
            }
        }
        holder.getViewOrNull<ImageView>(R.id.ivGameIcon)?.apply {
            // Glide is tied to the adapter's context, and the icon bitmap gets 12 dp rounded
            // corners converted to pixels.
            Glide.with(this@OasasHomeListAdapter.context)
                .load(item.iconUrl)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(ConvertUtils.dp2px(12f))))
                .into(this)
        }
        holder.getViewOrNull<TextView>(R.id.tvGameName)?.apply {
            text = item.productName
        }
        holder.getViewOrNull<TextView>(R.id.tvGameDesc)?.apply {
            text = item.simpleDesc
        }
    }
}
