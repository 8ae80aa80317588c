/*
 * Looks up the GameTimeStatistician held in the Koin scope named by scopeContainerId, and logs
 * when none is found.
 */
package com.talratra.guang.adsource.mediatomsource

import com.daltatix.yhyyb.game.bussiness.container.GameTimeStatistician
import org.koin.java.KoinJavaComponent

object StatisticianLocator {

    @JvmStatic
    fun findStatistician(scopeContainerId: String): GameTimeStatistician? {
        // A missing scope and a scope without that binding both give null, which callers must
        // handle.
        val statistician = KoinJavaComponent.getKoin().getScopeOrNull(scopeContainerId)
            ?.get<GameTimeStatistician?>(GameTimeStatistician::class, null, null)
        if (statistician == null) {
            GameLogger.info(StringDecoder.decode(""))
        }
        return statistician
    }
}
