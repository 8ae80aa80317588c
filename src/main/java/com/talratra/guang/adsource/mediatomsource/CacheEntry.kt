/*
 * Holds a cached value with its creation time, ttl and an optional quota, and checks whether it
 * has expired.
 */
package com.talratra.guang.adsource.mediatomsource

import java.util.concurrent.TimeUnit

data class CacheEntry(
    val createdAt: Long = 0L,
    val ttlSeconds: Long = 0L,
    val tag: String = "",
    val value: String = "",
    val extra: QuotaInfo? = null
) {
    /**
     * 是否过期
     */
    fun isExpired(): Boolean {
        // A ttl of zero or less never expires.
        if (ttlSeconds <= 0) return false
        // For example, with createdAt 1000 ms and ttl 5 s, the entry is expired once the current
        // time passes 6000 ms.
        return System.currentTimeMillis() > createdAt + TimeUnit.SECONDS.toMillis(ttlSeconds)
    }

    /**
     * 判断是否包含额外数据
     */
    fun hasExtra(): Boolean {
        return extra != null
    }

    companion object {
        /**
         * The ttl comes from the quota's expireTime and the tag from its name.
         */
        fun fromResponse(quota: QuotaInfo): CacheEntry =
            CacheEntry(
                ttlSeconds = quota.expireTime,
                tag = quota.name,
                value = StringDecoder.decode(""),
                extra = quota
            )
    }
}
