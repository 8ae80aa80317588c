/*
 * Exposes native functions to JavaScript in a WebView through @JavascriptInterface methods. Each
 * call logs its arguments and then returns app or device data, hands the request to the
 * JsBridgeCallback, or opens a page, app, store entry, browser or mini program. Yes/no answers go
 * back to JavaScript as the ints 1 and 0. Calls that reach the host screen or start an activity
 * are posted to the UI thread, because bridge methods run on a WebView background thread. Their
 * helpers look up the top activity and do nothing when there is none.
 */
package com.talratra.guang.adsource.mediatomsource

import android.app.Activity
import android.text.TextUtils
import android.webkit.JavascriptInterface
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ThreadUtils
import com.daltatix.yhyyb.utils.WanUtil
import com.daltatix.yhyyb.web.CommonWebDialogFragment
import com.daltatix.yhyyb.web.WzWebViewActivity
import org.json.JSONException
import org.json.JSONObject

/**
 * The callback is owned by the host screen and carries out the actions that need its context:
 * saving an image, starting Alipay or WeChat authorization, and going back.
 */
class JsBridge(private val callback: JsBridgeCallback) {

  companion object {
    @JvmField
    val TAG: String = StringDecoder.decode("")
  }

  interface JsBridgeCallback {
    fun onSaveImg2Album(imgUrl: String)
    fun onAlipayAuth()
    fun onWxAuth()
    fun onGoBack(isBackLastActivity: Boolean)
  }

  @JavascriptInterface
  fun track(eventName: String, propertiesJson: String) {
    LogUtil.log(TAG, StringDecoder.decode("") + eventName + StringDecoder.decode("") + propertiesJson)
    // Empty event names or property strings are skipped. Malformed JSON is caught and printed
    // here, so the page gets no error and nothing is tracked.
    if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(propertiesJson)) {
      try {
        val properties = JSONObject(propertiesJson)
        AnalyticsHelper.getInstance().track(eventName, properties, false)
      } catch (e: JSONException) {
        e.printStackTrace()
      }
    }
  }

  @JavascriptInterface
  fun trackFrequent(eventName: String, propertiesJson: String) {
    LogUtil.log(TAG, StringDecoder.decode("") + eventName + StringDecoder.decode("") + propertiesJson)
  }

  @JavascriptInterface
  fun trackProfile(isCover: Boolean, propertiesJson: String) {
    LogUtil.log(TAG, StringDecoder.decode("") + isCover + StringDecoder.decode("") + propertiesJson)
  }

  @JavascriptInterface
  fun alipayAuth() {
    LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""))
    callback.onAlipayAuth()
  }

  /*
  * 调起微信授权
  * */
  @JavascriptInterface
  fun wxAuth() {
    LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""))
    callback.onWxAuth()
  }

  @JavascriptInterface
  fun getNetHeadString(): String {
    val netHead = DeviceInfo.getNetHead(AppContext.getContext())
    // JavaScript receives the string form of the device network header object, not a structured
    // value.
    val netHeadString = netHead.toString()
    LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + netHeadString)
    return netHeadString //返回请求头
  }

  @JavascriptInterface
  fun requestPermissionPhoneState() {
    LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""))
  }

  @JavascriptInterface
  fun saveImg2Album(imgUrl: String) {
    LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + imgUrl)
    callback.onSaveImg2Album(imgUrl)
  }

  @JavascriptInterface
  fun checkAppInstalled(packageName: String): Int {
    val b = DeviceUtils.isAppInstalled(AppContext.getContext(), packageName)
    LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + packageName + StringDecoder.decode("") + b)
    // Returns an int rather than a Boolean so the page can compare against 1 and 0; for example,
    // an installed package gives 1.
    return if (b) 1 else 0
  }

  @JavascriptInterface
  fun isNotificationEnabled(): Int {
    // Returns 1 when app notifications are enabled and 0 when they are not.
    val enabled = NotificationHelper.isEnabled()
    return if (enabled) 1 else 0
  }

  @JavascriptInterface
  fun openNotification() {
    // The settings page needs an activity to start from, so the call is dropped when no activity
    // is on top.
    val activity = ActivityUtils.getTopActivity() ?: return
    NotificationHelper.openAppPage(activity)     //打开通知栏权限设置页
  }

  @JavascriptInterface
  fun getNavigationBarHeight(): Int {
    val navBarHeight = BarUtils.getNavBarHeight()
    LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + navBarHeight)
    return navBarHeight //导航栏高度(手机底部空白导航栏)
  }

  @JavascriptInterface
  fun getStatusBarHeight(): Int {
    val statusBarHeight = BarUtils.getStatusBarHeight()
    LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + statusBarHeight)
    return statusBarHeight //状态栏高度(手机顶部状态栏)
  }

  @JavascriptInterface
  fun goBack(isBackLastActivity: Boolean) {
    LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + isBackLastActivity)
    // The callback may finish or navigate activities, so it runs on the UI thread instead of the
    // bridge thread the call arrives on.
    ThreadUtils.runOnUiThread {
      callback.onGoBack(isBackLastActivity)
    }
  }

  @JavascriptInterface
  @Deprecated("")
  fun downloadAndInstall(url: String, packageName: String) {
    val msg = StringDecoder.decode("") + url + StringDecoder.decode("") + packageName
    LogUtil.log(StringDecoder.decode(""), msg)
  }

  @JavascriptInterface
  @Deprecated("")
  fun downloadAndInstallV2(url: String, packageName: String, appName: String?) {
    val msg =
      StringDecoder.decode("") + url + StringDecoder.decode("") + packageName + StringDecoder.decode("")
    LogUtil.log(StringDecoder.decode(""), msg)
  }

  @JavascriptInterface
  @Deprecated("")
  fun download(url: String, packageName: String) {
    val msg = StringDecoder.decode("") + url + StringDecoder.decode("") + packageName
    LogUtil.log(StringDecoder.decode(""), msg)
  }

  @JavascriptInterface
  @Throws(JSONException::class)
  fun appInfo(): String {
    val appInfo = JSONObject()
    appInfo.put(StringDecoder.decode(""), AppUtils.getAppName())
    appInfo.put(StringDecoder.decode(""), AppUtils.getAppVersionName())
    appInfo.put(StringDecoder.decode(""), AppUtils.getAppVersionCode())
    appInfo.put(StringDecoder.decode(""), AppUtils.getAppPackageName())
    return appInfo.toString()
  }

  @JavascriptInterface
  fun launchUrl(url: String, isFullScreen: Boolean, title: String?, isBackImmediately: Boolean, isFitsSystem: Boolean, bgColor: Int) {
    LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + url)
    ThreadUtils.runOnUiThread {
      launchUrlOnUi(url)
    }
  }

  @JavascriptInterface
  fun launchUrlDialog(url: String, width: Int, height: Int, isCanceledOnTouchOutside: Boolean) {
    LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + url + StringDecoder.decode("") + width + StringDecoder.decode("") + height + StringDecoder.decode("") + isCanceledOnTouchOutside)
    // Width and height only appear in the log. The dialog is shown from the URL and the
    // cancel-on-touch-outside flag alone.
    CommonWebDialogFragment.showInActivity(url, isCanceledOnTouchOutside)
  }

  @JavascriptInterface
  fun launchWxProgram(wxProgramSourceId: String, requestId: String): Int {
    LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + wxProgramSourceId + StringDecoder.decode("") + requestId)
    // The Boolean from AdLauncher becomes 1 when the mini program was opened and 0 otherwise.
    val openMiniProgram = AdLauncher.openMiniProgram(wxProgramSourceId, requestId)
    LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + openMiniProgram)
    return if (openMiniProgram) 1 else 0
  }

  @JavascriptInterface
  fun launchWxProgramV2(wxProgramSourceId: String, requestId: String, extendParam: String): Int {
    LogUtil.log(
      StringDecoder.decode(""),
      StringDecoder.decode("") + wxProgramSourceId + StringDecoder.decode("") + requestId + StringDecoder.decode("") + extendParam
    )
    // Same as launchWxProgram, but extendParam is also passed through to AdLauncher.
    val openMiniProgram = AdLauncher.openMiniProgram(wxProgramSourceId, requestId, extendParam)
    LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + openMiniProgram)
    return if (openMiniProgram) 1 else 0
  }

  @JavascriptInterface
  fun openBrowser(url: String) {
    LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + url)
    // Hands the URL to WanUtil to open outside this WebView.
    WanUtil.openExternalUri(url)
  }

  /*
  * 启动应用
  * */
  @JavascriptInterface
  fun startApp(packageName: String) {
    LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + packageName)

    // The launch is handed to AdLauncher's async method, so this returns before the app has
    // started.
    AdLauncher.launchAppAsync(packageName)    //启动应用
  }

  @JavascriptInterface
  fun launchPolicyAgreement() {
    LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""))
    ThreadUtils.runOnUiThread {
      launchPolicyOnUi()
    }
  }

  @JavascriptInterface
  fun launchFeedback() {
    LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""))
    ThreadUtils.runOnUiThread {
      launchFeedbackOnUi()
    }
  }

  @JavascriptInterface
  fun launchUserAgreement() {
    LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""))
    ThreadUtils.runOnUiThread {
      launchUserAgreementOnUi()
    }
  }

  @JavascriptInterface
  fun goStoreDetail(storePackageName: String, appPackageName: String): Int {
    LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + appPackageName + StringDecoder.decode("") + storePackageName)
    // The store package becomes the target package and the app package becomes the deep link. The
    // Int from AdLauncher goes back to the page unchanged.
    return AdLauncher.openDeepLink(
      packageName = storePackageName,
      deepLink = appPackageName
    )
  }

  @JavascriptInterface
  fun hasActionBar(): Int {
    // Always reports 0, so the page never assumes an action bar.
    return 0
  }

  /**
   * Called only from the UI-thread post in launchUrl. With no top activity the URL is dropped.
   */
  private fun launchUrlOnUi(url: String) {
    val activity = ActivityUtils.getTopActivity() ?: return
    WzWebViewActivity.start(activity, url)
  }

  /**
   * Runs on the UI thread from launchPolicyAgreement and does nothing when no activity is on top.
   */
  private fun launchPolicyOnUi() {
    val activity = ActivityUtils.getTopActivity() ?: return
    AppNavigator.openPrivacyPolicy(activity)
  }

  /**
   * Runs on the UI thread from launchFeedback and does nothing when no activity is on top.
   */
  private fun launchFeedbackOnUi() {
    val activity = ActivityUtils.getTopActivity() ?: return
    AppNavigator.openFeedback(activity)
  }

  /**
   * Runs on the UI thread from launchUserAgreement and does nothing when no activity is on top.
   */
  private fun launchUserAgreementOnUi() {
    val activity = ActivityUtils.getTopActivity() ?: return
    AppNavigator.openUserAgreement(activity)
  }

}
