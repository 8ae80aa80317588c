/*
 * Serves WebView resource requests through an OkHttp client with its own disk cache, but only for
 * URLs whose MIME type is on a whitelist. intercept first calls shouldCache, then rebuilds the
 * request with the WebView's headers minus an ignored set, runs it synchronously, and wraps the
 * body, status and headers in a WebResourceResponse. A URL that is not cacheable, a redirect or
 * invalid status, a missing body or any exception hands the original request to chain.proceed
 * instead.
 */
package com.talratra.guang.adsource.mediatomsource

import com.blankj.utilcode.util.StringUtils
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class CachingInterceptor(
    storePath: File,
    storeSize: Long,
    private val cacheWhitelist: KeywordFilter,
) : WebInterceptor {

    companion object {
        private val TAG = jg2.a("")
    }

    private val client: OkHttpClient

    init {
        val cache = Cache(directory = storePath, maxSize = storeSize)
        // Redirects are not followed, so a 3xx reaches isFinalResponse and is left to the WebView.
        // Connect and read each time out after 20 seconds, and the exception path then falls back
        // to chain.proceed.
        client = OkHttpClient.Builder()
            .cache(cache = cache)
            .followRedirects(false)
            .followSslRedirects(false)
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build()
    }

    /**
     * A null map adds nothing. Removing the header before adding it leaves one value per name, and
     * OkHttp header names are case-insensitive, so keys that differ only by case end with the
     * later one's value.
     */
    private fun applyHeaders(builder: Request.Builder, headers: Map<String, String> ?) {
        if (headers == null) {
            return
        }
        headers.forEach { (key, value) ->
            if (isIgnoredHeader(key)) {
                return@forEach
            }
            builder.removeHeader(key)
            builder.addHeader(key, value)
        }
    }

    /**
     * An empty URL, one without the fixed prefix, or one whose URL-derived MIME type is empty
     * returns false before the whitelist is checked.
     */
    private fun shouldCache(url: String): Boolean {
        if (url.isEmpty()) {
            return false
        }
        if (!url.startsWith(jg2.a(""))) {
            return false
        }
        val mimeType = MimeUtils.getMimeType(url)
        if (StringUtils.isEmpty(mimeType)) {
            return false
        }
        return cacheWhitelist.contains(mimeType)
    }

    // 状态码需有效且不是重定向
    private fun isFinalResponse(response: Response): Boolean {
        val code = response.code
        // Example: 200 and 404 pass, 302 fails the 300..399 check, and 99 or 600 fail the range
        // check.
        if (code < 100 || code >= 600) {
            return false
        }
        return code !in 300..399
    }

    private fun isIgnoredHeader(key: String): Boolean {
        // Matches ignore case, and a header named here is never copied onto the OkHttp request.
        return key.equals(jg2.a(""), true)
                || key.equals(jg2.a(""), true)
                || key.equals(jg2.a(""), true)
                || key.equals(jg2.a(""), true)
                || key.equals(jg2.a(""), true)
                || key.equals(jg2.a(""), true)
                || key.equals(jg2.a(""), true)
    }

    override fun intercept(chain: WebInterceptor.InterceptChain): WebResourceResponse ? {
        val request = chain.request()
        val requestUrl = request.url.toString()
        // as? only checks that the object is a Map, not its key and value types. Anything else
        // becomes null, which applyHeaders skips.
        val headers = request.requestHeaders as? Map<String, String>?
        GameLogger.infoTagged(TAG, jg2.a("") + requestUrl + jg2.a("") + headers)

        if (!shouldCache(url = requestUrl)) {
            GameLogger.infoTagged(TAG, jg2.a(""))
            return chain.proceed(request = request)
        }

        try {
            val okHttpRequest = Request.Builder()
                .url(requestUrl)
                .apply { applyHeaders(builder = this, headers = headers) } // 将headers参数传递给applyHeaders
                .build()

            // 发起请求并等待响应（同步阻塞）
            val okHttpResponse = client.newCall(okHttpRequest).execute()

            // 检查是否是最终响应（不是重定向等中间响应）
            if (!isFinalResponse(okHttpResponse)) {
                GameLogger.infoTagged(TAG, jg2.a("") + okHttpResponse.code)
                // 不是最终响应，让WebView继续处理（不缓存）
                return chain.proceed(request = request)
            }

            // 输出缓存命中情况
            GameLogger.infoTagged(TAG, jg2.a(if (okHttpResponse.cacheResponse != null) "" else ""))

            // The body stream is handed to the WebView unread, so it is consumed there. This
            // method does not close the response.
            val httpResponseBody = okHttpResponse.body
            if (httpResponseBody == null) {
                GameLogger.infoTagged(TAG, jg2.a(""))
                return chain.proceed(request = request)
            }

            val mediaType = httpResponseBody.contentType()
            // 没有内容类型时按URL推断MIME类型
            val mimeType = if (mediaType == null) {
                // An empty string is used when the URL yields no MIME type.
                MimeUtils.getMimeTypeByUrl(requestUrl) ?: ""
            } else {
                // Reads a named header, defaulting to mediaType.type, which is only the top-level
                // part, e.g. text for text/html.
                okHttpResponse.header(jg2.a(""), mediaType.type)
            }
            // An absent header gives an empty encoding.
            val encoding = okHttpResponse.header(jg2.a(""), "")

            GameLogger.infoTagged(TAG, jg2.a("") + mimeType + jg2.a("") + encoding)

            // 构建WebView兼容的响应对象
            val webResourceResponse = WebResourceResponse(
                mimeType,
                encoding,
                httpResponseBody.byteStream(),
            )

            // 设置必要的响应信息
            val reason = okHttpResponse.message.takeIf { it.isNotEmpty() } ?: jg2.a("")
            GameLogger.infoTagged(TAG, jg2.a("") + okHttpResponse.code + jg2.a("") + reason)

            // reason is never empty here, because an empty OkHttp message, as HTTP/2 responses
            // have, was replaced by a fixed phrase.
            webResourceResponse.setStatusCodeAndReasonPhrase(okHttpResponse.code, reason)

            // 转换响应头格式（OkHttp使用Headers对象，WebView使用Map）
            val responseHeaders = okHttpResponse.headers.toMultimap().let { multiMap ->
                NetUtils.joinHeaderValues(multiMap)
            }
            // toMultimap gives a list per header name, and NetUtils.joinHeaderValues turns it into
            // the Map<String, String> this setter takes.
            webResourceResponse.setResponseHeaders(responseHeaders)

            return webResourceResponse

        } catch (e: Exception) {
            // 捕获所有异常，确保不影响WebView正常加载
            e.printStackTrace()
            // Any exception, including a timeout or I/O error from execute, lets the WebView load
            // the request itself.
            return chain.proceed(request = request)
        }
    }
}
