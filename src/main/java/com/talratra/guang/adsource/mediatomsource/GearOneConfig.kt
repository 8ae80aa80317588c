/*
 * Holds a cursor flag and a withdraw count, both private and exposed only through read methods.
 */
package com.talratra.guang.adsource.mediatomsource

data class GearOneConfig(private val showCursor: Boolean = false,
                         private val gearOneWithdrawCount: Int = 0) {
    fun readGearOneWithdrawCount() = gearOneWithdrawCount
    fun isShowCursor() = showCursor
}
