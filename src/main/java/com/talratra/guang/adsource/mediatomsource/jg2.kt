package com.talratra.guang.adsource.mediatomsource

/** A hidden string of the app, read through StringDecoder. */
object jg2 {
    @JvmStatic
    fun a(encoded: String): String = StringDecoder.decode(encoded)
}
