/*
 * Describes a configuration type by its type, description and version. create maps one recognised
 * key to Versioned, which carries the given value as its version, and maps every other key to
 * Unspecified.
 */
package com.talratra.guang.adsource.mediatomsource

 sealed class ConfigType(
    val type: String,
    val desc: String,
    val version: String
) {
    object Unspecified :
        ConfigType(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))

    class Versioned(version: String) : ConfigType(
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        version
    )

    companion object Factory {

        /**
         * Keys are matched by exact string equality, and v is dropped when the key is not
         * recognised.
         */
        fun create(k: String, v: String): ConfigType {
            return when (k) {
                StringDecoder.decode("") -> Versioned(v)
                else -> Unspecified
            }
        }

    }
}
