/*
 * Adds a props-scene reward to the float stored under the game's id, converting the Double amount
 * to Float first.
 */
package unnamed

import com.talratra.guang.adsource.mediatomsource.MmkvPrefs

/** 游戏内统计：道具场景领到的红包计入该游戏的红包金额（存钱罐读的同一个值） */
object GameStatistics {
    @JvmStatic
    fun recordPropsReward(gameId: String, amount: Double) {
        MmkvPrefs.setFloatInStore(MmkvPrefs.getFloatInStore(gameId) + amount.toFloat(), gameId)
    }
}
