/*
 * Gathers the string keys used with the game business SDK as properties of one singleton.
 * StringDecoder decodes each fixed key once, when the object is first initialized. hostKey is
 * instead decoded again on every read, and the branch it takes depends on
 * GameBusinessSdk.isHostValid().
 */
package com.talratra.guang.adsource.mediatomsource

import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk

/**
 * 游戏SDK常量Key管理
 */
object GameSdkKeys {

    /**
     * These are plain stored properties, set in the order they are declared, so the first access
     * to any member of GameSdkKeys decodes all 37 fixed keys at once.
     */
    val key1: String = StringDecoder.decode("")
    val key2: String = StringDecoder.decode("")
    val key3: String = StringDecoder.decode("")
    val key4: String = StringDecoder.decode("")
    val key5: String = StringDecoder.decode("")
    val key6: String = StringDecoder.decode("")
    val key7: String = StringDecoder.decode("")
    val key8: String = StringDecoder.decode("")
    val key9: String = StringDecoder.decode("")
    val key10: String= StringDecoder.decode("")
    val key11: String= StringDecoder.decode("")
    val key12: String= StringDecoder.decode("")
    val key13: String= StringDecoder.decode("")
    val key14: String= StringDecoder.decode("")

    val key15: String= StringDecoder.decode("")
    val key16: String= StringDecoder.decode("")
    val key17: String= StringDecoder.decode("")

    val key18: String= StringDecoder.decode("")
    val key19: String= StringDecoder.decode("")
    val key20: String= StringDecoder.decode("")

    val key21: String= StringDecoder.decode("")
    val key22: String= StringDecoder.decode("")

    val key23: String= StringDecoder.decode("")
    val key24: String= StringDecoder.decode("")

    val key25: String= StringDecoder.decode("")
    val key26: String= StringDecoder.decode("")

    val key27: String= StringDecoder.decode("")
    val key28: String= StringDecoder.decode("")
    val key29: String= StringDecoder.decode("")
    val key30: String= StringDecoder.decode("")

    val key31: String= StringDecoder.decode("")
    val key32: String= StringDecoder.decode("")
    val key33: String= StringDecoder.decode("")
    val key34: String= StringDecoder.decode("")

    val key35: String= StringDecoder.decode("")
    val key36: String= StringDecoder.decode("")

    /**
     * key37 is the last eagerly decoded key; hostKey below is a computed getter, so its value
     * follows the host state at each access rather than at initialization.
     */
    val key37: String= StringDecoder.decode("")

    // 每次读取时按当前Host状态选择
    val hostKey: String
        get() = StringDecoder.decode(if (GameBusinessSdk.isHostValid()) "" else "")
}
