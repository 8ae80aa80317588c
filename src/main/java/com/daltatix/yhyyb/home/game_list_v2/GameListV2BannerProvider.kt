/*
 * Shows list rows of view type 1 as an auto-rotating banner of MediaSourceItem pages, and reports
 * page clicks and page selection to a BannerActionListener. convert binds the row: it builds a
 * SplashBanner adapter from a copy of the MultiItem's data, configures the banner widget and its
 * indicator, attaches a page-change listener, and stores the adapter in the banner field. convert2
 * later reads that stored adapter to report the page currently shown as selected, so it does
 * nothing until convert has run at least once. SplashBanner fills each page from either a game
 * (type 5) or an item (type 6), and falls back to blank content otherwise.
 */
package com.daltatix.yhyyb.home.game_list_v2

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.ItemGameListV2Banner2Binding
import com.daltatix.yhyyb.databinding.ItemGameListV2BannerBinding
import com.talratra.guang.adsource.mediatomsource.BaseGameItemProvider
import com.talratra.guang.adsource.mediatomsource.BaseItem2
import com.talratra.guang.adsource.mediatomsource.loadImage
import com.talratra.guang.adsource.mediatomsource.MediaSourceItem
import com.talratra.guang.adsource.mediatomsource.MultiItem
import com.talratra.guang.adsource.mediatomsource.SettingsStore
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.listener.OnPageChangeListener

class GameListV2BannerProvider(
    private val listener: BannerActionListener
) : BaseGameItemProvider() {

    /**
     * One field per provider instance, overwritten by every convert call, so it always refers to
     * the adapter of the row bound most recently.
     */
    private var banner: SplashBanner? = null

    override fun convert(
        holder: BaseViewHolder,
        item: BaseItem2
    ) {
        // Rows whose type is not 1, or which are not a MultiItem, return here and leave the view
        // as it was previously bound.
        val multiItem = item.takeIf {
            it.itemType == itemViewType && it is MultiItem
        } as? MultiItem ?: return

        val binding = ItemGameListV2BannerBinding.bind(holder.itemView)
        val indicatorSmallSize = context.resources.getDimensionPixelSize(R.dimen.wan_dp_5)
        val indicatorBigSize = context.resources.getDimensionPixelSize(R.dimen.wan_dp_12)
        // toMutableList hands the adapter a new list, so later changes to multiItem.data do not
        // reach it.
        val splashBanner = SplashBanner(
            multiItem.data.toMutableList(),
            listener
        )
        binding.banner.run {
            // The unchecked cast requires the provider's context to be a FragmentActivity and
            // throws ClassCastException otherwise.
            addBannerLifecycleObserver(this@GameListV2BannerProvider.context as FragmentActivity)
            setAdapter(splashBanner)
            setOrientation(RecyclerView.HORIZONTAL)
            setLoopTime(3000L)
            setIndicator(binding.indicator, false)
            setIndicatorGravity(IndicatorConfig.Direction.CENTER)
            // Unselected dots use the wan_dp_5 width and the selected dot uses wan_dp_12, while
            // both keep the small height.
            setIndicatorWidth(indicatorSmallSize, indicatorBigSize)
            setIndicatorHeight(indicatorSmallSize)
            setIndicatorNormalColor(Color.parseColor(StringDecoder.decode("")))
            setIndicatorSelectedColor(Color.WHITE)
            addOnPageChangeListener(
                BannerPageChangeListener(
                    multiItem,
                    this@GameListV2BannerProvider
                )
            )
        }
        // Stored only after the widget is fully configured, so convert2 never sees an adapter that
        // is not attached yet.
        banner = splashBanner
    }

    override fun convert2(
        holder: BaseViewHolder,
        item: BaseItem2
    ) {
        super.convert2(holder, item)
        val banner = this.banner ?: return
        val old = ItemGameListV2BannerBinding.bind(holder.itemView)
        // getRealPosition turns the widget's page index into a data index, and the bounds check
        // skips the callback for results such as -1 or an index past realCount, for example when
        // the data is empty.
        val currentPosition = banner.getRealPosition(old.banner.currentItem)
        if (currentPosition >= 0 && currentPosition < banner.realCount) {
            listener.onBannerSelected(
                currentPosition,
                banner.getData(currentPosition)
            )
        }
    }

    override val layoutId: Int get() {
        return R.layout.item_game_list_v2_banner
    }

    /**
     * Must equal the itemType of banner rows, because convert checks it before binding.
     */
    override val itemViewType: Int get() {
        return 1
    }

    /**
     * Implemented by the host. Clicks come from SplashBanner, and selection comes from
     * BannerPageChangeListener and from convert2.
     */
    interface BannerActionListener {
        fun onBannerClick(position: Int, item: MediaSourceItem)
        fun onBannerExposure(position: Int, item: MediaSourceItem)
        fun onBannerSelected(position: Int, newItem: MediaSourceItem)
    }

    class SplashBanner(
        listData: MutableList<MediaSourceItem>,
        private val callback: BannerActionListener
    ) : BannerAdapter<MediaSourceItem, SplashBanner.ViewHolder>(listData) {

        /**
         * Each branch rewrites the views it uses, because holders are recycled and would otherwise
         * keep a previous page's text, visibility and click handler.
         */
        override fun onBindView(holder: ViewHolder?, item: MediaSourceItem?, position: Int, size: Int) {
            val holder = holder ?: return
            val item = item ?: return
            val gameV2Bean = item.game
            val adItem = item.item
            if (item.type == 5 && gameV2Bean != null) {
                loadImage(holder.binding.ivBanner, gameV2Bean.displayRotatingUrl, placeHolder = R.color.white)
                holder.binding.tvGameName.text = gameV2Bean.productName
                // While any audit switch is on, the reward icon and text are hidden. Otherwise
                // they are shown with the income text plus a decoded suffix.
                if (SettingsStore.getInstance().isAnyAuditSwitchOn()) {
                    holder.binding.ivRedPacket.visibility = View.GONE
                    holder.binding.tvGameReward.visibility = View.GONE
                } else {
                    holder.binding.ivRedPacket.visibility = View.VISIBLE
                    holder.binding.tvGameReward.visibility = View.VISIBLE
                    holder.binding.tvGameReward.text = gameV2Bean.displayIncome + StringDecoder.decode("")
                }
                holder.binding.tvGameTitle.text = gameV2Bean.formatInPlayNumber() + StringDecoder.decode("")
                holder.binding.gameScoreRatingBar.updateScore(gameV2Bean.star, gameV2Bean.starScore)
                holder.binding.ivRedPacket.setImageResource(R.mipmap.img_game_list_v2_red_packet)
                holder.binding.tvGo.setImageResource(R.mipmap.img_game_banner_btn_1)
                // The debounced click passes the position that onBindView received, together with
                // the item it was bound with.
                ClickUtils.applySingleDebouncing(holder.binding.root) {
                    callback.onBannerClick(position, item)
                }
            } else if (item.type == 6 && adItem != null) {
                loadImage(holder.binding.ivBanner, adItem.rotatingUrl, placeHolder = R.color.white)
                holder.binding.tvGameName.text = adItem.productName
                if (SettingsStore.getInstance().isAnyAuditSwitchOn()) {
                    holder.binding.ivRedPacket.visibility = View.GONE
                    holder.binding.tvGameReward.visibility = View.GONE
                } else {
                    holder.binding.ivRedPacket.visibility = View.VISIBLE
                    holder.binding.tvGameReward.visibility = View.VISIBLE
                    holder.binding.tvGameReward.text = adItem.incomeStr + StringDecoder.decode("")
                }
                // Pages of type 6 have no play-count title, so any title left from an earlier bind
                // is cleared.
                holder.binding.tvGameTitle.text = ""
                holder.binding.gameScoreRatingBar.updateScore(adItem.star, adItem.starScore)
                holder.binding.ivRedPacket.setImageResource(R.mipmap.img_outside_jump_game_6)
                holder.binding.tvGo.setImageResource(R.mipmap.img_game_banner_btn_2)
                ClickUtils.applySingleDebouncing(holder.binding.root) {
                    callback.onBannerClick(position, item)
                }
            } else {
                loadImage(holder.binding.ivBanner, "", placeHolder = R.color.white)
                holder.binding.tvGameName.text = ""
                if (SettingsStore.getInstance().isAnyAuditSwitchOn()) {
                    holder.binding.ivRedPacket.visibility = View.GONE
                    holder.binding.tvGameReward.visibility = View.GONE
                } else {
                    holder.binding.ivRedPacket.visibility = View.VISIBLE
                    holder.binding.tvGameReward.visibility = View.VISIBLE
                    holder.binding.tvGameReward.text = ""
                }
                holder.binding.tvGameTitle.text = ""
                holder.binding.gameScoreRatingBar.updateScore(0.0, "")
                // This empty handler replaces a click handler left on the recycled holder, so taps
                // on a fallback page report nothing.
                ClickUtils.applySingleDebouncing(holder.binding.root) {
                }
            }
        }

        override fun onCreateHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // attachToRoot is false because RecyclerView attaches the holder's view itself.
            val root = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_game_list_v2_banner_2, parent, false)
            return ViewHolder(root)
        }

        class ViewHolder(root: View) : RecyclerView.ViewHolder(root) {
            /**
             * Binds the page layout once per holder, so onBindView reuses the same view references
             * on every bind.
             */
            val binding = ItemGameListV2Banner2Binding.bind(root)
        }
    }

    /** 轮播翻页：通知选中的一页（曝光与标题栏颜色） */
    private class BannerPageChangeListener(
        private val item: MultiItem,
        private val provider: GameListV2BannerProvider
    ) : OnPageChangeListener {
        /**
         * Left empty; only page selection matters here.
         */
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            // The position is used directly as an index into the MultiItem's own data, not the
            // adapter's copy. getOrNull returns null for an out-of-range index, and the callback
            // is then skipped.
            val bean = item.data.getOrNull(position) ?: return
            provider.listener.onBannerSelected(position, bean)
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }
}
