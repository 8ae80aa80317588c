/*
 * Keeps a daily cooldown per key in the MMKV store: saveTimestamp records the current time, and
 * isExpired turns true once more than 24 hours have passed since then.
 */
package com.talratra.guang.adsource.mediatomsource

import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk

/**
 * 每日冷却时间
 */
object DayCooldown {

    private const val DAY_MILLIS = 86_400_000L

    /**
     * A key that was never saved reads as 0, so isExpired is true for it.
     */
    private fun readTimestamp(key: String): Long = MMKVHelper.openStore(GameBusinessSdk.getApplication()).getLong(key, 0L)

    /**
     * 判断是否还在冷却时间
     *
     * @return 是否过期
     */
    fun isExpired(key: String): Boolean = System.currentTimeMillis() - readTimestamp(key) > DAY_MILLIS

    /**
     * 存储当前时间
     */
    fun saveTimestamp(key: String) {
        MMKVHelper.openStore(GameBusinessSdk.getApplication()).putLong(key, System.currentTimeMillis())
    }
}
