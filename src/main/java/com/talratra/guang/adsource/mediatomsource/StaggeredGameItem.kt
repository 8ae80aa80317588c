/*
 * Binds game list entries of view type 9 into a staggered grid card. The card shows the game's
 * icon, level picture, title, category subtitle and star rating. Tapping the card passes the
 * current adapter position and the game bean to the supplied listener, then reports the click to
 * Sensors analytics. Items that are not GameListItem2 of this view type are skipped, so one
 * provider only fills its own layout.
 */
package com.talratra.guang.adsource.mediatomsource

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jiujiuquwan.wzkj.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.daltatix.yhyyb.databinding.ItemGameListV2StyleStaggeredGridBinding

class StaggeredGameItem(private val listener: StaggeredGameClickListener) : BaseGameItemProvider() {

    override fun convert(holder: BaseViewHolder, item: BaseItem2) {
        // Both checks must pass; otherwise binding returns and the recycled view keeps its old
        // content.
        val staggeredGameItem = item.takeIf {
            it.itemType == itemViewType && it is GameListItem2
        } as? GameListItem2 ?: return
        val listItem2 = holder.itemView.let { ItemGameListV2StyleStaggeredGridBinding.bind(it) }
        listItem2.ivGameIcon.let {
            // A failed icon load shows the drawable fallback.
            loadImage(it, staggeredGameItem.gameV2Bean.displayIconUrl, errRes = R.drawable.ds)
        }
        // The same color resource serves as placeholder and error image, so the picture area keeps
        // a solid color until the load ends or fails.
        loadImage(
            listItem2.itemGameImg,
            staggeredGameItem.gameV2Bean.gameLevelPictureUrl,
            placeHolder = R.color.k,
            errRes = R.color.k
        )
        listItem2.tvGameTitle.setText(staggeredGameItem.gameV2Bean.productName)
        listItem2.tvGameSubTitle.setText(staggeredGameItem.gameV2Bean.appClassifyStrPlaceHolder())
        // The rating widget receives both the star value and the star score.
        listItem2.gameScoreRatingBar.updateScore(staggeredGameItem.gameV2Bean.star, staggeredGameItem.gameV2Bean.starScore)
        // layoutPosition is read when the tap happens, not when the view is bound, so the listener
        // gets the row's position at click time.
        listItem2.root.setOnClickListener { view: View ->
            listener.onItemClicked(holder.layoutPosition, staggeredGameItem.gameV2Bean)
            // Analytics tracking runs after the listener returns.
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    override val layoutId: Int get() = R.layout.cy

    override val itemViewType: Int get() = 9
}
