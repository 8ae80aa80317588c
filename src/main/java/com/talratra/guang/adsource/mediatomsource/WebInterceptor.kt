/*
 * An interceptor reads the request from the chain and may hand proceed a different request. Later
 * interceptors then see that replacement.
 */
package com.talratra.guang.adsource.mediatomsource

import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse

/** 网页资源请求拦截器：能处理时返回响应，否则交给链上的下一个 */
interface WebInterceptor {
    fun intercept(chain: InterceptChain): WebResourceResponse?

    interface InterceptChain {
        fun request(): WebResourceRequest

        fun proceed(request: WebResourceRequest): WebResourceResponse?
    }
}
