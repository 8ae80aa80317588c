/*
 * Renders one home-list row of view type 3: a title, an optional "more" link and a vertical list
 * of GameV2Bean records from gameBean.productPage.records. Clicks, exposures and the more-link tap
 * are reported to the StaggeredGameClickListener. convert binds the provider's one shared
 * Style2ListAdapter to the row, re-registers the one exposure listener, loads the records, and
 * then checks visible items. That order matters because the listener reads the adapter's data. The
 * audit switch from SettingsStore hides the more link and, inside each cell, the red-packet views.
 * convert2 repeats only the visibility check.
 */
package com.daltatix.yhyyb.home.game_list_v2.list237

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.bean.GameV2Bean
import com.daltatix.yhyyb.databinding.ItemGameList237V2ItemStyle2Binding
import com.daltatix.yhyyb.databinding.ItemGameListV2Style2Binding
import com.daltatix.yhyyb.utils.ItemExposureOnScrollListener
import com.talratra.guang.adsource.mediatomsource.BaseGameItemProvider
import com.talratra.guang.adsource.mediatomsource.BaseItem2
import com.talratra.guang.adsource.mediatomsource.GameItem2
import com.talratra.guang.adsource.mediatomsource.LogUtil
import com.talratra.guang.adsource.mediatomsource.SettingsStore
import com.talratra.guang.adsource.mediatomsource.StaggeredGameClickListener
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.loadImage

class GameList237V2Style2Provider(private val listener: StaggeredGameClickListener) : BaseGameItemProvider() {


    /**
     * Lazily created once and shared by every row this provider binds; each convert replaces its
     * data.
     */
    private val style2Adapter by lazy {
        Style2ListAdapter()
    }

    private var exposureListener = object : ItemExposureOnScrollListener<String>() {
        override fun dataSize(): Int {
            return style2Adapter.data.size
        }

        override fun onItemExposure(position: Int) {
            super.onItemExposure(position)
            // Bounds check, so a stale position (e.g. 4 in a 2-item list) is dropped instead of
            // throwing.
            if (position in style2Adapter.data.indices) {
                listener.onItemExposed(position, style2Adapter.data[position])
            }
        }

        // Keys exposure by prdId; out-of-range positions give (false, null).
        override fun shouldMarkExposure(position: Int): Pair<Boolean, String?> {
            return if (position in style2Adapter.data.indices) {
                Pair<Boolean, String?>(true, style2Adapter.data[position].prdId)
            } else {
                Pair<Boolean, String?>(false, null)
            }
        }

        override fun onMarkItemExposure(position: Int, markKeyword: String) {
        }

    }

    override val layoutId: Int get() {
        return R.layout.item_game_list_v2_style_2
    }

    override fun convert(helper: BaseViewHolder, item: BaseItem2) {
        // Non-null only for a GameItem2 whose type matches this provider; anything else returns
        // without touching the views.
        val gameItem = if (item.type == itemViewType && item is GameItem2) item else null
        if (gameItem == null) return
        // Read once per bind for the more link; each cell reads the same switch again for its own
        // views.
        val isAuditVersion = SettingsStore.getInstance().isAnyAuditSwitchOn()
        val binding = ItemGameListV2Style2Binding.bind(helper.itemView)

        binding.rvGameList.layoutManager =
            LinearLayoutManager(context)
        binding.rvGameList.adapter = style2Adapter
        // Taps on the same view within 800 ms are ignored, and a non-GameV2Bean entry returns
        // without calling the listener.
        style2Adapter.setOnItemClickListener { adapter, view, position ->
            if (!DebouncingUtils.isValid(view, 800)) return@setOnItemClickListener
            val bean = adapter.data[position] as? GameV2Bean ?: return@setOnItemClickListener
            listener.onItemClicked(position, bean)
        }

        // Detach, reset and re-attach keeps a single registration per RecyclerView across repeated
        // binds; a plain add would stack duplicate callbacks.
        binding.rvGameList.removeOnScrollListener(exposureListener)
        exposureListener.reset()
        binding.rvGameList.addOnScrollListener(exposureListener)
        // Copies the records into a new list owned by the adapter.
        style2Adapter.setNewInstance(ArrayList<GameV2Bean>().also {
            val data = gameItem.gameBean.productPage.records
            it.addAll(data)
        })
        // Called after setNewInstance so the listener sees the new records.
        exposureListener.onUserVisible(binding.rvGameList)
        binding.tvTitle.text = StringDecoder.decode("")
        // Visible only when no audit switch is on and viewMoreGameSwitch is true; with audit off
        // but the switch false, the link is GONE.
        binding.tvMore.visibility =
            if (!isAuditVersion && gameItem.gameBean.viewMoreGameSwitch) View.VISIBLE else View.GONE
        // The handler is replaced on each bind, so it forwards the jumpSecondTabType of the most
        // recently bound gameItem.
        binding.tvMore.setOnClickListener {
            listener.onMoreClicked(gameItem.gameBean.jumpSecondTabType)
        }
    }

    /**
     * Re-runs only the exposure check, not the data binding.
     */
    override fun convert2(helper: BaseViewHolder, item: BaseItem2) {
        super.convert2(helper, item)
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""))
        val binding = ItemGameListV2Style2Binding.bind(helper.itemView)
        exposureListener.onUserVisible(binding.rvGameList)
    }

    override val itemViewType: Int get() {
        return 3
    }

    class Style2ListAdapter :
        BaseQuickAdapter<GameV2Bean, BaseViewHolder>(R.layout.item_game_list_237_v2_item_style_2) {
        override fun convert(holder: BaseViewHolder, item: GameV2Bean) {
            val binding = ItemGameList237V2ItemStyle2Binding.bind(holder.itemView)
            loadImage(
                binding.ivGameIcon,
                item.displayIconUrl,
                placeHolder = R.drawable.bg_f4f4f4_c14
            )
            binding.tvGameName.text = item.productName
            binding.gameScoreRatingBar.updateScore(item.star, item.starScore)
            binding.tvGameSubTitle.text = item.simpleDesc
            binding.tvGamePlayNum.text =
                item.formatInPlayNumber() + StringDecoder.decode("")

            // Only the first tag is shown, and only when both color and name are non-empty; an
            // empty tagList or a partial tag hides the card. Every branch sets visibility because
            // recycled cells keep the previous item's state. Color.parseColor throws
            // IllegalArgumentException for a color string it cannot parse.
            item.tagList.getOrNull(0)?.let {
                if (it.color.isNotEmpty() && it.name.isNotEmpty()) {
                    binding.cdTag.visibility = View.VISIBLE
                    binding.cdTag.setCardBackgroundColor(Color.parseColor(it.color))
                    binding.tvTag.text = it.name
                } else {
                    binding.cdTag.visibility = View.GONE
                }
            } ?: run { binding.cdTag.visibility = View.GONE }

            // Checked per cell: with an audit switch on, both red-packet views are hidden and the
            // income text is left unset.
            if (SettingsStore.getInstance().isAnyAuditSwitchOn()) {
                binding.ivRedPacket.visibility = View.GONE
                binding.tvGameRedPacket.visibility = View.GONE
            } else {
                binding.ivRedPacket.visibility = View.VISIBLE
                binding.tvGameRedPacket.visibility = View.VISIBLE
                binding.tvGameRedPacket.text = item.displayIncome + StringDecoder.decode("")
            }
        }
    }
}
