@file:JvmName("ServiceLocator2")

package com.talratra.guang.adsource.mediatomsource

import org.koin.java.KoinJavaComponent

fun resolveService(scopeId: String): RedPacketTipsController? {
    val scope = KoinJavaComponent.getKoin().H(scopeId)

    val service: RedPacketTipsController? = scope?.p(RedPacketTipsController::class, null, null)
    service ?: run {
        GameLogger.info(StringDecoder.decode(""))
    }
    return service
}
