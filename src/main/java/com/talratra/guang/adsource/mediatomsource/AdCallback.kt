/*
 * Not a fun interface, so Kotlin callers implement it with an object expression.
 */
package com.talratra.guang.adsource.mediatomsource

import org.json.JSONObject

/** 游戏桥方法的结果回调：一个 JSON 结果 */
interface AdCallback {
    fun callback(json: JSONObject)
}
