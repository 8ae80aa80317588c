/*
 * An engine-independent view of an SSL failure's primary error code.
 */
package com.talratra.guang.adsource.mediatomsource

/** SSL 错误信息（两种内核共用） */
interface SslErrorInfo {
    val primaryError: Int
}
