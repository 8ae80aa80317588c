/*
 * Base bridge for one game container: the page sends actions as a JSONObject with an AdCallback,
 * and subclasses override the open hooks they support. Hooks that are not overridden do nothing,
 * return an empty string, or report false. The concrete helpers read their arguments from the JSON
 * and then call a device utility, a per-game MMKV store or the lazily built RequestNetData,
 * answering through a return value or the callback. Many final methods are aliases that forward
 * straight to a hook or helper, so overriding the hook also changes its alias. Lifecycle calls run
 * destroy → release → onStop(), resume → onResume and start → onStart().
 */
package com.talratra.guang.adsource.mediatomsource

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import android.view.ViewGroup
import androidx.annotation.MainThread
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.daltatix.yhyyb.game.bussiness.container.event.GameEventQueue
import com.daltatix.yhyyb.game.bussiness.container.event.getGameEventQueue
import com.daltatix.yhyyb.game.bussiness.net.RequestNetData
import com.daltatix.yhyyb.game.bussiness.utils.WebScreenCheckUploader
import org.json.JSONObject

/**
 * Holds one game session: gameRequest supplies the game id, name and config used by the net
 * client, the storage and alias lookup, and containerTag selects which event queue
 * getGameEventQueue returns.
 */
abstract class BaseGameBridge(
    val gameRequest: GameRequest,
    val containerTag: String
) {

    private val handledKeys = mutableSetOf<String>()

    /** 用于网页校验的截图上传器 */
    private var screenUploader: WebScreenCheckUploader? = null

    private var checkFlag = false

    /** 本局游戏的业务接口（金币、任务、提现等），应答经回调交给页面 */
    val netData: RequestNetData by lazy {
        // Built on first access and reused afterwards, so every net-backed method of this bridge
        // shares one RequestNetData bound to gameRequest.gameId as it was at that first access.
        RequestNetData(GameApiClient.endpointKey, MediaToMSourceConstants.getKeyPrefix(), gameRequest.gameId, AesCipher.defaultKey)
    }

    /** 获取额外信息（子类可覆写） */
    open fun getExtraInfo(): ExtraInfo? = null

    /** 获取当前容器的事件队列 */
    fun getGameEventQueue(): GameEventQueue? = getGameEventQueue(containerTag)

    /**
     * Open hooks from here on have empty bodies by default, so an action whose hook is not
     * overridden sends nothing back through its callback.
     */
    open fun handleAction(json: JSONObject, callback: AdCallback) {}

    open fun onPrepare(json: JSONObject, callback: AdCallback) {}

    open fun openWithActivity(activity: Activity, json: JSONObject, callback: AdCallback) {}

    open fun onOpen(activity: Activity, json: JSONObject, callback: AdCallback) {}

    open fun openWithContainer(
        activity: Activity, container: ViewGroup, json: JSONObject, callback: AdCallback
    ) {}

    open fun onStart(json: JSONObject, callback: AdCallback) {}

    open fun onStop(json: JSONObject, callback: AdCallback) {}

    /**
     * The default calls only the no-argument onStop, not onStop(json, callback); destroy comes
     * through here, so an override that skips super also skips onStop.
     */
    open fun release() {
        onStop()
    }

    open fun onReset() {}

    open fun onCreateEmpty() {}

    open fun handleLifecycle(json: JSONObject, callback: AdCallback) {}

    open fun onPreloadEmpty() {}

    open fun onClose() {}

    open fun handleMessage(json: JSONObject, callback: AdCallback) {}

    open fun handleUpdate(json: JSONObject, callback: AdCallback) {}

    open fun handleDelete(json: JSONObject, callback: AdCallback) {}

    /**
     * Reached through resume(), which carries the same main-thread requirement.
     */
    @MainThread
    open fun onResume() {}

    open fun onPause() {}

    open fun handleRequest(json: JSONObject, callback: AdCallback) {}

    open fun handleSubmit(json: JSONObject, callback: AdCallback) {}

    open fun handleQuery(json: JSONObject, callback: AdCallback) {}

    open fun showActivity(activity: Activity, json: JSONObject) {}

    open fun handleOpen(json: JSONObject, callback: AdCallback) {}

    open fun openActivity(activity: Activity, json: JSONObject, callback: AdCallback) {}

    open fun handleFetch(json: JSONObject, callback: AdCallback) {}

    open fun handleSave(json: JSONObject, callback: AdCallback) {}

    open fun handleClear(json: JSONObject) {}

    /**
     * Returns an empty string unless overridden, as getPlayerInfo, buildSignedParams and
     * getExtraParams also do.
     */
    open fun queryState(json: JSONObject): String = ""

    open fun queryStateOrThrow(json: JSONObject, callback: AdCallback) {}

    open fun loadBanner(json: JSONObject, callback: AdCallback) {}

    open fun showBanner(json: JSONObject, callback: AdCallback) {}

    open fun hideBanner(json: JSONObject, callback: AdCallback) {}

    open fun closeBanner(json: JSONObject) {}

    open fun removeBanner(json: JSONObject) {}

    open fun requestAd(json: JSONObject, callback: AdCallback) {}

    open fun showAd(json: JSONObject, callback: AdCallback) {}

    open fun closeAd(json: JSONObject, callback: AdCallback) {}

    open fun playVideo(json: JSONObject, callback: AdCallback) {}

    open fun preloadAd(json: JSONObject, callback: AdCallback) {}

    open fun requestAdOrThrow(json: JSONObject) {}

    open fun showAdOrThrow(json: JSONObject) {}

    open fun openPayment(json: JSONObject, callback: AdCallback) {}

    open fun queryPayment(json: JSONObject, callback: AdCallback) {}

    open fun clearSession(json: JSONObject) {}

    open fun getPlayerInfo(key: String, json: JSONObject): String = ""

    open fun requestPermission(json: JSONObject, callback: AdCallback) {}

    open fun checkPermissionState(json: JSONObject, callback: AdCallback) {}

    open fun shareContent(json: JSONObject, callback: AdCallback) {}

    open fun reportEvent(json: JSONObject, callback: AdCallback) {}

    open fun reportError(json: JSONObject, callback: AdCallback) {}

    open fun readConfig(json: JSONObject) {}

    open fun writeConfig(json: JSONObject, callback: AdCallback) {}

    open fun handleInit(json: JSONObject) {}

    open fun handleCallback(json: JSONObject, callback: AdCallback) {}

    /**
     * Both support checks are final and constant false, so isWechatInstall and isAliPayInstall can
     * never report true, and subclasses cannot change that.
     */
    fun isSupportedOne() = false

    fun isSupportedTwo() = false

    fun handleUnsupported(json: JSONObject) {}

    /**
     * Final teardown entry; subclasses take part by overriding release or the no-argument onStop.
     */
    fun destroy() {
        release()
    }

    @MainThread
    fun resume() {
        onResume()
    }

    fun pause() {
        onPause()
    }

    // =========================================================================
    // 通用工具方法
    // =========================================================================

    fun isHostValid() = GameBusinessSdk.isHostValid()

    fun isHostPrepared() = GameBusinessSdk.isHostPrepared()

    /**
     * The json argument is not read; readiness comes from the AppLifecycleHelper singleton, and
     * isPrivacyAgree answers through this method.
     */
    fun isLoaded(json: JSONObject) = AppLifecycleHelper.getInstance().isReady()

    /** 解析 JSON 中参数名对应的别名 */
    fun resolveAliasParams(json: JSONObject): JSONObject {
        // Reads the parameter name from the request JSON; when it is missing or empty, the JSON is
        // returned unchanged.
        val paramName = json.optString(StringDecoder.decode(""), "")
        if (paramName.isEmpty()) return json
        // The name is translated through the game's configured mappings, e.g. a mapping with
        // origin "a" and mapped name "b" turns "a" into "b"; unmapped names stay as they are.
        val realName = resolveAlias(paramName)
        // The incoming JSON is mutated in place and returned, so a caller still holding the same
        // object sees the written entries.
        json.put(StringDecoder.decode(""), realName)
        json.put(StringDecoder.decode(""), paramName)
        return json
    }

    /** 解析别名，找不到映射时返回原参数 */
    fun resolveAlias(originParam: String): String {
        // Without a config there is nothing to map, so the original name is returned.
        val adConf = gameRequest.getConfig() ?: return originParam
        // find takes the first mapping whose origin matches, so later duplicates for the same
        // origin are ignored, and a null mapped name also falls back to the original.
        val mappingParam =
            adConf.getParamMappings().find { it.getOriginName() == originParam }?.getMappedName()
                ?: return originParam
        return mappingParam
    }

    /**
     * The incoming json is not read; the reply is always a new object holding one boolean false
     * entry.
     */
    fun callbackFalse(json: JSONObject, callback: AdCallback) {
        val result = JSONObject().apply { put(StringDecoder.decode(""), false) }
        callback.callback(result)
    }

    /**
     * Same shape as callbackFalse, but the single entry holds -1.
     */
    fun callbackMinusOne(json: JSONObject, callback: AdCallback) {
        val result = JSONObject().apply { put(StringDecoder.decode(""), -1) }
        callback.callback(result)
    }

    fun checkPermission(): Boolean {
        // Checks one fixed permission against the application context taken from GameBusinessSdk.
        return PermissionHelper.hasPermission(
            GameBusinessSdk.getApplication(), StringDecoder.decode("")
        )
    }

    /** 打印日志 */
    fun logInfo(json: JSONObject) {
        val logContent = json.optString(StringDecoder.decode(""))
        // optString turns a missing message field into an empty string, so the log call still
        // runs.
        GameLogger.infoTagged(StringDecoder.decode(""), logContent)
    }

    /** 打开主页 */
    fun openHomePage(context: Context) {
        AppNavigator.openHome(context)
    }

    /** 打开详情 */
    fun openDetailPage(context: Context) {
        AppNavigator.openDetail(context)
    }

    /** 打开列表 */
    fun openListPage(context: Context) {
        AppNavigator.openList(context)
    }

    /** 打开网页 */
    fun openWebPage(context: Context) {
        AppNavigator.openWeb(context)
    }

    /** 查询设备信息 */
    fun getDeviceInfoValue(): String {
        // Reads a value from DeviceInfoHelper using the application context; getDeviceId forwards
        // here.
        return DeviceInfoHelper.getContextValue(GameBusinessSdk.getApplication())
    }

    /** 获取系统剪贴板并返回字符串 */
    fun getClipboardText(json: JSONObject): String {
        return ClipboardUtils.getText().toString()
    }

    /** 设置系统剪贴板内容 */
    fun copyToClipboard(json: JSONObject) {
        // optString turns a missing field into an empty string, so the clipboard is overwritten
        // with empty text rather than left unchanged.
        val data = json.optString(StringDecoder.decode(""))
        ClipboardUtils.copyText(data)
    }

    /** 获取状态栏高度（像素） */
    fun getStatusBarHeight(): Int {
        return BarUtils.getStatusBarHeight()
    }

    /** 获取状态栏高度（像素） */
    fun getStatusBarHeightFor(activity: Activity): Int {
        return BarUtils.getStatusBarHeight()
    }

    /** 获取屏幕宽高（像素） */
    fun getScreenSize(view: View): String {
        // Both sizes come from ScreenUtils for the whole screen, not from the passed view, and the
        // width comes before the height in the result.
        val width = ScreenUtils.getScreenWidth()
        val height = ScreenUtils.getScreenHeight()
        return width.toString() + "" + height
    }

    /** 获取当前网络类型 */
    fun getNetworkTypeJson(): String {
        // This object stays empty when the device is offline, so the page receives "{}" instead of
        // a network type.
        val result = JSONObject()
        if (NetworkUtils.isConnected()) {
            // Each listed type writes one fixed key/value pair; any type not listed falls through
            // to the else branch.
            when (NetworkUtils.getNetworkType()) {
                NetworkUtils.NetworkType.NETWORK_ETHERNET -> {
                    result.put(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                }

                NetworkUtils.NetworkType.NETWORK_WIFI -> {
                    result.put(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                }

                NetworkUtils.NetworkType.NETWORK_5G -> {
                    result.put(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                }

                NetworkUtils.NetworkType.NETWORK_4G -> {
                    result.put(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                }

                NetworkUtils.NetworkType.NETWORK_3G -> {
                    result.put(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                }

                NetworkUtils.NetworkType.NETWORK_2G -> {
                    result.put(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                }

                NetworkUtils.NetworkType.NETWORK_UNKNOWN -> {
                    result.put(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                }

                else -> {
                    // Remaining types store an empty value under the key.
                    result.put(StringDecoder.decode(""), "")
                }
            }
        }
        return result.toString()
    }

    /** 触发震动效果 */
    fun vibrate(context: Context, json: JSONObject) {
        val vibrator =
            context.getSystemService(StringDecoder.decode("")) as Vibrator
        // The value is a vibration length in milliseconds; optLong reads a missing field as 0.
        val pattern = json.optLong(StringDecoder.decode(""))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The waveform {0, n} means no delay followed by n ms of vibration, e.g. 200 gives one
            // 200 ms buzz; a repeat index of -1 plays it once.
            val effect = VibrationEffect.createWaveform(longArrayOf(0L, pattern), -1)
            vibrator.vibrate(effect)
        } else {
            // Devices older than O use the older pattern overload with the same timings.
            vibrator.vibrate(longArrayOf(0L, pattern), -1)
        }
    }

    /** 上传网页截图校验信息，出错时忽略 */
    fun uploadScreenCheck(json: JSONObject) {
        // Any exception, including one thrown while building the uploader, is swallowed, so this
        // call never fails back to the page.
        try {
            // The uploader is created on first use and kept in screenUploader for later uploads
            // from this bridge.
            if (screenUploader == null) {
                screenUploader = WebScreenCheckUploader()
            }
            val key = json.optString(StringDecoder.decode(""), "")
            val value = json.optString(StringDecoder.decode(""), "")
            screenUploader?.uploadScreenshot(key, value)
        } catch (e: Exception) {
        }
    }

    /** 持久化保存 */
    fun putStoredValue(json: JSONObject) {
        // The store is opened with the application, gameRequest.gameId and a fixed prefix, and the
        // get, remove and clear methods below open it the same way, so they all work on the same
        // data.
        val key = json.optString(StringDecoder.decode(""))
        val value = json.optString(StringDecoder.decode(""))
        val store =
            MMKVHelper.openStoreWithPrefix(
                GameBusinessSdk.getApplication(),
                gameRequest.gameId,
                StringDecoder.decode("")
            )
        store.putString(key, value)
    }

    /** 根据 Key 读取持久化数据 */
    fun getStoredValue(json: JSONObject): String {
        val key = json.optString(StringDecoder.decode(""))
        val store =
            MMKVHelper.openStoreWithPrefix(
                GameBusinessSdk.getApplication(),
                gameRequest.gameId,
                StringDecoder.decode("")
            )
        // A missing key yields an empty string, and a null from the store is mapped to empty as
        // well.
        return store.getString(key, "") ?: ""
    }

    /** 删除指定持久化数据 */
    fun removeStoredValue(json: JSONObject) {
        val key = json.optString(StringDecoder.decode(""))
        val store =
            MMKVHelper.openStoreWithPrefix(
                GameBusinessSdk.getApplication(),
                gameRequest.gameId,
                StringDecoder.decode("")
            )
        store.remove(key)
    }

    /** 清空持久化数据 */
    fun clearStoredValues(json: JSONObject) {
        val store =
            MMKVHelper.openStoreWithPrefix(
                GameBusinessSdk.getApplication(),
                gameRequest.gameId,
                StringDecoder.decode("")
            )
        // Clears every entry in the store opened for this game id and prefix.
        store.clear()
    }

    // =========================================================================
    // 通用数据处理方法
    // =========================================================================

    /** 构建广告渠道相应的信息JSON字符串 */
    fun buildInfoJson(json: JSONObject): String {
        // The json argument is not read; the result is a JSON string with two fields, the game id
        // and the game name from gameRequest.
        val resPair = JSONObject()
        resPair.put(StringDecoder.decode(""), gameRequest.gameId)
        resPair.put(StringDecoder.decode(""), gameRequest.gameName)
        return resPair.toString()
    }

    /** DP 转像素 */
    fun dpToPx(json: JSONObject): Int {
        // optInt reads a missing or non-numeric field as 0, giving 0 px, and truncates a
        // fractional value such as 1.5 dp to 1 before conversion.
        val dpValue = json.optInt(StringDecoder.decode(""))
        return ConvertUtils.dp2px(dpValue.toFloat())
    }

    /** SP 转像素 */
    fun spToPx(json: JSONObject): Int {
        val spValue = json.optInt(StringDecoder.decode(""))
        return ConvertUtils.sp2px(spValue.toFloat())
    }

    /** 显示提示 */
    fun showToast(json: JSONObject) {
        // Missing or empty messages are skipped, so no blank toast appears.
        val message = json.optString(StringDecoder.decode(""), "")
        if (message.isNotEmpty()) {
            ToastUtils.showShort(message)
        }
    }

    // =========================================================================
    // 游戏桥的页面接口与子类钩子
    // =========================================================================

    val eventQueue: GameEventQueue?
        get() = getGameEventQueue()

    fun gameTag(): String = containerTag

    /**
     * Calls the no-argument onStart, which is separate from the onStart(json, callback) hook.
     */
    fun start() {
        onStart()
    }

    open fun onStart() {}

    open fun onStop() {}

    open fun onSuspend() {}

    open fun isSyncEnabled(): Boolean = true

    open fun loadVideoAd(activity: Activity, json: JSONObject, callback: AdCallback) {}

    open fun showVideoAd(json: JSONObject) {}

    open fun displayVideoAd(activity: Activity, json: JSONObject, callback: AdCallback) {}

    open fun canFreeVideoAd(json: JSONObject, callback: AdCallback) {}

    open fun canFreeInsertAd(json: JSONObject, callback: AdCallback) {}

    open fun canFreeBannerAd(json: JSONObject, callback: AdCallback) {}

    open fun loadBannerAd(activity: Activity, container: ViewGroup, json: JSONObject, callback: AdCallback) {}

    open fun showBannerAd(json: JSONObject) {}

    open fun hideBannerAd(json: JSONObject) {}

    open fun onGameOpen(activity: Activity, json: JSONObject) {}

    open fun onGameOpenWithCallback(activity: Activity, json: JSONObject, callback: AdCallback) {}

    open fun buildSignedParams(sceneId: String, json: JSONObject): String = ""

    open fun getExtraParams(json: JSONObject): String = ""

    open fun onSceneChange(json: JSONObject) {}

    open fun onGameEvent(json: JSONObject) {}

    open fun onNotify(json: JSONObject) {}

    open fun onSettingChanged(json: JSONObject) {}

    open fun reportEvent(json: JSONObject) {}

    open fun syncTask(json: JSONObject, callback: AdCallback) {}

    open fun syncTaskBegin(json: JSONObject, callback: AdCallback) {}

    open fun syncStageEnter(json: JSONObject, callback: AdCallback) {}

    open fun syncStageLeave(json: JSONObject, callback: AdCallback) {}

    open fun onCloseAdRequest(json: JSONObject, callback: AdCallback) {}

    open fun queryUserInfo(json: JSONObject, callback: AdCallback) {}

    open fun queryScore(json: JSONObject, callback: AdCallback) {}

    open fun queryPlayerStat(json: JSONObject, callback: AdCallback) {}

    open fun queryEvent(json: JSONObject, callback: AdCallback) {}

    open fun queryTheme(json: JSONObject, callback: AdCallback) {}

    open fun queryConfig(json: JSONObject, callback: AdCallback) {}

    open fun queryGameData(json: JSONObject, callback: AdCallback) {}

    open fun queryAchievement(json: JSONObject, callback: AdCallback) {}

    open fun queryProps(json: JSONObject, callback: AdCallback) {}

    open fun queryInvite(json: JSONObject, callback: AdCallback) {}

    open fun queryShare(json: JSONObject, callback: AdCallback) {}

    open fun queryReward(json: JSONObject, callback: AdCallback) {}

    open fun queryLeaderboard(json: JSONObject, callback: AdCallback) {}

    open fun queryLevel(json: JSONObject, callback: AdCallback) {}

    open fun queryRank(json: JSONObject, callback: AdCallback) {}

    open fun queryRedPacket(json: JSONObject, callback: AdCallback) {}

    open fun queryTask(json: JSONObject, callback: AdCallback) {}

    open fun queryCoin(json: JSONObject, callback: AdCallback) {}

    open fun queryGift(json: JSONObject, callback: AdCallback) {}

    open fun queryMission(json: JSONObject, callback: AdCallback) {}

    open fun queryStats(json: JSONObject, callback: AdCallback) {}

    open fun queryHistory(json: JSONObject, callback: AdCallback) {}

    open fun queryRecord(json: JSONObject, callback: AdCallback) {}

    open fun queryBadge(json: JSONObject, callback: AdCallback) {}

    /**
     * From here on, final aliases forward one-to-one to open hooks, e.g. loadAd calls loadVideoAd,
     * so a subclass provides video loading by overriding loadVideoAd.
     */
    fun loadAd(activity: Activity, json: JSONObject, callback: AdCallback) = loadVideoAd(activity, json, callback)

    fun showAd(json: JSONObject) = showVideoAd(json)

    /**
     * Both preloadAd overloads call the onGameOpen hooks, not the preloadAd(json, callback) hook
     * declared earlier.
     */
    fun preloadAd(activity: Activity, json: JSONObject) = onGameOpen(activity, json)

    fun preloadAd(activity: Activity, json: JSONObject, callback: AdCallback) =
        onGameOpenWithCallback(activity, json, callback)

    fun loadAdView(activity: Activity, container: ViewGroup, json: JSONObject, callback: AdCallback) =
        loadBannerAd(activity, container, json, callback)

    fun showAdView(json: JSONObject) = showBannerAd(json)

    fun hideAdView(json: JSONObject) = hideBannerAd(json)

    /**
     * The gameId argument is passed on as the sceneId of buildSignedParams.
     */
    fun getPheadString(gameId: String, json: JSONObject): String = buildSignedParams(gameId, json)

    fun getHost(json: JSONObject): String = getExtraParams(json)

    /**
     * Goes to the one-argument reportEvent, not the overload that takes a callback.
     */
    fun track(json: JSONObject) = reportEvent(json)

    fun uploadGameAction(json: JSONObject) = onGameEvent(json)

    fun registerPublicProperties(json: JSONObject) = onSettingChanged(json)

    fun getUserInfo(json: JSONObject, callback: AdCallback) = queryUserInfo(json, callback)

    fun getUserCoin(json: JSONObject, callback: AdCallback) = queryCoin(json, callback)

    fun getReward(json: JSONObject, callback: AdCallback) = queryReward(json, callback)

    fun getSystemConfig(json: JSONObject, callback: AdCallback) = queryConfig(json, callback)

    fun getWithdrawRecord(json: JSONObject, callback: AdCallback) = queryRecord(json, callback)

    fun getAchievementTask(json: JSONObject, callback: AdCallback) = queryAchievement(json, callback)

    fun getDailyTask(json: JSONObject, callback: AdCallback) = queryTask(json, callback)

    fun getGameHomeInfo(json: JSONObject, callback: AdCallback) = queryGameData(json, callback)

    /**
     * Net-backed defaults: each one reads its arguments from json and passes the callback to
     * netData, which delivers the answer to the page.
     */
    open fun getProductConfig(json: JSONObject, callback: AdCallback) {
        netData.getProductConfig(json.optString(StringDecoder.decode("")), callback)
    }

    open fun modifyUserCoin(json: JSONObject, callback: AdCallback) {
        // Two integer fields are read in order, and optInt turns missing ones into 0 before the
        // post.
        netData.postModifyCoin(json.optInt(StringDecoder.decode("")), json.optInt(StringDecoder.decode("")), callback)
    }

    open fun withdraw(json: JSONObject, callback: AdCallback) {
        netData.postGetWithdraw(json.optInt(StringDecoder.decode("")), callback)
    }

    open fun withdrawAll(json: JSONObject, callback: AdCallback) {
        // The whole request JSON is forwarded unchanged.
        netData.postWithdrawAll(json, callback)
    }

    open fun getWithdrawHomeInfo(json: JSONObject, callback: AdCallback) {
        // The json argument is not read; only the callback is passed on.
        netData.postGetWithdrawHomeInfo(callback)
    }

    open fun getIngotWithdrawHomeInfo(json: JSONObject, callback: AdCallback) {
        netData.postGetIngotWithdrawHomeInfo(callback)
    }

    open fun ingotWithdraw(json: JSONObject, callback: AdCallback) {
        netData.postWithdrawIngo(json.optInt(StringDecoder.decode("")), callback)
    }

    open fun getLotteryWithdrawInfo(json: JSONObject, callback: AdCallback) {
        netData.getLotteryWithdrawInfo(callback)
    }

    open fun getCourtyardBuildInfo(json: JSONObject, callback: AdCallback) {
        netData.postCourtyardBuild(callback)
    }

    /**
     * The bind hooks are empty here; of the wallet checks, only isWechatBind has a net-backed
     * default.
     */
    open fun bindWechat(json: JSONObject, callback: AdCallback) {}

    open fun bindAliPay(json: JSONObject, callback: AdCallback) {}

    open fun isWechatBind(json: JSONObject, callback: AdCallback) {
        netData.postCheckWechatBindState(callback)
    }

    open fun isAliPayBind(json: JSONObject, callback: AdCallback) {}

    open fun getCommonFilter(json: JSONObject, callback: AdCallback) {}

    open fun getCpBallAction(json: JSONObject, callback: AdCallback) {
        netData.getCpBallAction(json, callback)
    }

    open fun getCpBallIndex(json: JSONObject, callback: AdCallback) {
        netData.getCpBallIndex(callback)
    }

    /**
     * Forwards the whole JSON to a generic post; getHttp has no default body.
     */
    open fun postHttp(json: JSONObject, callback: AdCallback) {
        netData.postRequest(json, callback)
    }

    open fun getHttp(json: JSONObject, callback: AdCallback) {}

    open fun backupUserData(json: JSONObject) {}

    open fun queryBackupData(json: JSONObject, callback: AdCallback) {
        // optString turns a missing field into an empty string, which is what goes to the backup
        // query.
        netData.queryBackupData(json.optString(StringDecoder.decode("")), callback)
    }

    open fun setH5Version(json: JSONObject) {}

    open fun openWanzhuanWithdraw() {}

    open fun onFinishGameLaunch() {}

    open fun isAdShield(): Boolean = false

    /**
     * Always false, because isSupportedOne and isSupportedTwo are final and constant.
     */
    fun isWechatInstall() = isSupportedOne()

    fun isAliPayInstall() = isSupportedTwo()

    /**
     * isDebug reports isHostPrepared, while isTest reports isHostValid.
     */
    fun isDebug() = isHostPrepared()

    fun isTest() = isHostValid()

    fun isPrivacyAgree(json: JSONObject) = isLoaded(json)

    fun getDeviceId() = getDeviceInfoValue()

    fun toast(json: JSONObject) = showToast(json)

    fun logcat(json: JSONObject) = logInfo(json)

    fun vibrator(context: Context, json: JSONObject) = vibrate(context, json)

    /**
     * The notch height is reported as the status bar height.
     */
    fun getNotchHeight(activity: Activity) = getStatusBarHeightFor(activity)

    fun getScreenResolution(view: View) = getScreenSize(view)

    fun getNetworkState() = getNetworkTypeJson()

    fun gameDetailInfo(json: JSONObject) = buildInfoJson(json)

    /**
     * Storage and upload aliases map the old call names onto the per-game store helpers above.
     */
    fun webScreenCheckUpload(json: JSONObject) = uploadScreenCheck(json)

    fun getSpData(json: JSONObject) = getStoredValue(json)

    fun saveSpData(json: JSONObject) = putStoredValue(json)

    fun removeSpData(json: JSONObject) = removeStoredValue(json)

    fun clearSpData(json: JSONObject) = clearStoredValues(json)

    /**
     * Marker type returned by getExtraInfo; it declares no members.
     */
    interface ExtraInfo

    companion object {
        /**
         * FLAG_A and FLAG_B each set a single different bit, so they can be combined with or and
         * tested separately.
         */
        const val FLAG_A = 0b010

        const val FLAG_B = 0b100
    }
}
