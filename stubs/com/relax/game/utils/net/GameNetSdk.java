// Stand-in for com.relax.game's GameNetSdk, the game container's network SDK (outside code no registry serves).
// It sends the game's server requests over OkHttp: post (a JSON body), get (query parameters), postParams (form
// fields) and head. A URL without a scheme is taken relative to the host in the system property
// RequestBuilder2.HOST_PROPERTY, the setting the app's own HTTP layer reads; without it the request fails.
// A 2xx reply reaches the callback's onResponse, any other reply or a failure its onError, on OkHttp's threads.
package com.relax.game.utils.net;

import com.talratra.guang.adsource.mediatomsource.RequestBuilder2;

import java.io.IOException;
import java.util.Iterator;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public final class GameNetSdk {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private GameNetSdk() {
    }

    public interface Callback {
        void onResponse(Response response);

        void onError(Response response);
    }

    public interface HeadCallback {
        void onResponse(okhttp3.Response response);

        void onError(String reason);
    }

    /** A reply: its status code, message and body text; a request that got no reply has code -1 and the failure as message. */
    public static class Response {
        private final int code;
        private final String message;
        private final String body;

        Response(int code, String message, String body) {
            this.code = code;
            this.message = message;
            this.body = body;
        }

        public int code() {
            return code;
        }

        public String message() {
            return message;
        }

        public String body() {
            return body;
        }
    }

    public static void post(String url, JSONObject json, Callback callback) {
        post(url, json, null, callback);
    }

    public static void post(String url, JSONObject json, JSONObject headers, Callback callback) {
        String body = json != null ? json.toString() : "{}";
        send(url, headers, builder -> builder.post(RequestBody.create(body, JSON)), callback);
    }

    public static void get(String url, JSONObject params, JSONObject headers, Callback callback) {
        HttpUrl httpUrl;
        try {
            HttpUrl.Builder query = RequestBuilder2.resolve(url).newBuilder();
            for (Iterator<String> keys = keys(params); keys.hasNext(); ) {
                String key = keys.next();
                query.addQueryParameter(key, params.optString(key));
            }
            httpUrl = query.build();
        } catch (IllegalArgumentException e) {
            callback.onError(new Response(-1, String.valueOf(e.getMessage()), ""));
            return;
        }
        send(httpUrl.toString(), headers, Request.Builder::get, callback);
    }

    public static void postParams(String url, JSONObject params, Callback callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Iterator<String> keys = keys(params); keys.hasNext(); ) {
            String key = keys.next();
            form.add(key, params.optString(key));
        }
        FormBody body = form.build();
        send(url, null, builder -> builder.post(body), callback);
    }

    public static void head(String url, HeadCallback callback, JSONObject headers) {
        Request request;
        try {
            request = new Request.Builder().url(RequestBuilder2.resolve(url)).headers(headers(headers)).head().build();
        } catch (IllegalArgumentException e) {
            callback.onError(String.valueOf(e.getMessage()));
            return;
        }
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                response.close();
                callback.onResponse(response);
            }
        });
    }

    private interface Method {
        Request.Builder apply(Request.Builder builder);
    }

    private static void send(String url, JSONObject headers, Method method, Callback callback) {
        Request request;
        try {
            request = method.apply(new Request.Builder().url(RequestBuilder2.resolve(url)).headers(headers(headers))).build();
        } catch (IllegalArgumentException e) {
            callback.onError(new Response(-1, String.valueOf(e.getMessage()), ""));
            return;
        }
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(new Response(-1, String.valueOf(e.getMessage()), ""));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                String text;
                try (ResponseBody body = response.body()) {
                    text = body != null ? body.string() : "";
                } catch (IOException e) {
                    callback.onError(new Response(-1, String.valueOf(e.getMessage()), ""));
                    return;
                }
                Response reply = new Response(response.code(), response.message(), text);
                if (response.isSuccessful()) {
                    callback.onResponse(reply);
                } else {
                    callback.onError(reply);
                }
            }
        });
    }

    private static Headers headers(JSONObject json) {
        Headers.Builder headers = new Headers.Builder();
        for (Iterator<String> keys = keys(json); keys.hasNext(); ) {
            String key = keys.next();
            headers.addUnsafeNonAscii(key, json.optString(key));
        }
        return headers.build();
    }

    private static Iterator<String> keys(JSONObject json) {
        return json != null ? json.keys() : new JSONObject().keys();
    }
}
