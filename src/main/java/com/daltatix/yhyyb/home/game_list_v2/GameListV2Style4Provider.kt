/*
 * Shows one home-list row of item type 5 as a vertical ranked list of games, and reports exposures
 * and clicks to the callback. The provider holds one lazily created Style4ListAdapter and one
 * exposure scroll listener, and every row it binds shares both. convert reads records from a
 * CenterGameItem's gameV2CenterBean into the shared adapter, detaches, resets and reattaches the
 * listener, tells it the list is visible, and wires item and "more" clicks. Each entry shows an
 * icon, name, rating, description, play count, an income label unless an audit switch is on, and a
 * rank badge for the first five positions.
 */
package com.daltatix.yhyyb.home.game_list_v2

import androidx.core.view.isGone
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.bean.GameV2Bean
import com.daltatix.yhyyb.databinding.ItemGameListV2ItemStyle4Binding
import com.daltatix.yhyyb.databinding.ItemGameListV2Style4Binding
import com.daltatix.yhyyb.utils.ItemExposureOnScrollListener
import com.talratra.guang.adsource.mediatomsource.BaseGameItemProvider
import com.talratra.guang.adsource.mediatomsource.BaseItem2
import com.talratra.guang.adsource.mediatomsource.CenterGameItem
import com.talratra.guang.adsource.mediatomsource.LogUtil
import com.talratra.guang.adsource.mediatomsource.SettingsStore
import com.talratra.guang.adsource.mediatomsource.StaggeredGameClickListener
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.loadImage

class GameListV2Style4Provider(private val callback: StaggeredGameClickListener) :
    BaseGameItemProvider() {

    /**
     * There is one adapter instance for every row this provider binds, so the most recent convert
     * decides what all of them show.
     */
    private val adapterLazy = lazy { Style4ListAdapter() }
    /**
     * The listener uses the constructor's default arguments, and it checks every position against
     * the shared adapter's current data.
     */
    private var exposureListener: ItemExposureOnScrollListener<String> =
        object : ItemExposureOnScrollListener<String>() {
            override fun dataSize(): Int {
                return adapterLazy.value.data.size
            }

            override fun onItemExposure(position: Int) {
                super.onItemExposure(position)
                // Out-of-range positions, for example after the data was replaced with a shorter
                // list, produce no exposure callback.
                if (position in 0..<adapterLazy.value.data.size) {
                    callback.onItemExposed(position, adapterLazy.value.data[position])
                }
            }

            override fun onMarkItemExposure(position: Int, markKeyword: String) {
            }

            // An in-range position is marked with its game's prdId; any other position returns
            // (false, null).
            override fun shouldMarkExposure(position: Int): Pair<Boolean, String?> {
                if (position in 0..<adapterLazy.value.data.size) {
                    return Pair(true, adapterLazy.value.data[position].prdId)
                }
                return Pair(false, null)
            }
        }

    override fun convert2(
        helper: BaseViewHolder,
        bean: BaseItem2
    ) {
        super.convert2(helper, bean)
        LogUtil.log(
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
        // The view is bound again only to reach the inner list, which is then passed to the
        // listener's onUserVisible.
        ItemGameListV2Style4Binding.bind(helper.itemView).rvGameList
            .let { exposureListener.onUserVisible(it) }
    }

    override fun convert(
        helper: BaseViewHolder,
        item: BaseItem2
    ) {
        // Only type-5 items that are CenterGameItem get bound; any other item returns and leaves
        // the view unchanged.
        val gameItem = if (item.itemType == itemViewType && item is CenterGameItem) item else null
        gameItem ?: return
        val isForbiddenIncome = SettingsStore.getInstance().isAnyAuditSwitchOn()
        ItemGameListV2Style4Binding.bind(helper.itemView).apply {
            // With no orientation given, the layout manager lays the games out vertically.
            rvGameList.layoutManager = LinearLayoutManager(context)
            rvGameList.adapter = adapterLazy.value
            // Clicks repeated within 800 ms on the same view are dropped, and non-GameV2Bean
            // entries are skipped.
            adapterLazy.value.setOnItemClickListener { adapter, view, position ->
                if (!DebouncingUtils.isValid(view, 800L)) {
                    return@setOnItemClickListener
                }
                (adapter.data[position] as? GameV2Bean)?.let {
                    callback.onItemClicked(position, it)
                }
            }
            // The listener is removed first so it is never attached twice, and reset runs while it
            // is detached.
            rvGameList.removeOnScrollListener(exposureListener)
            exposureListener.reset()
            rvGameList.addOnScrollListener(exposureListener)
            adapterLazy.value.setNewInstance(mutableListOf<GameV2Bean>().apply {
                addAll(gameItem.gameV2CenterBean.productPage.records)
            })
            // This call comes after setNewInstance, so the listener is told the list is visible
            // once it already holds the new records.
            exposureListener.onUserVisible(rvGameList)
            tvTitle.text = StringDecoder.decode("")
            // "More" shows only if no audit switch is on and viewMoreGameSwitch is true.
            tvMore.isGone = isForbiddenIncome || !gameItem.gameV2CenterBean.viewMoreGameSwitch
            tvMore.setOnClickListener {
                callback.onMoreClicked(gameItem.gameV2CenterBean.jumpSecondTabType)
            }
        }
    }

    override val itemViewType: Int get() {
        return 5
    }

    override val layoutId: Int get() {
        return R.layout.item_game_list_v2_style_4
    }


    class Style4ListAdapter :
        BaseQuickAdapter<GameV2Bean, BaseViewHolder>(R.layout.item_game_list_v2_item_style_4) {
        override fun convert(
            helper: BaseViewHolder,
            item: GameV2Bean
        ) {
            ItemGameListV2ItemStyle4Binding.bind(helper.itemView).apply {
                loadImage(
                    ivGameIcon,
                    item.displayIconUrl,
                    errRes = R.drawable.bg_f4f4f4_c14
                )
                tvGameName.text = item.productName
                gameScoreRatingBar.updateScore(
                    item.star,
                    item.starScore
                )
                tvGameSubTitle.text = item.simpleDesc
                tvGamePlayNum.text = item.formatInPlayNumber() + StringDecoder.decode("")
                // Visibility is set in both branches, so recycled entries never carry over the
                // state from an earlier game.
                if (SettingsStore.getInstance().isAnyAuditSwitchOn()) {
                    ivRedPacket.isGone = true
                    tvGameRedPacket.isGone = true
                } else {
                    ivRedPacket.isGone = false
                    tvGameRedPacket.isGone = false
                    tvGameRedPacket.text = item.displayIncome + StringDecoder.decode("")
                }
                // The badge depends on the adapter position: 0 gets rank_1, and so on up to 4 for
                // rank_5. From position 5 on, no branch runs and ivGameRank keeps whatever image
                // it already had.
                when (helper.layoutPosition) {
                    0 -> ivGameRank.setImageResource(R.mipmap.img_game_list_v2_rank_1)
                    1 -> ivGameRank.setImageResource(R.mipmap.img_game_list_v2_rank_2)
                    2 -> ivGameRank.setImageResource(R.mipmap.img_game_list_v2_rank_3)
                    3 -> ivGameRank.setImageResource(R.mipmap.img_game_list_v2_rank_4)
                    4 -> ivGameRank.setImageResource(R.mipmap.img_game_list_v2_rank_5)
                }
            }
        }
    }
}
