/*
 * Holds one serializable entry that carries a product or a game, and color reads the rotating
 * color of whichever one the type code selects.
 */
package com.talratra.guang.adsource.mediatomsource

import com.daltatix.yhyyb.bean.GameV2Bean
import kotlinx.serialization.Serializable

@Serializable
data class MediaSourceItem(
    val type: Int = 0,
    val item: ProductInfo? = null,
    val game: GameV2Bean? = null,
) {

    val color: String
        get() {
            // Type 5 reads the game and type 6 the product; other types, or a null color, give an
            // empty string.
            return when(type){
                5 -> {
                    game?.rotatingColor
                }
                6 -> {
                    item?.rotatingColor
                }
                else -> {
                    ""
                }
            } ?: ""
        }
}
