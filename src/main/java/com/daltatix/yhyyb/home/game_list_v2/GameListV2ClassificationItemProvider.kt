/*
 * Shows list rows of view type 7 as a category block: a title, an optional "more" link and a
 * vertical list of GameV2Bean entries. Clicks, exposures and "more" taps are reported through a
 * ClassificationActionListener. The inner list adapter and the exposure scroll listener are cached
 * on the ClassificationItem, so rebinding a row reuses the same instances instead of creating new
 * ones. convert reattaches the scroll listener, loads a copy of productList into the adapter and
 * asks the listener to check visibility. convert2 repeats that visibility check for a row that is
 * already bound.
 */
package com.daltatix.yhyyb.home.game_list_v2

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.bean.GameV2Bean
import com.daltatix.yhyyb.bean.GameV2CategoryAreaBean
import com.daltatix.yhyyb.databinding.ItemGameListV2ItemStyle2Binding
import com.daltatix.yhyyb.databinding.ItemGameListV2Style2Binding
import com.daltatix.yhyyb.utils.ItemExposureOnScrollListener
import com.talratra.guang.adsource.mediatomsource.BaseGameItemProvider
import com.talratra.guang.adsource.mediatomsource.BaseItem2
import com.talratra.guang.adsource.mediatomsource.ClassificationItem
import com.talratra.guang.adsource.mediatomsource.loadImage
import com.talratra.guang.adsource.mediatomsource.LogUtil
import com.talratra.guang.adsource.mediatomsource.StringDecoder

class GameListV2ClassificationItemProvider(
    private val listener: ClassificationActionListener
) : BaseGameItemProvider() {

    override fun convert(
        holder: BaseViewHolder,
        item: BaseItem2
    ) {
        // Rows that do not match view type 7, or are not a ClassificationItem, return without
        // binding.
        val item = item.takeIf {
            it.itemType == itemViewType && it is ClassificationItem
        } as? ClassificationItem ?: return

        val binding = ItemGameListV2Style2Binding.bind(holder.itemView)
        binding.rvGameList.layoutManager = LinearLayoutManager(context)
        // Created once per ClassificationItem and then read back from it on later binds.
        val adapter = item.adapter ?: ClassificationItemListAdapter().also {
            item.adapter = it
        }
        binding.rvGameList.adapter = adapter
        // item的点击处理
        adapter.setOnItemClickListener { quickAdapter, view, position ->
            if (!DebouncingUtils.isValid(view, 800L)) {
                // A tap on the same view within 800 ms of the last accepted tap ends here.
                return@setOnItemClickListener
            }
            // The bean is looked up in the adapter's current data at the tapped position, and
            // entries that are not a GameV2Bean are ignored.
            val gameBean = quickAdapter.data.get(position) as? GameV2Bean ?: return@setOnItemClickListener
            listener.onItemClick(
                position,
                gameBean,
                item.categoryBean
            )
        }
        // Cached on the item like the adapter, so the same instance is reused across binds.
        var onScrollListener = item.listener
        if (onScrollListener == null) {
            onScrollListener = createOnItemExposureListener(adapter, item.categoryBean)
            item.listener = onScrollListener
        }
        // Removing the listener before adding it keeps this instance registered only once when the
        // row is bound again. reset() runs between the two calls.
        binding.rvGameList.removeOnScrollListener(onScrollListener)
        onScrollListener.reset()
        binding.rvGameList.addOnScrollListener(onScrollListener)
        // The copy keeps productList separate from the list that setNewInstance gives the adapter.
        val list: MutableList<GameV2Bean> = ArrayList()
        list.addAll(item.categoryBean.productList)
        adapter.setNewInstance(list)
        // Called after setNewInstance so the visibility check sees the new data.
        onScrollListener.onUserVisible(binding.rvGameList)
        // 分类标题
        binding.tvTitle.text = item.categoryBean.title()
        binding.tvMore.visibility =
            if (item.categoryBean.viewMoreGameSwitch) View.VISIBLE else View.GONE
        // The click handler is set even while tvMore is hidden.
        binding.tvMore.setOnClickListener {
            listener.onMoreClick(item.categoryBean)
        }
    }

    override fun convert2(
        holder: BaseViewHolder,
        item: BaseItem2
    ) {
        super.convert2(holder, item)
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + holder)
        // Anything other than a ClassificationItem is ignored. If convert has not cached a scroll
        // listener yet, the elvis branch only logs.
        val classificationItem = item as? ClassificationItem ?: return
        classificationItem.listener?.let { listener ->
            val binding = ItemGameListV2Style2Binding.bind(holder.itemView)
            listener.onUserVisible(binding.rvGameList)
        } ?: LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""))
    }

    override val layoutId: Int get() {
        return R.layout.item_game_list_v2_style_2
    }

    override val itemViewType: Int get() {
        return 7
    }

    /**
     * Builds the exposure listener for one category. Each position is keyed by its bean's prdId,
     * and both lookups check the position against the adapter's data at the time they run.
     */
    private fun createOnItemExposureListener(
        adapter: ClassificationItemListAdapter,
        categoryBean: GameV2CategoryAreaBean
    ): ItemExposureOnScrollListener<String> {
        return object : ItemExposureOnScrollListener<String>() {
            override fun shouldMarkExposure(position: Int): Pair<Boolean, String?> {
                // For example, with 3 beans, position 5 yields false to null and is not marked.
                return if (position in adapter.data.indices) {
                    true to adapter.data[position].prdId
                } else {
                    false to null
                }
            }

            /**
             * Left empty; marking triggers no extra action here.
             */
            override fun onMarkItemExposure(position: Int, markKeyword: String) {

            }

            override fun dataSize(): Int {
                return adapter.data.size
            }

            /**
             * The superclass handling runs first. The host is only told about positions still
             * inside the adapter's data.
             */
            override fun onItemExposure(position: Int) {
                super.onItemExposure(position)
                if (position in adapter.data.indices) {
                    listener.onItemExposure(
                        position,
                        adapter.data[position],
                        categoryBean
                    )
                }
            }
        }
    }

    /**
     * Implemented by the host to receive events for a category row: entry taps, entry exposures
     * and taps on the "more" link.
     */
    interface ClassificationActionListener {
        fun onItemClick(
            position: Int,
            bean: GameV2Bean,
            categoryBean: GameV2CategoryAreaBean
        )

        fun onItemExposure(
            position: Int,
            bean: GameV2Bean,
            categoryBean: GameV2CategoryAreaBean
        )

        fun onMoreClick(
            categoryBean: GameV2CategoryAreaBean
        )
    }

    /**
     * Binds one game entry per row with the item_game_list_v2_item_style_2 layout.
     */
    class ClassificationItemListAdapter : BaseQuickAdapter<GameV2Bean, BaseViewHolder>(
        R.layout.item_game_list_v2_item_style_2
    ) {
        override fun convert(
            holder: BaseViewHolder,
            item: GameV2Bean
        ) {
            val binding = ItemGameListV2ItemStyle2Binding.bind(holder.itemView)
            loadImage(
                binding.ivGameIcon,
                item.displayIconUrl,
                placeHolder = R.drawable.bg_f4f4f4_c14
            )
            binding.tvGameName.text = item.productName
            binding.gameScoreRatingBar.updateScore(
                item.star,
                item.starScore
            )
            binding.tvGameSubTitle.text = item.simpleDesc
            // The play-count and income texts each get a decoded suffix appended.
            binding.tvGamePlayNum.text = item.formatInPlayNumber() + StringDecoder.decode("")
            binding.tvGameRedPacket.text = item.displayIncome + StringDecoder.decode("")
        }
    }
}
