/*
 * Renders a home-list row that holds a vertical inner list of games, each with a go button, and
 * reports clicks and exposure to an OutsideJumpListener. The provider handles GameListItem rows of
 * view type 8. On each bind it attaches an inner OutsideJumpItemListAdapter and an
 * ItemExposureOnScrollListener, and stores both on the GameListItem so that a rebound row reuses
 * them. Records from gameBean.productPage flow into the adapter, and then the exposure listener is
 * told the list is visible so it can report the items on screen. Item taps, go-button taps and the
 * more link reach the listener, and the first two pass through 800 ms debouncing.
 */
package com.daltatix.yhyyb.home.game_list_v2

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.bean.GameV2Bean
import com.daltatix.yhyyb.databinding.ItemGameListV2ItemStyleOutsideJumpBinding
import com.daltatix.yhyyb.databinding.ItemGameListV2StyleOutsideJumpBinding
import com.daltatix.yhyyb.utils.ItemExposureOnScrollListener
import com.talratra.guang.adsource.mediatomsource.AdLauncher
import com.talratra.guang.adsource.mediatomsource.BaseGameItemProvider
import com.talratra.guang.adsource.mediatomsource.BaseItem2
import com.talratra.guang.adsource.mediatomsource.GameListItem
import com.talratra.guang.adsource.mediatomsource.LogUtil
import com.talratra.guang.adsource.mediatomsource.StaggeredGameClickListener
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.loadImage

class GameListV2OutsideJumpProvider(private val listener: OutsideJumpListener) :
    BaseGameItemProvider() {
    /**
     * This is the view type the provider registers for; convert ignores any GameListItem whose
     * type differs.
     */
    override val itemViewType: Int get() = 8

    override val layoutId: Int get() = R.layout.item_game_list_v2_style_outside_jump

    /**
     * This rebinding hook only refreshes exposure. If the GameListItem already carries an exposure
     * listener, it re-checks which inner rows are visible; otherwise it just logs. Items that are
     * not a GameListItem stop after the first log.
     */
    override fun convert2(helper: BaseViewHolder, item: BaseItem2) {
        super.convert2(helper, item)
        LogUtil.log(
            StringDecoder.decode(""),
            StringDecoder.decode("") + helper,
        )
        val gameListItem = item as? GameListItem ?: return
        gameListItem.exposureListener?.let {
            it.onUserVisible(
                ItemGameListV2StyleOutsideJumpBinding.bind(helper.itemView).rvGameList,
            )
        } ?: LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""))
    }

    /**
     * This is the full bind, and its order matters. The scroll listener is detached, reset and
     * reattached before the data is swapped, and visibility is checked only after the new records
     * are in the adapter, so exposure is measured against the current list.
     */
    override fun convert(helper: BaseViewHolder, item: BaseItem2) {
        val gameListItem = (item as? GameListItem)?.takeIf { it.type == itemViewType }
            ?: return
        val binding = ItemGameListV2StyleOutsideJumpBinding.bind(helper.itemView)
        binding.rvGameList.layoutManager = LinearLayoutManager(context)
        // The adapter lives on the GameListItem, so the first bind creates it and later binds of
        // the same item reuse it.
        val adapter = gameListItem.adapter
            ?: OutsideJumpItemListAdapter().also {
                gameListItem.adapter = it
            }
        binding.rvGameList.adapter = adapter
        // The click handlers are set again on every bind, and each setter replaces the handler set
        // before it.
        adapter.setOnItemClickListener { _, view, position ->
            onItemClick(adapter, view, position)
        }
        adapter.addChildClickViewIds(R.id.tvGo)
        adapter.setOnItemChildClickListener { _, view, position ->
            onItemChildClick(adapter, view, position)
        }
        // This local shadows the constructor's listener only inside convert. The click and
        // exposure callbacks still reach the constructor's listener because they run in other
        // methods.
        var listener = gameListItem.exposureListener
        if (listener == null) {
            listener = createOnItemExposureListener(adapter)
            gameListItem.exposureListener = listener
        }
        // Removing the listener before adding it keeps a single copy on the RecyclerView across
        // rebinds. reset clears what was already counted as exposed, so the new data is reported
        // afresh.
        binding.rvGameList.removeOnScrollListener(listener)
        listener.reset()
        binding.rvGameList.addOnScrollListener(listener)
        // The adapter is given an empty list first and then a fresh list copied from records, so
        // it never holds the bean's own list object.
        adapter.setNewInstance(mutableListOf())
        adapter.setNewInstance(mutableListOf<GameV2Bean>().also {
            it.addAll(gameListItem.gameBean.productPage.records)
        })
        listener.onUserVisible(binding.rvGameList)
        // 设置标题
        binding.tvTitle.text = StringDecoder.decode("")
        // 设置 More 点击事件
        binding.tvMore.setOnClickListener {
            onMoreClick()
        }
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // DebouncingUtils rejects a second tap on the same view within 800 ms.
        if (!DebouncingUtils.isValid(view, 800)) {
            return
        }
        (adapter.data[position] as? GameV2Bean)?.let {
            listener.onItemClicked(position, it)
            return
        }
    }

    private fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ) {
        if (!DebouncingUtils.isValid(view, 800)) {
            return
        }
        (adapter.data[position] as? GameV2Bean)?.let {
            // tvGo is the only view registered as a child click view, so it is the only case
            // handled here.
            when (view.id) {
                R.id.tvGo -> {
                    listener.onGoClick(position, it)
                }
            }
        }
    }

    private fun onMoreClick() {
        listener.onMoreClicked(10)
    }

    /**
     * Builds an exposure listener tied to one adapter. Each callback bounds-checks pos against the
     * adapter's current data before casting, and the key returned for marking an item is its
     * prdId.
     */
    private fun createOnItemExposureListener(gameListAdapter: GameListV2OutsideJumpProvider.OutsideJumpItemListAdapter): ItemExposureOnScrollListener<String> {
        return object : ItemExposureOnScrollListener<String>() {
            override fun dataSize(): Int = gameListAdapter.data.size

            override fun onItemExposure(pos: Int) {
                super.onItemExposure(pos)
                if (pos >= 0 && pos < gameListAdapter.data.size) {
                    listener.onItemExposed(pos, gameListAdapter.data[pos] as GameV2Bean)
                }
            }

            override fun shouldMarkExposure(pos: Int): Pair<Boolean, String?> {
                return if (pos >= 0 && pos < gameListAdapter.data.size) {
                    true to (gameListAdapter.data[pos] as GameV2Bean).prdId
                } else
                    false to null
            }

            override fun onMarkItemExposure(pos: Int, markKeyword: String) {
            }
        }
    }

    /**
     * The inner adapter draws one game per row: icon, name, score, subtitle, play count and
     * income.
     */
    class OutsideJumpItemListAdapter() :
        BaseQuickAdapter<GameV2Bean, BaseViewHolder>(R.layout.item_game_list_v2_item_style_outside_jump) {
        override fun convert(helper: BaseViewHolder, item: GameV2Bean) {
            val binding = ItemGameListV2ItemStyleOutsideJumpBinding.bind(helper.itemView)
            // 设置游戏图标
            loadImage(binding.ivGameIcon, item.displayIconUrl, placeHolder = R.drawable.bg_f4f4f4_c14)
            // 设置游戏名称
            binding.tvGameName.text = item.productName
            // 设置评分
            binding.gameScoreRatingBar.updateScore(item.star, item.starScore)
            // 设置副标题
            binding.tvGameSubTitle.text = item.simpleDesc
            // 设置火热指数
            binding.tvGamePlayNum.text = item.formatInPlayNumber() + StringDecoder.decode("")
            // 设置收益
            binding.tvGameRedPacket.text = item.displayIncome + StringDecoder.decode("")
            // 设置奖励点提示
            if (item.isActivate) {
                // Activated games show the unclaimed amount in place of the reward card and
                // income. The else branch restores those views, which is needed because recycled
                // rows keep the previous item's visibility.
                binding.tvRewardTips.text = "${item.unclaimedMoney}${StringDecoder.decode("")}"
                binding.tvRewardTips.visibility = View.VISIBLE
                binding.ivRewardCard.visibility = View.GONE
                binding.tvGameRedPacket.visibility = View.GONE
            } else {
                binding.tvRewardTips.text = ""
                binding.tvRewardTips.visibility = View.GONE
                binding.ivRewardCard.visibility = View.VISIBLE
                binding.tvGameRedPacket.visibility = View.VISIBLE
            }
            // The go label picks between two texts: one for a game that is neither activated nor
            // installed, and another for every other case. Installation is checked again on each
            // bind.
            val isAppInstalled = AdLauncher.isAppInstalled(item.packageName)
            binding.tvGo.text = StringDecoder.decode(if (!item.isActivate && !isAppInstalled) "" else "")
        }
    }

    /**
     * Adds the go-button callback. Item clicks, the more link and exposure reach the listener
     * through the StaggeredGameClickListener methods it inherits.
     */
    interface OutsideJumpListener : StaggeredGameClickListener {
        fun onGoClick(position: Int, item: GameV2Bean)
    }
}
