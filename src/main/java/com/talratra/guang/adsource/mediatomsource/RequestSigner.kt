/*
 * Signs a request JSON in place: Convert.digest of every current field is stored back into the
 * same object.
 */
package com.talratra.guang.adsource.mediatomsource

import com.talratra.guang.convert.Convert
import org.json.JSONObject

/** 请求参数签名：把全部参数的摘要写回参数里 */
object RequestSigner {
    @JvmStatic
    fun signInPlace(json: JSONObject) {
        json.put(StringDecoder.decode(""), Convert.digest(json))
    }
}
