/*
 * Lets code shared by both web engines settle an SSL error by calling proceed or cancel.
 */
package com.talratra.guang.adsource.mediatomsource

/** SSL 错误的处理：继续加载或取消（两种内核共用） */
interface SslErrorHandler2 {
    fun proceed()

    fun cancel()
}
