/*
 * Renders a home game-list section of view type 2: a horizontal row of games, an optional
 * vertically scrolling banner of user entries, a title and an optional more button. convert binds
 * a GameCenterItem by pointing rvGameList at one lazily created Style1ListAdapter, attaching the
 * exposure scroll listener and loading the section's product records. convert2 then asks that
 * listener to check visibility again. Clicks, more-button taps and item exposures all go out
 * through the StaggeredGameClickListener passed in. Red-packet income, the banner and the more
 * button are hidden while SettingsStore reports any audit switch on.
 */
package com.daltatix.yhyyb.home.game_list_v2

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.bean.GameV2Bean
import com.daltatix.yhyyb.bean.GameV2UserRandomInfo
import com.daltatix.yhyyb.databinding.ItemGameListV2BannerStyle1Binding
import com.daltatix.yhyyb.databinding.ItemGameListV2ItemStyle1Binding
import com.daltatix.yhyyb.databinding.ItemGameListV2Style1Binding
import com.daltatix.yhyyb.utils.ItemExposureOnScrollListener
import com.talratra.guang.adsource.mediatomsource.BaseGameItemProvider
import com.talratra.guang.adsource.mediatomsource.BaseItem2
import com.talratra.guang.adsource.mediatomsource.GameCenterItem
import com.talratra.guang.adsource.mediatomsource.SettingsStore
import com.talratra.guang.adsource.mediatomsource.LogUtil
import com.talratra.guang.adsource.mediatomsource.StaggeredGameClickListener
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.loadImage
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter

class GameListV2Style1Provider(
    private val listener: StaggeredGameClickListener
) : BaseGameItemProvider() {

    companion object {
        /**
         * Ignores a tap on the same view that comes within 800 ms of the last one. Also ignores
         * any entry that is not a GameV2Bean. Otherwise it forwards the tapped position and bean
         * to the provider's listener.
         */
        private fun onItemClick(provider: GameListV2Style1Provider, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            if (!DebouncingUtils.isValid(view, 800)) return
            val bean = adapter.data[position] as? GameV2Bean ?: return
            provider.listener.onItemClicked(position, bean)
        }

        private fun onMoreClick(provider: GameListV2Style1Provider, item: GameCenterItem, view: View) {
            provider.listener.onMoreClicked(item.gameV2CenterBean.jumpSecondTabType)
        }
    }

    /**
     * Binds one tile of the horizontal row: the icon with a rounded placeholder, the name and,
     * unless an audit switch is on, the red-packet icon and income.
     */
    class Style1ListAdapter : BaseQuickAdapter<GameV2Bean, BaseViewHolder>(R.layout.item_game_list_v2_item_style_1) {
        override fun convert(holder: BaseViewHolder, item: GameV2Bean) {
            val binding = ItemGameListV2ItemStyle1Binding.bind(holder.itemView)
            loadImage(
                binding.ivGameIcon,
                item.displayIconUrl,
                placeHolder = R.drawable.bg_f4f4f4_c14
            )
            binding.tvGameName.text = item.productName
            // Both branches set visibility explicitly, because a recycled tile keeps whatever
            // state its previous binding left.
            if (SettingsStore.getInstance().isAnyAuditSwitchOn()) {
                binding.ivRedPacket.visibility = View.GONE
                binding.tvGameRedPacket.visibility = View.GONE
            } else {
                binding.ivRedPacket.visibility = View.VISIBLE
                binding.tvGameRedPacket.visibility = View.VISIBLE
                // Income is followed by a fixed decoded suffix.
                binding.tvGameRedPacket.text = "${item.displayIncome}${StringDecoder.decode("")}"
            }
        }
    }

    /**
     * Banner的Adapter
     */
    class Style1BannerAdapter(data: List<GameV2UserRandomInfo>) : BannerAdapter<GameV2UserRandomInfo, Style1BannerAdapter.ViewHolder>(data) {

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val binding = ItemGameListV2BannerStyle1Binding.bind(itemView)
        }

        /**
         * A null holder or null data returns without touching the view. The name text is built as
         * two coloured spans: first the nickname plus a decoded suffix, then the amount. Each span
         * uses its own colour, parsed from a decoded string.
         */
        override fun onBindView(holder: ViewHolder?, data: GameV2UserRandomInfo?, position: Int, size: Int) {
            holder ?: return
            data ?: return
            loadImage(
                holder.binding.ivIcon,
                data.headPortrait,
                placeHolder = R.drawable.bg_f4f4f4_circle
            )
            SpanUtils.with(holder.binding.tvName)
                .append("${data.nickName}${StringDecoder.decode("")}")
                .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
                .append("${data.amount}")
                .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
                .create()
        }

        /**
         * Inflates with attachToRoot false because the banner's RecyclerView attaches the view
         * itself.
         */
        override fun onCreateHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_game_list_v2_banner_style_1, parent, false)
            )
        }
    }

    /**
     * Created on first use and shared by every bind of this provider; convert replaces its data
     * rather than building a new adapter.
     */
    private val gameListAdapter: Style1ListAdapter by lazy { Style1ListAdapter() }

    /**
     * Reports exposures for the horizontal row, keyed by prdId, and forwards each one to listener.
     */
    private val exposureListener: ItemExposureOnScrollListener<String> = object : ItemExposureOnScrollListener<String>() {
        override fun dataSize(): Int {
            return gameListAdapter.data.size
        }
        override fun shouldMarkExposure(position: Int): Pair<Boolean, String?> {
            // A position outside the current data gets no mark and a null key. For example, with 5
            // records (indices 0..4), position 5 returns false to null.
            return if (position in gameListAdapter.data.indices) {
                true to gameListAdapter.data[position].prdId
            } else {
                false to null
            }
        }

        override fun onMarkItemExposure(position: Int, markKeyword: String) {
        }

        // The base handling runs first. The range check stops a stale position from indexing past
        // data that a later convert replaced.
        override fun onItemExposure(position: Int) {
            super.onItemExposure(position)
            if (position in gameListAdapter.data.indices) {
                listener.onItemExposed(position, gameListAdapter.data[position])
            }
        }
    }

    override val itemViewType: Int get() {
        return 2
    }

    override val layoutId: Int get() {
        return R.layout.item_game_list_v2_style_1
    }

    /**
     * 每次对用户可见时通知曝光监听
     */
    override fun convert2(helper: BaseViewHolder, item: BaseItem2) {
        super.convert2(helper, item)
        LogUtil.info(StringDecoder.decode(""), StringDecoder.decode(""))
        // Binds the existing item view only to reach rvGameList, so the exposure listener can
        // check which tiles are visible.
        val binding = ItemGameListV2Style1Binding.bind(helper.itemView)
        exposureListener.onUserVisible(binding.rvGameList)
    }

    override fun convert(helper: BaseViewHolder, item: BaseItem2) {
        // Returns without binding unless the item's type is 2 and the item is a GameCenterItem.
        val data = if (item.type == itemViewType) {
            item as? GameCenterItem
        } else {
            null
        } ?: return

        // 在设置了不对用户展示红包的情况下，这个地方需要不展示
        val hideRedPacket = SettingsStore.getInstance().isAnyAuditSwitchOn()

        val binding = ItemGameListV2Style1Binding.bind(helper.itemView)
        binding.rvGameList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvGameList.adapter = gameListAdapter
        // The lambda captures this provider so the companion helper can reach its listener.
        gameListAdapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(this, adapter, view, position)
        }

        // Removing before adding keeps a single registration of the listener. RecyclerView would
        // call a listener added twice once per registration.
        binding.rvGameList.removeOnScrollListener(exposureListener)
        exposureListener.reset()
        binding.rvGameList.addOnScrollListener(exposureListener)

        // Copies the records into a new list, so the adapter does not hold the bean's own list.
        gameListAdapter.setNewInstance(ArrayList<GameV2Bean>().also {
            it.addAll(data.gameV2CenterBean.productPage.records)
        })
        // Runs after setNewInstance so that dataSize and shouldMarkExposure see the new records.
        exposureListener.onUserVisible(binding.rvGameList)

        if (hideRedPacket) {
            binding.banner.visibility = View.GONE
        } else {
            binding.banner.visibility = View.VISIBLE
            // A new banner adapter is built from userRandomInfo on each bind. The banner is tied
            // to the activity lifecycle, scrolls vertically and advances every 3000 ms.
            val bannerAdapter = Style1BannerAdapter(data.gameV2CenterBean.userRandomInfo)
            binding.banner.addBannerLifecycleObserver(context as FragmentActivity?)
                .setAdapter(bannerAdapter)
                .setOrientation(Banner.VERTICAL)
                .setLoopTime(3000)
        }
        binding.tvTitle.text = StringDecoder.decode("")
        // More is shown only when red packets are not hidden and viewMoreGameSwitch is true. For
        // example, hideRedPacket false with the switch false gives GONE.
        binding.tvMore.visibility = if (hideRedPacket) {
            View.GONE
        } else {
            if (data.gameV2CenterBean.viewMoreGameSwitch) {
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
