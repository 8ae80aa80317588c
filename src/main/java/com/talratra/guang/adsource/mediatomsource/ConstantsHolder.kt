/*
 * Holds four primary and nine secondary string keys. Each key is computed once by
 * StringDecoder.decode, when its nested holder object is first accessed.
 */
package com.talratra.guang.adsource.mediatomsource

object ConstantsHolder {

    object PrimaryKeys {
        @JvmField
        val key1 = StringDecoder.decode("")
        @JvmField
        val key2 = StringDecoder.decode("")
        @JvmField
        val key3 = StringDecoder.decode("")
        @JvmField
        val key4 = StringDecoder.decode("")
    }

    object SecondaryKeys {
        @JvmField
        val key1 = StringDecoder.decode("")
        @JvmField
        val key2 = StringDecoder.decode("")
        @JvmField
        val key3 = StringDecoder.decode("")
        @JvmField
        val key4 = StringDecoder.decode("")
        @JvmField
        val key5 = StringDecoder.decode("")
        @JvmField
        val key6 = StringDecoder.decode("")
        @JvmField
        val key7 = StringDecoder.decode("")
        @JvmField
        val key8 = StringDecoder.decode("")
        @JvmField
        val key9 = StringDecoder.decode("")
    }
}
