/*
 * Each successful redemption triggers refreshOnRedeemSuccess, the same sidebar refresh
 * PropsUseCallback uses after a prop is used.
 */
package com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket

/**
 * 兑换码兑换成功后刷新侧边栏的额度
 */
internal class RedeemCodeCallback(
    private val containerSideBar: GameEnhancedRedPacketSidebar
) : GameEnhancedRedPacketRedeemCodeDialog.RedeemCallback {
    override fun onSuccess() {
        containerSideBar.refreshOnRedeemSuccess()
    }
}
