/*
 * Finds the Koin scope with the given id and returns its KoinScopeResource, or null if no such
 * scope exists.
 */
package com.talratra.guang.adsource.mediatomsource

import org.koin.java.KoinJavaComponent

object DependencyLocator {
@JvmStatic
fun resolveService(className: String): KoinScopeResource? {
    return KoinJavaComponent.getKoin().getScopeOrNull(className)?.get(KoinScopeResource::class, null, null)
}
}
