/*
 * Looks up a GameStateManager in the Koin scope with the given id, logging through GameLogger and
 * returning null when the scope does not exist.
 */
package com.talratra.guang.adsource.mediatomsource

import org.koin.java.KoinJavaComponent

/**
 * 从指定的 Koin 作用域中获取 GameStateManager，获取不到时输出日志
 */
object ServiceLocator {
@JvmStatic
fun findService(scopeId:String): GameStateManager? {
    val koin = KoinJavaComponent.getKoin()
    val scope = koin.getScopeOrNull(scopeId)
    val gameStateManager = scope?.get<GameStateManager>(GameStateManager::class)
    if (gameStateManager == null)

        GameLogger.info(StringDecoder.decode(""))
    return gameStateManager
}
}
