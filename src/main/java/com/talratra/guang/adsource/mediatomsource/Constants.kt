/*
 * Holds five string keys, each decoded once when the object first loads; @JvmField lets Java code
 * read them as plain static fields.
 */
package com.talratra.guang.adsource.mediatomsource

object Constants {

    @JvmField
    val KEY_1 = StringDecoder.decode("")
    @JvmField
    val KEY_2 = StringDecoder.decode("")
    @JvmField
    val KEY_3 = StringDecoder.decode("")
    @JvmField
    val KEY_4 = StringDecoder.decode("")
    @JvmField
    val KEY_5 = StringDecoder.decode("")

}
