/*
 * Binds a list row of view type 12 to an auto-rotating horizontal banner carousel built from an
 * AdCardConfig. convert skips other items, builds the adapter from a mutable copy of
 * config.bannerList and configures paging, the indicator and clicks on one chained Banner call. A
 * click sends a post request for the banner's link and then logs an analytics event labelled by
 * the banner's type flags.
 */
package com.talratra.guang.adsource.mediatomsource

import android.graphics.Color
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jiujiuquwan.wzkj.R
import com.daltatix.yhyyb.databinding.ItemGameListActivityBannerBinding
import com.daltatix.yhyyb.home.game_list_v2.GameListShowActivityAdapter
import com.daltatix.yhyyb.utils.WanUtil
import com.youth.banner.Banner
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.listener.OnBannerListener

class GameListBannerProvider : BaseGameItemProvider() {

    override val layoutId: Int get() = R.layout.ca

    override val itemViewType: Int get() = 12

    override fun convert(helper: BaseViewHolder, item: BaseItem2) {
        val data = if (item.type == itemViewType && item is AdCardConfig) item else null
        data ?: return
        val binding = ItemGameListActivityBannerBinding.bind(helper.itemView)
        val bannerAdapter = GameListShowActivityAdapter(data.config.bannerList.toMutableList())

        // The cast throws ClassCastException unless the hosting context is a FragmentActivity. The
        // observer lets the Banner library follow that activity's lifecycle.
        binding.banner.addBannerLifecycleObserver(context as FragmentActivity)
            .setAdapter(bannerAdapter)
            .setOrientation(Banner.HORIZONTAL)
            .setLoopTime(3000L)
            .setIndicator(binding.indicator, false)
            .setIndicatorGravity(IndicatorConfig.Direction.CENTER)
            .setIndicatorNormalColor(Color.parseColor(StringDecoder.decode("")))
            .setIndicatorSelectedColor(Color.WHITE)
            .setOnBannerListener(object : OnBannerListener<AdBanner> {
                override fun OnBannerClick(bean: AdBanner?, position: Int) {
                    // A click with no bean does nothing, so no request or event is sent.
                    bean ?: return

                    WanUtil.sendPostRequest(context, bean.linkUrl, StringDecoder.decode(""))
                    // isTypeOne is checked first, so a banner with both flags gets the first
                    // label, and one with neither is logged with an empty type.
                    val type = if (bean.isTypeOne) {
                        StringDecoder.decode("")
                    } else if (bean.isTypeTwo) {
                        StringDecoder.decode("")
                    } else {
                        ""
                    }
                    EventTracker.EventBuilder(StringDecoder.decode(""))
                        .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                        .putString(StringDecoder.decode(""), type)
                        .send()

                }
            })
    }
}
