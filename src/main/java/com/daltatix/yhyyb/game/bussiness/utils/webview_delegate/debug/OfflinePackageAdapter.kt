/*
 * Binds each OfflinePackage row: it shows the game id with its directory, the last index, and the
 * gameDir/versionDir path, and fills a nested list of that package's file entries.
 */
package com.daltatix.yhyyb.game.bussiness.utils.webview_delegate.debug

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessItemGameOfflinePackageBinding

import unnamed.OfflinePackage
import unnamed.Strings

class OfflinePackageAdapter : BaseQuickAdapter<OfflinePackage, BaseViewHolder>(R.layout.wan_game_business_item_game_offline_package) {
    override fun convert(holder: BaseViewHolder, item: OfflinePackage) {
        // The binding is rebuilt from the recycled itemView on every bind, so all fields are
        // overwritten each time.
        WanGameBusinessItemGameOfflinePackageBinding
            .bind(holder.itemView)
            .apply {
                tvGameIdName.text = "${item.info.gameId}${Strings.text("")}${item.info.gameDir}"
                tvLastIndex.text = item.info.lastIndex
                tvGameFolder.text = "${item.info.gameDir}/${item.info.versionDir}"
            }.also {
                it.rvGameFileList.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(holder.itemView.context)
                // Each bind creates a new nested adapter with its own copy of item.files, so a
                // recycled row never shows another package's entries.
                val adapter = OfflinePackageFileItemAdapter()
                it.rvGameFileList.adapter = adapter

                val l = ArrayList<OfflinePackage.Entry>()
                l.addAll(item.files)
                adapter.setNewInstance(l)
            }
    }
}
