/*
 * Holds the fields of an upload policy read from a JSON object: access id, policy, signature,
 * callback, directory and host. fromJson returns null only for a null object; any absent key
 * becomes an empty string, so a non-null result may still carry blank fields.
 */
package com.talratra.guang.adsource.mediatomsource

import org.json.JSONObject

data class OssUploadPolicy(
        val accessid: String,
        val policy: String,
        val signature: String,
        val callback: String,
        val dir: String,
        val host: String
) {
        companion object {
                fun fromJson(json: JSONObject?): OssUploadPolicy? {
                        if (json == null) return null
                        val accessid = json.optString(StringDecoder.decode(""), "")
                        val policy = json.optString(StringDecoder.decode(""), "")
                        val signature = json.optString(StringDecoder.decode(""), "")
                        val dir = json.optString(StringDecoder.decode(""), "")
                        val host = json.optString(StringDecoder.decode(""), "")
                        val callback = json.optString(StringDecoder.decode(""), "")
                        // Named arguments keep the mapping explicit, since callback is read last
                        // but declared fourth.
                        return OssUploadPolicy(
                                accessid = accessid,
                                policy = policy,
                                signature = signature,
                                callback = callback,
                                dir = dir,
                                host = host
                        )
                }
        }

}
