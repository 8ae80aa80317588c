/*
 * Serializable game-list settings whose defaults fill any missing fields, with derived flags for
 * the type, the entered state and an empty list.
 */
package com.talratra.guang.adsource.mediatomsource

import kotlinx.serialization.Serializable

@Serializable
data class GameListConfig(
    val gameList: List<ProductItem> = emptyList(),
    val type: Int = 1,
    val enterGame: Int = 0      // 0-未进入游戏  1-进入过游戏
) {
    /**
     * Any type other than 2, including the default 1, reads as false.
     */
    val isTypeTwo: Boolean
        get() = type == 2

    val isEntered: Boolean
        get() = enterGame == 1

    val hasGames: Boolean
        get() = gameList.isNotEmpty()
}
