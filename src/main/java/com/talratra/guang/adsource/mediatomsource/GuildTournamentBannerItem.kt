/*
 * Binds banner list entries of view type 3 into an auto-scrolling horizontal carousel built from
 * the wrapped payload's activity list. Each click on a slide sends a post request to that slide's
 * link and then records a tracking event that carries a banner type label. The carousel is bound
 * to the host activity's lifecycle, so the host context must be a FragmentActivity.
 */
package com.talratra.guang.adsource.mediatomsource

import android.graphics.Color
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jiujiuquwan.wzkj.R
import com.daltatix.yhyyb.databinding.ItemOutsideJumpGameListGuildTournamentBinding
import com.daltatix.yhyyb.home.outside_jump.OutsideGameShowActivityAdapter
import com.daltatix.yhyyb.utils.WanUtil
import com.youth.banner.Banner
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.listener.OnBannerListener

class GuildTournamentBannerItem : BaseBannerItemBinder() {

    override val itemViewType: Int get() = 3

    override val layoutId: Int
        get() = R.layout.dm

    override fun convert(holder: BaseViewHolder, item: BannerMultiItem) {
        // Only items of this view type that are CardWrapper instances are bound; anything else
        // returns early and the view stays as it was.
        val bannerMultiItem = item.takeIf {
            it.itemType == itemViewType && it is CardWrapper
        } as? CardWrapper ?: return
        val itemOutsideJumpGameListBannerBinding = holder.itemView.let {
            ItemOutsideJumpGameListGuildTournamentBinding.bind(it)
        }
        // A new adapter is built on every bind, so the carousel always shows the current item's
        // activity list.
        val mAdapter = OutsideGameShowActivityAdapter(bannerMultiItem.payload.acitivityList)
        // The context cast throws if the host is not a FragmentActivity. The observer lets the
        // banner follow the activity's lifecycle, and the loop advances every 3000 ms.
        itemOutsideJumpGameListBannerBinding.banner.addBannerLifecycleObserver(context as FragmentActivity)
            .setAdapter(mAdapter)
            .setOrientation(Banner.HORIZONTAL)
            .setLoopTime(3000L)
            .setIndicator(itemOutsideJumpGameListBannerBinding.indicator, false)
            .setIndicatorGravity(IndicatorConfig.Direction.CENTER)
            .setIndicatorNormalColor(Color.parseColor(StringDecoder.decode("")))
            .setIndicatorSelectedColor(Color.WHITE)
            .setOnBannerListener(object : OnBannerListener<ActivityIcon> {
                override fun OnBannerClick(data: ActivityIcon?, position: Int) {
                    // Null slide data ends the click without a request or tracking event.
                    if (data == null) {
                        return
                    }
                    // The post request for the slide's link is sent before the tracking event is
                    // built.
                    WanUtil.sendPostRequest(context, data.linkUrl, StringDecoder.decode(""))
                    //点击事件埋点统计
                    val bannerTYpe = if (data.isTypeOne) {
                        // The label is chosen in order. The type-one flag wins first. The second
                        // label applies only when type two is false and type three is true. Every
                        // other combination, such as a slide with only the type-two flag, gets an
                        // empty label.
                        StringDecoder.decode("")
                    } else if (!data.isTypeTwo && data.isTypeThree) {
                        StringDecoder.decode("")
                    } else {
                        ""
                    }
                    // The event is sent even when the label is empty.
                    EventTracker
                        .EventBuilder(StringDecoder.decode(""))
                        .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                        .putString(StringDecoder.decode(""), bannerTYpe)
                        .send()
                }
            })
    }
}
