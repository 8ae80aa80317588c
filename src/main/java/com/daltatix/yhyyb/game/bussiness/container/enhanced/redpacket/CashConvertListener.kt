/*
 * Handles the counter fetched when the user taps exchange, and decides whether the user's red
 * packet quota is enough to open the convert-cash dialog. The fetched diamond count is divided by
 * 100 into a required quota. A shortfall shows a toast and stops there. Otherwise the dialog
 * opens, with a follow-up callback that keeps a reference to the same sidebar.
 */
package com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket

import android.content.Context
import com.talratra.guang.adsource.mediatomsource.AdApi
import com.talratra.guang.adsource.mediatomsource.RedBagUserInfo
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.showShortToast
import kotlin.Pair

internal class CashConvertListener(
    private val redBagInfo: RedBagUserInfo,
    private val context: Context,
    private val containerSideBar: GameEnhancedRedPacketSidebar
) : AdApi.ResultCallback<Pair<Int, Boolean>> {
    override fun onResult(
        success: Boolean,
        result: Pair<Int, Boolean>?,
        code: String?,
        message: String?
    ) {
        if (success && result != null) {
            // `diamond` drives the quota check; `nowDiamond` is only passed through to the dialog.
            val (diamond, nowDiamond) = result
            // Integer division truncates: 5099 diamonds gives a quota of 50, the same as 5000.
            val quota = diamond / 100
            // Example: with quota 50 and `redBagQuota` 30, the toast shows 50 and the dialog is
            // never opened.
            if (redBagInfo.redBagQuota < quota) {
                context.showShortToast(StringDecoder.decode("") + quota + StringDecoder.decode(""))
                return
            }
            // 兑换零钱
            GameEnhancedRedPacketConvertCashDialog.show(context, redBagInfo, diamond, nowDiamond, ConvertCashDialogCallback(context, containerSideBar))
        } else {
            // Any failure, including success with a null result, shows one fixed toast; `code` and
            // `message` are not used.
            context.showShortToast(StringDecoder.decode(""))
        }
    }
}
