/*
 * Routes taps from the red packet sidebar's list rows to the sidebar's host callback, dialogs and
 * analytics. Most row actions call the matching `Callback2` method on `containerSideBar.callback`
 * and then dismiss the drawer. The exchange action looks up the `RedBagUserInfo` row in the
 * adapter data and starts a counter fetch whose result goes to `CashConvertListener`. The redeem
 * and props rows open dialogs whose callbacks also hold the sidebar. `containerSideBar` is the
 * shared state: it supplies the adapter data, the game id and name used in events, and the redeem
 * deeplink.
 */
package com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket

import android.content.Context
import com.daltatix.yhyyb.game.bussiness.container.props.GameAdCardPropsUseDialog
import com.talratra.guang.adsource.mediatomsource.AdApi
import com.talratra.guang.adsource.mediatomsource.AnalyticsTracker
import com.talratra.guang.adsource.mediatomsource.CacheEntry
import com.talratra.guang.adsource.mediatomsource.FormatUtils
import com.talratra.guang.adsource.mediatomsource.ProductInfo2
import com.talratra.guang.adsource.mediatomsource.RedBagUserInfo
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import org.json.JSONObject

internal class AdapterActionListener(
    private val context: Context,
    private val containerSideBar: GameEnhancedRedPacketSidebar,
) : GameEnhancedRedPacketSidebarAdapter.RedPacketSidebarListener {
    /**
     * The host callback runs before `dismiss()`, so it sees the drawer still showing; every
     * forwarding handler below keeps this order.
     */
    override fun onSignInClicked() {
        containerSideBar.callback.onPrimaryAction()
        containerSideBar.dismiss()
    }

    override fun onDailyCashClicked() {
        containerSideBar.callback.onSecondaryAction()
        containerSideBar.dismiss()
    }

    override fun onWithdrawClicked() {
        containerSideBar.callback.onTertiaryAction()
        containerSideBar.dismiss()
    }

    override fun onCashTaskClicked() { }

    override fun onDailyCashItemClicked() {
        containerSideBar.callback.onQuaternaryAction()
        containerSideBar.dismiss()
    }

    /**
     * The host is told about the product first, then the drawer closes, then an event carrying the
     * product name and the sidebar's game id and name is reported.
     */
    override fun onGameItemClicked(productInfo: ProductInfo2) {
        containerSideBar.callback.onProductSelected(productInfo)
        containerSideBar.dismiss()
        val jsAdded = JSONObject().apply {
            put(StringDecoder.decode(""), StringDecoder.decode(""))
            put(StringDecoder.decode(""), StringDecoder.decode(""))
            put(StringDecoder.decode(""),  productInfo.productName)
            put(StringDecoder.decode(""), StringDecoder.decode(""))
            put(StringDecoder.decode(""),  containerSideBar.gameAppId)
            put(StringDecoder.decode(""), containerSideBar.gameAppName)

        }
        AnalyticsTracker.reportEvent(StringDecoder.decode(""), jsAdded)
    }

    override fun onExchangeClicked() {
        // `data` is the adapter's live list, so this sees whatever the last refresh placed there.
        val oldData = containerSideBar.adapter.data
        val redBagInfo = oldData.firstOrNull { it is RedBagUserInfo } as? RedBagUserInfo
        // With no quota row in the list, nothing happens: no counter fetch and no event.
        if (redBagInfo != null) {
            // The fetch is asynchronous, so the event below is reported before, and regardless of,
            // whether the conversion check passes.
            AdApi.fetchCounter(CashConvertListener(redBagInfo, context, containerSideBar))
            // 按 100 向下取整
            val value = redBagInfo.redBagQuota - redBagInfo.redBagQuota % 100
            val jsAdded = JSONObject().apply {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                // Worked example: a quota of 12345 gives `value` 12300, so `formatNumber` receives
                // 1.23 and the raw 12300 is sent alongside it.
                put(StringDecoder.decode(""),  FormatUtils.formatNumber(value / 10000f))
                put(StringDecoder.decode(""), value)
                put(StringDecoder.decode(""),   containerSideBar.gameAppId)
                put(StringDecoder.decode(""), containerSideBar.gameAppName)

            }
            AnalyticsTracker.reportEvent(StringDecoder.decode(""), jsAdded)
        }
    }

    override fun onRedeemClicked() {
        // 输入兑换码
        GameEnhancedRedPacketRedeemCodeDialog.show(context, containerSideBar.redeemQqDeeplink, RedeemCodeCallback(containerSideBar))
    }

    override fun onPropsItemClicked(cacheEntry: CacheEntry) {
        // Entries without extra data are ignored, so tapping them opens no dialog.
        if (cacheEntry.hasExtra()) {
            // 点击游戏道具
            GameAdCardPropsUseDialog.show(context, containerSideBar.gameAppId, containerSideBar.gameAppName, cacheEntry, PropsUseCallback(containerSideBar))
        }
    }
}
