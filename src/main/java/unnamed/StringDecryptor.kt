package unnamed

import com.talratra.guang.adsource.mediatomsource.StringDecoder

/** A hidden string of the app, read through StringDecoder. */
object StringDecryptor {
    @JvmStatic
    fun decrypt(encoded: String): String = StringDecoder.decode(encoded)
}
