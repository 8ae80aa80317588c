/*
 * Turns durations and numbers into short display strings.
 */
package com.talratra.guang.adsource.mediatomsource

import java.math.BigDecimal
import java.math.RoundingMode

object FormatUtils {

    // 将秒数转换为只含最大非零单位的时间字符串
    fun formatDuration(seconds: Long): String {
        // For example, 3725 seconds gives h=1, m=2 and s=5, so only the hour part is returned.
        val h = seconds / 3600
        val m = (seconds % 3600) / 60
        val s = seconds % 60
        return when {
            h > 0 -> "${h}${StringDecoder.decode("")}"
            m > 0 -> "${m}${StringDecoder.decode("")}"
            else -> "${s}"
        }
    }

    // 格式化数字，截断保留两位小数并移除尾部零
    fun formatNumber(number: Number): String {
        // The value is built from the number's string form and truncated rather than rounded, so
        // 1.999 becomes 1.99 and 2.50 becomes 2.5.
        val bd = BigDecimal("$number")
        return bd.setScale(2, RoundingMode.DOWN).stripTrailingZeros().toPlainString()
    }
}
