package com.talratra.guang.adsource.mediatomsource

import org.koin.java.KoinJavaComponent

/**
 * Gets a RedPacketTipsController from the Koin scope with the given id.
 */
object ServiceLocator2 {
@JvmStatic
fun resolveService(scopeId: String): RedPacketTipsController? {
    // getScopeOrNull gives null for an unknown id, so a missing scope is logged and returns null
    // rather than throwing.
    val scope = KoinJavaComponent.getKoin().getScopeOrNull(scopeId)

    val service: RedPacketTipsController? = scope?.get(RedPacketTipsController::class, null, null)
    service ?: run {
        GameLogger.info(StringDecoder.decode(""))
    }
    return service
}
}
