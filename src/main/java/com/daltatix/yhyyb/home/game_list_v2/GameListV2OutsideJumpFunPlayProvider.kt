/*
 * Renders one list row of view type 11 holding a horizontal product list and a vertically
 * auto-scrolling banner of winner notices, both filled from a TypeConfigData item. The provider
 * owns one product adapter and one exposure scroll listener, so every row it binds reuses them.
 * Product taps pass an 800 ms debounce, and exposures pass bounds checks, before the ProductInfo
 * is forwarded to the host's OutsideJumpActionListener. convert sets up the list, scroll listener
 * and banner, while convert2 only asks the exposure listener to check the nested list again.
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
import com.daltatix.yhyyb.databinding.ItemGameListV2BannerStyleOutsideJumpGameBinding
import com.daltatix.yhyyb.databinding.ItemGameListV2ItemStyleOutsideJumpGameBinding
import com.daltatix.yhyyb.databinding.ItemGameListV2StyleOutsideJumpGameBinding
import com.daltatix.yhyyb.utils.ItemExposureOnScrollListener
import com.talratra.guang.adsource.mediatomsource.BaseGameItemProvider
import com.talratra.guang.adsource.mediatomsource.BaseItem2
import com.talratra.guang.adsource.mediatomsource.LogUtil
import com.talratra.guang.adsource.mediatomsource.ProductInfo
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.TypeConfigData
import com.talratra.guang.adsource.mediatomsource.WinnerNotice
import com.talratra.guang.adsource.mediatomsource.loadImage
import com.youth.banner.adapter.BannerAdapter

class GameListV2OutsideJumpFunPlayProvider(
    private val listener: OutsideJumpActionListener
) : BaseGameItemProvider() {


    /**
     * Forwards a product tap to the host. A second tap on the same view within 800 ms returns
     * early, so taps at 0 ms and 500 ms deliver only the first. Entries that are not ProductInfo
     * are ignored.
     */
    private fun handleItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // 防抖
        if (!DebouncingUtils.isValid(view, 800)) return
        val productInfo = adapter.data[position] as? ProductInfo ?: return
        listener.onItemClicked(position, productInfo)
    }

    /**
     * Created on first use and then shared by every row this provider binds, so each
     * setNewInstance call replaces the data this one adapter shows.
     */
    private val gameListAdapter by lazy { OutsideJumpGameListAdapter() }
    /**
     * Tracks exposure for the nested product list with prdId as the key. Every callback checks
     * position against the adapter's current data, so an index outside 0 until size, such as -1,
     * is neither reported nor marked.
     */
    private val exposureListener = object :
        ItemExposureOnScrollListener<String>() {

        override fun dataSize(): Int {
            return gameListAdapter.data.size
        }

        override fun onItemExposure(position: Int) {
            super.onItemExposure(position)
            if (position >= 0 && position < gameListAdapter.data.size) {
                listener.onItemExposed(position, gameListAdapter.data[position])
            }
        }

        // Returning false with no key tells the base listener not to mark this position.
        override fun shouldMarkExposure(position: Int): Pair<Boolean, String?> {
            if (position < 0 || position >= gameListAdapter.data.size) {
                return false to null
            }
            return true to gameListAdapter.data[position].prdId
        }

        override fun onMarkItemExposure(
            position: Int,
            markKeyword: String
        ) {

        }
    }

    /**
     * Runs after the base provider's convert2 work and lets the exposure listener check the nested
     * list again without waiting for a scroll.
     */
    override fun convert2(holder: BaseViewHolder, data: BaseItem2) {
        super.convert2(holder, data)
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""))
        val binding = ItemGameListV2StyleOutsideJumpGameBinding.bind(holder.itemView)
        exposureListener.onUserVisible(binding.rvGameList)
    }

    override fun convert(holder: BaseViewHolder, item: BaseItem2) {
        // only items of this provider's type are bound here
        val typeConfigData = (if (item.type == itemViewType) item as? TypeConfigData else null) ?: return
        val binding = ItemGameListV2StyleOutsideJumpGameBinding.bind(holder.itemView)
        binding.rvGameList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.rvGameList.adapter = gameListAdapter
        // Set on every bind, replacing the previous click listener on the shared adapter.
        gameListAdapter.setOnItemClickListener(this::handleItemClick)
        // Removing before adding keeps the shared listener registered only once on this
        // RecyclerView when the row is rebound. reset runs before the new data arrives.
        binding.rvGameList.removeOnScrollListener(exposureListener)
        exposureListener.reset()
        binding.rvGameList.addOnScrollListener(exposureListener)
        // The adapter receives a copy of the guild list, so later adapter edits leave the config
        // list unchanged.
        gameListAdapter.setNewInstance(typeConfigData.config.guilds.toMutableList())
        // Runs after the data is set, so the check sees the new items.
        exposureListener.onUserVisible(binding.rvGameList)
        val bannerAdapter = OutsideJumpGameBannerAdapter(typeConfigData.config.userRandomInfo)
        // Ties the banner to the host's lifecycle, so context must be a FragmentActivity or the
        // cast throws. The banner scrolls vertically and advances every 3000 ms.
        binding.banner.addBannerLifecycleObserver(context as FragmentActivity)
            .setAdapter(bannerAdapter)
            .setOrientation(RecyclerView.VERTICAL)
            .setLoopTime(3000L)
    }

    override val layoutId: Int get() {
        return R.layout.item_game_list_v2_style_outside_jump_game
    }

    /**
     * Must match the type of the items routed here, because convert compares item.type against it.
     */
    override val itemViewType: Int get() = 11


    interface OutsideJumpActionListener {
        fun onItemExposed(position: Int, item: ProductInfo)

        fun onItemClicked(position: Int, item: ProductInfo)
    }

    class OutsideJumpGameListAdapter : BaseQuickAdapter<ProductInfo, BaseViewHolder>(
        R.layout.item_game_list_v2_item_style_outside_jump_game
    ) {
        override fun convert(holder: BaseViewHolder, item: ProductInfo) {
            val binding = ItemGameListV2ItemStyleOutsideJumpGameBinding.bind(holder.itemView)
            // The same rounded grey drawable serves as both placeholder and error image.
            loadImage(binding.iv, item.posterUrl, placeHolder = R.drawable.bg_f4f4f4_c6, errRes = R.drawable.bg_f4f4f4_c6)
            binding.tvGameName.text = item.productName
            binding.gameScoreRatingBar.updateScore(item.star, item.starScore)
            binding.tvMoney.text = "${item.incomeStr}${StringDecoder.decode("")}"
        }
    }

    class OutsideJumpGameBannerAdapter(data: List<WinnerNotice>) : BannerAdapter<WinnerNotice, OutsideJumpGameBannerAdapter.ViewHolder>(data) {
        /**
         * A null holder or notice leaves the view unchanged. Otherwise the name and the amount get
         * separate foreground colours within one styled text.
         */
        override fun onBindView(holder: ViewHolder?, data: WinnerNotice?, position: Int, size: Int) {
            holder ?: return
            data ?: return
            loadImage(
                holder.binding.ivIcon,
                data.headPortrait,
                errRes = R.drawable.bg_f4f4f4_circle
            )
            SpanUtils.with(holder.binding.tvName)
                .append("${data.nickName}${StringDecoder.decode("")}")
                .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
                .append("${data.amount}")
                .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
                .create()
        }

        override fun onCreateHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_game_list_v2_banner_style_outside_jump_game, parent, false)
            return ViewHolder(view)
        }

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * Inflated once per holder and reused on every bind.
             */
            val binding = ItemGameListV2BannerStyleOutsideJumpGameBinding.bind(itemView)
        }
    }
}
