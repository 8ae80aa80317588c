/*
 * Builder gathers the url, method, params, listeners and retry policy, and build copies them into
 * a fixed RequestBuilder2, filling in an empty JSON object and a default RequestRetryPolicy when
 * they are missing. enqueue turns the settings into one OkHttp Request. send fires that Request
 * with timeouts taken from the policy and calls itself again with the same Request after each
 * failure the policy allows. Each outcome is posted through one shared main-thread Handler. The
 * policy's counters belong to this instance, so enqueuing the same instance twice uses up one
 * retry budget.
 */
package com.talratra.guang.adsource.mediatomsource;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 应用的 HTTP 请求：用 {@link #create(Context)} 构建，由 {@link #enqueue()} 经 OkHttp 发出。
 * GET（{@link Method#GET}）把参数作为查询参数发送，POST（{@link Method#POST}）作为 JSON 请求体发送；
 * 设备头（{@link DeviceInfo#getNetHead(Context)}）作为请求头一并发送。2xx 且响应体为 JSON 对象的应答
 * （空响应体视为空对象）交给 onSuccess，其他结果都交给 onError，两者都在主线程执行。
 * 连接失败与超时按 {@link RequestRetryPolicy} 的规定重试。
 * <p>
 * 没有 scheme 的 URL（应用自己的接口地址，其主机是隐藏字串）相对于系统属性 {@value #HOST_PROPERTY}
 * 中的主机解析；没有该属性时这类请求失败。
 */
public class RequestBuilder2 {

    /**
     * Read by resolve on every call, so it can be set any time before a request is built.
     */
    public static final String HOST_PROPERTY = "wzkj.api.host";

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * Base client: send derives a client for each attempt with newBuilder, which shares its
     * connection pool and dispatcher.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    public interface SuccessListener {
        void onSuccess(JSONObject response);
    }

    public interface ErrorListener {
        void onError(Exception error);
    }

    private final Context context;
    private final String url;
    private final int method;
    private final JSONObject params;
    private final SuccessListener successListener;
    private final ErrorListener errorListener;
    private final RequestRetryPolicy retryPolicy;

    private RequestBuilder2(Builder builder) {
        this.context = builder.context;
        this.url = builder.url;
        this.method = builder.method;
        // Missing params become an empty object, so GET adds no query and POST sends {}.
        this.params = builder.params != null ? builder.params : new JSONObject();
        this.successListener = builder.successListener;
        this.errorListener = builder.errorListener;
        // A policy passed in through the Builder keeps its counters across every request that uses
        // it.
        this.retryPolicy = builder.retryPolicy != null ? builder.retryPolicy : new RequestRetryPolicy();
    }

    public static Builder create(Context context) {
        return new Builder(context);
    }

    /** 在 OkHttp 的线程上发送请求 */
    public void enqueue() {
        Request request;
        try {
            // resolve throws here when no host is set; that error reaches onError instead of
            // escaping enqueue.
            request = buildRequest();
        } catch (Exception e) {
            deliverError(e);
            return;
        }
        send(request);
    }

    private void send(Request request) {
        // Read again on each attempt, so a retry uses the timeout that retry() has already grown.
        long timeout = retryPolicy.getCurrentTimeout();
        OkHttpClient client = CLIENT.newBuilder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only transport failures reach onFailure, so HTTP error statuses are never
                // retried. The default policy has 0 retries, so the first failure goes straight to
                // onError.
                if (retryPolicy.retry()) {
                    // The same Request is sent again, because OkHttp Requests are immutable and
                    // can be reused.
                    send(request);
                } else {
                    deliverError(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, including the early return for
                // an HTTP error.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        // A non-2xx response becomes an IOException carrying the status, for
                        // example HTTP 404 Not Found.
                        deliverError(new IOException("HTTP " + response.code() + " " + response.message()));
                        return;
                    }
                    String text = body != null ? body.string().trim() : "";
                    // Parsing runs on the OkHttp thread. A body that is a JSON array or plain text
                    // throws JSONException, which goes to onError.
                    JSONObject json = text.isEmpty() ? new JSONObject() : new JSONObject(text);
                    MAIN.post(() -> {
                        if (successListener != null) {
                            successListener.onSuccess(json);
                        }
                    });
                } catch (Exception e) {
                    deliverError(e);
                }
            }
        });
    }

    private Request buildRequest() {
        HttpUrl httpUrl = resolve(url);
        Headers.Builder headers = new Headers.Builder();
        JSONObject head = DeviceInfo.getNetHead(context);
        for (Iterator<String> keys = head.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Empty names are skipped because OkHttp rejects an empty header name;
            // addUnsafeNonAscii lets values hold non-ASCII text.
            if (!key.isEmpty()) {
                headers.addUnsafeNonAscii(key, head.optString(key));
            }
        }
        Request.Builder builder = new Request.Builder().headers(headers.build());
        // Any method value other than GET, including an unknown one, falls through to POST.
        if (method == Method.GET) {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // optString flattens nested objects or arrays to their JSON text before they
                // become query values.
                urlBuilder.addQueryParameter(key, params.optString(key));
            }
            return builder.url(urlBuilder.build()).get().build();
        }
        return builder.url(httpUrl).post(RequestBody.create(params.toString(), JSON)).build();
    }

    /** 把 URL 解析为绝对地址：没有 scheme 时相对于 {@value #HOST_PROPERTY}（GameNetSdk 也用它） */
    public static HttpUrl resolve(String url) {
        String target = url != null ? url : "";
        // A URL with a scheme parses here and is used unchanged, whatever the host property holds.
        HttpUrl absolute = HttpUrl.parse(target);
        if (absolute != null) {
            return absolute;
        }
        HttpUrl host = HttpUrl.parse(System.getProperty(HOST_PROPERTY, ""));
        // HttpUrl.resolve applies relative-reference rules, so a path starting with / replaces the
        // host URL's path, while a plain path resolves against its last segment.
        HttpUrl resolved = host != null ? host.resolve(target) : null;
        if (resolved == null) {
            throw new IllegalArgumentException("No host for URL '" + target + "' (set " + HOST_PROPERTY + ")");
        }
        return resolved;
    }

    private void deliverError(Exception error) {
        MAIN.post(() -> {
            if (errorListener != null) {
                errorListener.onError(error);
            }
        });
    }

    public static class Builder {
        private final Context context;
        private String url;
        private int method = Method.POST;
        private JSONObject params;
        private SuccessListener successListener;
        private ErrorListener errorListener;
        private RequestRetryPolicy retryPolicy;

        Builder(Context context) {
            this.context = context;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder method(int method) {
            this.method = method;
            return this;
        }

        public Builder params(JSONObject params) {
            this.params = params;
            return this;
        }

        public Builder onSuccess(SuccessListener listener) {
            this.successListener = listener;
            return this;
        }

        public Builder onError(ErrorListener listener) {
            this.errorListener = listener;
            return this;
        }

        public Builder retryPolicy(RequestRetryPolicy retryPolicy) {
            this.retryPolicy = retryPolicy;
            return this;
        }

        public RequestBuilder2 build() {
            return new RequestBuilder2(this);
        }
    }
}
