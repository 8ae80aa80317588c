/*
 * Renders one home-list section of view type 5: a titled block with a vertical ranked list of
 * games and an optional "more" link. convert fills one lazily created Style4ListAdapter with the
 * section's records, sends item and "more" clicks to the StaggeredGameClickListener, and restarts
 * exposure tracking on the inner RecyclerView, while convert2 re-checks exposure on later binds.
 * The nested adapter draws each game row, hiding the income views while any audit switch is on,
 * and shows a medal image for the first three positions and a number after that. The exposure
 * callbacks read gameListAdapter.data, so they always see the records bound most recently.
 */
package com.daltatix.yhyyb.home.game_list_v2.list237

import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.bean.GameV2Bean
import com.daltatix.yhyyb.databinding.ItemGameList237V2ItemStyle4Binding
import com.daltatix.yhyyb.databinding.ItemGameList237V2Style4Binding
import com.daltatix.yhyyb.utils.ItemExposureOnScrollListener
import com.talratra.guang.adsource.mediatomsource.BaseGameItemProvider
import com.talratra.guang.adsource.mediatomsource.BaseItem2
import com.talratra.guang.adsource.mediatomsource.CenterGameItem
import com.talratra.guang.adsource.mediatomsource.loadImage
import com.talratra.guang.adsource.mediatomsource.LogUtil
import com.talratra.guang.adsource.mediatomsource.SettingsStore
import com.talratra.guang.adsource.mediatomsource.StaggeredGameClickListener
import com.talratra.guang.adsource.mediatomsource.StringDecoder

class GameList237V2Style4Provider(
    private val callback: StaggeredGameClickListener
) : BaseGameItemProvider() {

    /**
     * 适配器惰性加载
     */
    private val gameListAdapter: Style4ListAdapter by lazy {
        // A single adapter instance per provider; every bind of this section reuses it and
        // replaces its data.
        return@lazy Style4ListAdapter()
    }

    /**
     * Exposure tracking keyed by prdId; dataSize and the bounds checks read the adapter's current
     * data, so an out-of-range position is ignored (with 5 records, position 5 reports nothing).
     */
    private var exposureListener: ItemExposureOnScrollListener<String> = object : ItemExposureOnScrollListener<String>() {

        override fun dataSize(): Int = gameListAdapter.data.size

        override fun onItemExposure(position: Int) {
            super.onItemExposure(position)
            if (position in 0 until gameListAdapter.data.size) {
                callback.onItemExposed(position, gameListAdapter.data[position])
            }
        }

        // A valid position yields true plus its product id as the mark key; out-of-range positions
        // yield (false, null), so they are not marked.
        override fun shouldMarkExposure(position: Int): Pair<Boolean, String?> {
            return if (position in 0 until gameListAdapter.data.size) {
                Pair(true, gameListAdapter.data[position].prdId)
            } else {
                Pair(false, null)
            }
        }

        // Nothing is done here when a position is marked; reporting to the callback happens in
        // onItemExposure.
        override fun onMarkItemExposure(position: Int, markKeyword: String) {
        }

    }

    /**
     * After the base handling, the exposure listener re-checks which inner rows are on screen.
     */
    override fun convert2(holder: BaseViewHolder, item: BaseItem2) {
        super.convert2(holder, item)
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""))
        ItemGameList237V2Style4Binding.bind(holder.itemView).apply {
            exposureListener.onUserVisible(rvGameList)
        }
    }

    override fun convert(holder: BaseViewHolder, item: BaseItem2) {

        // Only items of this provider's view type are bound, and only if they are CenterGameItem;
        // anything else returns without touching the view.
        if (item.itemType != itemViewType) {
            return
        }
        val game = item as? CenterGameItem ?: return
        val centerGameItem = game
        // True while any audit switch is on; used below to hide the more link.
        val disabledFeature = SettingsStore.getInstance().isAnyAuditSwitchOn()

        ItemGameList237V2Style4Binding.bind(holder.itemView).apply {
            // 列表
            rvGameList.layoutManager = LinearLayoutManager(context)
            // The layout manager and the shared adapter are assigned again on every bind of the
            // holder.
            rvGameList.adapter = gameListAdapter
            // 条目点击
            gameListAdapter.setOnItemClickListener { adapter, view, position ->
                if (!DebouncingUtils.isValid(view, 800)) {
                    // Reached when DebouncingUtils rejects a second click on the same view within
                    // 800 ms of the last accepted one.
                    return@setOnItemClickListener
                }
                // Entries that are not GameV2Bean are ignored; the callback gets the position in
                // the inner list together with the bean.
                val bean = adapter.data[position] as? GameV2Bean ?: return@setOnItemClickListener
                callback.onItemClicked(position, bean)
            }
            // Removing before adding keeps the listener registered once on this RecyclerView, even
            // when convert runs again for the same holder; reset clears earlier exposure state so
            // the new records can be reported again.
            rvGameList.removeOnScrollListener(exposureListener)
            exposureListener.reset()
            rvGameList.addOnScrollListener(exposureListener)
            gameListAdapter.apply {
                // The records are copied into a new ArrayList, so the adapter holds its own list
                // and not the bean's records list.
                val data = arrayListOf<GameV2Bean>()
                data.addAll(centerGameItem.gameV2CenterBean.productPage.records)
                setNewInstance(data)
            }
            // Rows visible right after the new data is set are checked at once, so they are
            // reported even if the user never scrolls.
            exposureListener.onUserVisible(rvGameList)

            // 标题
            tvTitle.text = StringDecoder.decode("")

            // 更多
            tvMore.isVisible = !disabledFeature && centerGameItem.gameV2CenterBean.viewMoreGameSwitch
            // The click handler is set even while tvMore is hidden; it passes the bean's
            // jumpSecondTabType to the callback.
            tvMore.setOnClickListener {
                callback.onMoreClicked(centerGameItem.gameV2CenterBean.jumpSecondTabType)
            }
        }
    }

    /**
     * Links this provider to items whose itemType is 5; convert rejects all other items.
     */
    override val itemViewType: Int get() = 5

    override val layoutId: Int get() = R.layout.item_game_list_237_v2_style_4

    /**
     * 列表适配器
     */
    class Style4ListAdapter : BaseQuickAdapter<GameV2Bean, BaseViewHolder>(R.layout.item_game_list_237_v2_item_style_4) {

        override fun convert(holder: BaseViewHolder, item: GameV2Bean) {
            // Read again for each row, so the income views follow the switch state at the time the
            // row is bound.
            val disabledFeature = SettingsStore.getInstance().isAnyAuditSwitchOn()
            ItemGameList237V2ItemStyle4Binding.bind(holder.itemView).apply {
                // 图标
                ivGameIcon.apply {
                    // Drawable shown when the icon fails to load.
                    val default = R.drawable.bg_f4f4f4_c14
                    loadImage(this, item.displayIconUrl, errRes = default)
                }

                // 名称
                tvGameName.text = item.productName

                // 评级
                gameScoreRatingBar.updateScore(item.star, item.starScore)

                // 副标题
                tvGameSubTitle.text = item.simpleDesc

                // 游玩人数
                tvGamePlayNum.text = "${item.formatInPlayNumber()}${StringDecoder.decode("")}"

                // 收益
                if (disabledFeature) {
                    // 隐藏收益
                    ivRedPacket.isGone = true
                    tvGameRedPacket.isGone = true
                } else {
                    // 显示收益
                    ivRedPacket.isGone = false
                    tvGameRedPacket.isGone = false
                    tvGameRedPacket.text = "${item.displayIncome}${StringDecoder.decode("")}"
                }
                // The rank comes from the row's layoutPosition. Positions 0, 1 and 2 show the
                // rank_1 to rank_3 images and hide the text with isInvisible, which keeps its
                // space. Any later position shows text instead, so position 7 shows "8".
                when (holder.layoutPosition) {
                    0 -> {
                        // 第一名
                        ivGameRank.isVisible = true
                        ivGameRankText.isInvisible = true
                        ivGameRank.setImageResource(R.mipmap.img_game_list_237_v2_rank_1)
                    }
                    1 -> {
                        // 第二名
                        ivGameRank.isVisible = true
                        ivGameRankText.isInvisible = true
                        ivGameRank.setImageResource(R.mipmap.img_game_list_237_v2_rank_2)
                    }
                    2 -> {
                        // 第三名
                        ivGameRank.isVisible = true
                        ivGameRankText.isInvisible = true
                        ivGameRank.setImageResource(R.mipmap.img_game_list_237_v2_rank_3)
                    }

                    else -> {
                        // 第 n 名
                        ivGameRank.isInvisible = true
                        ivGameRankText.isVisible = true
                        ivGameRankText.text = "${holder.layoutPosition + 1}"
                    }
                }
            }
        }

    }

}
