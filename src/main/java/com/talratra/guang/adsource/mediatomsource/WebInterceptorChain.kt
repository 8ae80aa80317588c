/*
 * Passes a web resource request through an ordered list of interceptors and returns the resulting
 * response, which may be null.
 */
package com.talratra.guang.adsource.mediatomsource

import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse

class WebInterceptorChain(private val interceptors: List<WebInterceptor>) :
    WebInterceptorChainApi {
    override fun intercept(request: WebResourceRequest): WebResourceResponse? {
        // Each call builds a new InterceptorChain at index 0, so interception always starts with
        // the first interceptor.
        return InterceptorChain(interceptors, 0, request).proceed(request)
    }
}
