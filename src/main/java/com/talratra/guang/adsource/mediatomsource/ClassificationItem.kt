/*
 * Holds one list row of view type 7 built from a category area bean; the list adapter and exposure
 * scroll listener are mutable and stay null until something attaches them.
 */
package com.talratra.guang.adsource.mediatomsource

import com.daltatix.yhyyb.bean.GameV2CategoryAreaBean
import com.daltatix.yhyyb.home.game_list_v2.GameListV2ClassificationItemProvider
import com.daltatix.yhyyb.utils.ItemExposureOnScrollListener

data class ClassificationItem(
    override val type: Int = 7,
    val categoryBean: GameV2CategoryAreaBean,
    var adapter: GameListV2ClassificationItemProvider.ClassificationItemListAdapter? = null,
    var listener: ItemExposureOnScrollListener<String>? = null
) : BaseItem2() {

    /**
     * Returns the constructor's type, so passing a different type also changes the view type the
     * list sees.
     */
    override fun getViewType(): Int {
        return type
    }
}
