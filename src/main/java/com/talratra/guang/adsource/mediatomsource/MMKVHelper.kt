/*
 * Opens MMKV stores through MmkvManager. The store id is either a prefix plus a fixed suffix, or a
 * prefix plus a caller-given name.
 */
package com.talratra.guang.adsource.mediatomsource

import android.content.Context
import com.tencent.mmkv.MMKV

object MMKVHelper {

    fun openStore(context: Context, prefix: String = jg2.a("")): MMKV {
        val customName = prefix + jg2.a("")
        return MmkvManager.openMmkv(context = context, id = customName)
    }

    fun openStoreWithPrefix(context: Context, customName: String, prefix: String = jg2.a("")): MMKV {
        return MmkvManager.openMmkv(context = context, id = "${prefix}${customName}")
    }
}
