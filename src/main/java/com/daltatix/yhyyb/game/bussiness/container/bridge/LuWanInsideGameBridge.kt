/*
 * Connects a game container's bridge calls to this app's network, analytics and account services.
 * Requests and tracked events go to a LuWanRequestNetData built from the request's game id and
 * store key. Ad callbacks become six-field JSON payloads sent through its encrypted channel. Game
 * start sends the shared tracking properties and, for each game id until a stored flag is set, a
 * probe request whose reply can set that flag. Login fetches user info, binds it through netData,
 * answers the game and reports the outcome through AnalyticsTracker.
 */
package com.daltatix.yhyyb.game.bussiness.container.bridge

import com.google.gson.Gson
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.talratra.guang.adsource.mediatomsource.AdCallback as BridgeCallback
import com.talratra.guang.adsource.mediatomsource.AdInfo
import com.talratra.guang.adsource.mediatomsource.AnalyticsHelper
import com.talratra.guang.adsource.mediatomsource.AnalyticsTracker
import com.talratra.guang.adsource.mediatomsource.AppContext
import com.talratra.guang.adsource.mediatomsource.GameLogger
import com.talratra.guang.adsource.mediatomsource.GameRequest
import com.talratra.guang.adsource.mediatomsource.MmkvPrefs
import org.json.JSONException
import org.json.JSONObject
import unnamed.BaseGameBridge
import unnamed.GameInfoProvider
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import unnamed.UserInfo
import unnamed.UserInfoListener

/**
 * 游戏容器桥：事件与广告结果经 [LuWanRequestNetData] 上报。
 */
class LuWanInsideGameBridge(
    gameRequest: GameRequest,
    name: String,
    delegate: BaseGameBridge.Delegate
) : BaseGameBridge(gameRequest, name, delegate) {

    /**
     * Built once from the constructor's request, while the other methods read ids through
     * currentRequest().
     */
    private val netData = LuWanRequestNetData(gameRequest.gameId, gameRequest.storeKey)

    // 每条埋点事件都会附带的公共属性
    private val trackPublicProperties by lazy {
        JSONObject().apply {
            try {
                put(StringDecoder.decode(""), gameRequest.gameId)
                put(StringDecoder.decode(""), GameBusinessSdk.getUserId())
                put(StringDecoder.decode(""), GameBusinessSdk.getHostChannel())
                put(StringDecoder.decode(""), GameBusinessSdk.getDeviceId())
                put(StringDecoder.decode(""), GameBusinessSdk.getApplication().packageName)
                put(StringDecoder.decode(""), 30943)
                put(StringDecoder.decode(""), StringDecoder.decode(""))
            } catch (e: JSONException) {
                // A JSONException skips the remaining puts, and lazy still caches the partly
                // filled object.
                e.printStackTrace()
            }
        }
    }

    // ── 上报状态 ──

    private fun sendStatus(status: Boolean, errorMsg: String = "") {
        // On failure the error message is added as a second key; on success only the status key is
        // present.
        val extra = JSONObject().apply {
            put(StringDecoder.decode(""), StringDecoder.decode(if (status) "" else ""))
            if (!status) put(StringDecoder.decode(""), errorMsg)
        }
        // Every login outcome, whether success, not ready, bind failure or user-info failure, is
        // reported through this one event.
        AnalyticsTracker.reportEvent(StringDecoder.decode(""), extra)
    }

    /**
     * Passes the game's JSON and callback to netData unchanged.
     */
    override fun luwanRequest(json: JSONObject, callback: BridgeCallback) {
        netData.getLuwanRequest(json, callback)
    }

    override fun httpRequest(json: JSONObject, callback: BridgeCallback) {
        // Only a value equal to the decoded constant goes to postRequest; every other value goes
        // to postJson.
        val api = json.optString(StringDecoder.decode(""))
        if (api == StringDecoder.decode("")) {
            netData.postRequest(json, callback)
        } else {
            netData.postJson(json, callback)
        }
    }

    // ── 上报事件日志：先合并公共属性 ──
    override fun trackEvent(json: JSONObject) {
        val eventId = json.optString(StringDecoder.decode(""))
        val param = json.optJSONObject(StringDecoder.decode(""))
        // An event without an id or without a parameter object is dropped with no report and no
        // error.
        if (eventId.isNullOrBlank() || param == null) return
        val field = trackPublicProperties.keys()

        while (field.hasNext()) {
            val key = field.next()
            // put replaces existing keys, so the shared properties overwrite any same-named fields
            // the game sent.
            param.put(key, trackPublicProperties.get(key))
        }

        // The copy is taken from the merged params before sendTimestamped runs, so later changes
        // to param do not reach AnalyticsHelper.
        val copy = JSONObject(param.toString())
        netData.sendTimestamped(eventId, param)
        AnalyticsHelper.trackEvent(eventId, copy, currentRequest().gameId, currentRequest().gameName)
    }

    /**
     * No game is ever restricted by this bridge.
     */
    override fun isRestricted(): Boolean = false

    override fun onStateChanged(state: Int) {
    }

    // ── 广告回调结果上报 ──
    private fun sendAdEvent(eventId: String, adResult: AdInfo) {
        // ecpm is passed through toInt before it is reported.
        netData.sendEncrypted(eventId, JSONObject().apply {
            put(StringDecoder.decode(""), adResult.adSourceType)
            put(StringDecoder.decode(""), adResult.positionId)
            put(StringDecoder.decode(""), adResult.ecpm.toInt())
            put(StringDecoder.decode(""), adResult.sourceId)
            put(StringDecoder.decode(""), adResult.adCodeId)
            put(StringDecoder.decode(""), adResult.sessionId)
        })
    }

    override fun onAdLoaded(result: AdInfo?) {
        // The base class is notified first. A null result is then dropped, so only non-null
        // results reach netData.
        super.onAdLoaded(result)
        result ?: return
        sendAdEvent(StringDecoder.decode(""), result)
    }

    override fun onAdError(result: AdInfo?) {
        super.onAdError(result)
        result ?: return
        sendAdEvent(StringDecoder.decode(""), result)
    }

    /**
     * The parameter is non-null, so every show is reported.
     */
    override fun onAdShow(result: AdInfo) {
        super.onAdShow(result)
        sendAdEvent(StringDecoder.decode(""), result)
    }

    override fun onAdReward(result: AdInfo) {
        super.onAdReward(result)
        sendAdEvent(StringDecoder.decode(""), result)
    }

    override fun onGameStart() {
        super.onGameStart()
        // Runs on every start and is the first use of trackPublicProperties here, so it also
        // triggers the lazy build.
        netData.sendWrapped(trackPublicProperties)
        // While the flag for this game id is unset, every start sends the probe again.
        if (!MmkvPrefs.getBooleanInStore(currentRequest().gameId)) {
            GameLogger.info(StringDecoder.decode("") + currentRequest().gameId)
            netData.sendEmptyCallback(object : BridgeCallback {
                override fun callback(response: JSONObject) {
                    try {
                        val status = response.optInt(StringDecoder.decode(""))
                        val json = response.optString(StringDecoder.decode(""))
                        // The flag is set only on a 2xx status with a non-blank body whose data
                        // object holds 1. A missing data object or field counts as 0 and leaves
                        // the flag unset, so the probe repeats on the next start.
                        if (status in 200..299 && !json.isNullOrBlank()) {
                            val body = JSONObject(json)
                            val data = body.optJSONObject(StringDecoder.decode(""))
                            val result = data?.optInt(StringDecoder.decode(""), 0) ?: 0
                            if (result == 1) {
                                MmkvPrefs.markFlagInStore(currentRequest().gameId)
                            }
                        }
                    } catch (e: Exception) {
                        // Malformed JSON in the body lands here and leaves the flag unset.
                        e.printStackTrace()
                    }
                }
            })
        }
        // Runs right after the probe is sent and does not wait for its callback.
        GameLogger.info(StringDecoder.decode("") + currentRequest().gameId)
        netData.sendEmpty()
    }

    override fun onGamePause() {
        super.onGamePause()
    }

    override fun onGameResume() {
        super.onGameResume()
    }

    override fun onGameExit() {
        // Unlike the other lifecycle hooks, super is not called. When getAdHandler() returns null,
        // nothing happens.
        GameBusinessSdk.getAdHandler()?.notifyGameExit(currentRequest().gameId, currentRequest().gameName)
    }

    override fun login(json: JSONObject, callback: BridgeCallback) {
        val data = JSONObject()
        // When not ready, the game is answered with 0 at once. When ready but getAdHandler()
        // returns null, callback is never invoked.
        if (!isReady()) {
            data.put(StringDecoder.decode(""), 0)
            callback.callback(data)
            sendStatus(false, StringDecoder.decode(""))
        } else {
            // 获取用户信息后绑定，再回调并上报结果
            GameBusinessSdk.getAdHandler()?.fetchUserInfo(object : UserInfoListener {
                override fun onSuccess(userInfo: UserInfo) {
                    netData.queryAndBind(
                        userInfo.token(),
                        userInfo.taskId(),
                        userInfo.qid(),
                        userInfo.openId(),
                        object : BridgeCallback {
                            override fun callback(bindResult: JSONObject) {
                                // A missing result counts as 0. The game always receives the
                                // result plus task id, open id and qid, but only 1 is reported as
                                // success.
                                val result = bindResult.optInt(StringDecoder.decode(""), 0)
                                data.put(StringDecoder.decode(""), result)
                                data.put(StringDecoder.decode(""), userInfo.taskId())
                                data.put(StringDecoder.decode(""), userInfo.openId())
                                data.put(StringDecoder.decode(""), userInfo.qid())
                                callback.callback(data)
                                if (result == 1) {
                                    sendStatus(true)
                                } else {
                                    sendStatus(false, StringDecoder.decode(""))
                                }
                            }
                        }
                    )
                }

                override fun onFailed(message: String) {
                    // Same reply shape as the not-ready case. The user-info error message becomes
                    // the reported error.
                    data.put(StringDecoder.decode(""), 0)
                    callback.callback(data)
                    sendStatus(false, message)
                }
            })
        }
    }

    override fun queryStatus(json: JSONObject, callback: BridgeCallback) {
        // Always answers 0, whatever the request holds.
        callback.callback(JSONObject().apply { put(StringDecoder.decode(""), 0) })
    }

    override fun getGameInfo(eventType: String, json: JSONObject): String {
        // A matching field returns extended info that includes the store key; anything else
        // returns basic info. A new Gson is created for each call.
        if (json.optString(StringDecoder.decode("")) == StringDecoder.decode("")) {
            val adops = currentRequest().storeKey
            return Gson().toJson(GameInfoProvider.extendedInfo(currentRequest().gameId, adops))
        } else {
            return Gson().toJson(GameInfoProvider.basicInfo(currentRequest().gameId))
        }
    }

    /**
     * The returned string depends only on AppContext.isAlternateEnvironment().
     */
    override fun getEnv(json: JSONObject): String =
        StringDecoder.decode(if (AppContext.isAlternateEnvironment()) "" else "")

    // ── 以下接口在此桥中不做处理 ──

    override fun showToast(json: JSONObject, callback: BridgeCallback) {}
    /**
     * Like showToast, this handler and those below ignore their input and never invoke the
     * callback, so a game waiting on a reply receives none.
     */
    override fun removeStorage(json: JSONObject, callback: BridgeCallback) {}
    override fun setStorage(json: JSONObject, callback: BridgeCallback) {}
    override fun shareText(json: JSONObject, callback: BridgeCallback) {}
    override fun vibrate(json: JSONObject, callback: BridgeCallback) {}
    override fun getSystemInfo(json: JSONObject, callback: BridgeCallback) {}
    override fun setTitle(json: JSONObject) {}
    override fun getLocation(json: JSONObject, callback: BridgeCallback) {}
    override fun pay(json: JSONObject, callback: BridgeCallback) {}
    override fun hideBanner(json: JSONObject, callback: BridgeCallback) {}
    override fun queryOrder(json: JSONObject, callback: BridgeCallback) {}
    override fun openMarket(json: JSONObject, callback: BridgeCallback) {}
    override fun getStorage(json: JSONObject, callback: BridgeCallback) {}
    override fun showBanner(json: JSONObject, callback: BridgeCallback) {}
    /**
     * reportLog takes no callback, so the call is simply discarded.
     */
    override fun reportLog(json: JSONObject) {}
    override fun showFullScreenVideo(json: JSONObject, callback: BridgeCallback) {}
    override fun getVersion(json: JSONObject, callback: BridgeCallback) {}
    override fun addShortcut(json: JSONObject, callback: BridgeCallback) {}
    override fun subscribe(json: JSONObject, callback: BridgeCallback) {}
    override fun showInterstitial(json: JSONObject, callback: BridgeCallback) {}
    override fun checkUpdate(json: JSONObject, callback: BridgeCallback) {}
    override fun shareImage(json: JSONObject, callback: BridgeCallback) {}
    override fun openUrl(json: JSONObject, callback: BridgeCallback) {}
    override fun copyText(json: JSONObject, callback: BridgeCallback) {}
    /**
     * closeLoading has no callback either, so it has no effect.
     */
    override fun closeLoading(json: JSONObject) {}
}
