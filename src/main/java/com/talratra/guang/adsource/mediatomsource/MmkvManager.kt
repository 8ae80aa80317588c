/*
 * Opens MMKV stores by id and caches each instance in one process-wide map, so repeated calls with
 * the same id return the same object.
 */
package com.talratra.guang.adsource.mediatomsource

import android.content.Context
import com.tencent.mmkv.MMKV

object MmkvManager {
    private val mmkvCache: MutableMap<String, MMKV> = LinkedHashMap<String, MMKV>()

    /**
     * 获取指定 id 的多进程 MMKV 实例，并缓存复用
     */
    fun openMmkv(
        context: Context,
        id: String = StringDecoder.decode("")
    ): MMKV {
        // Initializes MMKV on first use; a root directory that is already set means MMKV is
        // already initialized.
        if (MMKV.getRootDir() == null) MMKV.initialize(context)
        val kv: MMKV
        if (mmkvCache.containsKey(id)) {
            kv = mmkvCache[id]!!
        } else {
            //第二个参数是MMKV模式，可有可无
            kv = checkNotNull(MMKV.mmkvWithID(id, MMKV.MULTI_PROCESS_MODE)) { StringDecoder.decode("") }
            mmkvCache[id] = kv
        }
        return kv
    }

    @JvmStatic
    @JvmName("getMmkv")
    @Deprecated(
        "this method is not savely",
        ReplaceWith("getInstance(context,id)")
    )
    /**
     * Uses the same cache as openMmkv but skips initialization and multi-process mode. An id
     * opened here first stays in single-process mode for later openMmkv calls.
     */
    fun openMmkvById(id: String = StringDecoder.decode("")): MMKV {
        val kv: MMKV
        if (mmkvCache.containsKey(id)) {
            kv = mmkvCache[id]!!
        } else {
            kv = checkNotNull(MMKV.mmkvWithID(id)) { StringDecoder.decode("") }
            mmkvCache[id] = kv
        }
        return kv
    }

}
