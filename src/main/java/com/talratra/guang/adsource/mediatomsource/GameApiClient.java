/*
 * Each endpoint the app calls gets one static method here: it builds a URL, fills a JSON body,
 * enqueues a RequestBuilder2 request and turns the reply into arguments for a ResultCallback.
 * Every request URL comes from DeviceInfo.buildUrl with the key prefix from
 * MediaToMSourceConstants, the shared endpointKey and a per-endpoint decoded path. Replies are
 * converted in one of four ways: Gson wrapped in GsonExcludeNullFactory for the GameV2 and welfare
 * beans, the kotlinx serialization helper for Kotlin data classes, AdJsonParser for ad and app
 * config data, or direct reads of single fields from the JSONObject. Most error handlers pass
 * error.getMessage(), or an empty string for a null error, as the fourth callback argument. The
 * class keeps no mutable state of its own; the only state shared across calls is SettingsStore's
 * reported mark and the values requestGameState stores in AppLifecycleHelper.
 */
package com.talratra.guang.adsource.mediatomsource;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.daltatix.yhyyb.bean.GameV2BannerBean;
import com.daltatix.yhyyb.bean.GameV2Bean;
import com.daltatix.yhyyb.bean.GameV2CategoryAreaResBean;
import com.daltatix.yhyyb.bean.GameV2CategoryResBean;
import com.daltatix.yhyyb.bean.GameV2CenterBean;
import com.daltatix.yhyyb.bean.GameV2ClassificationResBean;
import com.daltatix.yhyyb.bean.GameV2RecentPlayBean;
import com.daltatix.yhyyb.bean.GameV2SearchInfoBean;
import com.daltatix.yhyyb.bean.GameWidgetResBean;
import com.daltatix.yhyyb.bean.LastGameDetail;
import com.daltatix.yhyyb.bean.WelfareCenterNotificationBean;
import com.daltatix.yhyyb.bean.WelfareCenterWidgetBean;
import com.daltatix.yhyyb.utils.GsonExcludeNullFactory;
import com.daltatix.yhyyb.utils.KotlinxSerializationUtils;
import com.talratra.guang.base.beans.ali.AliLoginResult;
import com.talratra.guang.base.beans.wx.WxLoginResult;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that send JSON requests to the app's API and report the results
 * through a {@link ResultCallback}.
 */
public class GameApiClient {

    /**
     * Decoded once when the class is initialised. It is passed as the middle argument of every
     * DeviceInfo.buildUrl call in this class, so all endpoints share it and only the third,
     * per-method argument tells them apart.
     */
    static final String endpointKey = StringDecoder.decode("");

    /**
     * Posts an empty body and maps the whole reply onto GameWidgetResBean. success is true
     * whenever a response arrives, because the bean's contents are never checked. The callback is
     * called without a null check, so callers must pass one.
     */
    public static void fetchGameWidget(ResultCallback<GameWidgetResBean> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            // A fresh Gson is built for every response by wrapping a plain Gson in
            // GsonExcludeNullFactory. The same two-step construction is repeated in each
            // Gson-based method below, so a change to parsing options has to be made in each of
            // them.
            Gson gson = new GsonBuilder().registerTypeAdapterFactory(new GsonExcludeNullFactory(new Gson())).create();
            GameWidgetResBean data = gson.fromJson(response.toString(), GameWidgetResBean.class);
            callback.onResult(true, data, StringDecoder.decode(""), "");
        }).onError(error -> {
            // The error object itself may be null. In that case the message handed on is an empty
            // string rather than null, and every error handler in the class follows this pattern.
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * Same empty-body POST as fetchGameWidget, but the reply is decoded through the shared kotlinx
     * serialization instance with ActivityGameList's generated serializer instead of Gson.
     * fetchActivityGameListByFlag returns the same type but adds a flag to the body.
     */
    public static void fetchActivityGameList(@NonNull ResultCallback<ActivityGameList> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            ActivityGameList data = KotlinxSerializationUtils.Companion.getInstance().fromJson(ActivityGameList.Companion.serializer(), response.toString());
            callback.onResult(true, data, StringDecoder.decode(""), "");
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * Sends value under a single key and reads back a single string field. If the put fails, the
     * callback gets false with an empty string as data, not null, and the method returns before
     * any request is built.
     */
    public static void postStringField(@NonNull String value, @NonNull ResultCallback<String> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), value);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, "", StringDecoder.decode(""), e.getMessage());
            return;
        }
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            // isNull is true for a missing key and for an explicit JSON null, so both cases give
            // an empty string. A null response also gives an empty string, so callers always
            // receive a non-null String on success.
            String result = response != null && !response.isNull(StringDecoder.decode(""))
                    ? response.optString(StringDecoder.decode(""), "") : "";
            callback.onResult(true, result, StringDecoder.decode(""), "");
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, "", StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * Posts the id and maps the reply onto GameV2Bean with Gson. A null id goes through put as a
     * removal, so the body then carries no id key at all, and the request is still sent.
     */
    public static void fetchGameV2Detail(String id, @NonNull ResultCallback<GameV2Bean> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), id);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, null, StringDecoder.decode(""), e.getMessage());
        }
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            Gson gson = new GsonBuilder().registerTypeAdapterFactory(new GsonExcludeNullFactory(new Gson())).create();
            GameV2Bean data = gson.fromJson(response.toString(), GameV2Bean.class);
            callback.onResult(true, data, StringDecoder.decode(""), "");
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * Unlike the typed fetchers, success here depends on parsing: if AdJsonParser.parseAdInfo
     * returns null, a delivered response is reported as success=false with an empty message. A
     * null callback is allowed; the request still goes out and its result is dropped.
     */
    public static void fetchAdInfoByName(String name, ResultCallback<AdInfoBean> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        try {
            // A JSONException from this put is swallowed. The request is then sent with an empty
            // body instead of being aborted.
            json.put(StringDecoder.decode(""), name);
        } catch (JSONException e) {
        }
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            if (callback != null) {
                AdInfoBean adInfoBean = AdJsonParser.parseAdInfo(response);
                boolean success = adInfoBean != null;
                callback.onResult(success, adInfoBean, StringDecoder.decode(success ? "" : ""), "");
            }
        }).onError(error -> {
            if (callback != null) {
                String errorMsg = error != null ? error.getMessage() : "";
                callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
            }
        }).build().enqueue();
    }

    /**
     * The body gets a constant 1 in a first block and six more values in a second: both category
     * ids, page, pageSize, keyword and another constant 1. The reply is mapped onto
     * GameV2CenterBean. Example: categoryId 3, subCategoryId 0, page 1, pageSize 20 and keyword ""
     * send all of them, with the keyword as an empty string. fetchGameV2CenterFiltered, by
     * contrast, leaves an empty keyword out.
     */
    public static void fetchGameV2Center(int categoryId, int subCategoryId, int page, int pageSize, @NonNull String keyword, @NonNull ResultCallback<GameV2CenterBean> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), 1);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, null, StringDecoder.decode(""), e.getMessage());
        }
        // If a put in this block throws, the values already written stay in the body, but the
        // method reports false and returns before a request is built.
        try {
            json.put(StringDecoder.decode(""), categoryId);
            json.put(StringDecoder.decode(""), subCategoryId);
            json.put(StringDecoder.decode(""), page);
            json.put(StringDecoder.decode(""), pageSize);
            json.put(StringDecoder.decode(""), keyword);
            json.put(StringDecoder.decode(""), 1);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, null, StringDecoder.decode(""), e.getMessage());
            return;
        }
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            Gson gson = new GsonBuilder().registerTypeAdapterFactory(new GsonExcludeNullFactory(new Gson())).create();
            GameV2CenterBean data = gson.fromJson(response.toString(), GameV2CenterBean.class);
            callback.onResult(true, data, StringDecoder.decode(""), "");
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * Posts limit and pageNum and parses the reply with AdJsonParser.parseAdInfoGroup; a null
     * parse result is reported as failure. This is one of a few methods that attach a
     * RequestRetryPolicy built from the class defaults with 1 as its middle argument; most others
     * leave retry behaviour to the builder.
     */
    public static void fetchAdInfoGroup(int limit, int pageNum, ResultCallback<AdInfoGroup> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        try {
            // If either put throws, the exception is ignored and the request goes out with
            // whatever had been written before it.
            json.put(StringDecoder.decode(""), limit);
            json.put(StringDecoder.decode(""), pageNum);
        } catch (JSONException e) {
        }
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            if (callback != null) {
                AdInfoGroup adInfoGroup = AdJsonParser.parseAdInfoGroup(response);
                boolean success = adInfoGroup != null;
                callback.onResult(success, adInfoGroup, StringDecoder.decode(success ? "" : ""), "");
            }
        }).onError(error -> {
            if (callback != null) {
                String errorMsg = error != null ? error.getMessage() : "";
                callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
            }
        }).retryPolicy(new RequestRetryPolicy(RequestRetryPolicy.DEFAULT_TIMEOUT_MS, 1, RequestRetryPolicy.DEFAULT_BACKOFF_MULT)).build().enqueue();
    }

    /**
     * Sends a GET with an empty params object. Success needs an int field above zero (a missing
     * one reads as -1) and a non-empty string field. When both hold, the data is the whole
     * response written back out as JSON text, not either field.
     */
    public static void fetchOptionalFlag(ResultCallback<String> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.GET).params(json).onSuccess(response -> {
            if (callback != null) {
                // Example: an int of 3 with a string "x" gives success and the raw JSON. An int of
                // 0, or a blank string, gives success=false and null data, even though the
                // transport worked.
                boolean parsedSuccess = response != null
                        && response.optInt(StringDecoder.decode(""), -1) > 0
                        && !TextUtils.isEmpty(response.optString(StringDecoder.decode("")));
                callback.onResult(parsedSuccess,
                        parsedSuccess ? response.toString() : null,
                        StringDecoder.decode(parsedSuccess ? "" : ""),
                        "");
            }
        }).onError(error -> {
            if (callback != null) {
                String errorMsg = error != null ? error.getMessage() : "";
                callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
            }
        }).retryPolicy(new RequestRetryPolicy(RequestRetryPolicy.DEFAULT_TIMEOUT_MS, 1, RequestRetryPolicy.DEFAULT_BACKOFF_MULT)).build().enqueue();
    }

    /**
     * Empty-body POST whose reply is decoded into TextConfig through the kotlinx helper. success
     * is true for any delivered response.
     */
    public static void fetchTextConfig(@NonNull ResultCallback<TextConfig> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            TextConfig data = KotlinxSerializationUtils.Companion.getInstance().fromJson(TextConfig.Companion.serializer(), response.toString());
            callback.onResult(true, data, StringDecoder.decode(""), "");
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * success is true whenever a response arrives. A false data value therefore means the flag is
     * off, not that the call failed; on a transport error the data is Boolean.FALSE with
     * success=false.
     */
    public static void fetchBooleanFlag(ResultCallback<Boolean> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            // && binds tighter than ?:, so the boolean field is read only when the response is
            // non-null and its int field is exactly 2. A missing int defaults to 1 and fails the
            // test. Example: int 2 with boolean true gives true; int 3 with boolean true gives
            // false.
            boolean result = response != null && response.optInt(StringDecoder.decode(""), 1) == 2
                    ? response.optBoolean(StringDecoder.decode(""), false) : false;
            callback.onResult(true, result, StringDecoder.decode(""), "");
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, Boolean.FALSE, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * Empty-body POST decoded into HotSearchResult by the kotlinx helper.
     */
    public static void fetchHotSearchResult(@NonNull ResultCallback<HotSearchResult> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            HotSearchResult data = KotlinxSerializationUtils.Companion.getInstance().fromJson(HotSearchResult.Companion.serializer(), response.toString());
            callback.onResult(true, data, StringDecoder.decode(""), "");
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * Posts the search text with index and pageSize and maps the reply onto GameV2CenterBean, the
     * same result type as the other fetchGameV2Center variants. A null text makes put drop that
     * key instead of throwing.
     */
    public static void fetchGameV2CenterByText(int index, int pageSize, String text, @NonNull ResultCallback<GameV2CenterBean> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), text);
            json.put(StringDecoder.decode(""), index);
            json.put(StringDecoder.decode(""), pageSize);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, null, StringDecoder.decode(""), e.getMessage());
            return;
        }
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            Gson gson = new GsonBuilder().registerTypeAdapterFactory(new GsonExcludeNullFactory(new Gson())).create();
            GameV2CenterBean data = gson.fromJson(response.toString(), GameV2CenterBean.class);
            callback.onResult(true, data, StringDecoder.decode(""), "");
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * Same parsing and retry settings as fetchAdInfoGroup, but the body holds sourceId and result.
     * A failed put reports false only when a callback was given, and always returns before
     * sending.
     */
    public static void loadAdInfoGroup(int sourceId, int result, ResultCallback<AdInfoGroup> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), sourceId);
            json.put(StringDecoder.decode(""), result);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(false, null, StringDecoder.decode(""), e.getMessage());
            }
            return;
        }
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            if (callback != null) {
                AdInfoGroup adInfoGroup = AdJsonParser.parseAdInfoGroup(response);
                boolean success = adInfoGroup != null;
                callback.onResult(success, adInfoGroup, StringDecoder.decode(success ? "" : ""), "");
            }
        }).onError(error -> {
            if (callback != null) {
                String errorMsg = error != null ? error.getMessage() : "";
                callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
            }
        }).retryPolicy(new RequestRetryPolicy(RequestRetryPolicy.DEFAULT_TIMEOUT_MS, 1, RequestRetryPolicy.DEFAULT_BACKOFF_MULT)).build().enqueue();
    }

    /**
     * Posts position, type and year, in that order, and decodes the reply into ConfigWrapper with
     * the kotlinx helper. A null position removes that key rather than failing.
     */
    public static void fetchConfigWrapper(int type, int year, String position, @NonNull ResultCallback<ConfigWrapper> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), position);
            json.put(StringDecoder.decode(""), type);
            json.put(StringDecoder.decode(""), year);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, null, StringDecoder.decode(""), e.getMessage());
            return;
        }
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            ConfigWrapper data = KotlinxSerializationUtils.Companion.getInstance().fromJson(ConfigWrapper.Companion.serializer(), response.toString());
            callback.onResult(true, data, StringDecoder.decode(""), "");
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * A missing field, a non-numeric field and a null response all read as 0 with success=true, so
     * callers cannot tell a real 0 from an absent value. The error path also passes 0L, but with
     * success=false.
     */
    public static void fetchLongValue(@NonNull ResultCallback<Long> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            long parsedValue = response != null ? response.optLong(StringDecoder.decode(""), 0L) : 0L;
            callback.onResult(true, parsedValue, StringDecoder.decode(""), "");
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, 0L, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * Sends the strings from EnvironmentChecker.collectRiskFlags as one JSON array, copied in list
     * order. Any exception while collecting or packing them, including a NullPointerException from
     * a null list, reports false with the exception's message, and nothing is sent.
     */
    public static void fetchEnvironmentCheckResult(@NonNull ResultCallback<EnvironmentCheckResult> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        try {
            List<String> flags = EnvironmentChecker.INSTANCE.collectRiskFlags(AppContext.getContext());
            JSONArray flagArray = new JSONArray();
            for (int i = 0; i < flags.size(); i++) {
                flagArray.put(flags.get(i));
            }
            json.put(StringDecoder.decode(""), flagArray);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, null, StringDecoder.decode(""), e.getMessage());
            return;
        }
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            EnvironmentCheckResult data = KotlinxSerializationUtils.Companion.getInstance().fromJson(EnvironmentCheckResult.Companion.serializer(), response.toString());
            callback.onResult(true, data, StringDecoder.decode(""), "");
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * Posts a long id. success depends on the reply: a missing or empty string field gives
     * success=false but still passes "" as data, while a transport error passes null. Retries use
     * the same RequestRetryPolicy settings as fetchAdInfoGroup.
     */
    public static void fetchStringByLong(long id, ResultCallback<String> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        try {
            // A JSONException is ignored here, so the request still goes out without the id.
            json.put(StringDecoder.decode(""), id);
        } catch (JSONException e) {
        }
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            if (callback != null) {
                String userId = response != null ? response.optString(StringDecoder.decode(""), "") : "";
                boolean isValid = !TextUtils.isEmpty(userId);
                callback.onResult(isValid, userId, StringDecoder.decode(isValid ? "" : ""), "");
            }
        }).onError(error -> {
            if (callback != null) {
                String errorMsg = error != null ? error.getMessage() : "";
                callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
            }
        }).retryPolicy(new RequestRetryPolicy(RequestRetryPolicy.DEFAULT_TIMEOUT_MS, 1, RequestRetryPolicy.DEFAULT_BACKOFF_MULT)).build().enqueue();
    }

    /**
     * Empty-body POST decoded into ShowConfig with the kotlinx helper.
     */
    public static void fetchShowConfig(@NonNull ResultCallback<ShowConfig> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            ShowConfig data = KotlinxSerializationUtils.Companion.getInstance().fromJson(ShowConfig.Companion.serializer(), response.toString());
            callback.onResult(true, data, StringDecoder.decode(""), "");
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * Empty-body POST mapped onto GameV2SearchInfoBean with Gson. fetchGameV2SearchInfoList has
     * the same shape and result type and differs only in the path passed to buildUrl.
     */
    public static void fetchGameV2SearchInfo(@NonNull ResultCallback<GameV2SearchInfoBean> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            Gson gson = new GsonBuilder().registerTypeAdapterFactory(new GsonExcludeNullFactory(new Gson())).create();
            GameV2SearchInfoBean data = gson.fromJson(response.toString(), GameV2SearchInfoBean.class);
            callback.onResult(true, data, StringDecoder.decode(""), "");
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * The boolean goes out as the number 1 or 0, not as a JSON boolean. Example: showDialog true
     * puts 1. The reply is decoded into ActivityGameList, the same type fetchActivityGameList
     * returns.
     */
    public static void fetchActivityGameListByFlag(boolean showDialog, @NonNull ResultCallback<ActivityGameList> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), showDialog ? 1 : 0);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, null, StringDecoder.decode(""), e.getMessage());
            return;
        }
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            ActivityGameList data = KotlinxSerializationUtils.Companion.getInstance().fromJson(ActivityGameList.Companion.serializer(), response.toString());
            callback.onResult(true, data, StringDecoder.decode(""), "");
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * Identical in body and parsing to fetchGameV2SearchInfo; only the path argument to buildUrl
     * differs.
     */
    public static void fetchGameV2SearchInfoList(@NonNull ResultCallback<GameV2SearchInfoBean> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            Gson gson = new GsonBuilder().registerTypeAdapterFactory(new GsonExcludeNullFactory(new Gson())).create();
            GameV2SearchInfoBean data = gson.fromJson(response.toString(), GameV2SearchInfoBean.class);
            callback.onResult(true, data, StringDecoder.decode(""), "");
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * Empty-body POST decoded into VideoListResponse with the kotlinx helper.
     */
    public static void fetchVideoList(@NonNull ResultCallback<VideoListResponse> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            VideoListResponse data = KotlinxSerializationUtils.Companion.getInstance().fromJson(VideoListResponse.Companion.serializer(), response.toString());
            callback.onResult(true, data, StringDecoder.decode(""), "");
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * Guards against empty replies before decoding into LuckyGameInfo.
     */
    public static void fetchLuckyGameInfo(@NonNull ResultCallback<LuckyGameInfo> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            // length() counts top-level keys, so both a null response and {} are reported as
            // success=false with no message instead of being handed to the serializer. The same
            // guard appears in several methods below.
            if (response != null && response.length() > 0) {
                LuckyGameInfo data = KotlinxSerializationUtils.Companion.getInstance().fromJson(LuckyGameInfo.Companion.serializer(), response.toString());
                callback.onResult(true, data, StringDecoder.decode(""), "");
            } else {
                callback.onResult(false, null, StringDecoder.decode(""), "");
            }
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * Posts likeInfo.getPayload() under one key and reports TRUE as soon as any response arrives,
     * without reading it. A null likeInfo throws a NullPointerException inside the try; that is
     * caught and reported as FALSE before any request is built.
     */
    public static void submitVideoLike(VideoLikeInfo likeInfo, @NonNull ResultCallback<Boolean> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), likeInfo.getPayload());
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, Boolean.FALSE, StringDecoder.decode(""), e.getMessage());
            return;
        }
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json)
                .onSuccess(response -> callback.onResult(true, Boolean.TRUE, StringDecoder.decode(""), "")).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, Boolean.FALSE, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * Sends an empty body and never reads the reply. The Boolean only mirrors whether the request
     * succeeded: TRUE on a response, FALSE with the error message on failure.
     */
    public static void fetchTrueFlag(@NonNull ResultCallback<Boolean> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json)
                .onSuccess(response -> callback.onResult(true, Boolean.TRUE, StringDecoder.decode(""), "")).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, Boolean.FALSE, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * Posts getAliUserId() when a login result is given; with a null aliLoginResult the empty body
     * is still sent. Success only needs a non-null response, and data is always null despite the
     * String type parameter.
     */
    public static void bindAliAccount(AliLoginResult aliLoginResult, ResultCallback<String> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        if (aliLoginResult != null) {
            try {
                json.put(StringDecoder.decode(""), aliLoginResult.getAliUserId());
            } catch (JSONException e) {
            }
        }
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            if (callback != null) {
                boolean success = response != null;
                callback.onResult(success, null, StringDecoder.decode(success ? "" : ""), "");
            }
        }).onError(error -> {
            if (callback != null) {
                String errorMsg = error != null ? error.getMessage() : "";
                callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
            }
        }).build().enqueue();
    }

    /**
     * enabled is sent as 1 or 0 next to channelCode, and a null channelCode drops that key. The
     * reply goes through AdJsonParser.parseAdDetailInfo, where null means failure, and retries use
     * the same settings as fetchAdInfoGroup.
     */
    public static void fetchAdDetailInfoByFlag(boolean enabled, String channelCode, ResultCallback<AdDetailInfo> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), enabled ? 1 : 0);
            json.put(StringDecoder.decode(""), channelCode);
        } catch (JSONException e) {
        }
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            if (callback != null) {
                AdDetailInfo adDetailInfo = AdJsonParser.parseAdDetailInfo(response);
                boolean success = adDetailInfo != null;
                callback.onResult(success, adDetailInfo, StringDecoder.decode(success ? "" : ""), "");
            }
        }).onError(error -> {
            if (callback != null) {
                String errorMsg = error != null ? error.getMessage() : "";
                callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
            }
        }).retryPolicy(new RequestRetryPolicy(RequestRetryPolicy.DEFAULT_TIMEOUT_MS, 1, RequestRetryPolicy.DEFAULT_BACKOFF_MULT)).build().enqueue();
    }

    /**
     * Copies the integers into a JSONArray in list order and sends it under one key. A null list
     * throws inside the try and is reported as FALSE without a request. Any delivered response
     * counts as TRUE.
     */
    public static void submitIntegerList(List<Integer> list, @NonNull ResultCallback<Boolean> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        try {
            JSONArray tags = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                tags.put(list.get(i));
            }
            json.put(StringDecoder.decode(""), tags);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, Boolean.FALSE, StringDecoder.decode(""), e.getMessage());
            return;
        }
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json)
                .onSuccess(response -> callback.onResult(true, Boolean.TRUE, StringDecoder.decode(""), "")).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, Boolean.FALSE, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * The body is always the two constants 1 and 20, with no paging arguments. The reply is parsed
     * by AdJsonParser.parseAdListResult, and a null result means failure.
     */
    public static void fetchAdList(ResultCallback<AdListResult> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), 1);
            json.put(StringDecoder.decode(""), 20);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(false, null, StringDecoder.decode(""), e.getMessage());
            }
            return;
        }
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            if (callback != null) {
                AdListResult adListResult = AdJsonParser.parseAdListResult(response);
                boolean success = adListResult != null;
                callback.onResult(success, adListResult, StringDecoder.decode(success ? "" : ""), "");
            }
        }).onError(error -> {
            if (callback != null) {
                String errorMsg = error != null ? error.getMessage() : "";
                callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
            }
        }).build().enqueue();
    }

    /**
     * Sends at most until one report succeeds. SettingsStore.isReported stops every later call,
     * and markReported runs only in the success handler. A failed request leaves the mark unset,
     * so the next call tries again; two calls made before the first reply both send.
     */
    public static void reportStringIfNotLogged(String key) {
        if (SettingsStore.getInstance().isReported()) {
            return;
        }
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), key);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json)
                .onSuccess(response -> SettingsStore.getInstance().markReported()).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            // There is no callback here, so a failure leaves only this log entry.
            LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + errorMsg);
        }).build().enqueue();
    }

    /**
     * type is always sent. Example: type 1 with ids 5 and 7 posts only type, while type 2 posts
     * all three values. The reply is mapped onto GameV2CenterBean with Gson. A callback is needed
     * once the request is sent, because the success and error handlers call it unguarded.
     */
    public static void fetchGameV2CenterByIds(int categoryId, int subCategoryId, int type, ResultCallback<GameV2CenterBean> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        try {
            // both ids are only sent when type is not 1
            if (type != 1) {
                json.put(StringDecoder.decode(""), categoryId);
                json.put(StringDecoder.decode(""), subCategoryId);
            }
            json.put(StringDecoder.decode(""), type);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(false, null, StringDecoder.decode(""), e.getMessage());
            }
            return;
        }
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            Gson gson = new GsonBuilder().registerTypeAdapterFactory(new GsonExcludeNullFactory(new Gson())).create();
            GameV2CenterBean data = gson.fromJson(response.toString(), GameV2CenterBean.class);
            callback.onResult(true, data, StringDecoder.decode(""), "");
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * GET request that reports only whether a non-null response arrived. The data argument is
     * always null despite the String type, and retries use the same settings as fetchAdInfoGroup.
     */
    public static void fetchStringFlag(ResultCallback<String> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.GET).params(json).onSuccess(response -> {
            if (callback != null) {
                boolean success = response != null;
                callback.onResult(success, null, StringDecoder.decode(success ? "" : ""), "");
            }
        }).onError(error -> {
            if (callback != null) {
                String errorMsg = error != null ? error.getMessage() : "";
                callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
            }
        }).retryPolicy(new RequestRetryPolicy(RequestRetryPolicy.DEFAULT_TIMEOUT_MS, 1, RequestRetryPolicy.DEFAULT_BACKOFF_MULT)).build().enqueue();
    }

    /**
     * Uses the same empty-reply guard as fetchLuckyGameInfo: a null or key-less response gives
     * success=false, anything else is decoded into AllowMessage.
     */
    public static void fetchAllowMessage(@NonNull ResultCallback<AllowMessage> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            if (response != null && response.length() > 0) {
                AllowMessage data = KotlinxSerializationUtils.Companion.getInstance().fromJson(AllowMessage.Companion.serializer(), response.toString());
                callback.onResult(true, data, StringDecoder.decode(""), "");
            } else {
                callback.onResult(false, null, StringDecoder.decode(""), "");
            }
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * No callback exists, so the log entries are the only record: one before sending, one on
     * success with the value, one on failure with the error text and the value. The URL is built
     * before the first log and the body after it, so a failed put leaves only that first entry.
     */
    public static void reportStringWithLog(String value) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        LogUtil.log(StringDecoder.decode(""),
                StringDecoder.decode("") + value);
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), value);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json)
                .onSuccess(response -> LogUtil.log(StringDecoder.decode(""),
                StringDecoder.decode("") + value)).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            LogUtil.log(StringDecoder.decode(""),
                    StringDecoder.decode("") + errorMsg
                    + StringDecoder.decode("") + value);
        }).build().enqueue();
    }

    /**
     * Decodes into UserInfoEntry after the same null-or-empty guard as fetchLuckyGameInfo.
     */
    public static void fetchUserInfoEntry(@NonNull ResultCallback<UserInfoEntry> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            if (response != null && response.length() > 0) {
                UserInfoEntry data = KotlinxSerializationUtils.Companion.getInstance().fromJson(UserInfoEntry.Companion.serializer(), response.toString());
                callback.onResult(true, data, StringDecoder.decode(""), "");
            } else {
                callback.onResult(false, null, StringDecoder.decode(""), "");
            }
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * Fire-and-forget: both handlers are empty, so the caller learns nothing about the outcome.
     */
    public static void sendEmptyRequest() {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
        }).onError(error -> {
        }).build().enqueue();
    }

    /**
     * A failed put reports false with an empty message rather than the exception text. A null id
     * is removed by put, so the body then holds only value. An empty reply is treated as failure
     * before any decoding.
     */
    public static void fetchAuditData(Long id, String value, @NonNull ResultCallback<AuditData> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), id);
            json.put(StringDecoder.decode(""), value);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, null, StringDecoder.decode(""), "");
            return;
        }
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            if (response != null && response.length() > 0) {
                AuditData data = KotlinxSerializationUtils.Companion.getInstance().fromJson(AuditData.Companion.serializer(), response.toString());
                callback.onResult(true, data, StringDecoder.decode(""), "");
            } else {
                callback.onResult(false, null, StringDecoder.decode(""), "");
            }
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * The callback is required. A delivered response still becomes success=false when
     * AdJsonParser.parseAppConfig returns null.
     */
    public static void fetchAppConfig(@NonNull ResultCallback<AppConfig> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            AppConfig appConfig = AdJsonParser.parseAppConfig(response);
            boolean success = appConfig != null;
            callback.onResult(success, appConfig, StringDecoder.decode(success ? "" : ""), "");
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * Packs the ids into a JSONArray in list order. A null list is caught inside the try and
     * reported as false with an empty message, and a null or key-less reply is failure.
     */
    public static void fetchApplyInfo(List<Long> ids, @NonNull ResultCallback<ApplyInfoRequest> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        try {
            JSONArray idsJSONArray = new JSONArray();
            for (int i = 0; i < ids.size(); i++) {
                idsJSONArray.put(ids.get(i));
            }
            json.put(StringDecoder.decode(""), idsJSONArray);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, null, StringDecoder.decode(""), "");
            return;
        }
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            if (response != null && response.length() > 0) {
                ApplyInfoRequest data = KotlinxSerializationUtils.Companion.getInstance().fromJson(ApplyInfoRequest.Companion.serializer(), response.toString());
                callback.onResult(true, data, StringDecoder.decode(""), "");
            } else {
                callback.onResult(false, null, StringDecoder.decode(""), "");
            }
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * Posts openId and unionId, and adds the icon URL and nickname only when getUserInfo() is
     * non-null. A null wxLoginResult sends an empty body. Any null String value makes put drop its
     * key instead of writing JSON null. Retries use the same settings as fetchAdInfoGroup.
     */
    public static void bindWxAccount(WxLoginResult wxLoginResult, ResultCallback<String> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        if (wxLoginResult != null) {
            try {
                json.put(StringDecoder.decode(""), wxLoginResult.getOpenId());
                json.put(StringDecoder.decode(""), wxLoginResult.getUnionId());
                if (wxLoginResult.getUserInfo() != null) {
                    json.put(StringDecoder.decode(""), wxLoginResult.getUserInfo().getIconUrl());
                    json.put(StringDecoder.decode(""), wxLoginResult.getUserInfo().getNickName());
                }
            } catch (JSONException e) {
            }
        }
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            if (callback != null) {
                boolean success = response != null;
                callback.onResult(success, null, StringDecoder.decode(success ? "" : ""), "");
            }
        }).onError(error -> {
            if (callback != null) {
                String errorMsg = error != null ? error.getMessage() : "";
                callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
            }
        }).retryPolicy(new RequestRetryPolicy(RequestRetryPolicy.DEFAULT_TIMEOUT_MS, 1, RequestRetryPolicy.DEFAULT_BACKOFF_MULT)).build().enqueue();
    }

    /**
     * Decodes into GuildRecommendList after the same null-or-empty guard as fetchLuckyGameInfo.
     */
    public static void fetchGuildRecommendList(@NonNull ResultCallback<GuildRecommendList> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            if (response != null && response.length() > 0) {
                GuildRecommendList data = KotlinxSerializationUtils.Companion.getInstance().fromJson(GuildRecommendList.Companion.serializer(), response.toString());
                callback.onResult(true, data, StringDecoder.decode(""), "");
            } else {
                callback.onResult(false, null, StringDecoder.decode(""), "");
            }
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * Posts the three strings as given, and a null one drops its key. An exception from put is
     * swallowed, so whatever was already written is still sent. Success only needs a non-null
     * response, and data is always null.
     */
    public static void submitThreeStrings(String platform_user_id, String ua, String imei, ResultCallback<String> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), platform_user_id);
            json.put(StringDecoder.decode(""), ua);
            json.put(StringDecoder.decode(""), imei);
        } catch (Exception e) {
        }
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            if (callback != null) {
                boolean success = response != null;
                callback.onResult(success, null, StringDecoder.decode(success ? "" : ""), "");
            }
        }).onError(error -> {
            if (callback != null) {
                String errorMsg = error != null ? error.getMessage() : "";
                callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
            }
        }).retryPolicy(new RequestRetryPolicy(RequestRetryPolicy.DEFAULT_TIMEOUT_MS, 1, RequestRetryPolicy.DEFAULT_BACKOFF_MULT)).build().enqueue();
    }

    /**
     * Posts index and pageSize. A null or key-less reply is failure; anything else is decoded into
     * LogResponse.
     */
    public static void fetchLogResponse(int index, int pageSize, @NonNull ResultCallback<LogResponse> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), index);
            json.put(StringDecoder.decode(""), pageSize);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, null, StringDecoder.decode(""), e.getMessage());
            return;
        }
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            if (response != null && response.length() > 0) {
                LogResponse data = KotlinxSerializationUtils.Companion.getInstance().fromJson(LogResponse.Companion.serializer(), response.toString());
                callback.onResult(true, data, StringDecoder.decode(""), "");
            } else {
                callback.onResult(false, null, StringDecoder.decode(""), "");
            }
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * Posts the id and hands the raw response JSONObject to the callback without parsing it.
     */
    public static void fetchJsonByLong(Long id, @NonNull ResultCallback<JSONObject> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), id);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, null, StringDecoder.decode(""), e.getMessage());
        }
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json)
                .onSuccess(response -> callback.onResult(true, response, StringDecoder.decode(""), "")).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * Posts one string id and decodes the reply into GuildList with the kotlinx helper; a null id
     * drops the key.
     */
    public static void fetchGuildList(String id, @NonNull ResultCallback<GuildList> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), id);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, null, StringDecoder.decode(""), e.getMessage());
            return;
        }
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            GuildList data = KotlinxSerializationUtils.Companion.getInstance().fromJson(GuildList.Companion.serializer(), response.toString());
            callback.onResult(true, data, StringDecoder.decode(""), "");
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * optJSONObject gives the nested object under one key, or null when the key is missing or
     * holds something other than an object. success stays true in that case, and also when the
     * response itself is null.
     */
    public static void fetchJsonObject(@NonNull ResultCallback<JSONObject> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            if (response != null) {
                callback.onResult(true, response.optJSONObject(StringDecoder.decode("")), StringDecoder.decode(""), "");
            } else {
                callback.onResult(true, null, StringDecoder.decode(""), "");
            }
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * Posts tags, index and pageSize, in that order, and decodes the reply into PageDataResponse.
     * A failed put reports the exception message and sends nothing.
     */
    public static void fetchPageData(int index, int pageSize, String tags, @NonNull ResultCallback<PageDataResponse> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), tags);
            json.put(StringDecoder.decode(""), index);
            json.put(StringDecoder.decode(""), pageSize);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, null, StringDecoder.decode(""), e.getMessage());
            return;
        }
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            PageDataResponse data = KotlinxSerializationUtils.Companion.getInstance().fromJson(PageDataResponse.Companion.serializer(), response.toString());
            callback.onResult(true, data, StringDecoder.decode(""), "");
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * Empty-body POST that passes the raw response through unchanged, with no parsing or emptiness
     * check.
     */
    public static void fetchRawJson(@NonNull ResultCallback<JSONObject> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json)
                .onSuccess(response -> callback.onResult(true, response, StringDecoder.decode(""), "")).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * Empty-body POST mapped onto WelfareCenterNotificationBean with the shared Gson construction.
     */
    public static void fetchWelfareNotification(@NonNull ResultCallback<WelfareCenterNotificationBean> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            Gson gson = new GsonBuilder().registerTypeAdapterFactory(new GsonExcludeNullFactory(new Gson())).create();
            WelfareCenterNotificationBean data = gson.fromJson(response.toString(), WelfareCenterNotificationBean.class);
            callback.onResult(true, data, StringDecoder.decode(""), "");
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * Empty-body POST mapped onto WelfareCenterWidgetBean with the shared Gson construction.
     */
    public static void fetchWelfareWidget(@NonNull ResultCallback<WelfareCenterWidgetBean> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            Gson gson = new GsonBuilder().registerTypeAdapterFactory(new GsonExcludeNullFactory(new Gson())).create();
            WelfareCenterWidgetBean data = gson.fromJson(response.toString(), WelfareCenterWidgetBean.class);
            callback.onResult(true, data, StringDecoder.decode(""), "");
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * Empty-body POST decoded into ActivityListBean. requestGameState calls it and stores a
     * successful result in AppLifecycleHelper.
     */
    public static void fetchActivityList(@NonNull ResultCallback<ActivityListBean> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            ActivityListBean data = KotlinxSerializationUtils.Companion.getInstance().fromJson(ActivityListBean.Companion.serializer(), response.toString());
            callback.onResult(true, data, StringDecoder.decode(""), "");
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * Empty-body POST decoded into GameListConfig. requestGameState calls it alongside
     * fetchActivityList.
     */
    public static void fetchGameListConfig(@NonNull ResultCallback<GameListConfig> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            GameListConfig data = KotlinxSerializationUtils.Companion.getInstance().fromJson(GameListConfig.Companion.serializer(), response.toString());
            callback.onResult(true, data, StringDecoder.decode(""), "");
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * money is put as a double, so a NaN or infinite value makes put throw a JSONException; that
     * is reported as false, and no request is made. Example: 12.5 is sent as the number 12.5,
     * while Double.NaN sends nothing. Null strings drop their keys, and success only needs a
     * non-null response.
     */
    public static void submitReportFields(String platform_user_id, double money, String user_nickname, String user_avatar, String date, ResultCallback<String> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), money);
            json.put(StringDecoder.decode(""), date);
            json.put(StringDecoder.decode(""), user_nickname);
            json.put(StringDecoder.decode(""), platform_user_id);
            json.put(StringDecoder.decode(""), user_avatar);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(false, null, StringDecoder.decode(""), e.getMessage());
            }
            return;
        }
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            if (callback != null) {
                boolean success = response != null;
                callback.onResult(success, null, StringDecoder.decode(success ? "" : ""), "");
            }
        }).onError(error -> {
            if (callback != null) {
                String errorMsg = error != null ? error.getMessage() : "";
                callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
            }
        }).retryPolicy(new RequestRetryPolicy(RequestRetryPolicy.DEFAULT_TIMEOUT_MS, 1, RequestRetryPolicy.DEFAULT_BACKOFF_MULT)).build().enqueue();
    }

    /**
     * Posts one string. Both outcomes are logged, but the error text goes only to the log: the
     * callback's fourth argument stays empty on failure.
     */
    public static void updateBooleanByString(String newThreadValue, ResultCallback<Boolean> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), newThreadValue);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
            callback.onResult(true, Boolean.TRUE, StringDecoder.decode(""), "");
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + errorMsg);
            callback.onResult(false, Boolean.FALSE, StringDecoder.decode(""), "");
        }).build().enqueue();
    }

    /**
     * The int is placed in the log text between two decoded strings on both outcomes. Example:
     * value 3 logs prefix + "3" + suffix, with the error message appended on failure. The callback
     * gets TRUE or FALSE, and the error text appears only in the log.
     */
    public static void reportIntResult(int value, ResultCallback<Boolean> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), value);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(false, null, StringDecoder.decode(""), e.getMessage());
            }
        }
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + value + StringDecoder.decode(""));
            callback.onResult(true, Boolean.TRUE, StringDecoder.decode(""), "");
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            LogUtil.log(StringDecoder.decode(""),
                    StringDecoder.decode("") + value + StringDecoder.decode("") + errorMsg);
            callback.onResult(false, Boolean.FALSE, StringDecoder.decode(""), "");
        }).build().enqueue();
    }

    /**
     * type is put before value. Any delivered response counts as TRUE, and a transport error gives
     * FALSE with the error message.
     */
    public static void submitStringInt(String value, int type, @NonNull ResultCallback<Boolean> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), type);
            json.put(StringDecoder.decode(""), value);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json)
                .onSuccess(response -> callback.onResult(true, Boolean.TRUE, StringDecoder.decode(""), "")).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, Boolean.FALSE, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * The body is a single constant 1, and the reply is mapped onto GameV2ClassificationResBean
     * with Gson.
     */
    public static void fetchGameV2Classification(@NonNull ResultCallback<GameV2ClassificationResBean> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), 1);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, null, StringDecoder.decode(""), e.getMessage());
        }
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            Gson gson = new GsonBuilder().registerTypeAdapterFactory(new GsonExcludeNullFactory(new Gson())).create();
            GameV2ClassificationResBean data = gson.fromJson(response.toString(), GameV2ClassificationResBean.class);
            callback.onResult(true, data, StringDecoder.decode(""), "");
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * When a response arrives, a missing field falls back to a decoded default instead of "". A
     * null response gives success=false with "". On error, only the log carries the message.
     */
    public static void fetchStringValue(ResultCallback<String> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            if (response != null) {
                callback.onResult(true, response.optString(StringDecoder.decode(""), StringDecoder.decode("")), StringDecoder.decode(""), "");
            } else {
                callback.onResult(false, "", StringDecoder.decode(""), "");
            }
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + errorMsg);
            callback.onResult(false, "", StringDecoder.decode(""), "");
        }).build().enqueue();
    }

    /**
     * Empty-body POST decoded into ProductListInfo with the kotlinx helper.
     */
    public static void fetchProductListInfo(@NonNull ResultCallback<ProductListInfo> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            ProductListInfo data = KotlinxSerializationUtils.Companion.getInstance().fromJson(ProductListInfo.Companion.serializer(), response.toString());
            callback.onResult(true, data, StringDecoder.decode(""), "");
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * Posts index and pageSize and decodes the reply into PageResponse. A failed put reports the
     * exception message and returns early.
     */
    public static void fetchPageResponse(int index, int pageSize, @NonNull ResultCallback<PageResponse> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), index);
            json.put(StringDecoder.decode(""), pageSize);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, null, StringDecoder.decode(""), e.getMessage());
            return;
        }
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            PageResponse data = KotlinxSerializationUtils.Companion.getInstance().fromJson(PageResponse.Companion.serializer(), response.toString());
            callback.onResult(true, data, StringDecoder.decode(""), "");
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * Reads one boolean with a false default, so an absent field and a real false both arrive as
     * false with success=true. On error the data is null rather than FALSE, so callers that unbox
     * it must check success first.
     */
    public static void fetchBooleanOptional(@NonNull ResultCallback<Boolean> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            boolean parsedValue = response != null ? response.optBoolean(StringDecoder.decode(""), false) : false;
            callback.onResult(true, parsedValue, StringDecoder.decode(""), "");
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * A null response is a failure carrying FALSE, while a missing key is a success carrying
     * false. Errors also pass FALSE, so the data is never null here.
     */
    public static void fetchBooleanOrFalse(@NonNull ResultCallback<Boolean> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            if (response != null) {
                callback.onResult(true, response.optBoolean(StringDecoder.decode(""), false), StringDecoder.decode(""), "");
            } else {
                callback.onResult(false, Boolean.FALSE, StringDecoder.decode(""), "");
            }
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, Boolean.FALSE, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * Posts packageName under one key. Any response counts as TRUE, and an error gives FALSE with
     * the error message.
     */
    public static void submitString(String packageName, @NonNull ResultCallback<Boolean> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), packageName);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json)
                .onSuccess(response -> callback.onResult(true, Boolean.TRUE, StringDecoder.decode(""), "")).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, Boolean.FALSE, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * Empty-body POST decoded into ProductGroup with the kotlinx helper.
     */
    public static void fetchProductGroup(@NonNull ResultCallback<ProductGroup> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            ProductGroup data = KotlinxSerializationUtils.Companion.getInstance().fromJson(ProductGroup.Companion.serializer(), response.toString());
            callback.onResult(true, data, StringDecoder.decode(""), "");
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * Posts gaid under one key. Any response gives TRUE, and an error gives FALSE with an empty
     * fourth argument rather than the error text.
     */
    public static void submitStringForBoolean(String gaid, @NonNull ResultCallback<Boolean> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), gaid);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, null, StringDecoder.decode(""), e.getMessage());
        }
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json)
                .onSuccess(response -> callback.onResult(true, Boolean.TRUE, StringDecoder.decode(""), "")).onError(error -> {
            if (error != null) {
                error.getMessage();
            }
            callback.onResult(false, Boolean.FALSE, StringDecoder.decode(""), "");
        }).build().enqueue();
    }

    /**
     * Decodes into UpgradeResponse after the same null-or-empty guard as fetchLuckyGameInfo.
     */
    public static void fetchUpgradeResponse(@NonNull ResultCallback<UpgradeResponse> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            if (response != null && response.length() > 0) {
                UpgradeResponse data = KotlinxSerializationUtils.Companion.getInstance().fromJson(UpgradeResponse.Companion.serializer(), response.toString());
                callback.onResult(true, data, StringDecoder.decode(""), "");
            } else {
                callback.onResult(false, null, StringDecoder.decode(""), "");
            }
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * A null response is reported as success with null data, not as failure. An empty object is
     * still passed to the serializer, because only null is checked.
     */
    public static void fetchWelfareInfo(@NonNull ResultCallback<WelfareInfo> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            if (response != null) {
                WelfareInfo data = KotlinxSerializationUtils.Companion.getInstance().fromJson(WelfareInfo.Companion.serializer(), response.toString());
                callback.onResult(true, data, StringDecoder.decode(""), "");
            } else {
                callback.onResult(true, null, StringDecoder.decode(""), "");
            }
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * Empty-body POST decoded into ConfigResponse with the kotlinx helper.
     */
    public static void fetchConfigResponse(@NonNull ResultCallback<ConfigResponse> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            ConfigResponse data = KotlinxSerializationUtils.Companion.getInstance().fromJson(ConfigResponse.Companion.serializer(), response.toString());
            callback.onResult(true, data, StringDecoder.decode(""), "");
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * packageName is sent only when non-empty, and StringUtils.isEmpty treats null as empty, so a
     * null name posts an empty body. An empty or null reply counts as success with null data,
     * unlike the length guards elsewhere that report failure.
     */
    public static void fetchLastGameDetail(String packageName, @NonNull ResultCallback<LastGameDetail> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        try {
            if (!StringUtils.isEmpty(packageName)) {
                json.put(StringDecoder.decode(""), packageName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, null, StringDecoder.decode(""), e.getMessage());
            return;
        }
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            if (response != null && response.length() > 0) {
                Gson gson = new GsonBuilder().registerTypeAdapterFactory(new GsonExcludeNullFactory(new Gson())).create();
                LastGameDetail lastGameDetail = gson.fromJson(response.toString(), LastGameDetail.class);
                callback.onResult(true, lastGameDetail, StringDecoder.decode(""), "");
            } else {
                callback.onResult(true, null, StringDecoder.decode(""), "");
            }
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * Builds its params object inline. A null response counts as success with null data; otherwise
     * the reply is decoded into TabList.
     */
    public static void fetchTabList(@NonNull ResultCallback<TabList> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(new JSONObject()).onSuccess(response -> {
            if (response != null) {
                TabList data = KotlinxSerializationUtils.Companion.getInstance().fromJson(TabList.Companion.serializer(), response.toString());
                callback.onResult(true, data, StringDecoder.decode(""), "");
            } else {
                callback.onResult(true, null, StringDecoder.decode(""), "");
            }
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * Empty-body POST decoded into SettingResponse with the kotlinx helper.
     */
    public static void fetchSettingResponse(@NonNull ResultCallback<SettingResponse> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            SettingResponse data = KotlinxSerializationUtils.Companion.getInstance().fromJson(SettingResponse.Companion.serializer(), response.toString());
            callback.onResult(true, data, StringDecoder.decode(""), "");
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * The body holds two constant 1 values, and the reply is mapped onto GameV2CategoryResBean.
     * fetchGameV2CategoryResList returns the same type from an empty body.
     */
    public static void fetchGameV2Categories(ResultCallback<GameV2CategoryResBean> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), 1);
            json.put(StringDecoder.decode(""), 1);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(false, null, StringDecoder.decode(""), e.getMessage());
            }
            return;
        }
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            Gson gson = new GsonBuilder().registerTypeAdapterFactory(new GsonExcludeNullFactory(new Gson())).create();
            GameV2CategoryResBean data = gson.fromJson(response.toString(), GameV2CategoryResBean.class);
            callback.onResult(true, data, StringDecoder.decode(""), "");
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * Decodes into TimestampInfo after the same null-or-empty guard as fetchLuckyGameInfo.
     */
    public static void fetchTimestampInfo(@NonNull ResultCallback<TimestampInfo> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            if (response != null && response.length() > 0) {
                TimestampInfo data = KotlinxSerializationUtils.Companion.getInstance().fromJson(TimestampInfo.Companion.serializer(), response.toString());
                callback.onResult(true, data, StringDecoder.decode(""), "");
            } else {
                callback.onResult(false, null, StringDecoder.decode(""), "");
            }
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * The body holds a single constant 1, and the reply is mapped onto GameV2CategoryAreaResBean
     * with Gson.
     */
    public static void fetchGameV2CategoryArea(ResultCallback<GameV2CategoryAreaResBean> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), 1);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, null, StringDecoder.decode(""), e.getMessage());
        }
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            Gson gson = new GsonBuilder().registerTypeAdapterFactory(new GsonExcludeNullFactory(new Gson())).create();
            GameV2CategoryAreaResBean data = gson.fromJson(response.toString(), GameV2CategoryAreaResBean.class);
            callback.onResult(true, data, StringDecoder.decode(""), "");
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * A null response counts as success with null data; any other reply, including {}, is decoded
     * into PicBean.
     */
    public static void fetchPicBean(@NonNull ResultCallback<PicBean> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            if (response != null) {
                PicBean data = KotlinxSerializationUtils.Companion.getInstance().fromJson(PicBean.Companion.serializer(), response.toString());
                callback.onResult(true, data, StringDecoder.decode(""), "");
            } else {
                callback.onResult(true, null, StringDecoder.decode(""), "");
            }
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * Posts the four ints in the order isGame, resolution, category_v2_id, category_v1_id, and
     * maps the reply onto GameV2CenterBean. A failed put reports false only when a callback is
     * present.
     */
    public static void fetchGameV2CenterByRange(int isGame, int resolution, int category_v2_id, int category_v1_id, ResultCallback<GameV2CenterBean> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), isGame);
            json.put(StringDecoder.decode(""), resolution);
            json.put(StringDecoder.decode(""), category_v2_id);
            json.put(StringDecoder.decode(""), category_v1_id);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(false, null, StringDecoder.decode(""), e.getMessage());
            }
            return;
        }
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            Gson gson = new GsonBuilder().registerTypeAdapterFactory(new GsonExcludeNullFactory(new Gson())).create();
            GameV2CenterBean data = gson.fromJson(response.toString(), GameV2CenterBean.class);
            callback.onResult(true, data, StringDecoder.decode(""), "");
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * A null response counts as success with null data; otherwise the reply is decoded into
     * GameListBean.
     */
    public static void fetchGameList(@NonNull ResultCallback<GameListBean> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            if (response != null) {
                GameListBean data = KotlinxSerializationUtils.Companion.getInstance().fromJson(GameListBean.Companion.serializer(), response.toString());
                callback.onResult(true, data, StringDecoder.decode(""), "");
            } else {
                callback.onResult(true, null, StringDecoder.decode(""), "");
            }
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * Empty-body POST mapped onto GameV2CategoryResBean, the same type fetchGameV2Categories fills
     * from its two-constant body.
     */
    public static void fetchGameV2CategoryResList(ResultCallback<GameV2CategoryResBean> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            Gson gson = new GsonBuilder().registerTypeAdapterFactory(new GsonExcludeNullFactory(new Gson())).create();
            GameV2CategoryResBean data = gson.fromJson(response.toString(), GameV2CategoryResBean.class);
            callback.onResult(true, data, StringDecoder.decode(""), "");
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * Empty-body POST decoded into ClassifyBundle with the kotlinx helper.
     */
    public static void fetchClassifyBundle(@NonNull ResultCallback<ClassifyBundle> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            ClassifyBundle data = KotlinxSerializationUtils.Companion.getInstance().fromJson(ClassifyBundle.Companion.serializer(), response.toString());
            callback.onResult(true, data, StringDecoder.decode(""), "");
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * The keyword is sent only when non-empty, and a null keyword counts as empty. enabled always
     * goes out as 1 or 0. Example: page 2, pageSize 10, keyword null, enabled true posts 2, 10 and
     * 1, with no keyword key.
     */
    public static void fetchGameV2CenterFiltered(int page, int pageSize, @Nullable String keyword, boolean enabled, ResultCallback<GameV2CenterBean> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), page);
            json.put(StringDecoder.decode(""), pageSize);
            if (!StringUtils.isEmpty(keyword)) {
                json.put(StringDecoder.decode(""), keyword);
            }
            if (enabled) {
                json.put(StringDecoder.decode(""), 1);
            } else {
                json.put(StringDecoder.decode(""), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, null, StringDecoder.decode(""), e.getMessage());
            return;
        }
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            Gson gson = new GsonBuilder().registerTypeAdapterFactory(new GsonExcludeNullFactory(new Gson())).create();
            GameV2CenterBean data = gson.fromJson(response.toString(), GameV2CenterBean.class);
            callback.onResult(true, data, StringDecoder.decode(""), "");
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * Empty-body POST decoded into GuildAndUserInfo with the kotlinx helper.
     */
    public static void fetchGuildAndUserInfo(@NonNull ResultCallback<GuildAndUserInfo> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            GuildAndUserInfo data = KotlinxSerializationUtils.Companion.getInstance().fromJson(GuildAndUserInfo.Companion.serializer(), response.toString());
            callback.onResult(true, data, StringDecoder.decode(""), "");
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * The body is always the constants 1 and 10, and the reply is mapped onto GameV2RecentPlayBean
     * with Gson.
     */
    public static void fetchGameV2RecentPlay(ResultCallback<GameV2RecentPlayBean> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), 1);
            json.put(StringDecoder.decode(""), 10);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(false, null, StringDecoder.decode(""), e.getMessage());
            }
            return;
        }
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            Gson gson = new GsonBuilder().registerTypeAdapterFactory(new GsonExcludeNullFactory(new Gson())).create();
            GameV2RecentPlayBean data = gson.fromJson(response.toString(), GameV2RecentPlayBean.class);
            callback.onResult(true, data, StringDecoder.decode(""), "");
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * Posts id, page and pageSize, adds keyword only when non-empty, and always ends with a JSON
     * false. Example: keyword "" sends four values, while "abc" sends five.
     */
    public static void fetchGameRecordPage(long id, int page, int pageSize, @NonNull String keyword, @NonNull ResultCallback<GameRecordPage> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), id);
            json.put(StringDecoder.decode(""), page);
            json.put(StringDecoder.decode(""), pageSize);
            if (!StringUtils.isEmpty(keyword)) {
                json.put(StringDecoder.decode(""), keyword);
            }
            json.put(StringDecoder.decode(""), false);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, null, StringDecoder.decode(""), e.getMessage());
            return;
        }
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            GameRecordPage data = KotlinxSerializationUtils.Companion.getInstance().fromJson(GameRecordPage.Companion.serializer(), response.toString());
            callback.onResult(true, data, StringDecoder.decode(""), "");
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    public static void fetchGameV2Banner(ResultCallback<GameV2BannerBean> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            Gson gson = new GsonBuilder().registerTypeAdapterFactory(new GsonExcludeNullFactory(new Gson())).create();
            GameV2BannerBean data = gson.fromJson(response.toString(), GameV2BannerBean.class);
            callback.onResult(true, data, StringDecoder.decode(""), "");
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * A missing or non-numeric field reads as 0.0 with success=true. On error the data is null
     * rather than 0.0, so callers that unbox it must check success first.
     */
    public static void fetchDoubleValue(@NonNull ResultCallback<Double> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            double parsedValue = response != null ? response.optDouble(StringDecoder.decode(""), 0.0) : 0.0;
            callback.onResult(true, parsedValue, StringDecoder.decode(""), "");
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * Empty-body POST decoded into GameCategoryList; the callback is called without a null check.
     */
    public static void fetchGameCategoryList(ResultCallback<GameCategoryList> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            GameCategoryList data = KotlinxSerializationUtils.Companion.getInstance().fromJson(GameCategoryList.Companion.serializer(), response.toString());
            callback.onResult(true, data, StringDecoder.decode(""), "");
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    /**
     * The body is a single constant 1, and the reply is decoded into RecentPlayList with the
     * kotlinx helper.
     */
    public static void fetchRecentPlayList(@NonNull ResultCallback<RecentPlayList> callback) {
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), 1);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, null, StringDecoder.decode(""), e.getMessage());
            return;
        }
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            RecentPlayList data = KotlinxSerializationUtils.Companion.getInstance().fromJson(RecentPlayList.Companion.serializer(), response.toString());
            callback.onResult(true, data, StringDecoder.decode(""), "");
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }

    // 回到前台、登录后刷新首页的游戏列表配置与活动列表，交给 AppLifecycleHelper（AppLifecycleHelper.refreshGameState）
    public static void requestGameState() {
        // The two requests are started one after the other and neither waits for the other, so the
        // two setters may run in either order.
        fetchGameListConfig((success, data, msg, code) -> {
            // A result replaces the stored value only if it succeeded with non-null data; on
            // failure AppLifecycleHelper keeps whatever it held before.
            if (success && data != null) {
                AppLifecycleHelper.getInstance().setGameListConfig(data);
            }
        });
        fetchActivityList((success, data, msg, code) -> {
            if (success && data != null) {
                AppLifecycleHelper.getInstance().setActivityList(data);
            }
        });
    }

    // 公会搜索页的推荐公会，分页（OutsideGameGuildsSearchViewModel）
    public static void fetchRecommendGuilds(int page, int pageSize, @NonNull ResultCallback<PageResponse2> callback) {
        // Posts page and pageSize and decodes the reply into PageResponse2. A failed put reports
        // the exception message and returns before sending.
        String url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), endpointKey, StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), page);
            json.put(StringDecoder.decode(""), pageSize);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, null, StringDecoder.decode(""), e.getMessage());
            return;
        }
        RequestBuilder2.create(AppContext.getContext()).url(url).method(RequestBuilder2.Method.POST).params(json).onSuccess(response -> {
            PageResponse2 data = KotlinxSerializationUtils.Companion.getInstance().fromJson(PageResponse2.Companion.serializer(), response.toString());
            callback.onResult(true, data, StringDecoder.decode(""), "");
        }).onError(error -> {
            String errorMsg = error != null ? error.getMessage() : "";
            callback.onResult(false, null, StringDecoder.decode(""), errorMsg);
        }).build().enqueue();
    }
}
