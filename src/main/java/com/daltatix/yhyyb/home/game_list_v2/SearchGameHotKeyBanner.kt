/*
 * Shows each hot search keyword string as the text of a banner page, with the holder binding its
 * inflated view once so each bind only sets the root view's text.
 */
package com.daltatix.yhyyb.home.game_list_v2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.ItemGameSearchBannerBinding
import com.youth.banner.adapter.BannerAdapter

class SearchGameHotKeyBanner(data: List<String> = emptyList()) : BannerAdapter<String, SearchGameHotKeyBanner.ViewHolder>(data) {

    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val binding = ItemGameSearchBannerBinding.bind(itemView)
    }

    override fun onBindView(holder: ViewHolder?, data: String?, position: Int, size: Int) {
        if (holder == null) return
        // A null holder or keyword returns without touching the view, so a recycled page keeps
        // whatever text it last showed.
        val keyWord = data ?: return
        holder.binding.root.text = keyWord
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_game_search_banner, parent, false)
        return ViewHolder(view)
    }

}
