/*
 * Implements IBridgeInterface with bodies that do no work: every method without a return value
 * returns at once, every Boolean query answers false, every String query answers an empty string,
 * and every Int query answers 0. No method reads its JSONObject argument, and no method calls the
 * AdCallback it is given. The class holds no fields, so calls share no state and may arrive in any
 * order or be repeated without effect.
 */
package com.daltatix.yhyyb.game.bussiness.bridge

import com.talratra.guang.adsource.mediatomsource.AdCallback
import org.json.JSONObject

/**
 * 游戏容器 Bridge
 */
class GameWebFragmentImpBridge : IBridgeInterface {
    /**
     * The callback is never invoked here, so a caller waiting on it for a load result gets neither
     * a success nor a failure.
     */
    override fun loadAd(json: JSONObject, callback: AdCallback) {
    }

    override fun showAd(json: JSONObject) {
    }

    override fun showAdView(json: JSONObject) {
    }

    override fun hideAdView(json: JSONObject) {
    }

    /**
     * Like loadAd, this returns without touching the callback or the JSON, so no view is created
     * for showAdView or hideAdView to act on.
     */
    override fun loadAdView(json: JSONObject, callback: AdCallback) {
    }

    override fun reload(json: JSONObject) {
    }

    override fun preloadAd(json: JSONObject) {
    }

    /**
     * This overload differs from the one above only by taking a callback, and it drops that
     * callback just as the other drops the request.
     */
    override fun preloadAd(json: JSONObject, adCallback: AdCallback) {
    }

    /**
     * Returns false for any input, so callers that branch on this flag always take the non-debug
     * path.
     */
    override fun isDebug(json: JSONObject): Boolean {
        return false
    }

    override fun isTest(json: JSONObject): Boolean {
        return false
    }

    /**
     * Answers false for every JSON value, so any consent-gated logic sees consent as not given.
     */
    override fun isPrivacyAgree(json: JSONObject): Boolean {
        return false
    }

    /**
     * The empty string comes back regardless of the JSON, so a caller that prefixes it to a path
     * gets the bare path.
     */
    override fun getHost(json: JSONObject): String {
        return ""
    }

    override fun getDeviceId(json: JSONObject): String {
        return ""
    }

    override fun toast(json: JSONObject) {
    }

    override fun launchPrivacyPolicy(json: JSONObject) {
    }

    override fun launchUserProtocol(json: JSONObject) {
    }

    override fun launchH5Page(json: JSONObject) {
    }

    /**
     * Returns an empty string, not a formatted resolution, so callers that split the result will
     * find no numbers to parse.
     */
    override fun getScreenResolution(json: JSONObject): String {
        return ""
    }

    override fun finishGameLaunch(json: JSONObject) {
    }

    override fun vibrator(json: JSONObject) {
    }

    override fun exitPage(json: JSONObject) {
    }

    /**
     * Constant false regardless of input.
     */
    override fun isAdShield(json: JSONObject): Boolean {
        return false
    }

    override fun launchFeedbackPage(json: JSONObject) {
    }

    override fun registerPublicProperties(json: JSONObject) {
    }

    override fun triggerBehavior(json: JSONObject) {
    }

    override fun track(json: JSONObject) {
    }

    override fun displayVideoAd(json: JSONObject, callback: AdCallback) {
    }

    override fun setVideoQuestionListener(json: JSONObject, callback: AdCallback) {
    }

    override fun loadBidAd(json: JSONObject, callback: AdCallback) {
    }

    override fun preloadBidAd(json: JSONObject) {
    }

    override fun backupUserData(json: JSONObject) {
    }

    override fun queryBackupData(json: JSONObject, callback: AdCallback) {
    }

    override fun clearSpData(json: JSONObject) {
    }

    override fun reportAnswer(json: JSONObject) {
    }

    /**
     * Neither binding nor a status reply happens, and the callback stays uncalled for this and for
     * isWechatBind below.
     */
    override fun bindWechat(json: JSONObject, callback: AdCallback) {
    }

    override fun isWechatBind(json: JSONObject, callback: AdCallback) {
    }

    /**
     * Reports false for every request, just like isAliPayInstall further down.
     */
    override fun isWechatInstall(json: JSONObject): Boolean {
        return false
    }

    override fun copyToClipboard(json: JSONObject) {
    }

    /**
     * Returns the empty string for any JSON and never reads the system clipboard, mirroring
     * copyToClipboard above which writes nothing.
     */
    override fun getClipboardText(json: JSONObject): String {
        return ""
    }

    override fun setH5Version(json: JSONObject) {
    }

    override fun getSystemConfig(json: JSONObject, callback: AdCallback) {
    }

    override fun syncTaskBegin(json: JSONObject, callback: AdCallback) {
    }

    override fun syncTask(json: JSONObject, callback: AdCallback) {
    }

    override fun getReward(json: JSONObject, callback: AdCallback) {
    }

    override fun getUserCoin(json: JSONObject, callback: AdCallback) {
    }

    override fun getUserInfo(json: JSONObject, callback: AdCallback) {
    }

    override fun getWithdrawHomeInfo(json: JSONObject, callback: AdCallback) {
    }

    override fun getWithdrawRecord(json: JSONObject, callback: AdCallback) {
    }

    override fun withdraw(json: JSONObject, callback: AdCallback) {
    }

    override fun getDailyTask(json: JSONObject, callback: AdCallback) {
    }

    override fun launchSdkSettingPage(json: JSONObject) {
    }

    override fun downloadFile(json: JSONObject, callback: AdCallback) {
    }

    override fun downloadApp(json: JSONObject, callback: AdCallback) {
    }

    override fun getGameHomeInfo(json: JSONObject, callback: AdCallback) {
    }

    override fun ingotWithdraw(json: JSONObject, callback: AdCallback) {
    }

    /**
     * Returns 0 for any input, so a size of, for example, 16dp converts to 0 pixels here, and
     * spToPx below does the same.
     */
    override fun dpToPx(json: JSONObject): Int {
        return 0
    }

    override fun spToPx(json: JSONObject): Int {
        return 0
    }

    override fun uploadGameAction(json: JSONObject) {
    }

    override fun modifyUserCoin(json: JSONObject, callback: AdCallback) {
    }

    /**
     * Returns an empty string, not a JSON document, for every request.
     */
    override fun gameDetailInfo(json: JSONObject): String {
        return ""
    }

    override fun onGameBegin(json: JSONObject) {
    }

    override fun checkAntiAddictionPage(json: JSONObject, callback: AdCallback) {
    }

    override fun getProductConfig(json: JSONObject, callback: AdCallback) {
    }

    /**
     * Always returns the empty string, whatever network the device is on.
     */
    override fun getNetworkState(json: JSONObject): String {
        return ""
    }

    /**
     * The request described by the JSON is not sent, and the callback is not called, which also
     * holds for postHttp and handleEvent.
     */
    override fun getHttp(json: JSONObject, callback: AdCallback) {
    }

    override fun handleEvent(json: JSONObject, callback: AdCallback) {
    }

    override fun postHttp(json: JSONObject, callback: AdCallback) {
    }

    override fun logcat(json: JSONObject) {
    }

    override fun takeOverBackpressed(json: JSONObject) {
    }

    override fun showNoNetworkDialog(json: JSONObject) {
    }

    override fun webScreenCheckUpload(json: JSONObject) {
    }

    override fun showVideoView(json: JSONObject) {
    }

    override fun hideVideoView(json: JSONObject) {
    }

    override fun playLastVideo(json: JSONObject) {
    }

    override fun playNextVideo(json: JSONObject) {
    }

    override fun pauseVideo(json: JSONObject) {
    }

    override fun resumeVideo(json: JSONObject) {
    }

    override fun setUserGenderVideoType(json: JSONObject) {
    }

    override fun setUserAgeVideoType(json: JSONObject) {
    }

    override fun getCommonFilter(json: JSONObject, callback: AdCallback) {
    }

    override fun canFreeVideoAd(json: JSONObject, callback: AdCallback) {
    }

    override fun canFreeInsertAd(json: JSONObject, callback: AdCallback) {
    }

    override fun canFreeBannerAd(json: JSONObject, callback: AdCallback) {
    }

    /**
     * Always returns an empty string, and since saveSpData and removeSpData store and delete
     * nothing, a value saved first is still not returned here.
     */
    override fun getSpData(json: JSONObject): String {
        return ""
    }

    override fun saveSpData(json: JSONObject) {
    }

    override fun removeSpData(json: JSONObject) {
    }

    /**
     * Returns 0 for every call, so layouts that add this offset add nothing; getStatusBarHeight
     * below behaves the same way.
     */
    override fun getNotchHeight(json: JSONObject): Int {
        return 0
    }

    override fun showDaoliangPage(json: JSONObject) {
    }

    /**
     * Returns an empty string for any JSON input.
     */
    override fun getPheadString(json: JSONObject): String {
        return ""
    }

    override fun bindAliPay(json: JSONObject, callback: AdCallback) {
    }

    override fun isAliPayInstall(json: JSONObject): Boolean {
        return false
    }

    override fun isAliPayBind(json: JSONObject, callback: AdCallback) {
    }

    /**
     * A constant 0, independent of the JSON argument.
     */
    override fun getStatusBarHeight(json: JSONObject): Int {
        return 0
    }

    override fun openWanzhuanWithdraw(json: JSONObject) {
    }

    override fun getIngotWithdrawHomeInfo(json: JSONObject, callback: AdCallback) {
    }

    override fun getAchievementTask(json: JSONObject, callback: AdCallback) {
    }

    override fun speedPassRecordFinish(json: JSONObject) {
    }


    override fun syncStageEnter(json: JSONObject, callback: AdCallback) {
    }

    override fun syncStageLeave(json: JSONObject, callback: AdCallback) {
    }


    override fun getCourtyardBuildInfo(json: JSONObject, callback: AdCallback) {

    }


    override fun configPush(json: JSONObject) {
    }

    /**
     * No withdrawal is made and the callback is dropped, the same as for withdraw and
     * ingotWithdraw above.
     */
    override fun withdrawAll(json: JSONObject, callback: AdCallback) {
    }

    override fun getCpBallIndex(json: JSONObject, callback: AdCallback) {
    }

    override fun getCpBallAction(json: JSONObject, callback: AdCallback) {
    }

    override fun logout(json: JSONObject) {
    }

    /**
     * Like every callback-taking method in this class, this returns without calling the callback.
     */
    override fun getLotteryWithdrawInfo(json: JSONObject, callback: AdCallback) {
    }

}
