/*
 * Binds winner notices into banner pages. Each page shows the user's avatar and one styled line
 * made of a shortened nickname, the product name and the amount, and SpanUtils gives each segment
 * its own color. Fixed text pieces and color strings come from StringDecoder. The view holder
 * inflates item_outside_jump_banner and keeps its view binding, which onBindView writes into.
 */
package com.daltatix.yhyyb.home.outside_jump

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SpanUtils
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.ItemOutsideJumpBannerBinding
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.WinnerNotice
import com.talratra.guang.adsource.mediatomsource.loadImage
import com.youth.banner.adapter.BannerAdapter

class OutsideJumpGameBannerAdapter(data: MutableList<WinnerNotice>) :
    BannerAdapter<WinnerNotice, OutsideJumpGameBannerAdapter.ViewHolder>(data) {
    override fun onBindView(
        holder: ViewHolder?,
        pi: WinnerNotice?,
        position: Int,
        size: Int
    ) {
        // The banner can pass a null holder or a null item, and either one skips binding for that
        // page.
        if (holder == null) {
            return
        }

        if (null == pi) {
            return
        }
        //利用用户头像
        loadImage(holder.binding.ivIcon, pi.headPortrait, placeHolder = R.drawable.bg_f4f4f4_circle)
        // Names longer than three characters keep their first four characters and get a decoded
        // suffix, so a five-character name becomes four characters plus the suffix. Shorter names
        // are shown unchanged.
        var userName = if (pi.nickName.length > 3) {
            pi.nickName.substring(0, 4) + StringDecoder.decode("")
        } else {
            pi.nickName
        }
        // Each setForegroundColor colors the segment appended just before it, so the name, the
        // product text and the amount can each have their own color.
        SpanUtils.with(holder.binding.tvInfo)
            .append(userName)
            .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
            .append(StringDecoder.decode("") + pi.productName + StringDecoder.decode(""))
            .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
            .append("${pi.amount}")
            .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
            .create()
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_outside_jump_banner, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val binding: ItemOutsideJumpBannerBinding = ItemOutsideJumpBannerBinding.bind(itemView)
    }
}
