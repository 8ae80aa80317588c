/*
 * Supplies the banner carousel with pages that each show one AdBanner picture. onCreateHolder
 * inflates the image item layout and binds it once in the ViewHolder, and onBindView loads the
 * banner's picUrl into that image.
 */
package com.daltatix.yhyyb.home.game_list_v2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.ItemGameListShowActivityBannerBinding
import com.talratra.guang.adsource.mediatomsource.AdBanner
import com.talratra.guang.adsource.mediatomsource.loadImage
import com.youth.banner.adapter.BannerAdapter

class GameListShowActivityAdapter(data: MutableList<AdBanner>) :
    BannerAdapter<AdBanner, GameListShowActivityAdapter.ViewHolder>(data) {

    override fun onBindView(
        holder: ViewHolder?,
        data: AdBanner?,
        position: Int,
        size: Int
    ) {
        // A null holder or a null banner loads nothing into the page.
        holder ?: return
        data ?: return
        loadImage(holder.binding.ivBanner, data.picUrl)
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_game_list_show_activity_banner, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Binding once per holder lets every later onBindView reach ivBanner without another view
         * lookup.
         */
        val binding = ItemGameListShowActivityBannerBinding.bind(itemView)
    }

}
