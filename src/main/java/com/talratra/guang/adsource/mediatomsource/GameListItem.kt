/*
 * List item model for one game entry, with view type 8 by default.
 */
package com.talratra.guang.adsource.mediatomsource

import com.daltatix.yhyyb.bean.GameV2CenterBean
import com.daltatix.yhyyb.home.game_list_v2.GameListV2OutsideJumpProvider
import com.daltatix.yhyyb.utils.ItemExposureOnScrollListener

data class GameListItem(
    override val type: Int = 8,
    val gameBean: GameV2CenterBean,
    var adapter: GameListV2OutsideJumpProvider.OutsideJumpItemListAdapter? = null,
    var exposureListener: ItemExposureOnScrollListener<String>? = null
) : BaseItem2() {
    /**
     * Returns the type property, so a different type passed at construction changes the view type.
     */
    override fun getViewType(): Int = type

    companion object {
        const val MAX_COUNT = 10
    }
}
