/*
 * Mutable VIP record; every field starts false or zero.
 */
package com.talratra.guang.adsource.mediatomsource

data class VipState(
    var vip: Boolean = false,
    var leftTime: Long = 0,
    var remainFreeAdTime: Long = 0,
    var vipType: Int = 0
)
