/*
 * Encrypts a string with a key built from the UTF-8 bytes of the given key text, and returns the
 * cipher output as single-line Base64. On blank arguments or any exception it returns the input
 * unchanged.
 */
package com.talratra.guang.adsource.mediatomsource

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object CipherUtils {
    /**
     * 对数据进行加密
     *
     * @param key 密钥
     * @param data 要加密的数据
     * @return 加密后的Base64字符串，参数为空或加密失败时返回原数据
     */
    fun encrypt(key: String, data: String): String {
        return try {
            // This return exits from inside the try, so blank input comes back as is without
            // reaching the cipher.
            if (key.isBlank() || data.isBlank()) return data
            val keySpec = SecretKeySpec(key.toByteArray(Charsets.UTF_8), StringDecoder.decode("")) //生成密匙
            val cipher = Cipher.getInstance(StringDecoder.decode("")) //转换，它是一个密码对象工作的加密算法
            cipher.init(Cipher.ENCRYPT_MODE, keySpec) //根据密匙，对Cipher对象进行初始化，ENCRYPT_MODE用于将 Cipher 初始化为加密模式的常量
            val bytes = cipher.doFinal(data.toByteArray(Charsets.UTF_8))
            // NO_WRAP keeps the Base64 text on one line with no trailing newline.
            return String(Base64.encode(bytes, Base64.NO_WRAP), Charsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
            data
        }
    }
}
