package unnamed

import com.talratra.guang.adsource.mediatomsource.StringDecoder

/** A hidden string of the app, read through StringDecoder. */
object StringObfuscator {
    @JvmStatic
    fun decode(encoded: String): String = StringDecoder.decode(encoded)
}
