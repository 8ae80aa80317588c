/*
 * Only onUseSuccess acts: it ignores the amount and asks the sidebar to refresh. onConfirm,
 * onCancel and onDismiss do nothing.
 */
package com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket

import com.daltatix.yhyyb.game.bussiness.container.props.GameAdCardPropsUseDialog

/**
 * 侧边栏中使用广告卡道具后刷新侧边栏的额度
 */
internal class PropsUseCallback(
    private val containerSideBar: GameEnhancedRedPacketSidebar
) : GameAdCardPropsUseDialog.Callback2 {
    override fun onUseSuccess(amount: Long) {
        containerSideBar.refreshOnRedeemSuccess()
    }

    override fun onConfirm() {
    }

    override fun onCancel() {
    }

    override fun onDismiss() {
    }
}
