/*
 * One singleton for the game container's server calls. Each public method names a path and packs
 * its arguments with params. It then goes either through report, which ignores the reply, or
 * through request, which parses the reply into the callback's type. send POSTs the JSON through
 * RequestBuilder2 on the application context. Because request is inline and reified, the target
 * type is fixed at each call site.
 */
package com.talratra.guang.adsource.mediatomsource

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONArray
import org.json.JSONObject

/**
 * 游戏容器的服务端接口：广告请求、奖励、上报。
 * 每个方法把参数按参数名放进请求体，经 RequestBuilder2 发出；应答的 data 节点（没有时取整个应答）按回调的类型解析。
 */
object AdApi {

    /** 接口结果回调：是否成功、数据、结果码、说明 */
    interface ResultCallback<in T> {
        /**
         * request passes the same literal as code on every path, so only success and msg tell
         * outcomes apart.
         */
        fun onResult(success: Boolean, data: T?, code: String?, msg: String?)
    }

    @PublishedApi
    internal val gson = Gson()

    @PublishedApi
    internal fun params(vararg pairs: Pair<String, Any?>): JSONObject {
        val json = JSONObject()
        for ((key, value) in pairs) {
            // JSONObject.put replaces existing keys, so a repeated name keeps the last value.
            json.put(key, toJsonValue(value))
        }
        return json
    }

    /**
     * null becomes JSONObject.NULL so the key still appears. Collections convert element by
     * element, e.g. listOf(1, null) gives [1, null]. Any other object goes through Gson into a
     * JSONObject. Output that is not a JSON object, such as an enum written as a quoted string,
     * falls back to toString.
     */
    private fun toJsonValue(value: Any?): Any? = when (value) {
        null -> JSONObject.NULL
        is String, is Number, is Boolean, is JSONObject, is JSONArray -> value
        is Collection<*> -> JSONArray(value.map { toJsonValue(it) })
        else -> runCatching { JSONObject(gson.toJson(value)) }.getOrDefault(value.toString())
    }

    @PublishedApi
    internal fun send(path: String, json: JSONObject, onSuccess: (JSONObject) -> Unit, onError: (String?) -> Unit) {
        val url = DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), "", path)
        RequestBuilder2.create(AppContext.getContext())
            .url(url)
            .method(RequestBuilder2.Method.POST)
            .params(json)
            .onSuccess { response -> onSuccess(response ?: JSONObject()) }
            .onError { error -> onError(error?.message) }
            .build()
            .enqueue()
    }

    /** 发出请求；应答按 T 解析后交给回调，解析失败或请求失败都走失败分支 */
    @PublishedApi
    internal inline fun <reified T> request(path: String, json: JSONObject, callback: ResultCallback<T>?) {
        // The anonymous TypeToken subclass keeps the full generic type, such as List<BaseData>,
        // which T::class would erase.
        val type = object : TypeToken<T>() {}.type
        send(path, json, { response ->
            val node = response.opt("data")
            val data: T? = try {
                if (node == null || node == JSONObject.NULL) {
                    // Without a data node, a Boolean callback gets true, so a bare success answers
                    // it; any other type is parsed from the whole reply object.
                    if (T::class == Boolean::class) true as T else gson.fromJson<T>(response.toString(), type)
                } else {
                    // A string node goes to a String callback without parsing. Other nodes are
                    // re-serialized and parsed, e.g. data 42 for Long becomes "42" and then 42L.
                    if (node is String && T::class == String::class) node as T else gson.fromJson<T>(node.toString(), type)
                }
            } catch (e: Exception) {
                // A parse exception ends in one failure callback carrying its message, and
                // return@send skips the success call.
                callback?.onResult(false, null, "", e.message)
                return@send
            }
            callback?.onResult(true, data, "", "")
        }, { message ->
            callback?.onResult(false, null, "", message)
        })
    }

    /** 只上报，不关心应答 */
    private fun report(path: String, json: JSONObject) {
        // Both handlers are no-ops, so callers learn nothing about success or failure.
        send(path, json, {}, {})
    }

    /**
     * Boolean result: a reply without a data node yields true.
     */
    @JvmStatic
    fun checkTime(taskId: Any?, callback: ResultCallback<Boolean>) =
        request("checkTime", params("taskId" to taskId), callback)

    /**
     * info and taskRewardId may be any object; toJsonValue serializes them via Gson.
     */
    @JvmStatic
    fun fetchAdvert(info: Any?, taskRewardId: Any?, callback: ResultCallback<RewardBundle>) =
        request("fetchAdvert", params("info" to info, "taskRewardId" to taskRewardId), callback)

    @JvmStatic
    fun fetchBalance(callback: ResultCallback<OssUploadPolicy>) =
        request("fetchBalance", params(), callback)

    /**
     * Gson fills Kotlin's Pair reflectively, so data must be an object with first and second
     * fields.
     */
    @JvmStatic
    fun fetchCounter(callback: ResultCallback<Pair<Int, Boolean>>) =
        request("fetchCounter", params(), callback)

    @JvmStatic
    fun fetchDetailByName(gameId: String, callback: ResultCallback<DialogConfig>) =
        request("fetchDetailByName", params("gameId" to gameId), callback)

    @JvmStatic
    fun fetchInfo(gameId: String, callback: ResultCallback<ProductList>) =
        request("fetchInfo", params("gameId" to gameId), callback)

    @JvmStatic
    fun fetchItemByCode(code: String, callback: ResultCallback<ItemModel>) =
        request("fetchItemByCode", params("code" to code), callback)

    @JvmStatic
    fun fetchItemDetail(gameId: String, callback: ResultCallback<SourceType?>) =
        request("fetchItemDetail", params("gameId" to gameId), callback)

    @JvmStatic
    fun fetchList(callback: ResultCallback<List<BaseData>>) =
        request("fetchList", params(), callback)

    @JvmStatic
    fun fetchProfile(callback: ResultCallback<RewardQuota>) =
        request("fetchProfile", params(), callback)

    @JvmStatic
    fun fetchQuote(gameId: String, levelScore: Any?, type: Any?, callback: ResultCallback<GameRewardInfo>) =
        request("fetchQuote", params("gameId" to gameId, "levelScore" to levelScore, "type" to type), callback)

    inline fun <reified T> fetchRank(page: Int, size: Int, callback: ResultCallback<T>) =
        requestFor("fetchRank", listOf("page" to page, "size" to size), callback)

    @JvmStatic
    fun fetchRate(code: String, score: Any?, callback: ResultCallback<AdSourceConfig3>) =
        request("fetchRate", params("code" to code, "score" to score), callback)

    @JvmStatic
    fun fetchTimestamp(id: Any?, callback: ResultCallback<Long>) =
        request("fetchTimestamp", params("id" to id), callback)

    /**
     * A string data node reaches the callback as is.
     */
    @JvmStatic
    fun fetchToken(callback: ResultCallback<String>) =
        request("fetchToken", params(), callback)

    @JvmStatic
    fun fetchUserInfo(callback: ResultCallback<VipAdCardList>) =
        request("fetchUserInfo", params(), callback)

    @JvmStatic
    fun reportAdEvent(adInfo: Any?) = report("reportAdEvent", params("adInfo" to adInfo))

    @JvmStatic
    fun reportClose(id: Any?, adObject: Any?, taskId: Any?) =
        report("reportClose", params("id" to id, "adObject" to adObject, "taskId" to taskId))

    @JvmStatic
    fun reportCount(type: Any?) = report("reportCount", params("type" to type))

    @JvmStatic
    fun reportDuration(gameId: String, duration: Any?) =
        report("reportDuration", params("gameId" to gameId, "duration" to duration))

    @JvmStatic
    fun reportError(gameId: String) = report("reportError", params("gameId" to gameId))

    @JvmStatic
    fun reportImpression(gameId: String, adInfo: Any?) =
        report("reportImpression", params("gameId" to gameId, "adInfo" to adInfo))

    inline fun <reified T> reportLocation(
        gameId: String, primaryScore: Any?, secondaryScore: Any?, useGameSpeed: Any?, callback: ResultCallback<T>
    ) = requestFor(
        "reportLocation",
        listOf("gameId" to gameId, "primaryScore" to primaryScore, "secondaryScore" to secondaryScore, "useGameSpeed" to useGameSpeed),
        callback
    )

    /**
     * Unlike the report methods it waits for the reply; a reply with no data node counts as true.
     */
    @JvmStatic
    fun reportPackages(packages: Any?, auth: Boolean, callback: ResultCallback<Boolean>) =
        request("reportPackages", params("packages" to packages, "auth" to auth), callback)

    @JvmStatic
    fun reportUsage(taskId: Any?, id: Any?) = report("reportUsage", params("taskId" to taskId, "id" to id))

    @JvmStatic
    fun requestBanner(gameId: String, adInfo: Any?, callback: ResultCallback<RewardBundle>) =
        request("requestBanner", params("gameId" to gameId, "adInfo" to adInfo), callback)

    @JvmStatic
    fun requestBidAd(
        gameId: String, adId: String, screenRate: Any?, intervalSeconds: Any?, timesInWindow: Any?,
        callback: ResultCallback<AdResult>
    ) = request(
        "requestBidAd",
        params("gameId" to gameId, "adId" to adId, "screenRate" to screenRate, "intervalSeconds" to intervalSeconds, "timesInWindow" to timesInWindow),
        callback
    )

    @JvmStatic
    fun requestBidAdWithRatio(
        gameId: String, gameIdentifier: Any?, adTime: Any?, ratio1: Any?, ratio2: Any?, p3: Any?, p2: Any?,
        callback: ResultCallback<AdResult>
    ) = request(
        "requestBidAdWithRatio",
        params("gameId" to gameId, "gameIdentifier" to gameIdentifier, "adTime" to adTime, "ratio1" to ratio1, "ratio2" to ratio2, "p3" to p3, "p2" to p2),
        callback
    )

    @JvmStatic
    fun requestDoubleReward(gameId: String, adInfo: Any?, taskValue: Any?, callback: ResultCallback<Boolean>) =
        request("requestDoubleReward", params("gameId" to gameId, "adInfo" to adInfo, "taskValue" to taskValue), callback)

    @JvmStatic
    fun requestFullScreen(gameId: String, adInfo: Any?, rewardId: Any?, callback: ResultCallback<RewardBundle>) =
        request("requestFullScreen", params("gameId" to gameId, "adInfo" to adInfo, "rewardId" to rewardId), callback)

    @JvmStatic
    fun requestInterstitial(gameId: String, adInfo: Any?, rewardTime: Any?, callback: ResultCallback<RewardBundle>) =
        request("requestInterstitial", params("gameId" to gameId, "adInfo" to adInfo, "rewardTime" to rewardTime), callback)

    @JvmStatic
    fun requestMediaAd(
        id: Any?, taskId: Any?, syncContent: Any?, itemId: Any?, taskTime: Any?, diffStart: Any?, diffEnd: Any?,
        callback: ResultCallback<AdResult>
    ) = request(
        "requestMediaAd",
        params("id" to id, "taskId" to taskId, "syncContent" to syncContent, "itemId" to itemId, "taskTime" to taskTime, "diffStart" to diffStart, "diffEnd" to diffEnd),
        callback
    )

    /**
     * T is AdResult?, whose class is AdResult, so neither the Boolean nor the String shortcut
     * applies.
     */
    @JvmStatic
    fun requestNativeAd(
        userId: Any?, forceTitle: Any?, resumeTime: Any?, videoAddScore: Any?, insertAddScore: Any?,
        interAddScore: Any?, rewardVideoAddScore: Any?, callback: ResultCallback<AdResult?>
    ) = request(
        "requestNativeAd",
        params("userId" to userId, "forceTitle" to forceTitle, "resumeTime" to resumeTime, "videoAddScore" to videoAddScore, "insertAddScore" to insertAddScore, "interAddScore" to interAddScore, "rewardVideoAddScore" to rewardVideoAddScore),
        callback
    )

    @JvmStatic
    fun requestRewardVideo(positionId: String, event: Any?, rewardId: Any?, callback: ResultCallback<RewardBundle>) =
        request("requestRewardVideo", params("positionId" to positionId, "event" to event, "rewardId" to rewardId), callback)

    @JvmStatic
    fun sendLog(content: Any?) = report("sendLog", params("content" to content))

    @JvmStatic
    fun submitIds(ids: Any?, callback: ResultCallback<Boolean>) =
        request("submitIds", params("ids" to ids), callback)

    @JvmStatic
    fun updateScore(score: Any?, type: Any?, callback: ResultCallback<Boolean>) =
        request("updateScore", params("score" to score, "type" to type), callback)

    /** 供回调类型由调用方决定的两个接口（排行、位置上报）使用 */
    @PublishedApi
    internal inline fun <reified T> requestFor(path: String, pairs: List<Pair<String, Any?>>, callback: ResultCallback<T>) =
        request(path, params(*pairs.toTypedArray()), callback)

    @JvmStatic
    fun convertCash(callback: ResultCallback<Pair<Double, Int>>) =
        request(StringDecoder.decode(""), params(), callback)
}
