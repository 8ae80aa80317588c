/*
 * Renders a type-1 MultiItem as an auto-scrolling Banner whose pages are the item's
 * MediaSourceItem list. It also passes page clicks, page selection and row exposure to the
 * BannerEventListener given to the constructor. convert builds a fresh SplashBanner adapter for
 * each bind, sets up the banner and its indicator, and keeps that adapter in a field. convert2
 * uses the field later, when the row is exposed, to report the page currently showing.
 * SplashBanner fills each page according to the page item's type, and PageChangeListener reports
 * every selected page.
 */
package com.daltatix.yhyyb.home.game_list_v2.list237

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.ItemGameList237V2Banner2Binding
import com.daltatix.yhyyb.databinding.ItemGameList237V2BannerBinding
import com.talratra.guang.adsource.mediatomsource.BaseGameItemProvider
import com.talratra.guang.adsource.mediatomsource.BaseItem2
import com.talratra.guang.adsource.mediatomsource.MediaSourceItem
import com.talratra.guang.adsource.mediatomsource.MultiItem
import com.talratra.guang.adsource.mediatomsource.SettingsStore
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.loadImage
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.config.BannerConfig
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.listener.OnPageChangeListener

class GameList237V2BannerProvider(private val callback: BannerEventListener) : BaseGameItemProvider() {


    /**
     * onBannerClick is fired by SplashBanner and onBannerShown by PageChangeListener.
     * onBannerPageChanged is fired both by PageChangeListener and by convert2.
     */
    interface BannerEventListener {
        /**
         * 游戏列表 banner 点击回调
         *
         * @param position  被点击 item 的位置
         * @param bean      该点击位置的游戏数据
         */
        fun onBannerClick(position: Int, bean: MediaSourceItem)

        /**
         * 游戏列表 banner 曝光回调
         *
         * @param position  被曝光的位置
         * @param bean      该位置的游戏数据
         */
        fun onBannerShown(position: Int, bean: MediaSourceItem)


        /**
         * Can fire more than once for the same page, once on selection and again each time the row
         * is exposed.
         */
        fun onBannerPageChanged(position: Int, bean: MediaSourceItem)
    }

    /**
     * Holds the adapter from the most recent convert call. While it is null, convert2 reports
     * nothing.
     */
    private var splashBanner: SplashBanner? = null

    class SplashBanner(data: List<MediaSourceItem>, private val callback: BannerEventListener) :
        BannerAdapter<MediaSourceItem, SplashBanner.ViewHolder>(data) {

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val binding = ItemGameList237V2Banner2Binding.bind(itemView)
        }

        /**
         * Chooses one of three layouts. Type 5 reads the game field, type 6 reads the item field,
         * and anything else, including a type whose field is null, gets blank views.
         */
        override fun onBindView(holder: ViewHolder?, data: MediaSourceItem?, position: Int, size: Int) {
            if (holder == null) return
            val typeItem = data ?: return

            val gameBean = typeItem.game
            val mediaSourceItem = typeItem.item
            if (typeItem.type == 5 && gameBean != null) {
                loadImage(holder.binding.ivBanner, gameBean.displayRotatingUrl, errRes = R.color.white)

                holder.binding.tvGameName.text = gameBean.productName
                // Both branches set the reward views' visibility, because holders are recycled and
                // would otherwise keep the state of an earlier page. With any audit switch on, the
                // red packet and reward views are hidden.
                if (SettingsStore.getInstance().isAnyAuditSwitchOn()) {
                    holder.binding.ivRedPacket.visibility = View.GONE
                    holder.binding.tvGameReward.visibility = View.GONE
                } else {
                    holder.binding.ivRedPacket.visibility = View.VISIBLE
                    holder.binding.tvGameReward.visibility = View.VISIBLE
                    holder.binding.tvGameReward.text = gameBean.displayIncome.plus(StringDecoder.decode(""))
                }
                // Type 5 uses the game's play count as the title. Type 6 clears the title instead.
                holder.binding.tvGameTitle.text = gameBean.formatInPlayNumber().plus(StringDecoder.decode(""))
                holder.binding.gameScoreRatingBar.updateScore(gameBean.star, gameBean.starScore)
                holder.binding.ivRedPacket.setImageResource(R.mipmap.img_game_list_v2_red_packet)
                holder.binding.tvGo.setImageResource(R.mipmap.img_game_banner_btn_1)

                // The click is debounced. The position passed to the callback is the one given to
                // this bind, and the page click is tracked after the callback runs.
                ClickUtils.applySingleDebouncing(holder.binding.root) {
                    callback.onBannerClick(position, typeItem)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            } else if (typeItem.type == 6 && mediaSourceItem != null) {
                loadImage(holder.binding.ivBanner, mediaSourceItem.rotatingUrl, errRes = R.color.white)

                holder.binding.tvGameName.text = mediaSourceItem.productName
                if (SettingsStore.getInstance().isAnyAuditSwitchOn()) {
                    holder.binding.ivRedPacket.visibility = View.GONE
                    holder.binding.tvGameReward.visibility = View.GONE
                } else {
                    holder.binding.ivRedPacket.visibility = View.VISIBLE
                    holder.binding.tvGameReward.visibility = View.VISIBLE
                    holder.binding.tvGameReward.text = mediaSourceItem.incomeStr.plus(StringDecoder.decode(""))
                }
                holder.binding.tvGameTitle.text = ""
                holder.binding.gameScoreRatingBar.updateScore(mediaSourceItem.star, mediaSourceItem.starScore)
                holder.binding.ivRedPacket.setImageResource(R.mipmap.img_outside_jump_game_6)
                holder.binding.tvGo.setImageResource(R.mipmap.img_game_banner_btn_2)

                ClickUtils.applySingleDebouncing(holder.binding.root) {
                    callback.onBannerClick(position, typeItem)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            } else {
                loadImage(holder.binding.ivBanner, "", errRes = R.color.white)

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

                ClickUtils.applySingleDebouncing(holder.binding.root) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
        }

        override fun onCreateHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_game_list_237_v2_banner_2, parent, false)
            return ViewHolder(view)
        }
    }

    /**
     * Matches the type that GameList237HeaderAdapter.getItemType returns for banner rows.
     */
    override val itemViewType: Int
        get() = 1

    override val layoutId: Int
        get() = R.layout.item_game_list_237_v2_banner

    override fun convert(helper: BaseViewHolder, item: BaseItem2) {
        // Items of any other type, or items that are not a MultiItem, leave the row unbound.
        if (item.type != itemViewType) {
            return
        }
        val typeItem = item as? MultiItem ?: return
        val binding = ItemGameList237V2BannerBinding.bind(helper.itemView)

        // indicatorMargin is passed as the first indicator width and as the height, and
        // indicatorRadius as the second width.
        val indicatorMargin = context.resources.getDimensionPixelSize(R.dimen.wan_dp_5)
        val indicatorRadius = context.resources.getDimensionPixelSize(R.dimen.wan_dp_12)

        // A new adapter is built on every bind, from the MultiItem's current data list.
        val splashBanner = SplashBanner(
                typeItem.data,
                callback
        )

        // The host context must be a FragmentActivity, or the cast throws. Pages advance every
        // 3000 ms.
        binding.banner
                .addBannerLifecycleObserver(context as FragmentActivity)
                .setAdapter(splashBanner)
                .setOrientation(Banner.HORIZONTAL)
                .setLoopTime(3000L)
                .setIndicator(binding.indicator, false)
                .setIndicatorGravity(IndicatorConfig.Direction.CENTER)
                .setIndicatorWidth(indicatorMargin, indicatorRadius)
                .setIndicatorHeight(indicatorMargin)
                .setIndicatorNormalColor(Color.parseColor(StringDecoder.decode("")))
                .setIndicatorSelectedColor(Color.WHITE)
                .addOnPageChangeListener(PageChangeListener(typeItem, this))

        this@GameList237V2BannerProvider.splashBanner = splashBanner
    }

    /**
     * The header adapter calls this on exposure. It maps the banner's current item to a data index
     * through getRealPosition and reports only indexes inside realCount. With realCount 3, for
     * example, only results 0 to 2 lead to a callback.
     */
    override fun convert2(helper: BaseViewHolder, item: BaseItem2) {
        super.convert2(helper, item)
        val adapter = splashBanner ?: return
        val binding = ItemGameList237V2BannerBinding.bind(helper.itemView)
        val currPosition = adapter.getRealPosition(binding.banner.currentItem)
        if (currPosition >= 0 && currPosition < adapter.realCount) {
            // The adapter's data holds MediaSourceItem, so the cast matches the list given to
            // SplashBanner.
            callback.onBannerPageChanged(currPosition, adapter.getData(currPosition) as MediaSourceItem)
        }
    }

    /** 轮播翻页：更新标题栏颜色并上报该页的曝光 */
    private class PageChangeListener(
        private val item: MultiItem,
        private val provider: GameList237V2BannerProvider
    ) : OnPageChangeListener {
        /**
         * A no-op, required by OnPageChangeListener.
         */
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            // A position outside the item's data list is dropped. Otherwise the same position and
            // bean go to onBannerShown first and then to onBannerPageChanged.
            val bean = item.data.getOrNull(position) ?: return
            provider.callback.onBannerShown(position, bean)
            provider.callback.onBannerPageChanged(position, bean)
        }

        /**
         * A no-op, required by OnPageChangeListener.
         */
        override fun onPageScrollStateChanged(state: Int) {
        }
    }
}
