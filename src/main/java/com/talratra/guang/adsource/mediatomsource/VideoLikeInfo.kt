/*
 * Models a video's like state and its displayed like count, serializable so the whole object can
 * be sent as the like submission. toggleLike flips the flag and moves the count to match, and
 * getLikeCountText formats that count for display.
 */
package com.talratra.guang.adsource.mediatomsource

import com.daltatix.yhyyb.bean.GameV2Bean
import com.daltatix.yhyyb.utils.KotlinxSerializationUtils
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.serialization.Serializable
import org.json.JSONObject

@Serializable
data class VideoLikeInfo(
    val id: Int = -1,
    val url: String = "",
    var like: Int = 0,
    val showCoverUrl: String = "",
    var showLikeCount: Int = 0,
    val shareContent: String = "",
    val shareTitle: String = "",
    val product: GameV2Bean? = null,
) {
    val isLiked: Boolean
        get() = like == 1

    /**
     * Example: like 0 with count 5 becomes like 1 with count 6; toggling again returns to 0 and 5.
     */
    fun toggleLike() {
        like = if (isLiked) 0 else 1
        // isLiked already reflects the new state here
        showLikeCount += if (isLiked) {1} else { -1 }
    }

    /** 点赞提交的内容：本条视频（含当前点赞状态） */
    fun getPayload(): JSONObject = JSONObject(KotlinxSerializationUtils.instance.encodeToString(serializer(), this))

    fun getLikeCountText(): String {
        return if (showLikeCount < 10000) {
            "$showLikeCount"
        } else {
            // Counts of 10000 and above are shown in units of ten thousand, one decimal place, rounded down
            val value = BigDecimal(showLikeCount)
                .divide(BigDecimal("10000"), 1, RoundingMode.DOWN)
            // Example: 25000 gives 2.5 and shows "2.5", while 20000 gives 2.0, whose stripped
            // scale is zero, so it shows "2".
            if (value.stripTrailingZeros().scale() <= 0) {
                "${value.toBigInteger()}"
            } else {
                "$value"
            }
        }
    }
}
