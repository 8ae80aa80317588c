/*
 * Named parameters live in a ConcurrentHashMap, so remove needs no outside lock and does nothing
 * for an absent name.
 */
package com.talratra.guang.adsource.mediatomsource

import java.util.concurrent.ConcurrentHashMap

/**
 * 全局人群参数：按名称保存的参数，切换或退出游戏时移除
 */
object GlobalCrowdParams {

    private val params = ConcurrentHashMap<String, Any>()

    @JvmStatic
    fun remove(name: String) {
        params.remove(name)
    }
}
