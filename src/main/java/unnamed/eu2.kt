/*
 * Its method a forwards the encoded text to StringDecoder.decode and returns the result.
 */
package unnamed

import com.talratra.guang.adsource.mediatomsource.StringDecoder

/** 应用的隐藏字串，经 StringDecoder 读取 */
object eu2 {
    @JvmStatic
    fun a(encoded: String): String = StringDecoder.decode(encoded)
}
