package unnamed

import com.talratra.guang.adsource.mediatomsource.StringDecoder

/** A hidden string of the app, read through StringDecoder. */
object eu2 {
    @JvmStatic
    fun a(encoded: String): String = StringDecoder.decode(encoded)
}
