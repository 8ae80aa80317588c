/*
 * Confirming starts AdApi.convertCash with a CashConvertResultListener holding the same context
 * and sidebar. Dismissing does nothing, so closing the dialog without confirming sends no request.
 */
package com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket

import android.content.Context
import com.talratra.guang.adsource.mediatomsource.AdApi
import com.talratra.guang.adsource.mediatomsource.DialogCallback

/** 兑换零钱弹窗的回调：确认后向服务端兑换，结果刷新侧边栏的余额 */
internal class ConvertCashDialogCallback(
    private val context: Context,
    private val containerSideBar: GameEnhancedRedPacketSidebar
) : DialogCallback {
    override fun onConfirm() {
        AdApi.convertCash(CashConvertResultListener(context, containerSideBar))
    }

    override fun onDismiss() {
    }
}
