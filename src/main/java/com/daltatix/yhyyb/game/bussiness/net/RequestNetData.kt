/*
 * Wraps a game backend's POST and HEAD endpoints on top of GameNetSdk. Each public method starts
 * from CommonParams.build(gameAppId), adds its own fields, sometimes encrypted with dataKey
 * through DataCipher, and hands the result to the private postRequest. That method resolves the
 * full URL and sends it, then moves the SDK's reply onto the main thread to
 * requestFirstOnResponseCallback or requestFirstOnErrorCallback. Most endpoints wrap the caller's
 * callback in an anonymous RequestCallback that starts a second main-thread coroutine to run an
 * endpoint-specific handler. Some endpoints pass the caller's callback straight through instead.
 */
package com.daltatix.yhyyb.game.bussiness.net

import com.google.gson.Gson
import com.relax.game.utils.net.GameNetSdk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject
import unnamed.ApiConfig
import unnamed.CommonParams
import unnamed.ResultCallback as ConfigCallback
import com.talratra.guang.adsource.mediatomsource.CipherUtils as DataCipher
import com.talratra.guang.adsource.mediatomsource.AdCallback as RequestCallback
import unnamed.eu2

/**
 * apiPath decides which host a relative path goes to. businessDomain is that host. gameAppId seeds
 * every request's common parameters, and dataKey is the key used for every DataCipher.encrypt call
 * here.
 */
class RequestNetData(
    private val apiPath: String,
    private val businessDomain: String,
    private val gameAppId: String,
    private val dataKey: String
) {

    /**
     * Never cancelled and tied to no lifecycle. Every launch in this class overrides the
     * dispatcher with Main, so the Default dispatcher is never what runs a handler.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default)

    /**
     * A single instance is shared by the private getter and by the companion accessor that
     * response parsers use.
     */
    private var gson: Gson = Gson()

    private fun getGson(): Gson = gson

    /**
     * The config-style endpoints (check update, ad config, shield config, Alipay bind state) pass
     * this@RequestNetData to their handlers, and this accessor takes such an instance.
     */
    companion object {
        /** 供 net/ 下的应答解析使用 */
        fun getGson(requestNetData: RequestNetData): Gson = requestNetData.gson
    }

    /**
     * All endpoint-specific methods share this path; only the public postRequest(json, callback)
     * and headRequest resolve URLs on their own. The callback may be null, and it is handed to
     * requestFirstOnResponseCallback or requestFirstOnErrorCallback unchanged.
     */
    private fun postRequest(path: String, json: JSONObject, callback: RequestCallback?) {
        // 路径包含 apiPath 时使用业务域名，否则使用默认域名
        val domain = if (path.contains(apiPath)) businessDomain else ApiConfig.getBaseUrl()
        // A path that already starts with the eu2.a prefix is used as is, with no domain
        // prepended; otherwise the chosen domain and the path are joined with no separator added.
        val url = if (path.startsWith(eu2.a(""))) path else "$domain$path"
        GameNetSdk.post(url, json, object : GameNetSdk.Callback {
            override fun onResponse(response: GameNetSdk.Response) {
                // GameNetSdk may call back on any thread, so both outcomes are moved to the main
                // thread before the shared response handlers run.
                scope.launch(Dispatchers.Main) { requestFirstOnResponseCallback(response, callback) }
            }

            override fun onError(error: GameNetSdk.Response) {
                scope.launch(Dispatchers.Main) { requestFirstOnErrorCallback(error, callback) }
            }
        })
    }

    /**
     * 获取金币信息
     */
    fun postGetCoinInfo(callback: RequestCallback? = null) {
        // Fresh common parameters are built per call, so fields added here never leak into another
        // request.
        val json = CommonParams.build(gameAppId)
        postRequest(ApiConfig.getCoinInfoPath(), json, object : RequestCallback {
            override fun callback(jsonObject: JSONObject) {
                // This is the second hop to the main thread. The first hop already ran the shared
                // handler, and this one runs PostGetCoinInfoCallback with a possibly null caller
                // callback.
                scope.launch(Dispatchers.Main) { PostGetCoinInfoCallback(jsonObject, callback).execute() }
            }
        })
    }

    /**
     * 获取成就任务
     */
    fun postGetAchievementTask(callback: RequestCallback) {
        val json = CommonParams.build(gameAppId)
        postRequest(ApiConfig.getAchievementTaskPath(), json, object : RequestCallback {
            override fun callback(jsonObject: JSONObject) {
                scope.launch(Dispatchers.Main) { PostGetAchievementTaskCallback(jsonObject, callback).execute() }
            }
        })
    }
    
    /**
     * 获取每日任务
     */
    fun postGetDailyTask(callback: RequestCallback) {
        val json = CommonParams.build(gameAppId)
        postRequest(ApiConfig.getDailyTaskPath(), json, object : RequestCallback {
            override fun callback(jsonObject: JSONObject) {
                scope.launch(Dispatchers.Main) { PostGetDailyTaskCallback(jsonObject, callback).execute() }
            }
        })
    }

    /**
     * It follows the same shape as the other query endpoints: common params only, with the reply
     * parsed by ingotWithdrawHomeInfoCallback on the main thread.
     */
    fun postGetIngotWithdrawHomeInfo(callback: RequestCallback) {
        val json = CommonParams.build(gameAppId)
        postRequest(ApiConfig.getIngotWithdrawHomeInfoPath(), json, object : RequestCallback {
            override fun callback(jsonObject: JSONObject) {
                scope.launch(Dispatchers.Main) { ingotWithdrawHomeInfoCallback(jsonObject, callback) }
            }
        })
    }

    fun postGetWithdraw(id: Int, callback: RequestCallback? = null) {
        val json = CommonParams.build(gameAppId)

        // The withdrawal option id is sent as a plain field next to the common params.
        json.put(eu2.a(""), id)

        postRequest(ApiConfig.getWithdrawPath(), json, object : RequestCallback {
            override fun callback(jsonObject: JSONObject) {
                scope.launch(Dispatchers.Main) { withdrawCallback(jsonObject, callback) }
            }
        })
    }

    /**
     * 获取提现首页数据
     */
    fun postGetWithdrawHomeInfo(callback: RequestCallback? = null) {
        val json = CommonParams.build(gameAppId)
        postRequest(ApiConfig.getWithdrawHomeInfoPath(), json, object : RequestCallback {
            override fun callback(jsonObject: JSONObject) {
                scope.launch(Dispatchers.Main) { withdrawHomeInfoCallback(jsonObject, callback) }
            }
        })
    }

    /**
     * 获取提现记录
     * @param callback 回调
     */
    fun postGetWithdrawRecord(callback: RequestCallback? = null) {
        val jsonObject = CommonParams.build(gameAppId)
        postRequest(ApiConfig.getWithdrawRecordPath(), jsonObject, object : RequestCallback {
            override fun callback(jsonObject: JSONObject) {
                scope.launch(Dispatchers.Main) { withdrawRecordCallback(jsonObject, callback) }
            }
        })
    }

    /**
     * 修改金币数量
     * @param coinAmount 金币数量
     * @param coinType 金币类型
     * @param callback 回调
     */
    fun postModifyCoin(coinAmount: Int, coinType: Int, callback: RequestCallback? = null) {
        // The body is built in two layers. An inner object holding the amount, the coin type and a
        // value copied from the common params is serialised and encrypted with dataKey, and only
        // that ciphertext is added to the outer request.
        val json = CommonParams.build(gameAppId)
        // optString yields a string even when the key is absent, so the inner object always
        // receives this field.
        val uuid = json.optString(eu2.a(""))
        val jsonObject = JSONObject().apply {
            put(eu2.a(""), coinAmount)
            put(eu2.a(""), coinType)
            put(eu2.a(""), uuid)
        }
        // The encrypted string is stored in the outer JSON, so the server gets the coin change
        // only in ciphered form, next to the unencrypted common params.
        json.put(
            eu2.a(""), DataCipher.encrypt(
                dataKey,
                jsonObject.toString()
            )
        )
        postRequest(ApiConfig.getModifyCoinPath(), json, object : RequestCallback {
            override fun callback(jsonObject: JSONObject) {
                scope.launch(Dispatchers.Main) { modifyCoinCallback(jsonObject, callback) }
            }
        })
    }

    /**
     * 通用的POST请求方法，请求路径和请求参数均从 json 中读取
     * @param json 包含请求路径和请求参数
     * @param callback 回调
     */
    fun postRequest(json: JSONObject, callback: RequestCallback) {
        // The caller supplies the target URL inside the JSON itself. A relative URL is completed
        // by the same domain rule used by the private overload.
        var url = json.optString(eu2.a(""))
        // The body is optional. When it is missing or not an object, only the common params are
        // sent.
        val body = json.optJSONObject(eu2.a(""))

        // Body keys are copied over the common params, so a caller key with the same name replaces
        // the default. For example, common {k:1} and body {k:2} post {k:2}.
        val defaultJson = CommonParams.build(gameAppId)
        body?.let { bodyJson ->
            bodyJson.keys().forEach { key ->
                defaultJson.put(key, bodyJson.get(key))
            }
        }

        val finalUrl = if (url.contains(apiPath)) businessDomain else ApiConfig.getBaseUrl()
        if (!url.startsWith(eu2.a(""))) {
            url = "$finalUrl$url"
        }

        // Replies go to the "second" handler pair rather than the "first" pair used by the private
        // postRequest, and this callback is non-null.
        GameNetSdk.post(url, defaultJson, object : GameNetSdk.Callback {
            override fun onResponse(response: GameNetSdk.Response) {
                scope.launch(Dispatchers.Main) {
                    requestSecondOnResponseCallback(response, callback)
                }
            }

            override fun onError(error: GameNetSdk.Response) {
                scope.launch(Dispatchers.Main) {
                    requestSecondOnErrorCallback(error, callback)
                }
            }
        })
    }

    /**
     * 提现所有
     */
    fun postWithdrawAll(json: JSONObject, callback: RequestCallback) {
        // Caller fields overwrite common params of the same name, as in the generic overload.
        val requestJson = CommonParams.build(gameAppId)
        json.keys().forEach { key ->
            requestJson.put(key, json.get(key))
        }
        postRequest(ApiConfig.getWithdrawAllPath(), requestJson, object : RequestCallback {
            override fun callback(jsonObject: JSONObject) {
                scope.launch(Dispatchers.Main) { WithdrawAllCallback(jsonObject, callback).execute() }
            }
        })
    }

    /**
     * The withdrawal id travels unencrypted in the common params. The reply is parsed by
     * WithdrawInfoCallback on the main thread.
     */
    fun postWithdrawIngo(withdrawId: Int, callback: RequestCallback) {
        val json = CommonParams.build(gameAppId)
        json.put(eu2.a(""), withdrawId)
        postRequest(ApiConfig.getWithdrawIngotPath(), json, object : RequestCallback {
            override fun callback(jsonObject: JSONObject) {
                scope.launch(Dispatchers.Main) { WithdrawInfoCallback(jsonObject, callback).execute() }
            }
        })
    }

    /**
     * Both ids are added as plain fields. The caller's callback, which may be null, goes straight
     * to the shared handlers with no endpoint-specific parsing step.
     */
    fun submitCredentials(oculusDeviceId: String, oculusUserId: String, callback: RequestCallback? = null) {
        val json = CommonParams.build(gameAppId)
        json.put(eu2.a(""), oculusDeviceId)
        json.put(eu2.a(""), oculusUserId)
        postRequest(ApiConfig.getSubmitCredentialsPath(), json, callback)
    }

    /**
     * 提交字符串
     * @param callback 回调
     */
    fun submitString(journalData: String, callback: RequestCallback) {
        val json = CommonParams.build(gameAppId)
        json.put(eu2.a(""), journalData)
        // There is no wrapping callback here, so the caller is invoked directly from
        // requestFirstOnResponseCallback on the main thread.
        postRequest(ApiConfig.getSubmitStringPath(), json, callback)
    }

    /**
     * 提交带金额的数据
     * @param callback 回调
     */
    fun submitAmount(itemId: Int, amount: Double, callback: RequestCallback? = null) {
        val json = CommonParams.build(gameAppId)
        json.put(eu2.a(""), itemId)
        json.put(eu2.a(""), amount)
        // The amount is stored as a JSON number, so a Double such as 1.5 is sent as 1.5 and not
        // rounded.
        postRequest(ApiConfig.getSubmitAmountPath(), json, callback)
    }

    /**
     * This posts to the same path as reportGameAction and builds a similar encrypted payload, but
     * sends no action code or time.
     */
    fun submitSecureInt(journalData: Int, callback: RequestCallback? = null) {
        val json = CommonParams.build(gameAppId)

        // A field read from the common params is embedded in the encrypted object, so the
        // ciphertext is bound to this request's common values.
        val uuid = json.optString(eu2.a(""))
        val jsonObject = JSONObject().apply {
            put(eu2.a(""), journalData)
            put(eu2.a(""), uuid)
        }
        json.put(
            eu2.a(""), DataCipher.encrypt(
                dataKey,
                jsonObject.toString()
            )
        )
        // The same integer is also sent in clear next to its encrypted copy.
        json.put(eu2.a(""), journalData)

        // A constant true flag is added to every request from this method.
        json.put(eu2.a(""), true)

        // SecureIntCallback only forwards to the caller, or does nothing when the caller is null.
        postRequest(ApiConfig.getReportGameActionPath(), json, SecureIntCallback(callback))
    }

    /**
     * 上报游戏行为数据
     */
    fun reportGameAction(
        reportData: Int,
        actionCode: String,
        systemTime: Int,
        isRealID: Boolean? = null,
        callback: RequestCallback? = null
    ) {
        // Each call builds and encrypts its own copy, and nothing is cached between reports.
        val json = CommonParams.build(gameAppId)

        val uuid = json.optString(eu2.a(""))


        // Only reportData and the copied common value are encrypted. The action code, system time
        // and optional flag below are sent in clear.
        val jsonObject = JSONObject().apply {
            put(eu2.a(""), reportData)
            put(eu2.a(""), uuid)
        }

        json.put(
            eu2.a(""), DataCipher.encrypt(
                dataKey,
                jsonObject.toString()
            )
        )


        json.put(eu2.a(""), reportData)

        json.put(eu2.a(""), actionCode)
        json.put(eu2.a(""), systemTime)
        // The flag is added only when the caller gives one, so a null leaves the key out entirely
        // instead of sending false.
        isRealID?.let { json.put(eu2.a(""), it) }


        // A null caller callback is replaced by GameActionCallback, which ignores the reply. The
        // shared handlers therefore always receive a non-null callback here.
        postRequest(ApiConfig.getReportGameActionPath(), json, callback ?: GameActionCallback())
    }

    /**
     * 提交两个字符串
     * @param callback 回调
     */
    fun submitStringPair(uuid: String, gapInfo: String, callback: RequestCallback? = null) {
        val json = CommonParams.build(gameAppId)
        json.put(eu2.a(""), uuid)
        json.put(eu2.a(""), gapInfo)
        // This call also falls back to a no-op callback when the caller passes none.
        postRequest(ApiConfig.getSubmitStringPairPath(), json, callback ?: SubmitStringPairCallback())
    }

    /**
     * 上报行为
     */
    fun postUploadGameAction(gameActions: JSONArray, callback: RequestCallback? = null) {
        val json = CommonParams.build(gameAppId)
        // The whole array is stored under one key as a nested JSON array, not flattened.
        json.put(eu2.a(""), gameActions)
        postRequest(ApiConfig.getUploadGameActionPath(), json, object : RequestCallback {
            override fun callback(jsonObject: JSONObject) {
                scope.launch(Dispatchers.Main) {
                    UploadGameActionCallback(jsonObject, callback).execute()
                }
            }
        })
    }

    /**
     * 获取游戏首页信息
     * @param callback 回调
     */
    fun getGameHomeInfo(callback: RequestCallback) {
        val json = CommonParams.build(gameAppId)
        postRequest(ApiConfig.getGameHomeInfoPath(), json, object : RequestCallback {
            override fun callback(jsonObject: JSONObject) {
                scope.launch(Dispatchers.Main) {
                    // This handler is started with run(), while others in this class use
                    // execute(). The choice depends on each handler class.
                    GetGameHomeInfoCallback(jsonObject, callback).run()
                }
            }
        })
    }


    /**
     * 获取抽奖提现信息
     * @param callback 回调
     */
    fun getLotteryWithdrawInfo(callback: RequestCallback) {
        val json = CommonParams.build(gameAppId)
        postRequest(ApiConfig.getLotteryWithdrawInfoPath(), json, object : RequestCallback {
            override fun callback(jsonObject: JSONObject) {
                scope.launch(Dispatchers.Main) {
                    GetLotteryWithdrawInfoCallback(jsonObject, callback).run()
                }
            }
        })
    }

    /**
     * 根据产品类型获取产品配置
     * @param productType 产品类型
     * @param callback 回调
     */
    fun getProductConfig(productType: String, callback: RequestCallback) {
        val json = CommonParams.build(gameAppId)
        json.put(eu2.a(""), productType)
        postRequest(ApiConfig.getProductConfigPath(), json, object : RequestCallback {
            override fun callback(jsonObject: JSONObject) {
                scope.launch(Dispatchers.Main) {
                    GetProductConfigCallback(jsonObject, callback).run()
                }
            }
        })
    }

    /**
     * 获取奖励
     * @param callback 回调
     */
    fun getReward(json: JSONObject, callback: RequestCallback) {
        // Caller keys overwrite common params with the same name before the request is sent.
        val jsonObject = CommonParams.build(gameAppId)

        // Copy all keys from the passed json to jsonObject
        json.keys().forEach { key ->
            jsonObject.put(key, json.get(key))
        }

        postRequest(ApiConfig.getRewardPath(), jsonObject, object : RequestCallback {
            override fun callback(jsonObject: JSONObject) {
                scope.launch(Dispatchers.Main) { GetRewardCallback(jsonObject, callback).run() }
            }
        })
    }

    fun getCpBallIndex(callback: RequestCallback) {
        val jsonObject = CommonParams.build(gameAppId)
        postRequest(ApiConfig.getCpBallIndexPath(), jsonObject, object : RequestCallback {
            override fun callback(jsonObject: JSONObject) {
                scope.launch(Dispatchers.Main) {
                    GetCpBallIndexCallback(jsonObject, callback).run()
                }
            }
        })
    }


    /**
     * 上报单个数组
     * @param params 参数
     * @param callback 回调
     */
    fun uploadArray(
        params: JSONObject,
        callback: RequestCallback
    ) {
        val json = CommonParams.build(gameAppId)
        // optJSONArray returns null when the key is missing or not an array. Android's
        // JSONObject.put then drops the key instead of storing null.
        val dataArray = params.optJSONArray(eu2.a(""))
        json.put(eu2.a(""), dataArray)
        postRequest(ApiConfig.getUploadArrayPath(), json, callback)
    }

    /**
     * 检测更新
     * @param callback 回调
     */
    fun postCheckUpdate(callback: ConfigCallback) {
        val jsonObject = CommonParams.build(gameAppId)
        postRequest(ApiConfig.getCheckUpdatePath(), jsonObject, object : RequestCallback {
            override fun callback(jsonObject: JSONObject) {
                scope.launch(Dispatchers.Main) {
                    // The handler receives both the parsed reply and this instance, along with the
                    // ConfigCallback used by config-style endpoints.
                    PostCheckUpdateCallback(jsonObject, this@RequestNetData, callback).execute()
                }
            }
        })
    }

    /**
     * 广告配置
     * @param callback
     */
    fun postAdConfig(callback: ConfigCallback) {
        val jsonObject = CommonParams.build(gameAppId)
        postRequest(ApiConfig.getAdConfigPath(), jsonObject, object : RequestCallback {
            override fun callback(jsonObject: JSONObject) {
                scope.launch(Dispatchers.Main) {
                    PostAdConfigCallback(jsonObject, this@RequestNetData, callback).execute()
                }
            }
        })
    }


    /**
     * 获取防沉迷状态
     * @param callback
     */
    fun postcheckAntiAddiction(callback: RequestCallback) {
        requestWithInt(JSONObject().apply {
            // The constant 12 is passed to requestWithInt, which extracts and forwards only this
            // one integer.
            put(eu2.a(""), 12)
        }, object : RequestCallback {
            override fun callback(jsonObject: JSONObject) {
                scope.launch(Dispatchers.Main) {
                    AntiAddictionCheckCallback(jsonObject, callback).execute()
                }
            }
        })
    }

    /**
     * It posts bare common params and discards the reply through the no-op RequestDefaultCallback.
     */
    fun requestDefault() {
        postRequest(ApiConfig.getRequestDefaultPath(), CommonParams.build(gameAppId), RequestDefaultCallback())
    }

    /**
     * 屏蔽配置
     * @param callback 回调
     */
    fun postShieldConfig(callback: ConfigCallback) {
        val jsonObject = CommonParams.build(gameAppId)
        postRequest(ApiConfig.getShieldConfigPath(), jsonObject, object : RequestCallback {
            override fun callback(jsonObject: JSONObject) {
                scope.launch(Dispatchers.Main) {
                    shieldConfigCallback(jsonObject, this@RequestNetData, callback)
                }
            }
        })
    }

    /**
     * 检测支付宝绑定状态
     * @param callback 回调
     */
    fun postCheckAlipayBindState(callback: ConfigCallback) {
        val jsonObject = CommonParams.build(gameAppId)
        postRequest(ApiConfig.getCheckAlipayBindStatePath(), jsonObject, object : RequestCallback {
            override fun callback(jsonObject: JSONObject) {
                scope.launch(Dispatchers.Main) {
                    PostCheckAlipayBindStateCallback(jsonObject, this@RequestNetData, callback).execute()
                }
            }
        })
    }

    /**
     * 检测微信绑定状态
     * @param callback 回调
     */
    fun postCheckWechatBindState(callback: RequestCallback? = null) {
        val jsonObject = CommonParams.build(gameAppId)
        postRequest(ApiConfig.getCheckWechatBindStatePath(), jsonObject, object : RequestCallback {
            override fun callback(jsonObject: JSONObject) {
                scope.launch(Dispatchers.Main) {
                    PostCheckWechatBindStateCallback(jsonObject, callback).execute()
                }
            }
        })
    }

    /**
     * 盖房子请求
     * @param callback 回调
     */
    fun postCourtyardBuild(callback: RequestCallback) {
        val jsonObject = CommonParams.build(gameAppId)
        postRequest(ApiConfig.getCourtyardBuildPath(), jsonObject, object : RequestCallback {
            override fun callback(jsonObject: JSONObject) {
                scope.launch(Dispatchers.Main) {
                    PostCourtyardBuildCallback(jsonObject, callback).execute()
                }
            }
        })
    }


    /**
     * 获取配置
     * @param callback 回调
     */
    fun getAppConfig(callback: RequestCallback? = null) {
        val jsonObject = CommonParams.build(gameAppId)
        // The caller's callback goes straight to the shared handlers, so a null callback means the
        // reply is parsed but reported to no one.
        postRequest(ApiConfig.getAppConfigPath(), jsonObject, callback)
    }

    /**
     * 带整型参数的请求
     * @param params 参数
     * @param callback 回调
     */
    fun requestWithInt(params: JSONObject, callback: RequestCallback) {
        val json = CommonParams.build(gameAppId)
        // optInt gives 0 when the key is absent or not numeric, so a mismatched params object
        // still sends a request with 0.
        val dataInt = params.optInt(eu2.a(""))
        json.put(eu2.a(""), dataInt)
        postRequest(ApiConfig.getRequestWithIntPath(), json, callback)
    }


    /**
     * 上报步数
     * @param stepCount 步数
     * @param callback 回调
     */
    fun reportStepCountToYht(stepCount: Int, callback: RequestCallback? = null) {
        val json = CommonParams.build(gameAppId)
        // The step count is sent as a plain integer and is not encrypted.
        json.put(eu2.a(""), stepCount)
        postRequest(ApiConfig.getStepCountPath(), json, callback)
    }


    /**
     * Caller params are merged over the common params, and the reply goes to
     * GetCpBallActionCallback on the main thread.
     */
    fun getCpBallAction(params: JSONObject, callback: RequestCallback) {
        val json = CommonParams.build(gameAppId)
        params.keys().forEach { key ->
            json.put(key, params.get(key))
        }

        postRequest(ApiConfig.getCpBallActionPath(), json, object : RequestCallback {
            override fun callback(jsonObject: JSONObject) {
                scope.launch(Dispatchers.Main) {
                    GetCpBallActionCallback(jsonObject, callback).run()
                }
            }
        })
    }


    /**
     * Head请求
     * @param url
     */
    fun headRequest(url: String, json: JSONObject?, callback: RequestCallback?) {
        // Uses the same domain rule as postRequest, but only for a HEAD request. The optional JSON
        // is passed to GameNetSdk.head instead of being used as a POST body.
        val domain = if (url.contains(apiPath)) businessDomain else ApiConfig.getBaseUrl()
        val finalUrl = if (url.startsWith(eu2.a(""))) url else "$domain$url"
        // This callback type differs from the POST one. Success yields a raw okhttp3 Response, and
        // failure yields only a reason string, each forwarded on the main thread.
        GameNetSdk.head(finalUrl, object : GameNetSdk.HeadCallback {
            override fun onResponse(response: Response) {
                scope.launch(Dispatchers.Main) {
                    HeadRequestOnResponseCallback(response, callback).execute()
                }
            }

            override fun onError(reason: String) {
                scope.launch(Dispatchers.Main) {
                    HeadRequestOnErrorCallback(reason, callback).run()
                }
            }
        }, json)
    }

    /**
     * 获取保存的数据
     */
    fun queryBackupData(uuid: String, callback: RequestCallback) {
        val json = CommonParams.build(gameAppId)
        json.put(eu2.a(""), uuid)
        postRequest(ApiConfig.getQueryBackupDataPath(), json, object : RequestCallback {
            override fun callback(jsonObject: JSONObject) {
                scope.launch(Dispatchers.Main) { BackupDataCallback(jsonObject, callback).execute() }
            }
        })
    }

    /**
     * 获取userInfo
     */
    fun getUserInfo(callback: RequestCallback? = null) {
        val jsonObject = CommonParams.build(gameAppId)
        postRequest(ApiConfig.getUserInfoPath(), jsonObject, object : RequestCallback {
            override fun callback(jsonObject: JSONObject) {
                scope.launch(Dispatchers.Main) { GetUserInfoCallback(jsonObject, callback).run() }
            }
        })
    }

    /**
     * 提交用户信息
     * @param realName
     * @param cardID
     * @param cardPhotoMain
     * @param cardPhotoVice
     * @param address
     */
    fun submitUserInfo(
        realName: String?,
        cardID: String?,
        cardPhotoMain: String?,
        cardPhotoVice: String?,
        address: String?,
        callback: RequestCallback
    ) {
        val json = CommonParams.build(gameAppId)
        // Android's JSONObject.put with a null value removes the mapping, so any field passed as
        // null is left out of the request.
        json.put(eu2.a(""), realName)
        json.put(eu2.a(""), cardID)
        json.put(eu2.a(""), cardPhotoMain)
        json.put(eu2.a(""), cardPhotoVice)
        json.put(eu2.a(""), address)
        postRequest(ApiConfig.getSubmitUserInfoPath(), json, callback)
    }

    /**
     * Does nothing. It is used as the fallback so that submitStringPair never passes a null
     * callback.
     */
    private class SubmitStringPairCallback : RequestCallback {
        override fun callback(jsonObject: JSONObject) {
        }
    }

    private class RequestDefaultCallback : RequestCallback {
        override fun callback(jsonObject: JSONObject) {
        }
    }

    /**
     * Wraps a nullable callback in a non-null one, so the shared handlers always get an object
     * while the caller may have none.
     */
    private class SecureIntCallback(private val callback: RequestCallback?) : RequestCallback {
        override fun callback(jsonObject: JSONObject) {
            callback?.callback(jsonObject)
        }
    }

    /**
     * The default for reportGameAction when the caller does not care about the reply; the reply is
     * dropped.
     */
    private class GameActionCallback : RequestCallback {
        override fun callback(jsonObject: JSONObject) {
        }
    }

}
