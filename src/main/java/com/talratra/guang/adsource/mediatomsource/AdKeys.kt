/*
 * Holds a fixed set of string keys, each produced once by StringDecoder when the object is first
 * accessed and then kept for the life of the process.
 */
package com.talratra.guang.adsource.mediatomsource

/**
 * 字符串键常量。
 */
public object AdKeys {
    @JvmField
    val KEY_B = StringDecoder.decode("")
    
    @JvmField
    val KEY_C = StringDecoder.decode("")
    
    @JvmField
    val KEY_D = StringDecoder.decode("")
    
    @JvmField
    val KEY_E = StringDecoder.decode("")
    
    @JvmField
    val KEY_F = StringDecoder.decode("")
    
    @JvmField
    val KEY_G = StringDecoder.decode("")
    
    @JvmField
    val KEY_H = StringDecoder.decode("")
    
    @JvmField
    val KEY_I = StringDecoder.decode("")
    
    @JvmField
    val KEY_J = StringDecoder.decode("")
    
    @JvmField
    val KEY_K = StringDecoder.decode("")
    
    @JvmField
    val KEY_L = StringDecoder.decode("")
    
    @JvmField
    val KEY_M = StringDecoder.decode("")
    
    @JvmField
    val KEY_N = StringDecoder.decode("")
    
    @JvmField
    val KEY_O = StringDecoder.decode("")
    
    @JvmField
    val KEY_P = StringDecoder.decode("")
    
    @JvmField
    val KEY_Q = StringDecoder.decode("")
}
