/*
 * Runs a list of WebInterceptor objects in order over one web request. Each proceed call gives the
 * current interceptor a fresh chain one index further on, so an interceptor can pass a changed
 * request down the line.
 */
package com.talratra.guang.adsource.mediatomsource

import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse

class InterceptorChain(
    private val interceptors: List<WebInterceptor>,
    private val index: Int,
    private val request: WebResourceRequest
) : WebInterceptor.InterceptChain {

    override fun request(): WebResourceRequest {
        return request
    }

    override fun proceed(request: WebResourceRequest): WebResourceResponse? {
        // Past the last interceptor nothing answers the request, so the chain yields null.
        if (index >= interceptors.size) return null
        val interceptor = interceptors[index]
        val chain = InterceptorChain(interceptors, index + 1, request)
        return interceptor.intercept(chain)
    }
}
