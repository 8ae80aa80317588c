/*
 * Lists every request a game page can send through the JS bridge, each taking the page's JSON
 * payload. There are two reply styles: methods returning Boolean, Int or String answer within the
 * call, while methods taking an AdCallback report later through that callback. No member has a
 * default body, so adding one here forces every implementer to supply it.
 */
package com.daltatix.yhyyb.game.bussiness.bridge

import com.talratra.guang.adsource.mediatomsource.AdCallback
import org.json.JSONObject

/**
 * 游戏页经 JS 桥可向应用请求的功能；由各个桥对象与容器的代理实现
 * （成员按四个实现类所覆写的写出）。
 */
interface IBridgeInterface {
    /**
     * loadAd and loadAdView report through the callback, while showAd, showAdView and hideAdView
     * return nothing, so a page learns the load result only from the callback.
     */
    fun loadAd(json: JSONObject, callback: AdCallback)
    fun showAd(json: JSONObject)
    fun showAdView(json: JSONObject)
    fun hideAdView(json: JSONObject)
    fun loadAdView(json: JSONObject, callback: AdCallback)
    fun reload(json: JSONObject)
    /**
     * preloadAd is overloaded, so an implementer must override both forms: the callback-free one
     * and the one taking an AdCallback.
     */
    fun preloadAd(json: JSONObject)
    fun preloadAd(json: JSONObject, adCallback: AdCallback)
    /**
     * The members from isDebug through getScreenResolution answer in the returned value; for
     * example, getHost hands back a String in the same call.
     */
    fun isDebug(json: JSONObject): Boolean
    fun isTest(json: JSONObject): Boolean
    fun isPrivacyAgree(json: JSONObject): Boolean
    fun getHost(json: JSONObject): String
    fun getDeviceId(json: JSONObject): String
    fun toast(json: JSONObject)
    fun launchPrivacyPolicy(json: JSONObject)
    fun launchUserProtocol(json: JSONObject)
    fun launchH5Page(json: JSONObject)
    fun getScreenResolution(json: JSONObject): String
    fun finishGameLaunch(json: JSONObject)
    fun vibrator(json: JSONObject)
    fun exitPage(json: JSONObject)
    fun isAdShield(json: JSONObject): Boolean
    fun launchFeedbackPage(json: JSONObject)
    fun registerPublicProperties(json: JSONObject)
    fun triggerBehavior(json: JSONObject)
    fun track(json: JSONObject)
    /**
     * displayVideoAd, loadBidAd and the other callback methods may complete after the call
     * returns, so implementers must keep the callback until they invoke it.
     */
    fun displayVideoAd(json: JSONObject, callback: AdCallback)
    fun setVideoQuestionListener(json: JSONObject, callback: AdCallback)
    fun loadBidAd(json: JSONObject, callback: AdCallback)
    fun preloadBidAd(json: JSONObject)
    fun backupUserData(json: JSONObject)
    fun queryBackupData(json: JSONObject, callback: AdCallback)
    /**
     * clearSpData, getSpData, saveSpData and removeSpData form one set. Only getSpData returns a
     * value; the others return nothing.
     */
    fun clearSpData(json: JSONObject)
    fun reportAnswer(json: JSONObject)
    fun bindWechat(json: JSONObject, callback: AdCallback)
    fun isWechatBind(json: JSONObject, callback: AdCallback)
    fun isWechatInstall(json: JSONObject): Boolean
    fun copyToClipboard(json: JSONObject)
    fun getClipboardText(json: JSONObject): String
    fun setH5Version(json: JSONObject)
    fun getSystemConfig(json: JSONObject, callback: AdCallback)
    fun syncTaskBegin(json: JSONObject, callback: AdCallback)
    fun syncTask(json: JSONObject, callback: AdCallback)
    fun getReward(json: JSONObject, callback: AdCallback)
    fun getUserCoin(json: JSONObject, callback: AdCallback)
    fun getUserInfo(json: JSONObject, callback: AdCallback)
    fun getWithdrawHomeInfo(json: JSONObject, callback: AdCallback)
    fun getWithdrawRecord(json: JSONObject, callback: AdCallback)
    fun withdraw(json: JSONObject, callback: AdCallback)
    fun getDailyTask(json: JSONObject, callback: AdCallback)
    fun launchSdkSettingPage(json: JSONObject)
    fun downloadFile(json: JSONObject, callback: AdCallback)
    fun downloadApp(json: JSONObject, callback: AdCallback)
    fun getGameHomeInfo(json: JSONObject, callback: AdCallback)
    fun ingotWithdraw(json: JSONObject, callback: AdCallback)
    /**
     * dpToPx and spToPx return the converted pixel value as an Int, so any fraction is lost in the
     * conversion.
     */
    fun dpToPx(json: JSONObject): Int
    fun spToPx(json: JSONObject): Int
    fun uploadGameAction(json: JSONObject)
    fun modifyUserCoin(json: JSONObject, callback: AdCallback)
    fun gameDetailInfo(json: JSONObject): String
    fun onGameBegin(json: JSONObject)
    fun checkAntiAddictionPage(json: JSONObject, callback: AdCallback)
    fun getProductConfig(json: JSONObject, callback: AdCallback)
    fun getNetworkState(json: JSONObject): String
    /**
     * getHttp and postHttp return nothing directly; the response can only come back through the
     * AdCallback.
     */
    fun getHttp(json: JSONObject, callback: AdCallback)
    fun handleEvent(json: JSONObject, callback: AdCallback)
    fun postHttp(json: JSONObject, callback: AdCallback)
    fun logcat(json: JSONObject)
    fun takeOverBackpressed(json: JSONObject)
    fun showNoNetworkDialog(json: JSONObject)
    fun webScreenCheckUpload(json: JSONObject)
    /**
     * The video controls from showVideoView to resumeVideo take a payload and return nothing, so a
     * page gets no confirmation from them.
     */
    fun showVideoView(json: JSONObject)
    fun hideVideoView(json: JSONObject)
    fun playLastVideo(json: JSONObject)
    fun playNextVideo(json: JSONObject)
    fun pauseVideo(json: JSONObject)
    fun resumeVideo(json: JSONObject)
    fun setUserGenderVideoType(json: JSONObject)
    fun setUserAgeVideoType(json: JSONObject)
    fun getCommonFilter(json: JSONObject, callback: AdCallback)
    fun canFreeVideoAd(json: JSONObject, callback: AdCallback)
    fun canFreeInsertAd(json: JSONObject, callback: AdCallback)
    fun canFreeBannerAd(json: JSONObject, callback: AdCallback)
    fun getSpData(json: JSONObject): String
    fun saveSpData(json: JSONObject)
    fun removeSpData(json: JSONObject)
    /**
     * getNotchHeight and getStatusBarHeight return Int heights in the call itself.
     */
    fun getNotchHeight(json: JSONObject): Int
    fun showDaoliangPage(json: JSONObject)
    fun getPheadString(json: JSONObject): String
    fun bindAliPay(json: JSONObject, callback: AdCallback)
    fun isAliPayInstall(json: JSONObject): Boolean
    fun isAliPayBind(json: JSONObject, callback: AdCallback)
    fun getStatusBarHeight(json: JSONObject): Int
    fun openWanzhuanWithdraw(json: JSONObject)
    fun getIngotWithdrawHomeInfo(json: JSONObject, callback: AdCallback)
    fun getAchievementTask(json: JSONObject, callback: AdCallback)
    fun speedPassRecordFinish(json: JSONObject)
    fun syncStageEnter(json: JSONObject, callback: AdCallback)
    fun syncStageLeave(json: JSONObject, callback: AdCallback)
    fun getCourtyardBuildInfo(json: JSONObject, callback: AdCallback)
    fun configPush(json: JSONObject)
    fun withdrawAll(json: JSONObject, callback: AdCallback)
    fun getCpBallIndex(json: JSONObject, callback: AdCallback)
    fun getCpBallAction(json: JSONObject, callback: AdCallback)
    /**
     * logout returns nothing and takes no callback.
     */
    fun logout(json: JSONObject)
    fun getLotteryWithdrawInfo(json: JSONObject, callback: AdCallback)
}
