/*
 * A static forwarder: each call passes its argument straight to StringDecoder.decode.
 */
package com.talratra.guang.adsource.mediatomsource

/** 应用的隐藏字串，经 StringDecoder 读取 */
object jg2 {
    @JvmStatic
    fun a(encoded: String): String = StringDecoder.decode(encoded)
}
