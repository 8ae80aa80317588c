/*
 * Takes an X5 (com.tencent.smtt) resource request and returns a response or null.
 */
package com.talratra.guang.adsource.mediatomsource

import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse

/** 网页资源请求的拦截入口：返回 null 时由内核自己加载 */
interface WebInterceptorChainApi {
    fun intercept(request: WebResourceRequest): WebResourceResponse?
}
