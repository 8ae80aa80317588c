/*
 * Models a red-packet entry parsed from JSON, with a name, picture URL, tag and a money range.
 * Parsing also draws a random amount inside that range, so two parses of the same JSON give
 * different redBagRandom values.
 */
package com.talratra.guang.adsource.mediatomsource

import kotlin.random.Random
import org.json.JSONObject

/**
 * 红包信息模型。
 * 包含红包的基本信息和金额范围。
 */
data class RedBagInfo3(
    val redBagMin: Double = 0.0,  // 最小金额
    val redBagName: String = "",  // 名称
    val redBagPictureUrl: String = "",  // 图片URL
    val regBagMax: Double = 0.0,  // 最大金额
    val tag: String = "",  // 标签
    val redBagRandom: Double = 0.0  // 随机金额（在min-max范围内随机生成）
) {
    companion object Factory {
        public fun parse(jsonObject: JSONObject?): RedBagInfo3? {
            if (jsonObject == null) {
                return null
            }
            val redBagMin = jsonObject.optDouble(StringDecoder.decode(""), 0.0)
            // isNull is true both for a missing key and for a JSON null, so either case yields an
            // empty string.
            val redBagName =
                if (jsonObject.isNull(StringDecoder.decode("")))
                    ""
                else
                    jsonObject.optString(StringDecoder.decode(""), "")
            val redBagPictureUrl =
                if (jsonObject.isNull(StringDecoder.decode("")))
                    ""
                else
                    jsonObject.optString(StringDecoder.decode(""), "")
            val tag = if (!jsonObject.isNull(StringDecoder.decode("")))
                jsonObject.optString(StringDecoder.decode(""), "")
            else
                ""
            val regBagMax = jsonObject.optDouble(StringDecoder.decode(""), 0.0)
            // Random.nextDouble() falls in [0, 1), so with min 1.0 and max 3.0 a draw of 0.25
            // gives 1.5. Results stay in [min, max), and equal bounds give exactly min; this
            // includes both bounds missing, which gives 0.0.
            val redBagRandom = redBagMin + Random.nextDouble() * (regBagMax - redBagMin)
            return RedBagInfo3(
                redBagMin = redBagMin,
                redBagName = redBagName,
                redBagPictureUrl = redBagPictureUrl,
                regBagMax = regBagMax,
                tag = tag,
                redBagRandom = redBagRandom
            )
        }
    }
}
