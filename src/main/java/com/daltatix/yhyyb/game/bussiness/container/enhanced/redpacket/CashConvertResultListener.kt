/*
 * Applies the result of a cash conversion to the sidebar's list. On success it hands the new cash
 * quota and diamond count to the adapter. On failure it shows the server message as a toast.
 */
package com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket

import android.content.Context
import com.talratra.guang.adsource.mediatomsource.AdApi
import com.talratra.guang.adsource.mediatomsource.showShortToast
import kotlin.Pair

internal class CashConvertResultListener(
    private val context: Context,
    private val containerSideBar: GameEnhancedRedPacketSidebar
) : AdApi.ResultCallback<Pair<Double, Int>> {
    override fun onResult(
        success: Boolean,
        result: Pair<Double, Int>?,
        code: String?,
        message: String?
    ) {
        if (!success || result == null) {
            // A null message still shows a toast, built from an empty fallback.
            context.showShortToast(message ?: "")
            return
        }
        val (cashQuota, nowDiamond) = result
        // The adapter does the row update itself; this listener only unpacks the pair.
        containerSideBar.adapter.convertCash(cashQuota, nowDiamond)
    }
}
