/*
 * Exposes JavaScript-callable entry points for a game page. Most of them go to the injected
 * bridgeInterfaceProxy, and a few are answered here from Android services such as vibration,
 * connectivity and notifications. Asynchronous calls share one shape: the overload taking a
 * JsHandler wraps it in a per-method adapter and calls the overload taking an AdCallback. That
 * overload may log the payload and then passes both to the proxy. Deprecated names only
 * re-dispatch to newer methods. The only state is a main-thread coroutine scope plus two flags
 * that drive the delayed screen capture in scheduleScreenCheck, and dispose cancels that scope.
 */
package com.daltatix.yhyyb.game.bussiness.bridge

import android.app.Activity
import android.net.ConnectivityManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.webkit.JavascriptInterface
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.NotificationUtils
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.talratra.guang.adsource.mediatomsource.AdCallback
import com.talratra.guang.adsource.mediatomsource.AppContext
import com.talratra.guang.adsource.mediatomsource.ChannelProvider
import com.talratra.guang.adsource.mediatomsource.DeviceInfo
import com.talratra.guang.adsource.mediatomsource.DeviceInfoHelper
import com.talratra.guang.adsource.mediatomsource.DeviceUtils
import com.talratra.guang.adsource.mediatomsource.GameLogger
import com.talratra.guang.adsource.mediatomsource.JsHandler
import com.talratra.guang.adsource.mediatomsource.MmkvPrefs
import com.talratra.guang.adsource.mediatomsource.ScreenCapture
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The activity and context come from iBridgeCallback, while bridgeInterfaceProxy receives each
 * forwarded call with the same JSONObject and callback it was given. Because this class implements
 * IBridgeInterface itself, it can stand wherever that type is expected, and the JsHandler
 * overloads sit on top of the interface methods.
 */
class WebBridgeInterfaceImp(
    val iBridgeCallback: IBridgeCallback,
    val bridgeInterfaceProxy: IBridgeInterface
) : IBridgeInterface, CocosIBridgeInterface {

    /**
     * Log tag shared by every GameLogger.infoTagged call in this class; it is resolved once per
     * instance through StringDecoder.
     */
    private val TAG = StringDecoder.decode("")

    /**
     * Main-dispatcher scope, so the delayed capture in scheduleScreenCheck reads the window on the
     * UI thread whatever thread invoked the bridge. CoroutineScope adds its own Job here, so the
     * single cancel in dispose stops every pending capture at once.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main)
    /**
     * Master switch for scheduleScreenCheck. While it stays false, which is the default, that
     * method returns without reading the payload.
     */
    var shouldCheckWebScreen = false

    /**
     * Cancels the scope's Job, so any capture still waiting in its 2000 ms delay is dropped. Later
     * launches in the cancelled scope are cancelled before their body runs, so call this only when
     * the page is being torn down.
     */
    fun dispose() {
        coroutineScope.cancel()
    }

    /**
     * JS entry for loading an ad. The handler goes into LoadAdCallback together with a reference
     * to this bridge, and the AdCallback overload below does the logging and forwarding.
     */
    @JavascriptInterface
    fun loadAd(jsonObject: JSONObject, handler: JsHandler) {
        loadAd(jsonObject, LoadAdCallback(handler, this))
    }

    /**
     * The JSONObject is string-concatenated into the log message, so the whole payload is
     * serialized on every call. It is then forwarded unchanged, and the proxy decides when the
     * callback fires. Most overrides below repeat this log-then-forward shape.
     */
    override fun loadAd(jsonObject: JSONObject, callback: AdCallback) {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.loadAd(jsonObject, callback)
    }

    /**
     * Reaches the same AdCallback overload as loadAd, but through LoadAdSdkCallback, which gets
     * only the handler and no bridge reference. The two entries therefore differ only in the
     * adapter class used for the JS reply.
     */
    @JavascriptInterface
    @Deprecated("this method is deprecated", ReplaceWith("loadAd(jsonObject,handler)"))
    fun loadAdSdk(jsonObject: JSONObject, handler: JsHandler) {
        loadAd(jsonObject, LoadAdSdkCallback(handler))
    }

    /**
     * 展示广告
     */
    @JavascriptInterface
    fun displayVideoAd(jsonObject: JSONObject, handler: JsHandler) {
        // Apart from LoadAdCallback, DisplayVideoAdCallback is the only adapter in this class that
        // is handed the bridge itself as well as the handler.
        displayVideoAd(jsonObject, DisplayVideoAdCallback(handler, this))
    }

    override fun displayVideoAd(jsonObject: JSONObject, callback: AdCallback) {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.displayVideoAd(jsonObject, callback)
    }

    @JavascriptInterface
    fun updateUserProperties(jsonObject: JSONObject) {
    }

    /**
     * 记录log
     */
    @JavascriptInterface
    override fun logcat(jsonObject: JSONObject) {
        // Forwarded without a local log line, unlike most calls here, so this payload is not
        // written to the log by this class.
        bridgeInterfaceProxy.logcat(jsonObject)
    }

    @JavascriptInterface
    fun getProductConfig(jsonObject: JSONObject, handler: JsHandler) {
        // The product-config query is forwarded without logging. GetProductConfigCallback turns
        // the proxy's result into the JS reply.
        getProductConfig(jsonObject, GetProductConfigCallback(handler))
    }

    override fun getProductConfig(jsonObject: JSONObject, callback: AdCallback) {
        bridgeInterfaceProxy.getProductConfig(jsonObject, callback)
    }

    /**
     * 广告权益判断
     */
    @JavascriptInterface
    @Deprecated(
        message = "this method is deprecated",
        replaceWith = ReplaceWith("isAdShield(jsonObject)")
    )
    /**
     * Both this name and isCloseAd give exactly the answer of isAdShield, including its log entry,
     * because they call that method rather than the proxy directly.
     */
    fun advertShield(jsonObject: JSONObject): Boolean {
        return isAdShield(jsonObject)
    }

    @JavascriptInterface
    fun isCloseAd(jsonObject: JSONObject): Boolean {
        return isAdShield(jsonObject)
    }

    @JavascriptInterface
    @Deprecated(
        message = "this method is deprecated",
        replaceWith = ReplaceWith("exitPage(jsonObject)")
    )
    fun close(jsonObject: JSONObject) {
        // Old name for leaving the page. It goes through exitPage, so it takes the proxy route and
        // not the local activity finish used by exitGame.
        exitPage(jsonObject)
    }

    /**
     * 开始游戏时调用
     */
    @JavascriptInterface
    @Deprecated(
        message = "this method is deprecated",
        replaceWith = ReplaceWith("onGameBegin(jsonObject)")
    )
    fun gameBegin(jsonObject: JSONObject) {
        // Old name kept for existing pages. It logs twice in effect only through onGameBegin,
        // which owns the single log line and the proxy call.
        onGameBegin(jsonObject)
    }

    @JavascriptInterface
    @Deprecated(
        message = "this method is deprecated",
        replaceWith = ReplaceWith("preloadAd(jsonObject)")
    )
    fun cacheAd(jsonObject: JSONObject) {
        // Picks the one-argument preloadAd, which logs and forwards with no callback, so a page
        // using this old name gets no completion back.
        preloadAd(jsonObject)
    }


    @JavascriptInterface
    @Deprecated(message = "this method is deprecated")
    fun enableOnResumeOnPause(jsonObject: JSONObject) {
        // Only records the payload in the log. No state in this class or the proxy changes.
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
    }

    @JavascriptInterface
    fun queryBackupData(jsonObject: JSONObject, handler: JsHandler) {
        // The backup query is forwarded without logging, and the adapter holds only the handler.
        queryBackupData(jsonObject, QueryBackupDataCallback(handler))
    }

    override fun queryBackupData(jsonObject: JSONObject, callback: AdCallback) {
        bridgeInterfaceProxy.queryBackupData(jsonObject, callback)
    }

    @JavascriptInterface
    fun canFreeVideoAd(jsonObject: JSONObject, handler: JsHandler) {
        canFreeVideoAd(jsonObject, CanFreeVideoAdCallback(handler))
    }

    /**
     * Logged before forwarding, like the other ad-entitlement checks further down for banner and
     * insert ads.
     */
    override fun canFreeVideoAd(jsonObject: JSONObject, callback: AdCallback) {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.canFreeVideoAd(jsonObject, callback)
    }

    @JavascriptInterface
    override fun reportAnswer(jsonObject: JSONObject) {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        // Fire-and-forget: there is no callback, so the page cannot learn from this call whether
        // the proxy accepted the answer.
        bridgeInterfaceProxy.reportAnswer(jsonObject)
    }

    /**
     * 隐藏广告
     */
    @JavascriptInterface
    override fun hideAdView(jsonObject: JSONObject) {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        // Hides the ad through the proxy. This class keeps no record of which ad is shown.
        bridgeInterfaceProxy.hideAdView(jsonObject)
    }

    /**
     * 设置广告回调监听
     */
    @JavascriptInterface
    fun setVideoQuestionListener(jsonObject: JSONObject, handler: JsHandler) {
        setVideoQuestionListener(
            jsonObject,
            SetVideoQuestionListenerCallback(handler)
        )
    }

    override fun setVideoQuestionListener(jsonObject: JSONObject, callback: AdCallback) {
        // The proxy receives the adapter built around the JS handler. How often that adapter fires
        // is decided by the proxy, not here.
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.setVideoQuestionListener(jsonObject, callback)
    }

    @JavascriptInterface
    fun getGameHomeInfo(jsonObject: JSONObject, handler: JsHandler) {
        // The home-info, achievement, reward and daily-task queries that follow are forwarded
        // without logging. Each one builds its own adapter class around the handler.
        getGameHomeInfo(jsonObject, GetGameHomeInfoCallback(handler))
    }

    override fun getGameHomeInfo(jsonObject: JSONObject, callback: AdCallback) {
        bridgeInterfaceProxy.getGameHomeInfo(jsonObject, callback)
    }

    @JavascriptInterface
    fun getAchievementTask(jsonObject: JSONObject, handler: JsHandler) {
        getAchievementTask(jsonObject, GetAchievementTaskCallback(handler))
    }

    override fun getAchievementTask(jsonObject: JSONObject, callback: AdCallback) {
        bridgeInterfaceProxy.getAchievementTask(jsonObject, callback)
    }

    @JavascriptInterface
    fun getReward(jsonObject: JSONObject, handler: JsHandler) {
        getReward(jsonObject, GetRewardCallback(handler))
    }

    override fun getReward(jsonObject: JSONObject, callback: AdCallback) {
        bridgeInterfaceProxy.getReward(jsonObject, callback)
    }

    @JavascriptInterface
    fun getDailyTask(jsonObject: JSONObject, handler: JsHandler) {
        getDailyTask(jsonObject, GetDailyTaskCallback(handler))
    }

    override fun getDailyTask(jsonObject: JSONObject, callback: AdCallback) {
        bridgeInterfaceProxy.getDailyTask(jsonObject, callback)
    }

    @JavascriptInterface
    override fun isAppDownloading(jsonObject: JSONObject?): Boolean {
        // Logs the payload and answers false on every call; neither the proxy nor the system is
        // asked.
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        return false
    }

    @JavascriptInterface
    override fun isAppInstall(jsonObject: JSONObject?): Boolean {
        // A null payload and a missing key both end up as an empty package name, through the elvis
        // operator and optString's empty default. DeviceUtils.isAppInstalled is therefore always
        // called with a non-null string.
        val pkg = jsonObject?.optString(StringDecoder.decode("")) ?: ""
        return DeviceUtils.isAppInstalled(GameBusinessSdk.getApplication(), pkg)
    }

    @JavascriptInterface
    @Deprecated(
        message = "this method is deprecated",
        replaceWith = ReplaceWith("finishGameLaunch(jsonObject)")
    )
    fun finishCocosLaunch(jsonObject: JSONObject) {
        // Old launch-finished name. It goes through finishGameLaunch, which logs and forwards.
        finishGameLaunch(jsonObject)
    }

    @JavascriptInterface
    override fun finishGameLaunch(jsonObject: JSONObject) {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.finishGameLaunch(jsonObject)
    }

    @JavascriptInterface
    override fun setH5Version(jsonObject: JSONObject) {
        // The page's version report is forwarded without logging.
        bridgeInterfaceProxy.setH5Version(jsonObject)
    }

    @JavascriptInterface
    override fun getAdheadString(): String {
        // Built from the application context rather than the activity, so it needs no attached
        // activity. The page receives the toString form of the header info.
        return DeviceInfo.getAdheadInfo(GameBusinessSdk.getApplication()).toString()
    }

    @JavascriptInterface
    override fun getPheadString(jsonObject: JSONObject): String {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        // Logged, then the proxy supplies the header string returned to the page.
        return bridgeInterfaceProxy.getPheadString(jsonObject)
    }

    @JavascriptInterface
    override fun getSpData(jsonObject: JSONObject): String {
        // The get, save, clear and remove operations on stored data all log and defer to the
        // proxy. No storage happens in this class.
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        return bridgeInterfaceProxy.getSpData(jsonObject)
    }

    @JavascriptInterface
    override fun saveSpData(jsonObject: JSONObject) {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.saveSpData(jsonObject)
    }

    @JavascriptInterface
    override fun clearSpData(jsonObject: JSONObject) {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.clearSpData(jsonObject)
    }

    @JavascriptInterface
    override fun removeSpData(jsonObject: JSONObject) {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.removeSpData(jsonObject)
    }

    @JavascriptInterface
    override fun preloadAd(jsonObject: JSONObject) {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        // Takes no callback. Pages that need a completion signal use the two-argument preloadAd
        // further down, which forwards without logging.
        bridgeInterfaceProxy.preloadAd(jsonObject)
    }

    @JavascriptInterface
    override fun getNetworkState(jsonObject: JSONObject): String {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        // The proxy supplies the state string. The deprecated handler variant below reuses this
        // method, so both entries share its log line.
        return bridgeInterfaceProxy.getNetworkState(jsonObject)
    }

    @JavascriptInterface
    @Deprecated(message = "this method is deprecated")
    fun getNetworkState(jsonObject: JSONObject, handler: JsHandler) {
        // Wraps the synchronous result in a one-field JSON object under a decoded key and
        // completes the handler on the calling thread. For example, a proxy result s becomes an
        // object whose single field holds s, and its string form is sent. The handler is completed
        // exactly once per call.
        JSONObject().also {
            it.put(StringDecoder.decode(""), getNetworkState(jsonObject))
            handler.complete(it.toString())
        }
    }

    @JavascriptInterface
    @Deprecated(
        message = "this method is deprecated",
        replaceWith = ReplaceWith("takeOverBackpressed(jsonObject)")
    )
    override fun enableOnBackpressed(jsonObject: JSONObject) {
        // Old name. It is routed through takeOverBackpressed, so the log entry and the proxy call
        // happen there.
        takeOverBackpressed(jsonObject)
    }

    @JavascriptInterface
    override fun takeOverBackpressed(jsonObject: JSONObject) {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.takeOverBackpressed(jsonObject)
    }


    @JavascriptInterface
    override fun setVibrator(jsonObject: JSONObject) {
        // Does nothing while no activity is attached. The duration is read with optInt, so a
        // missing or non-numeric field becomes 0 and the segment lasts 0 ms. The pattern
        // longArrayOf(0, n) waits 0 ms and then vibrates n ms, and repeat index -1 plays it once.
        getActivity()?.run {
            val vibrator =
                getSystemService(StringDecoder.decode("")) as Vibrator
            // The test is strictly greater than O, so API 26 itself takes the legacy
            // vibrate(long[], int) branch. Unlike vibrate below, there is no hasVibrator test
            // before the call.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                vibrator.vibrate(
                    VibrationEffect.createWaveform(
                        longArrayOf(0, jsonObject.optInt(StringDecoder.decode("")).toLong()),
                        -1
                    )
                )
            } else {
                // The same wait-then-vibrate pattern as the branch above, given as a raw array for
                // older platforms.
                vibrator.vibrate(longArrayOf(0, jsonObject.optInt(StringDecoder.decode("")).toLong()), -1)
            }
        }
    }

    @JavascriptInterface
    override fun vibrate(jsonObject: JSONObject) {
        // Defaults are 500 ms when the duration key is absent and -1 for amplitude, which equals
        // VibrationEffect.DEFAULT_AMPLITUDE. createOneShot throws IllegalArgumentException for a
        // duration of 0 or less, or for an amplitude outside 1..255 other than -1, so payload
        // values must stay within those ranges.
        val duration = jsonObject.optLong(StringDecoder.decode(""), 500L)
        val amplitude = jsonObject.optInt(StringDecoder.decode(""), -1)
        // Uses the application context, so unlike setVibrator this works without an attached
        // activity.
        val vibrator = GameBusinessSdk.getApplication()
            .getSystemService(StringDecoder.decode("")) as Vibrator
        // A device without a vibrator makes the whole call a silent no-op.
        if (vibrator.hasVibrator()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(duration, amplitude))
            } else {
                // Before API 26 only the duration is used, and the amplitude value read above has
                // no effect.
                vibrator.vibrate(duration)
            }
        }
    }

    @JavascriptInterface
    override fun pauseVideo(jsonObject: JSONObject) {
        // The video controls here (pause, resume, next, previous) are logged and left to the
        // proxy. This class tracks no playback position.
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.pauseVideo(jsonObject)
    }

    @JavascriptInterface
    override fun resumeVideo(jsonObject: JSONObject) {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.resumeVideo(jsonObject)
    }

    @JavascriptInterface
    override fun playNextVideo(jsonObject: JSONObject) {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.playNextVideo(jsonObject)
    }

    @JavascriptInterface
    override fun playLastVideo(jsonObject: JSONObject) {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.playLastVideo(jsonObject)
    }

    @JavascriptInterface
    override fun launchPrivacyPolicy(jsonObject: JSONObject) {
        // The page launchers for privacy policy, user protocol, feedback and generic H5 pages all
        // log and forward. The proxy decides which activity opens.
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.launchPrivacyPolicy(jsonObject)
    }

    @JavascriptInterface
    override fun launchUserProtocol(jsonObject: JSONObject) {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.launchUserProtocol(jsonObject)
    }

    @JavascriptInterface
    override fun launchFeedbackPage(jsonObject: JSONObject) {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.launchFeedbackPage(jsonObject)
    }

    @JavascriptInterface
    override fun launchH5Page(jsonObject: JSONObject) {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.launchH5Page(jsonObject)
    }

    @JavascriptInterface
    override fun configPush(jsonObject: JSONObject) {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.configPush(jsonObject)
    }

    @JavascriptInterface
    override fun track(jsonObject: JSONObject) {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        // Analytics events are logged locally and then handed to the proxy unchanged.
        bridgeInterfaceProxy.track(jsonObject)
    }

    @JavascriptInterface
    override fun triggerBehavior(jsonObject: JSONObject) {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.triggerBehavior(jsonObject)
    }

    @JavascriptInterface
    override fun copyToClipboard(jsonObject: JSONObject) {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        // Copying is forwarded. Reading back goes through getClipboardText below, which returns
        // the proxy's string.
        bridgeInterfaceProxy.copyToClipboard(jsonObject)
    }

    @JavascriptInterface
    override fun getClipboardText(jsonObject: JSONObject): String {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        return bridgeInterfaceProxy.getClipboardText(jsonObject)
    }

    @JavascriptInterface
    override fun executeDownloadTask(jsonObject: JSONObject) {
        // Only logs the payload; no download is started here.
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
    }

    @JavascriptInterface
    override fun registerPublicProperties(jsonObject: JSONObject) {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        // The public-property registration and the age and gender settings below are logged and
        // forwarded without a callback.
        bridgeInterfaceProxy.registerPublicProperties(jsonObject)
    }

    @JavascriptInterface
    override fun setUserAgeVideoType(jsonObject: JSONObject) {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.setUserAgeVideoType(jsonObject)
    }

    @JavascriptInterface
    override fun setUserGenderVideoType(jsonObject: JSONObject) {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.setUserGenderVideoType(jsonObject)
    }

    @JavascriptInterface
    override fun gameDetailInfo(jsonObject: JSONObject): String {
        // Forwarded without logging, and the proxy's string is returned as is.
        return bridgeInterfaceProxy.gameDetailInfo(jsonObject)
    }

    @JavascriptInterface
    override fun launchSceneSdkPage(jsonObject: JSONObject) {
        // The payload is passed on as its JSON string together with the activity. With no activity
        // attached, nothing is launched and nothing is reported back.
        getActivity()?.let {
            AppContext.launchSceneSdk(it, jsonObject.toString())
        }
    }

    @JavascriptInterface
    override fun showDaoliangPage(jsonObject: JSONObject) {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.showDaoliangPage(jsonObject)
    }

    @JavascriptInterface
    @Deprecated(
        message = "this method is deprecated",
        replaceWith = ReplaceWith("getDeviceId(jsonObject)")
    )
    fun getPhoneId(jsonObject: JSONObject): String {
        // Old name for getDeviceId. It shares that method's log line and proxy call.
        return getDeviceId(jsonObject)
    }

    @JavascriptInterface
    override fun getDeviceId(jsonObject: JSONObject): String {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        return bridgeInterfaceProxy.getDeviceId(jsonObject)
    }

    @JavascriptInterface
    override fun getHost(jsonObject: JSONObject): String {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        return bridgeInterfaceProxy.getHost(jsonObject)
    }

    @JavascriptInterface
    override fun isWechatInstall(jsonObject: JSONObject): Boolean {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        // The installed-app check is delegated to the proxy here, whereas isAppInstall above
        // queries DeviceUtils directly.
        return bridgeInterfaceProxy.isWechatInstall(jsonObject)
    }

    @JavascriptInterface
    override fun launchSdkSettingPage(jsonObject: JSONObject) {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.launchSdkSettingPage(jsonObject)
    }

    @JavascriptInterface
    override fun onGameBegin(jsonObject: JSONObject) {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.onGameBegin(jsonObject)
    }

    @JavascriptInterface
    override fun openWanzhuanWithdraw(jsonObject: JSONObject) {
        // Logs only the decoded message and not the payload, unlike its neighbours.
        GameLogger.infoTagged(TAG, StringDecoder.decode(""))
        bridgeInterfaceProxy.openWanzhuanWithdraw(jsonObject)
    }

    @JavascriptInterface
    override fun vibrator(jsonObject: JSONObject) {
        // This vibration entry goes to the proxy, while setVibrator and vibrate are handled in
        // this class, so the three entries have different owners.
        bridgeInterfaceProxy.vibrator(jsonObject)
    }

    @JavascriptInterface
    override fun isPrivacyAgree(jsonObject: JSONObject): Boolean {
        // Forwarded without logging. The page gets the proxy's boolean directly.
        return bridgeInterfaceProxy.isPrivacyAgree(jsonObject)
    }

    @JavascriptInterface
    override fun showVideoView(jsonObject: JSONObject) {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.showVideoView(jsonObject)
    }

    @JavascriptInterface
    override fun hideVideoView(jsonObject: JSONObject) {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.hideVideoView(jsonObject)
    }

    @JavascriptInterface
    override fun reload(jsonObject: JSONObject) {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.reload(jsonObject)
    }

    @JavascriptInterface
    override fun isAliPayInstall(jsonObject: JSONObject): Boolean {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        return bridgeInterfaceProxy.isAliPayInstall(jsonObject)
    }

    @JavascriptInterface
    override fun isNetworkConnected(jsonObject: JSONObject): Boolean {
        // The ConnectivityManager is taken from the application context, so no activity is
        // required.
        val connectivityManager = GameBusinessSdk.getApplication()
            .getSystemService(StringDecoder.decode("")) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // No active network gives a null NetworkInfo and so false; an active but unavailable
        // network also gives false.
        return activeNetworkInfo?.isAvailable ?: false
    }

    /**
     * 获取应用的debug状态
     */
    @JavascriptInterface
    override fun isDebug(jsonObject: JSONObject): Boolean {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        // The debug and test flags both come from the proxy and are logged on each query.
        return bridgeInterfaceProxy.isDebug(jsonObject)
    }

    /**
     * 获取应用的test状态
     */
    @JavascriptInterface
    override fun isTest(jsonObject: JSONObject): Boolean {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        return bridgeInterfaceProxy.isTest(jsonObject)
    }

    @JavascriptInterface
    override fun isTestServer(jsonObject: JSONObject): Boolean {
        // Answered from AppContext.isTestEnvironment rather than the proxy, unlike isTest above.
        // The payload is ignored.
        return AppContext.isTestEnvironment()
    }

    @JavascriptInterface
    fun getUserInfo(jsonObject: JSONObject, handler: JsHandler) {
        // User, coin and withdrawal requests, from here through ingotWithdraw, forward without
        // logging. Each one has its own adapter class that turns the proxy's result into the JS
        // reply.
        getUserInfo(jsonObject, GetUserInfoCallback(handler))
    }

    override fun getUserInfo(jsonObject: JSONObject, callback: AdCallback) {
        bridgeInterfaceProxy.getUserInfo(jsonObject, callback)
    }

    @JavascriptInterface
    fun getUserCoin(jsonObject: JSONObject, handler: JsHandler) {
        getUserCoin(jsonObject, GetUserCoinCallback(handler))
    }

    override fun getUserCoin(jsonObject: JSONObject, callback: AdCallback) {
        bridgeInterfaceProxy.getUserCoin(jsonObject, callback)
    }

    @JavascriptInterface
    fun modifyUserCoin(jsonObject: JSONObject, handler: JsHandler) {
        modifyUserCoin(jsonObject, ModifyUserCoinCallback(handler))
    }

    override fun modifyUserCoin(jsonObject: JSONObject, callback: AdCallback) {
        bridgeInterfaceProxy.modifyUserCoin(jsonObject, callback)
    }

    @JavascriptInterface
    fun getWithdrawHomeInfo(jsonObject: JSONObject, handler: JsHandler) {
        getWithdrawHomeInfo(jsonObject, GetWithdrawHomeInfoCallback(handler))
    }

    override fun getWithdrawHomeInfo(jsonObject: JSONObject, callback: AdCallback) {
        bridgeInterfaceProxy.getWithdrawHomeInfo(jsonObject, callback)
    }

    @JavascriptInterface
    fun getWithdrawRecord(jsonObject: JSONObject, handler: JsHandler) {
        getWithdrawRecord(jsonObject, GetWithdrawRecordCallback(handler))
    }

    override fun getWithdrawRecord(jsonObject: JSONObject, callback: AdCallback) {
        bridgeInterfaceProxy.getWithdrawRecord(jsonObject, callback)
    }

    @JavascriptInterface
    fun getLotteryWithdrawInfo(jsonObject: JSONObject, handler: JsHandler) {
        getLotteryWithdrawInfo(
            jsonObject,
            GetLotteryWithdrawInfoCallback(handler)
        )
    }

    override fun getLotteryWithdrawInfo(jsonObject: JSONObject, callback: AdCallback) {
        bridgeInterfaceProxy.getLotteryWithdrawInfo(jsonObject, callback)
    }

    @JavascriptInterface
    fun getIngotWithdrawHomeInfo(jsonObject: JSONObject, handler: JsHandler) {
        getIngotWithdrawHomeInfo(jsonObject, GetIngotWithdrawHomeInfoCallback(handler))
    }

    override fun getIngotWithdrawHomeInfo(jsonObject: JSONObject, callback: AdCallback) {
        bridgeInterfaceProxy.getIngotWithdrawHomeInfo(jsonObject, callback)
    }

    @JavascriptInterface
    fun withdraw(jsonObject: JSONObject, handler: JsHandler) {
        withdraw(jsonObject, WithdrawCallback(handler))
    }

    override fun withdraw(jsonObject: JSONObject, callback: AdCallback) {
        bridgeInterfaceProxy.withdraw(jsonObject, callback)
    }

    @JavascriptInterface
    fun withdrawAll(jsonObject: JSONObject, handler: JsHandler) {
        withdrawAll(jsonObject, WithdrawAllCallback(handler))
    }

    override fun withdrawAll(jsonObject: JSONObject, callback: AdCallback) {
        bridgeInterfaceProxy.withdrawAll(jsonObject, callback)
    }

    @JavascriptInterface
    fun ingotWithdraw(jsonObject: JSONObject, handler: JsHandler) {
        ingotWithdraw(jsonObject, IngotWithdrawCallback(handler))
    }

    override fun ingotWithdraw(jsonObject: JSONObject, callback: AdCallback) {
        bridgeInterfaceProxy.ingotWithdraw(jsonObject, callback)
    }

    @JavascriptInterface
    fun bindAliPay(jsonObject: JSONObject, handler: JsHandler) {
        bindAliPay(jsonObject, BindAliPayCallback(handler))
    }

    override fun bindAliPay(jsonObject: JSONObject, callback: AdCallback) {
        // The account-binding and binding-status calls below log their payloads before forwarding,
        // unlike the withdrawal calls above.
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.bindAliPay(jsonObject, callback)
    }

    @JavascriptInterface
    fun isAliPayBind(jsonObject: JSONObject, handler: JsHandler) {
        isAliPayBind(jsonObject, IsAliPayBindCallback(handler))
    }

    override fun isAliPayBind(jsonObject: JSONObject, callback: AdCallback) {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.isAliPayBind(jsonObject, callback)
    }

    @JavascriptInterface
    fun bindWechat(jsonObject: JSONObject, handler: JsHandler) {
        bindWechat(jsonObject, BindWechatCallback(handler))
    }

    override fun bindWechat(jsonObject: JSONObject, callback: AdCallback) {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.bindWechat(jsonObject, callback)
    }

    @JavascriptInterface
    @Deprecated(message = "this method is deprecated", ReplaceWith("bindWechat(jsonObject,handler)"))
    fun bind(jsonObject: JSONObject, handler: JsHandler) {
        // Old name that reaches the same proxy binding call as the newer entry, but through
        // BindCallback instead of that entry's adapter.
        bindWechat(jsonObject, BindCallback(handler))
    }

    @JavascriptInterface
    fun isWechatBind(jsonObject: JSONObject, handler: JsHandler) {
        isWechatBind(jsonObject, IsWechatBindCallback(handler))
    }

    override fun isWechatBind(jsonObject: JSONObject, callback: AdCallback) {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.isWechatBind(jsonObject, callback)
    }

    @JavascriptInterface
    fun canFreeBannerAd(jsonObject: JSONObject, handler: JsHandler) {
        // The banner-ad and insert-ad entitlement checks follow the same log-then-forward pattern
        // as canFreeVideoAd.
        canFreeBannerAd(jsonObject, CanFreeBannerAdCallback(handler))
    }

    override fun canFreeBannerAd(jsonObject: JSONObject, callback: AdCallback) {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.canFreeBannerAd(jsonObject, callback)
    }

    @JavascriptInterface
    fun canFreeInsertAd(jsonObject: JSONObject, handler: JsHandler) {
        canFreeInsertAd(jsonObject, CanFreeInsertAdCallback(handler))
    }

    override fun canFreeInsertAd(jsonObject: JSONObject, callback: AdCallback) {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.canFreeInsertAd(jsonObject, callback)
    }

    @JavascriptInterface
    fun preloadAd(jsonObject: JSONObject, handler: JsHandler) {
        // This overload forwards without logging, while the one-argument preloadAd above logs but
        // gets no callback.
        preloadAd(jsonObject, PreloadAdCallback(handler))
    }

    override fun preloadAd(jsonObject: JSONObject, callback: AdCallback) {
        bridgeInterfaceProxy.preloadAd(jsonObject, callback)
    }

    @JavascriptInterface
    fun loadAdView(jsonObject: JSONObject, handler: JsHandler) {
        // The load is logged in the overload below, and the later showAdView call displays what
        // the proxy loaded.
        loadAdView(jsonObject, LoadAdViewCallback(handler))
    }

    override fun loadAdView(jsonObject: JSONObject, callback: AdCallback) {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.loadAdView(jsonObject, callback)
    }


    /**
     * 显示广告
     */
    @JavascriptInterface
    override fun showAdView(jsonObject: JSONObject) {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        // Display is left to the proxy. This class keeps no flag saying whether a view was loaded
        // first.
        bridgeInterfaceProxy.showAdView(jsonObject)
    }

    @JavascriptInterface
    override fun showAd(jsonObject: JSONObject) {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.showAd(jsonObject)
    }


    @JavascriptInterface
    fun downloadApp(jsonObject: JSONObject, handler: JsHandler) {
        // DownloadAppCallback is constructed without the handler, so the proxy's results are not
        // routed back through this JsHandler.
        downloadApp(jsonObject, DownloadAppCallback())
    }

    override fun downloadApp(jsonObject: JSONObject, callback: AdCallback) {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.downloadApp(jsonObject, callback)
    }

    @JavascriptInterface
    @Deprecated(
        message = "this method is deprecated",
        replaceWith = ReplaceWith("showDaoliangPage(jsonObject)")
    )
    fun showAppDownloadTask(jsonObject: JSONObject) {
        // Old name. It goes through showDaoliangPage, which logs and forwards.
        showDaoliangPage(jsonObject)
    }

    @JavascriptInterface
    override fun isAdShield(jsonObject: JSONObject): Boolean {
        // Three entries lead here (advertShield, isCloseAd and this method), so the log line and
        // the proxy answer are shared by all of them.
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        return bridgeInterfaceProxy.isAdShield(jsonObject)
    }

    @JavascriptInterface
    fun handleEvent(jsonObject: JSONObject) {
        // This entry takes no JsHandler, and HandleEventCallback is constructed without arguments.
        handleEvent(jsonObject, HandleEventCallback())
    }

    override fun handleEvent(jsonObject: JSONObject, callback: AdCallback) {
        bridgeInterfaceProxy.handleEvent(jsonObject, callback)
    }


    @JavascriptInterface
    fun checkAntiAddictionPage(
        jsonObject: JSONObject,
        handler: JsHandler
    ) {
        // The anti-addiction check logs in the overload below, and the proxy reports its result
        // through the adapter.
        checkAntiAddictionPage(
            jsonObject,
            CheckAntiAddictionPageCallback(handler)
        )
    }

    override fun checkAntiAddictionPage(jsonObject: JSONObject, callback: AdCallback) {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.checkAntiAddictionPage(jsonObject, callback)
    }


    @JavascriptInterface
    fun downloadFile(jsonObject: JSONObject, handler: JsHandler) {
        // The download is logged and forwarded. Progress or completion reaches the page only
        // through DownloadFileCallback.
        downloadFile(jsonObject, DownloadFileCallback(handler))
    }

    override fun downloadFile(jsonObject: JSONObject, callback: AdCallback) {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.downloadFile(jsonObject, callback)
    }

    @JavascriptInterface
    override fun logout(jsonObject: JSONObject) {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.logout(jsonObject)
    }

    @JavascriptInterface
    override fun cancelAccount(jsonObject: JSONObject) {
        // Ignores the payload and opens ChannelProvider.showLogoutPage on the current activity.
        // With no activity attached, nothing happens.
        getActivity()?.also {
            ChannelProvider.showLogoutPage(it)
        }
    }

    @JavascriptInterface
    override fun showNoNetworkDialog(jsonObject: JSONObject) {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.showNoNetworkDialog(jsonObject)
    }

    @JavascriptInterface
    override fun exitPage(jsonObject: JSONObject) {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        // Goes to the proxy, unlike exitGame, which finishes the activity directly.
        bridgeInterfaceProxy.exitPage(jsonObject)
    }

    @JavascriptInterface
    override fun toast(jsonObject: JSONObject) {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.toast(jsonObject)
    }

    @JavascriptInterface
    override fun getAppName(): String {
        // Returns the host id from GameBusinessSdk, and the payload-free signature means nothing
        // is logged.
        return GameBusinessSdk.getHostId()
    }

    @JavascriptInterface
    @Deprecated(message = "this method is deprecated")
    fun getEightUserType(jsonObject: JSONObject): Int {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        // Prefers the context supplied by iBridgeCallback and falls back to the application when
        // that is null.
        return DeviceInfoHelper.getLastDigit(
            iBridgeCallback.getContextInstance() ?: GameBusinessSdk.getApplication()
        )
    }

    @JavascriptInterface
    override fun getLiuHaiHeight(jsonObject: JSONObject): Int {
        // Alias of getNotchHeight, including its log line and the proxy call.
        return getNotchHeight(jsonObject)
    }

    @JavascriptInterface
    override fun getNotchHeight(jsonObject: JSONObject): Int {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        return bridgeInterfaceProxy.getNotchHeight(jsonObject)
    }

    @JavascriptInterface
    fun notchHeight(jsonObject: JSONObject): Double {
        // The same value widened to Double, so a height of 88 becomes 88.0.
        return getNotchHeight(jsonObject).toDouble()
    }

    @JavascriptInterface
    override fun getStatusBarHeight(jsonObject: JSONObject): Int {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        return bridgeInterfaceProxy.getStatusBarHeight(jsonObject)
    }

    @JavascriptInterface
    override fun isStartClosed(jsonObject: JSONObject): Boolean {
        // Answers false on every call without reading the payload.
        return false
    }

    override fun updateHealthValue(jsonObject: JSONObject?) {
        // The qualified super selects the default body from the second implemented interface, and
        // the proxy is not consulted.
        super<CocosIBridgeInterface>.updateHealthValue(jsonObject)
    }

    /**
     * Second flag for scheduleScreenCheck. It only lets a capture request an upload, and only
     * while the stored upload count is below 5. Turning it on has no effect while
     * shouldCheckWebScreen is false.
     */
    var shouldUploadCheckWebScreen = false

    @JavascriptInterface
    override fun setKeyIsEnergyFull(jsonObject: JSONObject) {

    }

    @JavascriptInterface
    override fun uploadGameAction(jsonObject: JSONObject) {
        // Forwarded without logging and without a callback.
        bridgeInterfaceProxy.uploadGameAction(jsonObject)
    }

    @JavascriptInterface
    override fun notifyConfig(jsonObject: JSONObject) {

    }

    @JavascriptInterface
    override fun retryToken(jsonObject: JSONObject) {

    }

    @JavascriptInterface
    override fun spToPx(jsonObject: JSONObject): Int {
        // Unit conversions are done by the proxy, whereas getBottomBannerHeight below converts
        // locally with ConvertUtils.
        return bridgeInterfaceProxy.spToPx(jsonObject)
    }

    @JavascriptInterface
    override fun dpToPx(jsonObject: JSONObject): Int {
        return bridgeInterfaceProxy.dpToPx(jsonObject)
    }

    @JavascriptInterface
    override fun getScreenResolution(jsonObject: JSONObject): String {
        // The proxy builds the resolution string, and the page receives it unchanged.
        return bridgeInterfaceProxy.getScreenResolution(jsonObject)
    }

    @JavascriptInterface
    override fun justActivityType(jsonObject: JSONObject?): Int {
        // Answers -1 on every call; the payload is ignored.
        return -1
    }

    @JavascriptInterface
    fun getCpBallAction(jsonObject: JSONObject, handler: JsHandler) {
        // The ball action and ball index queries forward without logging, each through its own
        // adapter.
        getCpBallAction(jsonObject, GetCpBallActionCallback(handler))
    }

    override fun getCpBallAction(jsonObject: JSONObject, callback: AdCallback) {
        bridgeInterfaceProxy.getCpBallAction(jsonObject, callback)
    }

    @JavascriptInterface
    fun getCpBallIndex(jsonObject: JSONObject, handler: JsHandler) {
        getCpBallIndex(jsonObject, GetCpBallIndexCallback(handler))
    }

    override fun getCpBallIndex(jsonObject: JSONObject, callback: AdCallback) {
        bridgeInterfaceProxy.getCpBallIndex(jsonObject, callback)
    }

    @JavascriptInterface
    override fun backupUserData(jsonObject: JSONObject) {
        // The backup is handed to the proxy with no callback, so the page learns nothing about
        // success.
        bridgeInterfaceProxy.backupUserData(jsonObject)
    }

    @JavascriptInterface
    fun getCourtyardBuildInfo(jsonObject: JSONObject, handler: JsHandler) {
        // Forwarded without logging through GetCourtyardBuildInfoCallback.
        getCourtyardBuildInfo(
            jsonObject,
            GetCourtyardBuildInfoCallback(handler)
        )
    }

    override fun getCourtyardBuildInfo(jsonObject: JSONObject, callback: AdCallback) {
        bridgeInterfaceProxy.getCourtyardBuildInfo(jsonObject, callback)
    }

    @JavascriptInterface
    override fun exitGame(jsonObject: JSONObject) {
        // Finishes the current activity directly without involving the proxy, and a missing
        // activity makes the call a no-op.
        getActivity()?.let { it.finish() }
    }

    @JavascriptInterface
    override fun exitGameForOnlineOverHour(jsonObject: JSONObject) {
        // Same local finish as exitGame; the payload is ignored.
        getActivity()?.let { it.finish() }
    }

    @JavascriptInterface
    fun setItem(jsonObject: JSONObject): Boolean {
        return false
    }

    @JavascriptInterface
    fun getItem(jsonObject: JSONObject): String {
        return ""
    }

    @JavascriptInterface
    override fun isCalendarPermissionGranted(jsonObject: JSONObject): Boolean {
        return false
    }

    @JavascriptInterface
    override fun requestCalendarPermission(
        jsonObject: JSONObject,
        cocosCompletionHandler: CocosCompletionHandler
    ) {

    }

    @JavascriptInterface
    override fun addCalendarRemind(jsonObject: JSONObject) {

    }

    @JavascriptInterface
    override fun deleteCalendarRemind(jsonObject: JSONObject) {

    }

    @JavascriptInterface
    override fun modifyDataFile(jsonObject: JSONObject) {

    }

    @JavascriptInterface
    override fun getBottomBannerHeight(jsonObject: JSONObject): Int {
        // Ignores the payload and converts 45 dp with ConvertUtils.dp2px, which adds 0.5 and
        // truncates. At density 2.75 that is 45×2.75+0.5 = 124.25, so 124 px; at density 3.0 it is
        // 135 px.
        return ConvertUtils.dp2px(45f)
    }

    @JavascriptInterface
    override fun toNewIdiomAnswer(jsonObject: JSONObject) {

    }

    @JavascriptInterface
    override fun updateSignInStatus(jsonObject: JSONObject) {

    }

    @JavascriptInterface
    override fun showPrivacyPolicy(jsonObject: JSONObject) {

    }

    @JavascriptInterface
    override fun showUserProtocol(jsonObject: JSONObject) {

    }

    @JavascriptInterface
    override fun showCustomerService(jsonObject: JSONObject) {

    }

    @JavascriptInterface
    override fun preloadBidAd(jsonObject: JSONObject) {

    }

    @JavascriptInterface
    override fun showSharePage(jsonObject: JSONObject) {

    }

    @JavascriptInterface
    override fun showWithdrawRule(jsonObject: JSONObject) {

    }

    @JavascriptInterface
    override fun downloadNewVersionApk(jsonObject: JSONObject) {

    }

    @JavascriptInterface
    override fun ReqUserInfo(
        jsonObject: JSONObject?,
        cocosCompletionHandler: CocosCompletionHandler
    ) {

    }

    @JavascriptInterface
    fun enableUploadAdSdkStatistic(jsonObject: JSONObject) {

    }

    @JavascriptInterface
    fun showCoverPageLoading(jsonObject: JSONObject) {

    }

    @JavascriptInterface
    fun hideCoverPageLoading(jsonObject: JSONObject) {

    }

    @JavascriptInterface
    override fun startNotificationSetting(jsonObject: JSONObject) {

    }

    @JavascriptInterface
    override fun isNotificationEnabled(jsonObject: JSONObject): Boolean {
        // NotificationUtils is asked only while an activity is attached. With none attached, the
        // answer is false even if notifications are allowed.
        return if (getActivity() != null) {
            NotificationUtils.areNotificationsEnabled()
        } else {
            false
        }
    }

    @JavascriptInterface
    override fun loadBannerAdView(jsonObject: JSONObject) {

    }

    @JavascriptInterface
    override fun showBannerAdView(jsonObject: JSONObject) {

    }

    @JavascriptInterface
    override fun hideBannerAdView(jsonObject: JSONObject) {

    }

    @JavascriptInterface
    override fun loadBannerAd(params: JSONObject) {

    }

    @JavascriptInterface
    fun loadAdView(jsonObject: JSONObject) {

    }

    @JavascriptInterface
    fun loadBidAd(jsonObject: JSONObject, handler: JsHandler) {

    }

    override fun loadBidAd(jsonObject: JSONObject, callback: AdCallback) {

    }

    @JavascriptInterface
    fun hideLoadingPage(jsonObject: JSONObject) {

    }

    @JavascriptInterface
    fun getLaunchStatus(jsonObject: JSONObject, handler: JsHandler) {

    }

    @JavascriptInterface
    override fun recordLog(jsonObject: JSONObject) {

    }

    @JavascriptInterface
    fun getSystemConfig(jsonObject: JSONObject, handler: JsHandler) {
        getSystemConfig(jsonObject, GetSystemConfigCallback(handler))
    }

    override fun getSystemConfig(jsonObject: JSONObject, callback: AdCallback) {
        // The config, filter, HTTP and sync calls from here on log the full request object before
        // the proxy handles it.
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.getSystemConfig(jsonObject, callback)
    }

    @JavascriptInterface
    fun getCommonFilter(jsonObject: JSONObject, handler: JsHandler) {
        getCommonFilter(jsonObject, GetCommonFilterCallback(handler))
    }

    override fun getCommonFilter(jsonObject: JSONObject, callback: AdCallback) {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.getCommonFilter(jsonObject, callback)
    }

    @JavascriptInterface
    fun getHttp(jsonObject: JSONObject, handler: JsHandler) {
        // The GET request is logged and performed by the proxy. The response returns through
        // GetHttpCallback, and postHttp below follows the same path.
        getHttp(jsonObject, GetHttpCallback(handler))
    }

    override fun getHttp(jsonObject: JSONObject, callback: AdCallback) {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.getHttp(jsonObject, callback)
    }

    @JavascriptInterface
    fun postHttp(jsonObject: JSONObject, handler: JsHandler) {
        postHttp(jsonObject, PostHttpCallback(handler))
    }

    override fun postHttp(jsonObject: JSONObject, callback: AdCallback) {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.postHttp(jsonObject, callback)
    }

    @JavascriptInterface
    fun syncStageEnter(jsonObject: JSONObject, handler: JsHandler) {
        // Stage enter and stage leave are separate calls. Any pairing or ordering between them is
        // left to the proxy.
        syncStageEnter(jsonObject, SyncStageEnterCallback(handler))
    }

    override fun syncStageEnter(jsonObject: JSONObject, callback: AdCallback) {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.syncStageEnter(jsonObject, callback)
    }

    @JavascriptInterface
    fun syncStageLeave(jsonObject: JSONObject, handler: JsHandler) {
        syncStageLeave(jsonObject, SyncStageLeaveCallback(handler))
    }

    override fun syncStageLeave(jsonObject: JSONObject, callback: AdCallback) {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.syncStageLeave(jsonObject, callback)
    }

    @JavascriptInterface
    fun syncTask(jsonObject: JSONObject, handler: JsHandler) {
        // The task sync and task-begin calls are logged and forwarded, each with its own adapter.
        syncTask(jsonObject, SyncTaskCallback(handler))
    }

    override fun syncTask(jsonObject: JSONObject, callback: AdCallback) {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.syncTask(jsonObject, callback)
    }

    @JavascriptInterface
    fun syncTaskBegin(jsonObject: JSONObject, handler: JsHandler) {
        syncTaskBegin(jsonObject, SyncTaskBeginCallback(handler))
    }

    override fun syncTaskBegin(jsonObject: JSONObject, callback: AdCallback) {
        GameLogger.infoTagged(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.syncTaskBegin(jsonObject, callback)
    }

    @JavascriptInterface
    override fun createRequestHeaderStr(): String {
        // The header string is built from DeviceInfo.getNetHead with the application context and
        // returned in its toString form.
        return DeviceInfo.getNetHead(GameBusinessSdk.getApplication()).toString()
    }

    @JavascriptInterface
    override fun signRequestBody(jsonObject: JSONObject): String {
        // Signs just one string field of the payload. optString turns a missing field into an
        // empty string rather than null, so AppContext.signRequest always receives a non-null
        // value.
        return AppContext.signRequest(jsonObject.optString(StringDecoder.decode("")))
    }

    // 状态值为6时，延迟2秒后对页面截图检测
    fun scheduleScreenCheck(jsonObject: JSONObject) {
        // Returns immediately while the switch is off.
        if (shouldCheckWebScreen) {
            // The try covers only reading the status and starting the coroutine. Anything thrown
            // later inside the coroutine goes to the scope, not to this catch.
            try {
                // The default of -1 means a missing or non-numeric status can never equal 6, so
                // those payloads schedule nothing. Each qualifying call starts its own coroutine,
                // so two quick calls give two captures.
                if (jsonObject.optInt(StringDecoder.decode(""), -1) == 6) {
                    coroutineScope.launch {
                        // Suspends without blocking the main thread. A dispose during this wait
                        // cancels the capture.
                        delay(2000)
                        // The activity is looked up again after the delay, so if it or its window
                        // is gone by then, nothing is captured.
                        iBridgeCallback.getActivityInstance()?.window?.let {
                            val checkCount = MmkvPrefs.getScreenCheckUploadCount()
                            // With uploads enabled and a stored count of 4, uploadScreen is true.
                            // At 5 or more, or with the flag off, it is false, but the capture
                            // still runs.
                            val uploadScreen = shouldUploadCheckWebScreen && checkCount < 5
                            // ScreenCheckAction receives this bridge and the payload that
                            // triggered the check, so the result stays tied to that call.
                            ScreenCapture.captureScreen(it, 0.9f, uploadScreen, ScreenCheckAction(this@WebBridgeInterfaceImp, jsonObject))
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun webScreenCheckUpload(jsonObject: JSONObject) {

    }

    @JavascriptInterface
    override fun speedPassRecordFinish(jsonObject: JSONObject) {
        // Forwarded without logging and without a callback.
        bridgeInterfaceProxy.speedPassRecordFinish(jsonObject)
    }

    @JavascriptInterface
    fun getActivity(): Activity? {
        // Returns whatever iBridgeCallback holds at the moment of the call, which may be null. The
        // methods here that call it skip their work, or answer false, when it is null.
        return iBridgeCallback.getActivityInstance()
    }

    private inner class ScreenCheckCallback(private val impl: WebBridgeInterfaceImp, private val jsonObject: JSONObject) : GameScreenCheckCallback {
        override fun onComplete(base64Str: String, maxSimi: Float, width: Int, height: Int) {
            val obj = JSONObject()
            obj.put("maxSimi", maxSimi)
            obj.put("screen", base64Str)
            obj.put("width", width)
            obj.put("height", height)
            obj.put("originData", jsonObject)
            impl.webScreenCheckUpload(obj)
        }
    }

}
