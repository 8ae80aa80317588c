package com.talratra.guang.adsource.mediatomsource

import org.koin.java.KoinJavaComponent

fun resolveService(className: String): KoinScopeResource? {
    return KoinJavaComponent.getKoin().getScopeOrNull(className)?.p(KoinScopeResource::class, null, null)
}
