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
import com.daltatix.yhyyb.game.bussiness.utils.WebScreenCheckUploader
import org.json.JSONObject

abstract class BaseGameBridge(
    val gameRequest: GameRequest,
    val containerTag: String
) {

    private val handledKeys = mutableSetOf<String>()

    /** 用于网页校验的截图上传器 */
    private var screenUploader: WebScreenCheckUploader? = null

    private var checkFlag = false

    /** 获取额外信息（子类可覆写） */
    open fun getExtraInfo(): ExtraInfo? = null

    /** 获取当前容器的事件队列 */
    fun getGameEventQueue(): GameEventQueue? = getGameEventQueue(containerTag)

    abstract fun handleAction(json: JSONObject, callback: AdCallback)

    open fun onPrepare(json: JSONObject, callback: AdCallback) {}

    abstract fun openWithActivity(activity: Activity, json: JSONObject, callback: AdCallback)

    open fun onOpen(activity: Activity, json: JSONObject, callback: AdCallback) {}

    abstract fun openWithContainer(
        activity: Activity, container: ViewGroup, json: JSONObject, callback: AdCallback
    )

    open fun onStart(json: JSONObject, callback: AdCallback) {}

    open fun onStop(json: JSONObject, callback: AdCallback) {}

    abstract fun release()

    open fun onReset() {}

    open fun onCreateEmpty() {}

    abstract fun handleLifecycle(json: JSONObject, callback: AdCallback)

    open fun onPreloadEmpty() {}

    abstract fun onClose()

    abstract fun handleMessage(json: JSONObject, callback: AdCallback)

    abstract fun handleUpdate(json: JSONObject, callback: AdCallback)

    abstract fun handleDelete(json: JSONObject, callback: AdCallback)

    @MainThread
    abstract fun onResume()

    abstract fun onPause()

    abstract fun handleRequest(json: JSONObject, callback: AdCallback)

    abstract fun handleSubmit(json: JSONObject, callback: AdCallback)

    abstract fun handleQuery(json: JSONObject, callback: AdCallback)

    abstract fun showActivity(activity: Activity, json: JSONObject)

    abstract fun handleOpen(json: JSONObject, callback: AdCallback)

    abstract fun openActivity(activity: Activity, json: JSONObject, callback: AdCallback)

    abstract fun handleFetch(json: JSONObject, callback: AdCallback)

    abstract fun handleSave(json: JSONObject, callback: AdCallback)

    abstract fun handleClear(json: JSONObject)

    abstract fun queryState(json: JSONObject): String

    abstract fun queryStateOrThrow(json: JSONObject, callback: AdCallback)

    abstract fun loadBanner(json: JSONObject, callback: AdCallback)

    abstract fun showBanner(json: JSONObject, callback: AdCallback)

    abstract fun hideBanner(json: JSONObject, callback: AdCallback)

    abstract fun closeBanner(json: JSONObject)

    abstract fun removeBanner(json: JSONObject)

    abstract fun requestAd(json: JSONObject, callback: AdCallback)

    abstract fun showAd(json: JSONObject, callback: AdCallback)

    abstract fun closeAd(json: JSONObject, callback: AdCallback)

    abstract fun playVideo(json: JSONObject, callback: AdCallback)

    abstract fun preloadAd(json: JSONObject, callback: AdCallback)

    abstract fun requestAdOrThrow(json: JSONObject)

    abstract fun showAdOrThrow(json: JSONObject)

    abstract fun openPayment(json: JSONObject, callback: AdCallback)

    abstract fun queryPayment(json: JSONObject, callback: AdCallback)

    abstract fun clearSession(json: JSONObject)

    abstract fun getPlayerInfo(key: String, json: JSONObject): String

    abstract fun requestPermission(json: JSONObject, callback: AdCallback)

    abstract fun checkPermissionState(json: JSONObject, callback: AdCallback)

    abstract fun shareContent(json: JSONObject, callback: AdCallback)

    abstract fun reportEvent(json: JSONObject, callback: AdCallback)

    abstract fun reportError(json: JSONObject, callback: AdCallback)

    abstract fun readConfig(json: JSONObject)

    abstract fun writeConfig(json: JSONObject, callback: AdCallback)

    abstract fun handleInit(json: JSONObject)

    abstract fun handleCallback(json: JSONObject, callback: AdCallback)

    fun isSupportedOne() = false

    fun isSupportedTwo() = false

    fun handleUnsupported(json: JSONObject) {}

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

    fun isLoaded(json: JSONObject) = LocalChannelManagerWrapperCopy.getInstance().isReady()

    /** 解析 JSON 中参数名对应的别名 */
    fun resolveAliasParams(json: JSONObject): JSONObject {
        val paramName = json.optString(StringDecoder.decode(""), "")
        if (paramName.isEmpty()) return json
        val realName = resolveAlias(paramName)
        json.put(StringDecoder.decode(""), realName)
        json.put(StringDecoder.decode(""), paramName)
        return json
    }

    /** 解析别名，找不到映射时返回原参数 */
    fun resolveAlias(originParam: String): String {
        val adConf = gameRequest.getConfig() ?: return originParam
        val mappingParam =
            adConf.getParamMappings().find { it.getOriginName() == originParam }?.getMappedName()
                ?: return originParam
        return mappingParam
    }

    fun callbackFalse(json: JSONObject, callback: AdCallback) {
        val result = JSONObject().apply { put(StringDecoder.decode(""), false) }
        callback.callback(result)
    }

    fun callbackMinusOne(json: JSONObject, callback: AdCallback) {
        val result = JSONObject().apply { put(StringDecoder.decode(""), -1) }
        callback.callback(result)
    }

    fun checkPermission(): Boolean {
        return PermissionHelper.hasPermission(
            GameBusinessSdk.getApplication(), StringDecoder.decode("")
        )
    }

    /** 打印日志 */
    fun logInfo(json: JSONObject) {
        val logContent = json.optString(StringDecoder.decode(""))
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
        return DeviceInfoHelper.getContextValue(GameBusinessSdk.getApplication())
    }

    /** 获取系统剪贴板并返回字符串 */
    fun getClipboardText(json: JSONObject): String {
        return ClipboardUtils.getText().toString()
    }

    /** 设置系统剪贴板内容 */
    fun copyToClipboard(json: JSONObject) {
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
        val width = ScreenUtils.getScreenWidth()
        val height = ScreenUtils.getScreenHeight()
        return width.toString() + "" + height
    }

    /** 获取当前网络类型 */
    fun getNetworkTypeJson(): String {
        val result = JSONObject()
        if (NetworkUtils.isConnected()) {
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
        val pattern = json.optLong(StringDecoder.decode(""))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val effect = VibrationEffect.createWaveform(longArrayOf(0L, pattern), -1)
            vibrator.vibrate(effect)
        } else {
            vibrator.vibrate(longArrayOf(0L, pattern), -1)
        }
    }

    /** 上传网页截图校验信息，出错时忽略 */
    fun uploadScreenCheck(json: JSONObject) {
        try {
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
        store.clear()
    }

    // =========================================================================
    // 通用数据处理方法
    // =========================================================================

    /** 构建广告渠道相应的信息JSON字符串 */
    fun buildInfoJson(json: JSONObject): String {
        val resPair = JSONObject()
        resPair.put(StringDecoder.decode(""), gameRequest.gameId)
        resPair.put(StringDecoder.decode(""), gameRequest.gameName)
        return resPair.toString()
    }

    /** DP 转像素 */
    fun dpToPx(json: JSONObject): Int {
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
        val message = json.optString(StringDecoder.decode(""), "")
        if (message.isNotEmpty()) {
            ToastUtils.showShort(message)
        }
    }

    interface ExtraInfo

    companion object {
        const val FLAG_A = 0b010

        const val FLAG_B = 0b100
    }
}
