/*
 * Renders a home game-list section of view type 3. Under a title and an optional more button, it
 * shows a vertical list of games with rating, short description, play count and optional
 * red-packet income. convert binds a GameItem2: it attaches the lazily created Style2ListAdapter
 * and the exposure scroll listener to rvGameList and loads the section's product records. convert2
 * asks the listener to check visibility again. Clicks, more-button taps and exposures go to the
 * StaggeredGameClickListener given to the constructor. The red-packet text and more button stay
 * hidden while SettingsStore reports any audit switch on.
 */
package com.daltatix.yhyyb.home.game_list_v2

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.bean.GameV2Bean
import com.daltatix.yhyyb.databinding.ItemGameListV2ItemStyle2Binding
import com.daltatix.yhyyb.databinding.ItemGameListV2Style2Binding
import com.daltatix.yhyyb.utils.ItemExposureOnScrollListener
import com.talratra.guang.adsource.mediatomsource.BaseGameItemProvider
import com.talratra.guang.adsource.mediatomsource.BaseItem2
import com.talratra.guang.adsource.mediatomsource.GameItem2
import com.talratra.guang.adsource.mediatomsource.SettingsStore
import com.talratra.guang.adsource.mediatomsource.LogUtil
import com.talratra.guang.adsource.mediatomsource.StaggeredGameClickListener
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.loadImage

class GameListV2Style2Provider(
    private val listener: StaggeredGameClickListener
) : BaseGameItemProvider() {

    companion object {
        private fun onItemClick(provider: GameListV2Style2Provider, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // Drops a tap repeated on the same view within 800 ms, and drops any entry that is not
            // a GameV2Bean.
            if (!DebouncingUtils.isValid(view, 800)) return
            val bean = adapter.data[position] as? GameV2Bean ?: return
            provider.listener.onItemClicked(position, bean)
        }

        private fun onMoreClick(provider: GameListV2Style2Provider, item: GameItem2, view: View) {
            provider.listener.onMoreClicked(item.gameBean.jumpSecondTabType)
        }
    }

    class Style2ListAdapter : BaseQuickAdapter<GameV2Bean, BaseViewHolder>(R.layout.item_game_list_v2_item_style_2) {
        /**
         * Each row shows the icon, the name, a score from star and starScore, the description, and
         * the play count from formatInPlayNumber followed by a decoded suffix.
         */
        override fun convert(holder: BaseViewHolder, item: GameV2Bean) {
            val binding = ItemGameListV2ItemStyle2Binding.bind(holder.itemView)
            loadImage(binding.ivGameIcon, item.displayIconUrl, placeHolder = R.drawable.bg_f4f4f4_c14)
            binding.tvGameName.text = item.productName
            binding.gameScoreRatingBar.updateScore(item.star, item.starScore)
            binding.tvGameSubTitle.text = item.simpleDesc
            binding.tvGamePlayNum.text = "${item.formatInPlayNumber()}${StringDecoder.decode("")}"
            // Visibility is set in both branches because a recycled row keeps its previous state.
            if (SettingsStore.getInstance().isAnyAuditSwitchOn()) {
                binding.ivRedPacket.visibility = View.GONE
                binding.tvGameRedPacket.visibility = View.GONE
            } else {
                binding.ivRedPacket.visibility = View.VISIBLE
                binding.tvGameRedPacket.visibility = View.VISIBLE
                binding.tvGameRedPacket.text = "${item.displayIncome}${StringDecoder.decode("")}"
            }
        }
    }

    private val gameListAdapter: Style2ListAdapter by lazy { Style2ListAdapter() }

    /**
     * Marks each product by prdId and forwards exposures to listener. Positions outside the
     * adapter's current data are ignored.
     */
    private var exposureListener: ItemExposureOnScrollListener<String> = object : ItemExposureOnScrollListener<String>() {
        override fun dataSize(): Int {
            return gameListAdapter.data.size
        }

        override fun shouldMarkExposure(position: Int): Pair<Boolean, String?> {
            return if (position in gameListAdapter.data.indices) {
                true to gameListAdapter.data[position].prdId
            } else {
                false to null
            }
        }

        override fun onMarkItemExposure(position: Int, markKeyword: String) {
        }

        override fun onItemExposure(position: Int) {
            super.onItemExposure(position)
            if (position in gameListAdapter.data.indices) {
                listener.onItemExposed(position, gameListAdapter.data[position])
            }
        }
    }

    override val itemViewType: Int get() {
        return 3
    }

    override val layoutId: Int get() {
        return R.layout.item_game_list_v2_style_2
    }

    /**
     * 每次对用户可见时通知曝光监听
     */
    override fun convert2(helper: BaseViewHolder, item: BaseItem2) {
        super.convert2(helper, item)
        LogUtil.info(StringDecoder.decode(""), StringDecoder.decode(""))
        val binding = ItemGameListV2Style2Binding.bind(helper.itemView)
        exposureListener.onUserVisible(binding.rvGameList)
    }

    override fun convert(helper: BaseViewHolder, item: BaseItem2) {
        // Binding stops unless the item's type is 3 and the item is a GameItem2.
        val data = if (item.type == itemViewType) {
            item as? GameItem2
        } else {
            null
        } ?: return

        // 在设置了不对用户展示红包的情况下，这个地方需要不展示
        val hideRedPacket = SettingsStore.getInstance().isAnyAuditSwitchOn()

        val binding = ItemGameListV2Style2Binding.bind(helper.itemView)
        // The default LinearLayoutManager is used, so the games stack vertically.
        binding.rvGameList.layoutManager = LinearLayoutManager(context)
        binding.rvGameList.adapter = gameListAdapter
        gameListAdapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(this, adapter, view, position)
        }

        // Remove, reset, then add, so the listener stays registered once however often this holder
        // is rebound.
        binding.rvGameList.removeOnScrollListener(exposureListener)
        exposureListener.reset()
        binding.rvGameList.addOnScrollListener(exposureListener)

        // A fresh list is copied from records; onUserVisible runs after this, so it sees the new
        // data size.
        gameListAdapter.setNewInstance(ArrayList<GameV2Bean>().also {
            it.addAll(data.gameBean.productPage.records)
        })
        exposureListener.onUserVisible(binding.rvGameList)

        binding.tvTitle.text = StringDecoder.decode("")
        // More appears only when red packets are not hidden and viewMoreGameSwitch is true. If the
        // audit switch is on, it is GONE whatever the switch says.
        binding.tvMore.visibility = if (hideRedPacket) {
            View.GONE
        } else {
            if (data.gameBean.viewMoreGameSwitch) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        binding.tvMore.setOnClickListener {
            onMoreClick(this, data, it)
        }
    }

}
