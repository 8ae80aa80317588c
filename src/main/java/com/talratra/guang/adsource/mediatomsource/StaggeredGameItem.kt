package com.talratra.guang.adsource.mediatomsource

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jiujiuquwan.wzkj.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.daltatix.yhyyb.databinding.ItemGameListV2StyleStaggeredGridBinding

class StaggeredGameItem(private val listener: StaggeredGameClickListener) : BaseGameItemProvider() {

    override fun convert(holder: BaseViewHolder, item: BaseItem2) {
        val staggeredGameItem = item.takeIf {
            it.itemType == itemViewType && it is GameListItem2
        } as? GameListItem2 ?: return
        val listItem2 = holder.itemView.let { ItemGameListV2StyleStaggeredGridBinding.bind(it) }
        listItem2.ivGameIcon.let {
            loadImage(it, staggeredGameItem.gameBean.displayIconUrl, errRes = R.drawable.ds)
        }
        loadImage(
            listItem2.itemGameImg,
            staggeredGameItem.gameBean.gameLevelPictureUrl,
            placeHolder = R.color.k,
            errRes = R.color.k
        )
        listItem2.tvGameTitle.setText(staggeredGameItem.gameBean.productName)
        listItem2.tvGameSubTitle.setText(staggeredGameItem.gameBean.appClassifyStrPlaceHolder())
        listItem2.gameScoreRatingBar.setScore(staggeredGameItem.gameBean.star, staggeredGameItem.gameBean.starScore)
        listItem2.root.setOnClickListener { view: View ->
            listener.onItemClicked(holder.layoutPosition, staggeredGameItem.gameBean)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    override val layoutId: Int get() = R.layout.cy

    override val itemViewType: Int get() = 9
}
