/*
 * Feeds a banner with ActivityIcon entries, showing each one as a single image. onCreateHolder
 * inflates the item layout, and its ViewHolder binds the view once. onBindView then loads each
 * icon's pictureUrl into that view.
 */
package com.daltatix.yhyyb.home.outside_jump

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.ItemOutsideJumpShowActivityBannerBinding
import com.talratra.guang.adsource.mediatomsource.ActivityIcon
import com.talratra.guang.adsource.mediatomsource.loadImage
import com.youth.banner.adapter.BannerAdapter

class OutsideGameShowActivityAdapter(iconList: List<ActivityIcon>) :
    BannerAdapter<ActivityIcon, OutsideGameShowActivityAdapter.ViewHolder>(iconList) {

    override fun onBindView(holder: ViewHolder?, icon: ActivityIcon?, position: Int, size: Int) {
        // A null holder or icon skips binding, so the view keeps whatever image it showed before.
        if (holder == null) return
        if (icon == null) return
        loadImage(holder.binding.ivBanner, icon.pictureUrl)
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val rootView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_outside_jump_show_activity_banner, parent, false)
        return ViewHolder(rootView)
    }


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Bound once per holder, so rebinding the same holder does not look the views up again.
         */
        val binding: ItemOutsideJumpShowActivityBannerBinding = ItemOutsideJumpShowActivityBannerBinding.bind(view)
    }
}
