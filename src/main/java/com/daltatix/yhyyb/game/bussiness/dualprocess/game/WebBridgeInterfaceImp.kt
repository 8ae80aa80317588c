/*
 * Connects page script in a game WebView to a remote service bound in another process, keyed by
 * the current gameId. Most script calls are logged and then forwarded in one of two ways. sendSync
 * blocks for a String answer that callers turn into a String, Int or Boolean, with a fallback when
 * there is none. sendAsync hands the service a per-method callback object that answers the script
 * later. A few calls are handled locally: clipboard, a namespaced key-value store, toast,
 * vibration and unit conversion. The expected order is setSpInfo and bindGameService, then
 * onServiceConnected registers the game, and release unbinds and cancels pending screen checks.
 */
package com.daltatix.yhyyb.game.bussiness.dualprocess.game

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder
import android.os.VibrationEffect
import android.os.Vibrator
import android.webkit.JavascriptInterface
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ToastUtils
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessGameProcessSdk
import com.daltatix.yhyyb.game.bussiness.bridge.IBridgeCallback
import com.daltatix.yhyyb.game.bussiness.bridge.IBridgeInterface
import com.daltatix.yhyyb.game.bussiness.dualprocess.main.GameBridgeService
import com.talratra.guang.adsource.mediatomsource.ConfigType
import com.talratra.guang.adsource.mediatomsource.EventReporter
import com.talratra.guang.adsource.mediatomsource.JsCallback
import com.talratra.guang.adsource.mediatomsource.MMKVHelper
import com.talratra.guang.adsource.mediatomsource.MmkvPrefs
import com.talratra.guang.adsource.mediatomsource.ProgressCallback
import com.talratra.guang.adsource.mediatomsource.RemoteService
import com.talratra.guang.adsource.mediatomsource.AdCallback
import com.talratra.guang.adsource.mediatomsource.ScreenCapture
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Acts both as the IBridgeInterface exposed to script and as the ServiceConnection for its own
 * bind request. The connection events therefore update the same service field that every
 * forwarding method reads.
 */
class WebBridgeInterfaceImp(
    private val context: Context,
    val callback: IBridgeCallback
) : IBridgeInterface, ServiceConnection {

    /**
     * Decoded once at construction and reused as the tag on every per-call log line below.
     */
    private val tag = StringDecoder.decode("")

    /**
     * Null until onServiceConnected runs and again after onServiceDisconnected. Every forwarding
     * call dereferences it with ?., so while it is null those calls do nothing and return null.
     */
    private var service: RemoteService? = null
    /**
     * Read only by finishGameLaunch, which copies its type and version into the outgoing JSON. It
     * stays Unspecified unless the owner assigns it first.
     */
    var config: ConfigType = ConfigType.Unspecified
    /**
     * Gate for scheduleScreenCheck: while false, every message passed there is ignored before it
     * is parsed.
     */
    var checkEnabled = false
    /**
     * Feeds the capture flag in scheduleScreenCheck. When false, the flag is false whatever the
     * stored count is.
     */
    var fullScreen = false
    /**
     * Empty until bindGameService assigns it. It is sent as the first argument of every service
     * request, so calls made before binding would carry an empty id even if a service were
     * present.
     */
    private var gameId = ""
    /**
     * Namespace used when opening the key-value store in the sp methods. Until setSpInfo runs it
     * is empty, so those methods open the store under an empty namespace.
     */
    private var spNamespace: String = ""
    private var spPrefix: String = ""
    /**
     * Set on the first successful connection. It makes later onServiceConnected deliveries return
     * early until onServiceDisconnected clears it.
     */
    private var serviceBound = false

    fun getGameId(): String = gameId

    /**
     * Runs on the main dispatcher because scheduleScreenCheck touches the activity window, which
     * must happen on the UI thread. Cancelled by release.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Registered in onServiceConnected on the raw binder. When the remote process dies, it reports
     * the event with the game id and unlinks itself so it is not kept on the dead binder.
     * Resetting service and serviceBound is left to onServiceDisconnected.
     */
    private val deathRecipient = object : IBinder.DeathRecipient {
        override fun binderDied() {
            EventReporter.reportEvent(StringDecoder.decode("") + gameId)
            service?.asBinder()?.unlinkToDeath(this, 0)
        }
    }

    /**
     * Fire-and-forget path. The result reaches page script only through progressCallback, so when
     * service is null the request is dropped and the callback is never invoked.
     */
    private fun sendAsync(method: String, message: String, progressCallback: ProgressCallback) {
        EventReporter.logInfo(StringDecoder.decode("") + method + StringDecoder.decode("") + message)
        service?.requestWithCallback(gameId, method, message, progressCallback)
    }

    /**
     * Blocking path: query returns the answer directly, so the calling thread waits for it. Null
     * means the service is not bound, and each caller picks its own fallback for that case.
     */
    fun sendSync(method: String, message: String) : String? {
        EventReporter.logInfo(StringDecoder.decode("") + method + StringDecoder.decode("") + message)
        return service?.query(gameId, method, message)
    }

    /**
     * Called from onServiceConnected once the service field is set, so the register call below has
     * a live service.
     */
    private fun registerGame() {
        EventReporter.reportEventWithTag(
            StringDecoder.decode(""),
            StringDecoder.decode("") + gameId + StringDecoder.decode("")
        )
        // Only appears in the log text, never in a service call.
        val token = callback.getContextInstance().toString()
        // The register call is made only when isRegistered reports true. A false answer, or null
        // when service is unset, takes the other branch, which only logs.
        if (service?.isRegistered(gameId) == true) {
            EventReporter.logInfoWithTag(
                StringDecoder.decode(""),
                StringDecoder.decode("") + gameId + StringDecoder.decode("") + token
            )
            service?.register(gameId)
        } else {
            EventReporter.logInfoWithTag(
                StringDecoder.decode(""),
                StringDecoder.decode("") + gameId + StringDecoder.decode("")
            )
        }
    }

    // Waits two seconds, then captures the game window when the message carries status 6.
    fun scheduleScreenCheck(message: String) {
        // Returns before any parsing, so with checks disabled even malformed JSON costs nothing.
        if (!checkEnabled) return
        // Any parse failure or exception thrown while scheduling is swallowed here. The capture
        // itself runs later inside the coroutine, outside this try.
        try {
            val jsonObject = JSONObject(message)
            // The -1 default means a message without that field can never match the status check
            // below.
            val status = jsonObject.optInt(StringDecoder.decode(""), -1)
            if (status == 6) {
                // The launch belongs to scope. After release cancels it, a new launch never runs
                // and a pending delay is abandoned.
                scope.launch {
                    delay(2000)
                    // The activity is fetched after the delay, not before, so an activity that
                    // went away during the wait makes the coroutine quit quietly.
                    val activity = callback.getActivityInstance()
                    if (activity == null) return@launch
                    val window = activity.window
                    if (window != null) {
                        // Count read from the process-local store and compared with 5 below.
                        val storedCount = MmkvPrefs.getIntFromProcessStore()
                        ScreenCapture.captureScreen(
                            window,
                            1.0f,
                            if (!fullScreen || storedCount >= 5) {
                                false
                            } else true,
                            ScreenCheckCallback(this@WebBridgeInterfaceImp, jsonObject)
                        )
                    }
                }
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Synchronous forward whose answer is thrown away. The call still waits for the service to
     * reply.
     */
    @JavascriptInterface
    override fun backupUserData(jsonObject: JSONObject) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        sendSync(StringDecoder.decode(""), jsonObject.toString())

    }

    /**
     * Typical async shape: log the payload, then send its string form with a dedicated callback
     * object that carries jsCallback. That object is what eventually answers the page.
     */
    @JavascriptInterface
    fun bindAliPay(jsonObject: JSONObject, jsCallback: JsCallback) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        sendAsync(StringDecoder.decode(""), jsonObject.toString(), BindAliPayCallback(jsCallback))
    }

    @JavascriptInterface
    fun bindWechat(jsonObject: JSONObject, jsCallback: JsCallback) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        sendAsync(StringDecoder.decode(""), jsonObject.toString(),  BindWechatCallback(jsCallback))
    }

    /**
     * Ad eligibility checks use separate callback classes for banner, insert and video, so each
     * can shape its own reply to script.
     */
    @JavascriptInterface
    fun canFreeBannerAd(jsonObject: JSONObject, jsCallback: JsCallback) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        sendAsync(StringDecoder.decode(""), jsonObject.toString(), CanFreeBannerAdCallback(jsCallback))
    }


    @JavascriptInterface
    fun canFreeInsertAd(jsonObject: JSONObject, jsCallback: JsCallback) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        sendAsync(StringDecoder.decode(""), jsonObject.toString(), CanFreeInsertAdCallback(jsCallback))
    }

    @JavascriptInterface
    fun canFreeVideoAd(jsonObject: JSONObject, jsCallback: JsCallback) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        sendAsync(StringDecoder.decode(""), jsonObject.toString(), CanFreeVideoAdCallback((jsCallback)))
    }

    @JavascriptInterface
    fun checkAntiAddictionPage(jsonObject: JSONObject, jsCallback: JsCallback) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        // Same async shape. If the service is unbound, the page waits forever for this reply.
        sendAsync(StringDecoder.decode(""), jsonObject.toString(), CheckAntiAddictionPageCallback(jsCallback))
    }

    /**
     * Opens the store under spNamespace and wipes everything in it, not one key. Unlike getSpData
     * and removeSpData, no key is read from the JSON.
     */
    @JavascriptInterface
    override fun clearSpData(jsonObject: JSONObject) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        MMKVHelper.openStoreWithPrefix(GameBusinessGameProcessSdk.getApplication(), spNamespace, StringDecoder.decode(""))
            .clear()
    }

    @JavascriptInterface
    override fun configPush(jsonObject: JSONObject) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        sendSync(StringDecoder.decode(""), jsonObject.toString())
    }

    /**
     * optString yields an empty string when the field is missing, so an empty text is copied
     * rather than an error raised.
     */
    @JavascriptInterface
    override fun copyToClipboard(json: JSONObject) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + json)
        val text = json.optString(StringDecoder.decode(""))
        ClipboardUtils.copyText(text)
    }

    @JavascriptInterface
    fun displayVideoAd(jsonObject: JSONObject, jsCallback: JsCallback) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        // Along with LoadAdCallback, this is one of only two async callbacks here given the bridge
        // itself as well as jsCallback.
        sendAsync(StringDecoder.decode(""), jsonObject.toString(), DisplayVideoAdCallback(jsCallback, this))
    }

    /**
     * Only logs. jsCallback is never invoked, so a page awaiting a reply gets none.
     */
    @JavascriptInterface
    fun downloadApp(jsonObject: JSONObject, jsCallback: JsCallback) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
    }

    /**
     * Same as downloadApp: logged, no forwarding, no reply.
     */
    @JavascriptInterface
    fun downloadFile(jsonObject: JSONObject, jsCallback: JsCallback) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
    }

    /**
     * Local conversion through ConvertUtils, with no service involved. A missing field reads as 0
     * and yields 0 px. Otherwise the value is scaled by display density, so 10 at density 3.0
     * gives 30.
     */
    @JavascriptInterface
    override fun dpToPx(json: JSONObject): Int {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + json)
        return ConvertUtils.dp2px(json.optInt(StringDecoder.decode("")).toFloat())
    }

    @JavascriptInterface
    override fun exitPage(json: JSONObject) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + json)
        sendSync(StringDecoder.decode(""), json.toString() )
    }

    @JavascriptInterface
    override fun finishGameLaunch(json: JSONObject) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + json)
        // Mutates the caller's JSON object in place, adding the config type and version before it
        // is serialised and sent.
        json.put(StringDecoder.decode(""), config.type)
        json.put(StringDecoder.decode(""), config.version)
        sendSync(StringDecoder.decode(""), json.toString())
    }

    @JavascriptInterface
    override fun gameDetailInfo(json: JSONObject): String {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + json)
        // When unbound, the decoded fallback is returned instead of null, so script always
        // receives a String.
        return sendSync(StringDecoder.decode(""), json.toString())?: StringDecoder.decode("")
    }

    @JavascriptInterface
    fun getAchievementTask(jsonObject: JSONObject, jsCallback: JsCallback) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
       sendAsync(StringDecoder.decode("") , jsonObject.toString() , GetAchievementTaskCallback(jsCallback))
    }

    @JavascriptInterface
    override fun getClipboardText(json: JSONObject): String {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + json)
        // Reads the system clipboard locally. The CharSequence is turned into a String for the
        // bridge return type.
        return ClipboardUtils.getText().toString()
    }

    @JavascriptInterface
    fun getCommonFilter(jsonObject: JSONObject, jsCallback: JsCallback) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        // Uses a generic boolean-result callback rather than a method-specific one like its
        // neighbours.
        sendAsync(StringDecoder.decode(""), jsonObject.toString(), BooleanResultCallback(jsCallback))
    }

    @JavascriptInterface
    fun getCourtyardBuildInfo(jsonObject: JSONObject, jsCallback: JsCallback) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        sendAsync(StringDecoder.decode(""), jsonObject.toString(), GetCourtyardBuildInfoCallback(jsCallback))
    }

    @JavascriptInterface
    fun getCpBallAction(jsonObject: JSONObject, jsCallback: JsCallback) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        sendAsync(StringDecoder.decode(""), jsonObject.toString(), GetCpBallActionCallback(jsCallback))
    }

    @JavascriptInterface
    fun getCpBallIndex(jsonObject: JSONObject, jsCallback: JsCallback) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        sendAsync(StringDecoder.decode(""), jsonObject.toString(), GetCpBallIndexCallback(jsCallback))
    }

    @JavascriptInterface
    fun getDailyTask(jsonObject: JSONObject, jsCallback: JsCallback) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        sendAsync(StringDecoder.decode(""), jsonObject.toString(), GetDailyTaskCallback(jsCallback))
    }

    @JavascriptInterface
    override fun getDeviceId(json: JSONObject): String {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + json)
        // Falls back to a literal empty string, where most other String getters here fall back to
        // a decoded value.
        return sendSync(StringDecoder.decode(""), json.toString()) ?: ""
    }

    @JavascriptInterface
    fun getGameHomeInfo(jsonObject: JSONObject, jsCallback: JsCallback) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        sendAsync(StringDecoder.decode(""), jsonObject.toString(), GetGameHomeInfoCallback(jsCallback))
    }

    @JavascriptInterface
    override fun getHost(json: JSONObject): String {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + json)
        return sendSync(StringDecoder.decode(""), json.toString()) ?: ""
    }

    @JavascriptInterface
    fun getHttp(jsonObject: JSONObject, jsCallback: JsCallback) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        // HTTP GET goes through the service process; the page sees the response only through
        // GetHttpCallback.
        sendAsync(StringDecoder.decode(""), jsonObject.toString(), GetHttpCallback(jsCallback))
    }

    @JavascriptInterface
    fun getIngotWithdrawHomeInfo(jsonObject: JSONObject, jsCallback: JsCallback) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        sendAsync(StringDecoder.decode(""), jsonObject.toString(), GetIngotWithdrawHomeInfoCallback(jsCallback))
    }

    @JavascriptInterface
    fun getLotteryWithdrawInfo(jsonObject: JSONObject, jsCallback: JsCallback) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        sendAsync(StringDecoder.decode(""), jsonObject.toString(), GetLotteryWithdrawInfoCallback(jsCallback))
    }

    @JavascriptInterface
    override fun getNetworkState(json: JSONObject): String {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + json)
        return sendSync(StringDecoder.decode(""), json.toString())?: StringDecoder.decode("")
    }

    @JavascriptInterface
    override fun getNotchHeight(json: JSONObject): Int {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + json)
        // The service answer is a String parsed with toIntOrNull. For example "24" gives 24, while
        // "24.5", an empty answer or no service at all gives 0.
        return sendSync(StringDecoder.decode(""), json.toString())?.toIntOrNull() ?: 0
    }

    @JavascriptInterface
    override fun getPheadString(json: JSONObject): String {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + json)
        return sendSync(StringDecoder.decode(""), json.toString())?: StringDecoder.decode("")
    }

    @JavascriptInterface
    fun getProductConfig(jsonObject: JSONObject, jsCallback: JsCallback) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        sendAsync(StringDecoder.decode(""), jsonObject.toString(), GetProductConfigCallback(jsCallback) )
    }

    @JavascriptInterface
    fun getReward(jsonObject: JSONObject, jsCallback: JsCallback) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        sendAsync(StringDecoder.decode(""), jsonObject.toString(), GetRewardCallback(jsCallback))
    }

    @JavascriptInterface
    override fun getScreenResolution(json: JSONObject): String {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + json)
        return sendSync(StringDecoder.decode(""), json.toString())?: StringDecoder.decode("")
    }

    @JavascriptInterface
    override fun getSpData(json: JSONObject): String {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + json)
        // The key comes from the payload. Lookup uses an empty default, and the final elvis also
        // covers a null from the store.
        val key = json.optString(StringDecoder.decode(""))
        val value =
            MMKVHelper.openStoreWithPrefix(GameBusinessGameProcessSdk.getApplication(), spNamespace , StringDecoder.decode(""))
                .getString(key, "")
        return value ?: ""
    }

    @JavascriptInterface
    override fun getStatusBarHeight(json: JSONObject): Int {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + json)
        // Same parsing as getNotchHeight: anything not a plain integer, including no service,
        // becomes 0.
        return sendSync(StringDecoder.decode(""), json.toString())?.toIntOrNull() ?: 0
    }

    /**
     * Logged only. jsCallback is never called, so the page gets no system config through this
     * path.
     */
    @JavascriptInterface
    fun getSystemConfig(jsonObject: JSONObject, jsCallback: JsCallback) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
    }

    @JavascriptInterface
    fun getUserCoin(jsonObject: JSONObject, jsCallback: JsCallback) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        sendAsync(StringDecoder.decode(""), jsonObject.toString(), GetUserCoinCallback(jsCallback))
    }

    @JavascriptInterface
    fun getUserInfo(jsonObject: JSONObject, jsCallback: JsCallback) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        sendAsync(StringDecoder.decode(""), jsonObject.toString(), GetUserInfoCallback(jsCallback))
    }

    @JavascriptInterface
    fun getWithdrawHomeInfo(jsonObject: JSONObject, jsCallback: JsCallback) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        sendAsync(StringDecoder.decode(""), jsonObject.toString(), GetWithdrawHomeInfoCallback(jsCallback))
    }

    @JavascriptInterface
    fun getWithdrawRecord(jsonObject: JSONObject, jsCallback: JsCallback) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        sendAsync(StringDecoder.decode(""), jsonObject.toString(), GetWithdrawRecordCallback(jsCallback))
    }

    /**
     * Logged only; the event is neither forwarded nor answered.
     */
    @JavascriptInterface
    fun handleEvent(jsonObject: JSONObject, jsCallback: JsCallback) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
    }

    @JavascriptInterface
    override fun hideAdView(jsonObject: JSONObject) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        // Synchronous forward with the result discarded, like the other view show and hide calls
        // below.
        sendSync(StringDecoder.decode(""), jsonObject.toString())
    }

    @JavascriptInterface
    override fun hideVideoView(json: JSONObject) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + json)
        sendSync(StringDecoder.decode(""), json.toString())
    }

    @JavascriptInterface
    fun ingotWithdraw(jsonObject: JSONObject, jsCallback: JsCallback) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        sendAsync(StringDecoder.decode(""), jsonObject.toString(), IngotWithdrawCallback(jsCallback))
    }

    /**
     * Answers false locally without asking the service.
     */
    @JavascriptInterface
    override fun isAdShield(jsonObject: JSONObject): Boolean {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        return false
    }

    @JavascriptInterface
    fun isAliPayBind(jsonObject: JSONObject, jsCallback: JsCallback) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        // Uses the fallback variant of the raw-result callback, while isWechatBind below uses the
        // plain one. The two bind checks may therefore reply differently on the same outcome.
        sendAsync(StringDecoder.decode(""), jsonObject.toString(), RawResultFallbackCallback(jsCallback))
    }

    @JavascriptInterface
    override fun isAliPayInstall(json: JSONObject): Boolean {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + json)
        // Boolean through string comparison. A null answer is first replaced by a decoded
        // fallback, and the result is true only when the answer equals the decoded expected value.
        // The same pattern is used by isDebug, isPrivacyAgree, isTest and isWechatInstall.
        return (sendSync(StringDecoder.decode(""), json.toString()) ?: StringDecoder.decode("")) == StringDecoder.decode("")
    }

    @JavascriptInterface
    override fun isDebug(jsonObject: JSONObject): Boolean {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        return (sendSync(StringDecoder.decode(""), jsonObject.toString()) ?: StringDecoder.decode("")) == StringDecoder.decode("")
    }

    @JavascriptInterface
    override fun isPrivacyAgree(json: JSONObject): Boolean {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + json)
        return (sendSync(StringDecoder.decode(""), json.toString()) ?: StringDecoder.decode("")) == StringDecoder.decode("")
    }

    @JavascriptInterface
    override fun isTest(jsonObject: JSONObject): Boolean {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        return (sendSync(StringDecoder.decode(""), jsonObject.toString()) ?: StringDecoder.decode("")) == StringDecoder.decode("")
    }

    @JavascriptInterface
    fun isWechatBind(jsonObject: JSONObject, jsCallback: JsCallback) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        // Plain raw-result callback; compare isAliPayBind above.
        sendAsync(StringDecoder.decode(""), jsonObject.toString(), RawResultCallback(jsCallback))
    }

    @JavascriptInterface
    override fun isWechatInstall(json: JSONObject): Boolean {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + json)
        return (sendSync(StringDecoder.decode(""), json.toString()) ?: StringDecoder.decode("")) == StringDecoder.decode("")
    }

    @JavascriptInterface
    override fun launchFeedbackPage(json: JSONObject) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + json)
        sendSync(StringDecoder.decode(""), json.toString())
    }

    @JavascriptInterface
    override fun launchH5Page(json: JSONObject) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + json)
        sendSync(StringDecoder.decode(""), json.toString())
    }

    @JavascriptInterface
    override fun launchPrivacyPolicy(json: JSONObject) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + json)
        sendSync(StringDecoder.decode(""), json.toString())
    }

    @JavascriptInterface
    override fun launchSdkSettingPage(json: JSONObject) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + json)
        sendSync(StringDecoder.decode(""), json.toString())
    }

    @JavascriptInterface
    override fun launchUserProtocol(json: JSONObject) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + json)
        sendSync(StringDecoder.decode(""), json.toString())
    }

    @JavascriptInterface
    fun loadAd(jsonObject: JSONObject, jsCallback: JsCallback) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        // Like DisplayVideoAdCallback, the callback receives this bridge in addition to
        // jsCallback.
        sendAsync(StringDecoder.decode(""), jsonObject.toString(), LoadAdCallback(jsCallback, this))
    }

    @JavascriptInterface
    fun loadAdView(jsonObject: JSONObject, jsCallback: JsCallback) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        sendAsync(StringDecoder.decode(""), jsonObject.toString(), LoadAdViewCallback(jsCallback))
    }

    /**
     * Logged only; no request is sent and jsCallback is not used.
     */
    @JavascriptInterface
    fun loadBidAd(jsonObject: JSONObject, jsCallback: JsCallback) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
    }

    /**
     * Pulls a message field out of the payload and passes it to EventReporter under a separate
     * decoded tag. Nothing is forwarded.
     */
    @JavascriptInterface
    override fun logcat(json: JSONObject) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + json)
        val message = json.optString(StringDecoder.decode(""))
        EventReporter.logInfoWithTag(StringDecoder.decode(""), message)
    }

    @JavascriptInterface
    override fun logout(json: JSONObject) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + json)
        sendSync(StringDecoder.decode(""), json.toString())
    }

    @JavascriptInterface
    fun modifyUserCoin(jsonObject: JSONObject, jsCallback: JsCallback) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        // Coin changes go through the service asynchronously. The page learns the outcome only via
        // ModifyUserCoinCallback.
        sendAsync(StringDecoder.decode(""), jsonObject.toString(), ModifyUserCoinCallback(jsCallback))
    }

    @JavascriptInterface
    override fun onGameBegin(jsonObject: JSONObject) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        sendSync(StringDecoder.decode(""), jsonObject.toString())
    }

    @JavascriptInterface
    override fun openWanzhuanWithdraw(jsonObject: JSONObject) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        sendSync(StringDecoder.decode(""), jsonObject.toString())
    }

    @JavascriptInterface
    override fun pauseVideo(jsonObject: JSONObject) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        sendSync(StringDecoder.decode(""), jsonObject.toString())
    }

    @JavascriptInterface
    override fun playLastVideo(jsonObject: JSONObject) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        sendSync(StringDecoder.decode(""), jsonObject.toString())
    }

    @JavascriptInterface
    override fun playNextVideo(jsonObject: JSONObject) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        sendSync(StringDecoder.decode(""), jsonObject.toString())
    }

    @JavascriptInterface
    fun postHttp(jsonObject: JSONObject, jsCallback: JsCallback){
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        sendAsync(StringDecoder.decode(""), jsonObject.toString(), PostHttpCallback(jsCallback))
    }

    /**
     * Single-argument override used through IBridgeInterface and sent synchronously. The
     * two-argument JsCallback overload further down sends the same kind of request asynchronously.
     */
    @JavascriptInterface
    override fun preloadAd(jsonObject: JSONObject) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        sendSync(StringDecoder.decode(""), jsonObject.toString())
    }

    /**
     * Logged only; nothing is sent.
     */
    @JavascriptInterface
    override fun preloadBidAd(jsonObject: JSONObject) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
    }

    @JavascriptInterface
    fun queryBackupData(jsonObject: JSONObject, jsCallback: JsCallback) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        sendAsync(StringDecoder.decode(""), jsonObject.toString(), QueryBackupDataCallback(jsCallback))
    }

    @JavascriptInterface
    override fun registerPublicProperties(jsonObject: JSONObject) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        sendSync(StringDecoder.decode(""), jsonObject.toString())
    }

    @JavascriptInterface
    override fun reload(jsonObject: JSONObject) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        sendSync(StringDecoder.decode(""), jsonObject.toString())
    }

    @JavascriptInterface
    override fun removeSpData(json: JSONObject) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + json)
        val key = json.optString(StringDecoder.decode(""))
        // Removes one key from the same namespaced store used by getSpData and saveSpData. A
        // missing key field reads as an empty string.
        MMKVHelper.openStoreWithPrefix(GameBusinessGameProcessSdk.getApplication(), spNamespace , StringDecoder.decode(""))
            .remove(key)
    }

    @JavascriptInterface
    override fun reportAnswer(jsonObject: JSONObject) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        sendSync(StringDecoder.decode(""), jsonObject.toString())
    }

    @JavascriptInterface
    override fun resumeVideo(jsonObject: JSONObject) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        sendSync(StringDecoder.decode(""), jsonObject.toString())
    }

    /**
     * Both key and value come from optString, so a missing field stores or overwrites an
     * empty-string entry instead of failing.
     */
    @JavascriptInterface
    override fun saveSpData(json: JSONObject) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + json)
        val key = json.optString(StringDecoder.decode(""))
        val value = json.optString(StringDecoder.decode(""))
        MMKVHelper.openStoreWithPrefix(GameBusinessGameProcessSdk.getApplication(), spNamespace , StringDecoder.decode(""))
            .putString(key, value)
    }

    @JavascriptInterface
    override fun setH5Version(jsonObject: JSONObject) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        sendSync(StringDecoder.decode(""), jsonObject.toString())
    }

    @JavascriptInterface
    override fun setUserAgeVideoType(jsonObject: JSONObject) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        sendSync(StringDecoder.decode(""), jsonObject.toString())
    }

    @JavascriptInterface
    override fun setUserGenderVideoType(jsonObject: JSONObject) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        sendSync(StringDecoder.decode(""), jsonObject.toString())
    }

    @JavascriptInterface
    fun setVideoQuestionListener(jsonObject: JSONObject, jsCallback: JsCallback) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        // Registration goes through sendAsync, so replies reach the page through
        // SetVideoQuestionListenerCallback.
        sendAsync(StringDecoder.decode(""), jsonObject.toString(), SetVideoQuestionListenerCallback(jsCallback))
    }

    @JavascriptInterface
    override fun showAd(jsonObject: JSONObject) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        sendSync(StringDecoder.decode(""), jsonObject.toString())
    }

    @JavascriptInterface
    override fun showAdView(json: JSONObject) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + json)
        sendSync(StringDecoder.decode(""), json.toString())

    }

    @JavascriptInterface
    override fun showDaoliangPage(json: JSONObject) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + json)
        sendSync(StringDecoder.decode(""), json.toString())
    }

    @JavascriptInterface
    override fun showNoNetworkDialog(json: JSONObject) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + json)
        sendSync(StringDecoder.decode(""), json.toString())
    }

    @JavascriptInterface
    override fun showVideoView(json: JSONObject) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + json)
        sendSync(StringDecoder.decode(""), json.toString())

    }

    @JavascriptInterface
    override fun spToPx(json: JSONObject): Int {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + json)
        return ConvertUtils.sp2px(json.optInt(StringDecoder.decode("")).toFloat())
    }

    @JavascriptInterface
    override fun speedPassRecordFinish(jsonObject: JSONObject) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        sendSync(StringDecoder.decode(""), jsonObject.toString())
    }

    @JavascriptInterface
    override fun takeOverBackpressed(json: JSONObject) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + json)
        sendSync(StringDecoder.decode(""), json.toString())
    }

    /**
     * Local toast. A missing or empty message shows nothing.
     */
    @JavascriptInterface
    override fun toast(json: JSONObject) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + json)
        val msg = json.optString(StringDecoder.decode(""), "")
        if (msg.isNotEmpty()) {
            ToastUtils.showShort(msg)
        }
    }

    @JavascriptInterface
    override fun track(jsonObject: JSONObject) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        sendSync(StringDecoder.decode(""), jsonObject.toString())
    }

    @JavascriptInterface
    override fun triggerBehavior(jsonObject: JSONObject) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        sendSync(StringDecoder.decode(""), jsonObject.toString())
    }

    @JavascriptInterface
    override fun uploadGameAction(jsonObject: JSONObject) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        sendSync(StringDecoder.decode(""), jsonObject.toString())
    }

    @JavascriptInterface
    override fun vibrator(json: JSONObject) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + json)
        // The unchecked cast expects the decoded service name to resolve to a Vibrator.
        val vibrator = context.getSystemService(StringDecoder.decode("")) as Vibrator
        // Duration in milliseconds; missing reads as 0.
        val milliseconds = json.optLong(StringDecoder.decode(""))

        // API 26 and above need VibrationEffect. The pattern [0, ms] means no initial pause then
        // one buzz of ms, and -1 means no repeat. For example, 50 buzzes once for 50 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createWaveform(longArrayOf(0L, milliseconds), -1))
        } else {
            vibrator.vibrate(longArrayOf(0L, milliseconds), -1)
        }
    }

    /**
     * Carries no JavascriptInterface annotation, so page script cannot reach it, and its body is
     * empty.
     */
    override fun webScreenCheckUpload(jsonObject: JSONObject) {
    }

    @JavascriptInterface
    fun withdraw(jsonObject: JSONObject, jsCallback: JsCallback) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        sendAsync(StringDecoder.decode(""), jsonObject.toString(), WithdrawCallback(jsCallback))
    }

    @JavascriptInterface
    fun withdrawAll(jsonObject: JSONObject, jsCallback: JsCallback) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        sendAsync(StringDecoder.decode(""), jsonObject.toString(), WithdrawAllCallback(jsCallback))
    }

    /**
     * Async preload overload for script callers that want a reply, unlike the synchronous
     * single-argument preloadAd above.
     */
    @JavascriptInterface
    fun preloadAd(jsonObject: JSONObject, jsCallback: JsCallback) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        sendAsync(StringDecoder.decode(""), jsonObject.toString(), PreloadAdCallback(jsCallback))
    }

    @JavascriptInterface
    fun syncStageEnter(jsonObject: JSONObject, jsCallback: JsCallback) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        // Stage enter, stage leave and the task syncs all use the async path, each with its own
        // callback class.
        sendAsync(StringDecoder.decode(""), jsonObject.toString(), SyncStageEnterCallback(jsCallback));
    }

    @JavascriptInterface
    fun syncStageLeave(jsonObject: JSONObject, jsCallback: JsCallback) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        sendAsync(StringDecoder.decode(""), jsonObject.toString(), SyncStageLeaveCallback(jsCallback));
    }

    @JavascriptInterface
    fun syncTaskBegin(jsonObject: JSONObject, jsCallback: JsCallback) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        sendAsync(StringDecoder.decode(""), jsonObject.toString(), SyncTaskBeginCallback(jsCallback));
    }

    @JavascriptInterface
    fun syncTask(jsonObject: JSONObject, jsCallback: JsCallback) {
        EventReporter.logInfoWithTag(tag, StringDecoder.decode("") + jsonObject)
        sendAsync(StringDecoder.decode(""), jsonObject.toString(), SyncTaskCallback(jsCallback));
    }
    /**
     * Unbinds only if a service was obtained. It then cancels scope, which stops any screen check
     * still in its two-second wait. Exceptions are printed, not rethrown.
     */
    fun release() {
        try {
            service?.let {
                // Unbinds through the context returned by getContextInstance. A null context skips
                // the unbind.
                callback.getContextInstance()?.unbindService(this)
            }
            scope.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Forwards gameId to unregister. It is a no-op when the service is not bound.
     */
    fun startGame() {
        service?.unregister(gameId)
    }

    /**
     * Forwards gameId to remove. It is a no-op when the service is not bound.
     */
    fun stopGame() {
        service?.remove(gameId)
    }

    fun bindGameService(gameId: String) {
        // Stored before binding so registerGame, which runs later in onServiceConnected, uses this
        // id.
        this.gameId = gameId
        // Binds only while no service is held. A second call before the connection arrives can
        // bind again; serviceBound then makes the later onServiceConnected return early.
        if (service == null) {
            EventReporter.reportEventWithTag(StringDecoder.decode(""), StringDecoder.decode(""))
            // Binding needs the activity. If getActivityInstance returns null, no bind happens and
            // service stays null.
            callback.getActivityInstance()?.let {
                val intent = Intent(it, GameBridgeService::class.java)
                // BIND_AUTO_CREATE creates GameBridgeService if it is not already running.
                it.bindService(intent, this, Context.BIND_AUTO_CREATE)
            }
        }
    }

    /**
     * The service parameter shadows the field. The raw IBinder is used for linkToDeath, and the
     * wrapped interface goes into this.service.
     */
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        // Guards against a second connection after a duplicate bind, keeping the first interface
        // and its death link.
        if (serviceBound) {
            EventReporter.logInfo(StringDecoder.decode(""))
            return
        }

        EventReporter.logInfo(StringDecoder.decode(""))
        this.service = RemoteService.RemoteServiceStub.asInterface(service)
        serviceBound = true
        // The death link is set on the raw binder, so deathRecipient fires if the service process
        // dies.
        service?.linkToDeath(deathRecipient, 0)
        // Runs last because it reads the service field assigned just above.
        registerGame()
    }

    /**
     * Clears both fields so sync calls return null, async calls are dropped, and the next
     * onServiceConnected is accepted again.
     */
    override fun onServiceDisconnected(name: ComponentName?) {
        EventReporter.logInfo(StringDecoder.decode(""))
        service = null
        serviceBound = false
    }

    /**
     * Must run before any sp call, because those methods read spNamespace each time they open the
     * store.
     */
    fun setSpInfo(name: String, prefix: String) {
        spNamespace = name
        spPrefix = prefix
    }

    // Interface variants; the JavaScript bridge uses the JsCallback overloads above.
    override fun bindAliPay(jsonObject: JSONObject, resultCallback: AdCallback) {
    }

    /**
     * Empty like every member of this group, so an AdCallback passed through IBridgeInterface is
     * never called back and the service is never contacted.
     */
    override fun bindWechat(jsonObject: JSONObject, resultCallback: AdCallback) {
    }

    override fun canFreeBannerAd(jsonObject: JSONObject, resultCallback: AdCallback) {
    }

    override fun canFreeInsertAd(jsonObject: JSONObject, resultCallback: AdCallback) {
    }

    override fun canFreeVideoAd(jsonObject: JSONObject, resultCallback: AdCallback) {
    }

    override fun checkAntiAddictionPage(jsonObject: JSONObject, resultCallback: AdCallback) {
    }

    override fun displayVideoAd(jsonObject: JSONObject, resultCallback: AdCallback) {
    }

    override fun downloadApp(jsonObject: JSONObject, resultCallback: AdCallback) {
    }

    override fun downloadFile(jsonObject: JSONObject, resultCallback: AdCallback) {
    }

    override fun getAchievementTask(jsonObject: JSONObject, resultCallback: AdCallback) {
    }

    override fun getCommonFilter(jsonObject: JSONObject, resultCallback: AdCallback) {
    }

    override fun getCourtyardBuildInfo(jsonObject: JSONObject, resultCallback: AdCallback) {
    }

    override fun getCpBallAction(jsonObject: JSONObject, resultCallback: AdCallback) {
    }

    override fun getCpBallIndex(jsonObject: JSONObject, resultCallback: AdCallback) {
    }

    override fun getDailyTask(jsonObject: JSONObject, resultCallback: AdCallback) {
    }

    override fun getGameHomeInfo(jsonObject: JSONObject, resultCallback: AdCallback) {
    }

    override fun getHttp(jsonObject: JSONObject, resultCallback: AdCallback) {
    }

    override fun getIngotWithdrawHomeInfo(jsonObject: JSONObject, resultCallback: AdCallback) {
    }

    override fun getLotteryWithdrawInfo(jsonObject: JSONObject, resultCallback: AdCallback) {
    }

    override fun getProductConfig(jsonObject: JSONObject, resultCallback: AdCallback) {
    }

    override fun getReward(jsonObject: JSONObject, resultCallback: AdCallback) {
    }

    override fun getSystemConfig(jsonObject: JSONObject, resultCallback: AdCallback) {
    }

    override fun getUserCoin(jsonObject: JSONObject, resultCallback: AdCallback) {
    }

    override fun getUserInfo(jsonObject: JSONObject, resultCallback: AdCallback) {
    }

    override fun getWithdrawHomeInfo(jsonObject: JSONObject, resultCallback: AdCallback) {
    }

    override fun getWithdrawRecord(jsonObject: JSONObject, resultCallback: AdCallback) {
    }

    override fun handleEvent(jsonObject: JSONObject, resultCallback: AdCallback) {
    }

    override fun ingotWithdraw(jsonObject: JSONObject, resultCallback: AdCallback) {
    }

    override fun isAliPayBind(jsonObject: JSONObject, resultCallback: AdCallback) {
    }

    override fun isWechatBind(jsonObject: JSONObject, resultCallback: AdCallback) {
    }

    override fun loadAd(jsonObject: JSONObject, resultCallback: AdCallback) {
    }

    override fun loadAdView(jsonObject: JSONObject, resultCallback: AdCallback) {
    }

    override fun loadBidAd(jsonObject: JSONObject, resultCallback: AdCallback) {
    }

    override fun modifyUserCoin(jsonObject: JSONObject, resultCallback: AdCallback) {
    }

    override fun postHttp(jsonObject: JSONObject, resultCallback: AdCallback) {
    }

    override fun preloadAd(jsonObject: JSONObject, resultCallback: AdCallback) {
    }

    override fun queryBackupData(jsonObject: JSONObject, resultCallback: AdCallback) {
    }

    override fun setVideoQuestionListener(jsonObject: JSONObject, resultCallback: AdCallback) {
    }

    override fun syncStageEnter(jsonObject: JSONObject, resultCallback: AdCallback) {
    }

    override fun syncStageLeave(jsonObject: JSONObject, resultCallback: AdCallback) {
    }

    override fun syncTask(jsonObject: JSONObject, resultCallback: AdCallback) {
    }

    override fun syncTaskBegin(jsonObject: JSONObject, resultCallback: AdCallback) {
    }

    override fun withdraw(jsonObject: JSONObject, resultCallback: AdCallback) {
    }

    override fun withdrawAll(jsonObject: JSONObject, resultCallback: AdCallback) {
    }
}
