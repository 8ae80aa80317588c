/*
 * Binds directory entries to list rows for a debug file listing. Each row shows the entry's name
 * and a size scaled by formatFileSize, and directories also show their child count.
 */
package com.daltatix.yhyyb.game.bussiness.utils.debug

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessItemGameOfflineFileBinding
import com.talratra.guang.adsource.mediatomsource.DirectoryListing
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import java.util.Locale

class OfflinePackageFileItemAdapter :
    BaseQuickAdapter<DirectoryListing.FileEntry, BaseViewHolder>(R.layout.wan_game_business_item_game_offline_file) {

    /**
     * Divides by 1000, not 1024, and stops at the last of the five units. For example, 1,500,000
     * is divided twice to 1.5 with unitIndex 2, and 0 stays at index 0. The decoded format string
     * receives the scaled Double and the unit.
     */
    private fun formatFileSize(size: Long): String {
        val units = arrayOf(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
        var unitIndex = 0
        var displaySize = size.toDouble()
        while (displaySize >= 1000 && unitIndex < units.size - 1) {
            displaySize /= 1000.toDouble()
            unitIndex++
        }
        return String.format(
            Locale.getDefault(),
            StringDecoder.decode(""),
            displaySize,
            units[unitIndex]
        )
    }

    override fun convert(holder: BaseViewHolder, item: DirectoryListing.FileEntry) {
        val binding = WanGameBusinessItemGameOfflineFileBinding.bind(holder.itemView)
        binding.tvFlieName.text = item.name
        binding.tvFileSize.text = formatFileSize(item.fileSize)
        // Rows are recycled, so both branches set visibility; otherwise a file row could keep the
        // count view a directory row made visible.
        if (item.isDir) {
            binding.tvFileChildCount.visibility = View.VISIBLE
            binding.tvFileChildCount.text =
                StringDecoder.decode("") + item.childCount
        } else {
            binding.tvFileChildCount.visibility = View.GONE
        }
    }
}
