/*
 * Binds one `DirectoryListing` per row: the text fields come from the package record, and a nested
 * list shows the record's file entries through `OfflinePackageFileItemAdapter`.
 */
package com.daltatix.yhyyb.game.bussiness.utils.debug

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessItemGameOfflinePackageBinding
import com.talratra.guang.adsource.mediatomsource.DirectoryListing
import com.talratra.guang.adsource.mediatomsource.StringDecoder

class OfflinePackageAdapter : BaseQuickAdapter<DirectoryListing, BaseViewHolder>(R.layout.wan_game_business_item_game_offline_package) {
    override fun convert(
        holder: BaseViewHolder,
        item: DirectoryListing
    ) {
        // The binding is attached to the holder's existing view on each call, so recycled rows are
        // fully rewritten here.
        val itemBinding = WanGameBusinessItemGameOfflinePackageBinding.bind(holder.itemView)
        itemBinding.tvGameIdName.text = "${item.source.gameAppName}${StringDecoder.decode("")}${item.source.gameAppId}"
        itemBinding.tvLastIndex.text = item.source.indexUrl
        // The game id and version folder name are joined with nothing between them.
        itemBinding.tvGameFolder.text = item.source.gameAppId + "" + item.source.thisVersionFolderName
        itemBinding.rvGameFileList.layoutManager = LinearLayoutManager(holder.itemView.context)
        // Each bind creates a fresh layout manager and adapter, so no nested-list state carries
        // over from a recycled row. The entries are copied into a new list that the inner adapter
        // then owns.
        val adapter = OfflinePackageFileItemAdapter()
        itemBinding.rvGameFileList.adapter = adapter
        val dataList = ArrayList<DirectoryListing.FileEntry>()
        dataList.addAll(item.items)
        adapter.setNewInstance(dataList)
    }
}
