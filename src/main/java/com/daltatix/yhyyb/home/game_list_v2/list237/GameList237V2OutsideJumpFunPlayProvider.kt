/*
 * Renders one home-list row of view type 11: a horizontal strip of products and a vertically
 * auto-scrolling banner of winner notices. Clicks and exposures go to the OutsideJumpItemListener
 * passed in. convert attaches the provider's single shared gameListAdapter to the row's
 * RecyclerView, re-registers the single exposureListener, loads config.guilds, and then asks the
 * listener to check what is visible. It runs in that order because the listener reads the
 * adapter's data. Because the adapter and the exposure listener live on the provider, every row it
 * binds shares them.
 */
package com.daltatix.yhyyb.home.game_list_v2.list237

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
import com.daltatix.yhyyb.databinding.ItemGameList237V2ItemStyleOutsideJumpGameBinding
import com.daltatix.yhyyb.databinding.ItemGameList237V2StyleOutsideJumpGameBinding
import com.daltatix.yhyyb.databinding.ItemGameListV2BannerStyleOutsideJumpGameBinding
import com.daltatix.yhyyb.utils.ItemExposureOnScrollListener
import com.talratra.guang.adsource.mediatomsource.BaseGameItemProvider
import com.talratra.guang.adsource.mediatomsource.BaseItem2
import com.talratra.guang.adsource.mediatomsource.LogUtil
import com.talratra.guang.adsource.mediatomsource.ProductInfo
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.TypeConfigData
import com.talratra.guang.adsource.mediatomsource.WinnerNotice
import com.talratra.guang.adsource.mediatomsource.loadImage
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter

class GameList237V2OutsideJumpFunPlayProvider(private val listener: OutsideJumpItemListener) :
    BaseGameItemProvider() {

    /**
     * Created on first use and reused for every bind, so all rows this provider binds share one
     * adapter; each convert replaces its data.
     */
    private val gameListAdapter by lazy {
        OutsideJumpGameListAdapter()
    }

    /**
     * One listener per provider. It reads sizes and items straight from gameListAdapter, so its
     * results only match a row once the adapter holds that row's list.
     */
    private val exposureListener = object : ItemExposureOnScrollListener<String>() {
        override fun dataSize(): Int {
            return gameListAdapter.data.size
        }

        override fun onItemExposure(position: Int) {
            super.onItemExposure(position)
            // Drops positions outside the current list, e.g. position 5 when only 3 products are
            // loaded, which would otherwise throw IndexOutOfBoundsException.
            if (position in gameListAdapter.data.indices) {
                listener.onItemExposed(position, gameListAdapter.data[position])
            }
        }

        // Returns (true, prdId) for a valid position, so exposures are keyed by product id, and
        // (false, null) for any position out of range.
        override fun shouldMarkExposure(position: Int): Pair<Boolean, String?> {
            return if (position in gameListAdapter.data.indices) {
                Pair<Boolean, String?>(true, gameListAdapter.data[position].prdId)
            } else {
                Pair<Boolean, String?>(false, null)
            }
        }

        override fun onMarkItemExposure(position: Int, markKeyword: String) {
        }

    }

    override val layoutId: Int get() {
        return R.layout.item_game_list_237_v2_style_outside_jump_game
    }

    override fun convert(
        helper: BaseViewHolder,
        item: BaseItem2,
    ) {
        // Skips items of another view type or items that are not TypeConfigData; after this check,
        // item is smart-cast for the config access below.
        if (item.type != itemViewType || item !is TypeConfigData) return
        val binding = ItemGameList237V2StyleOutsideJumpGameBinding.bind(helper.itemView)
        // A new horizontal, non-reversed layout manager is set on every bind.
        binding.rvGameList.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvGameList.adapter = gameListAdapter
        // Re-set on every bind. Taps on the same view within 800 ms are dropped, and the as? cast
        // returns quietly instead of throwing if the entry is not a ProductInfo.
        gameListAdapter.setOnItemClickListener { adapter, view, position ->
            if (!DebouncingUtils.isValid(view, 800)) return@setOnItemClickListener
            val info = adapter.data[position] as? ProductInfo ?: return@setOnItemClickListener
            listener.onItemClicked(position, info)
        }

        // Removing before adding keeps a single registration when the same RecyclerView is bound
        // again; RecyclerView would otherwise call the listener once per add. reset runs in
        // between, before the new data arrives.
        binding.rvGameList.removeOnScrollListener(exposureListener)
        exposureListener.reset()
        binding.rvGameList.addOnScrollListener(exposureListener)

        val typeConfigData = item
        val config = typeConfigData.config
        // The adapter gets its own ArrayList copy of config.guilds, so changes the adapter makes
        // to its list do not reach the config.
        gameListAdapter.setNewInstance(ArrayList<ProductInfo>().also {
            it.addAll(config.guilds)
        })
        // Runs after the new list is installed, because dataSize and shouldMarkExposure read
        // gameListAdapter.data.
        exposureListener.onUserVisible(binding.rvGameList)

        // A fresh banner adapter is built from config.userRandomInfo on every bind.
        val adapter = OutsideJumpGameBannerAdapter(config.userRandomInfo)
        // The cast throws ClassCastException if context is not a FragmentActivity. The banner
        // scrolls vertically and advances every 3000 ms.
        binding.banner.addBannerLifecycleObserver(context as FragmentActivity)
            .setAdapter(adapter)
            .setOrientation(Banner.VERTICAL)
            .setLoopTime(3000)
    }

    /**
     * Re-checks exposure on the row's inner list without rebinding any data; super runs first.
     */
    override fun convert2(helper: BaseViewHolder, item: BaseItem2) {
        super.convert2(helper, item)
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""))
        val binding = ItemGameList237V2StyleOutsideJumpGameBinding.bind(helper.itemView)
        exposureListener.onUserVisible(binding.rvGameList)
    }

    override val itemViewType: Int get() {
        return 11
    }

    class OutsideJumpGameBannerAdapter(data: List<WinnerNotice>) :
        BannerAdapter<WinnerNotice, OutsideJumpGameBannerAdapter.ViewHolder>(data) {

        class ViewHolder(mView: View) :
            RecyclerView.ViewHolder(mView) {
            val binding = ItemGameListV2BannerStyleOutsideJumpGameBinding.bind(mView)
        }

        /**
         * Binds one winner notice: the avatar from headPortrait, then nickName and amount appended
         * as two spans, each with its own foreground color. A null holder or notice leaves the
         * views unchanged.
         */
        override fun onBindView(
            holder: ViewHolder?,
            pi: WinnerNotice?,
            position: Int,
            size: Int,
        ) {
            holder ?: return
            pi ?: return
            loadImage(holder.binding.ivIcon, pi.headPortrait, placeHolder = R.drawable.bg_f4f4f4_circle)
            SpanUtils.with(holder.binding.tvName)
                .append(pi.nickName + StringDecoder.decode(""))
                .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
                .append("${pi.amount}")
                .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
                .create()
        }

        override fun onCreateHolder(
            parent: ViewGroup,
            viewType: Int,
        ): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_game_list_v2_banner_style_outside_jump_game, parent, false)
            )
        }

    }

    /**
     * Binds each product cell: the poster with the same drawable used for placeholder and error,
     * the product name, and incomeStr followed by a StringDecoder result.
     */
    class OutsideJumpGameListAdapter :
        BaseQuickAdapter<ProductInfo, BaseViewHolder>(R.layout.item_game_list_237_v2_item_style_outside_jump_game) {
        override fun convert(holder: BaseViewHolder, item: ProductInfo) {
            val binding = ItemGameList237V2ItemStyleOutsideJumpGameBinding.bind(holder.itemView)
            loadImage(
                binding.iv,
                item.posterUrl,
                errRes = R.drawable.bg_f4f4f4_c6,
                placeHolder = R.drawable.bg_f4f4f4_c6
            )
            binding.tvGameName.text = item.productName
            binding.tvMoney.text = item.incomeStr + StringDecoder.decode("")
        }
    }

    /**
     * Both callbacks receive the position in the inner list and the ProductInfo at that position;
     * onItemExposed fires only for in-range positions.
     */
    interface OutsideJumpItemListener {
        fun onItemExposed(position: Int, item: ProductInfo)
        fun onItemClicked(position: Int, item: ProductInfo)
    }
}
