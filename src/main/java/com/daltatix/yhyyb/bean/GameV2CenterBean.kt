/*
 * Models the game center data: a page of game records plus random avatar and user lists, flags and
 * a seed, with every field defaulted.
 */
package com.daltatix.yhyyb.bean

import androidx.annotation.Keep

@Keep
data class GameV2CenterBean(
    val productPage: ProductPage = ProductPage(),
    val randomHeadPortrait: List<String> = emptyList(),
    val userRandomInfo: List<GameV2UserRandomInfo> = emptyList(),
    val viewMoreGameSwitch: Boolean = true, // 查看更多游戏开关，默认显示
    val jumpSecondTabType: Int = -1, // 跳转到二级TAB
    val withdrawCardAmount: Float = 0.0f, // 用户到提现卡金额
    val randomSeed: String = "" // 随机种子
) {
    /**
     * Paging counts and this page's records, all zero or empty when not supplied.
     */
    @Keep
    data class ProductPage(
        val current: Int = 0,
        val size: Int = 0,
        val total: Int = 0,
        val pages: Int = 0,
        val records: List<GameV2Bean> = emptyList()
    )
}
