/*
 * Binds the banner item of view type 6 by loading one image, taken from StringDecoder, into the
 * layout's iv view; any other item is skipped.
 */
package com.talratra.guang.adsource.mediatomsource

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jiujiuquwan.wzkj.R
import com.daltatix.yhyyb.databinding.ItemOutsideJumpGameListFastestMakeImgBinding

class FastestMakeImgProvider : BaseBannerItemBinder() {

    override fun convert(holder: BaseViewHolder, item: BannerMultiItem) {
        // Both checks must hold: a ViewTypeItem with another itemType, or any other item class,
        // leaves the holder unbound.
        val itemData = if (item.itemType == itemViewType && item is ViewTypeItem) item else null
        itemData ?: return
        val binding = ItemOutsideJumpGameListFastestMakeImgBinding.bind(holder.itemView)
        val img = StringDecoder.decode("")
        loadImage(binding.iv, img)
    }

    override val itemViewType: Int get() = 6
    override val layoutId: Int get() = R.layout.dl
}
