/*
 * Finds the PropsSceneManager registered in the Koin scope named by a game container tag, and
 * returns null with a log line when either the scope or the instance is absent.
 */
@file:JvmName("PropsSceneManagerKt")

package com.daltatix.yhyyb.game.bussiness.container.props

import com.talratra.guang.adsource.mediatomsource.GameLogger
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

fun getPropsSceneManager(gameContainerTag: String): PropsSceneManager? {
    var sceneManager: PropsSceneManager? = null
    // getScopeOrNull only looks up an existing scope, so no scope is created here. The same tag is
    // also passed as the injection parameter.
    KoinJavaComponent.getKoin().getScopeOrNull(gameContainerTag)?.let {
        sceneManager = it.getOrNull<PropsSceneManager> { parametersOf(gameContainerTag) }
    }
    if (sceneManager == null) {
        GameLogger.info(StringDecoder.decode(""))
    }
    return sceneManager
}
