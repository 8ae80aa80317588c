/*
 * Renders one OfflinePackage.Entry per row: the file name, a scaled size string, and a child count
 * shown only for directories.
 */
package com.daltatix.yhyyb.game.bussiness.utils.webview_delegate.debug

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessItemGameOfflineFileBinding

import java.util.Locale

import unnamed.OfflinePackage
import unnamed.Strings

class OfflinePackageFileItemAdapter : BaseQuickAdapter<OfflinePackage.Entry, BaseViewHolder>(R.layout.wan_game_business_item_game_offline_file) {
    /**
     * Divides by 1000 until the value is below 1000 or the last of the five units is reached. For
     * example, 1,500,000 becomes 1500 at index 1, then 1.5 at index 2. Values of 0 or below stay
     * at index 0.
     */
    private fun formatFileSize(size: Long): String {
        val units = arrayOf(Strings.text(""), Strings.text(""), Strings.text(""), Strings.text(""), Strings.text(""))
        var index = 0
        var scaledSize = size.toDouble()
        // The index bound stops at units.size - 1, so very large sizes keep the last unit and show
        // a number of 1000 or more.
        while (scaledSize >= 1000 && index < units.size - 1) {
            scaledSize /= 1000
            index++
        }
        return String.format(Locale.getDefault(), Strings.text(""), scaledSize, units[index])
    }

    override fun convert(holder: BaseViewHolder, item: OfflinePackage.Entry) {
        WanGameBusinessItemGameOfflineFileBinding
            .bind(holder.itemView)
            .apply {
                tvFlieName.text = item.name
                tvFileSize.text = formatFileSize(item.length)

                // Both branches set visibility because a recycled view may still show the count
                // from an earlier directory row.
                if (item.isDirectory) {
                    tvFileChildCount.visibility = View.VISIBLE
                    tvFileChildCount.text = Strings.text("") + item.childCount
                } else {
                    tvFileChildCount.visibility = View.GONE
                }
            }
    }
}
