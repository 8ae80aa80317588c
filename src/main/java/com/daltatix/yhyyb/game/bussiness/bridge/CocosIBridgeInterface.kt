/*
 * Declares the calls the older game pages make across the bridge. An implementation maps each
 * incoming JSON payload to app behavior. Methods that return Boolean, Int or String hand their
 * answer back as the return value.
 */
package com.daltatix.yhyyb.game.bussiness.bridge

import org.json.JSONObject

/**
 * JS 桥中 Cocos 时期的部分（旧版游戏页）：进程内的桥也应答的额外入口。
 */
interface CocosIBridgeInterface {
    /**
     * isAppDownloading, isAppInstall, justActivityType, updateHealthValue and ReqUserInfo accept a
     * null JSONObject, so their implementations must cope without a payload.
     */
    fun isAppDownloading(jsonObject: JSONObject?): Boolean
    fun isAppInstall(jsonObject: JSONObject?): Boolean
    /**
     * getAdheadString, getAppName and createRequestHeaderStr take no payload at all.
     */
    fun getAdheadString(): String
    fun enableOnBackpressed(jsonObject: JSONObject)
    fun setVibrator(jsonObject: JSONObject)
    fun vibrate(jsonObject: JSONObject)
    fun executeDownloadTask(jsonObject: JSONObject)
    fun launchSceneSdkPage(jsonObject: JSONObject)
    fun isNetworkConnected(jsonObject: JSONObject): Boolean
    fun isTestServer(jsonObject: JSONObject): Boolean
    fun cancelAccount(jsonObject: JSONObject)
    fun getAppName(): String
    /**
     * getLiuHaiHeight and getBottomBannerHeight return an Int measurement directly, without a
     * callback.
     */
    fun getLiuHaiHeight(jsonObject: JSONObject): Int
    fun isStartClosed(jsonObject: JSONObject): Boolean
    /**
     * This is the only member with a default body: implementers may omit it, and the call then
     * does nothing.
     */
    fun updateHealthValue(jsonObject: JSONObject?) {
    }
    fun setKeyIsEnergyFull(jsonObject: JSONObject)
    fun notifyConfig(jsonObject: JSONObject)
    fun retryToken(jsonObject: JSONObject)
    fun justActivityType(jsonObject: JSONObject?): Int
    fun exitGame(jsonObject: JSONObject)
    fun exitGameForOnlineOverHour(jsonObject: JSONObject)
    fun isCalendarPermissionGranted(jsonObject: JSONObject): Boolean
    fun requestCalendarPermission(jsonObject: JSONObject, cocosCompletionHandler: CocosCompletionHandler)
    fun addCalendarRemind(jsonObject: JSONObject)
    fun deleteCalendarRemind(jsonObject: JSONObject)
    fun modifyDataFile(jsonObject: JSONObject)
    fun getBottomBannerHeight(jsonObject: JSONObject): Int
    fun toNewIdiomAnswer(jsonObject: JSONObject)
    fun updateSignInStatus(jsonObject: JSONObject)
    fun showPrivacyPolicy(jsonObject: JSONObject)
    fun showUserProtocol(jsonObject: JSONObject)
    fun showCustomerService(jsonObject: JSONObject)
    fun showSharePage(jsonObject: JSONObject)
    fun showWithdrawRule(jsonObject: JSONObject)
    fun downloadNewVersionApk(jsonObject: JSONObject)
    fun ReqUserInfo(jsonObject: JSONObject?, cocosCompletionHandler: CocosCompletionHandler)
    fun startNotificationSetting(jsonObject: JSONObject)
    fun isNotificationEnabled(jsonObject: JSONObject): Boolean
    fun loadBannerAdView(jsonObject: JSONObject)
    fun showBannerAdView(jsonObject: JSONObject)
    fun hideBannerAdView(jsonObject: JSONObject)
    fun loadBannerAd(params: JSONObject)
    fun recordLog(jsonObject: JSONObject)
    fun createRequestHeaderStr(): String
    fun signRequestBody(jsonObject: JSONObject): String
}
