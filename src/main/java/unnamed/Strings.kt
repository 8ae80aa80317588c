/*
 * Forwards the encoded text to StringDecoder.decode and returns its result; it holds no state.
 */
package unnamed

import com.talratra.guang.adsource.mediatomsource.StringDecoder

/** 应用的隐藏字串，经 StringDecoder 读取 */
object Strings {
    @JvmStatic
    fun text(encoded: String): String = StringDecoder.decode(encoded)
}
