/*
 * The base for a per-platform bridge that a game page calls into. It holds the originating
 * GameRequest and a Delegate. It asks the delegate for readiness on every call rather than caching
 * the answer. Most page-facing operations are abstract and take JSON arguments plus an AdCallback
 * for the reply. Ad-result hooks and the start, pause and resume hooks have empty defaults, while
 * onGameExit must be implemented.
 */
package unnamed

import com.talratra.guang.adsource.mediatomsource.AdCallback
import com.talratra.guang.adsource.mediatomsource.AdInfo
import com.talratra.guang.adsource.mediatomsource.GameRequest
import org.json.JSONObject

/**
 * 按平台接入的游戏桥：游戏页面调用的桥方法由子类实现；[delegate] 是桥所在的游戏容器，告诉桥游戏能否登录（[isReady]）。
 * 广告结果与游戏生命周期的回调默认不做事，子类按需覆写。
 */
abstract class BaseGameBridge(
    private val gameRequest: GameRequest,
    val name: String,
    private val delegate: Delegate
) {

    /** 桥所在的游戏容器 */
    interface Delegate {
        fun isReady(): Boolean
    }

    /**
     * Returns the request given at construction; it cannot be replaced.
     */
    fun currentRequest(): GameRequest = gameRequest

    /**
     * Asked fresh each time, so a readiness change in the container is seen immediately.
     */
    fun isReady(): Boolean = delegate.isReady()

    // ── 平台请求与埋点 ──
    abstract fun luwanRequest(json: JSONObject, callback: AdCallback)
    abstract fun httpRequest(json: JSONObject, callback: AdCallback)
    /**
     * trackEvent, reportLog and onStateChanged take no callback, so the page gets no reply from
     * them.
     */
    abstract fun trackEvent(json: JSONObject)
    abstract fun reportLog(json: JSONObject)
    abstract fun isRestricted(): Boolean
    abstract fun onStateChanged(state: Int)

    // ── 广告结果 ──
    open fun onAdLoaded(result: AdInfo?) {}
    open fun onAdError(result: AdInfo?) {}
    open fun onAdShow(result: AdInfo) {}
    open fun onAdReward(result: AdInfo) {}

    // ── 游戏生命周期 ──
    open fun onGameStart() {}
    open fun onGamePause() {}
    open fun onGameResume() {}
    /**
     * Unlike the other lifecycle hooks, this one has no default, so each bridge must handle exit.
     */
    abstract fun onGameExit()

    // ── 账号与游戏信息 ──
    abstract fun login(json: JSONObject, callback: AdCallback)
    abstract fun queryStatus(json: JSONObject, callback: AdCallback)
    /**
     * getGameInfo and getEnv answer synchronously as a String instead of through a callback.
     */
    abstract fun getGameInfo(eventType: String, json: JSONObject): String
    abstract fun getEnv(json: JSONObject): String

    // ── 页面的其余桥方法 ──
    abstract fun showToast(json: JSONObject, callback: AdCallback)
    abstract fun getStorage(json: JSONObject, callback: AdCallback)
    abstract fun setStorage(json: JSONObject, callback: AdCallback)
    abstract fun removeStorage(json: JSONObject, callback: AdCallback)
    abstract fun shareText(json: JSONObject, callback: AdCallback)
    abstract fun shareImage(json: JSONObject, callback: AdCallback)
    abstract fun vibrate(json: JSONObject, callback: AdCallback)
    abstract fun getSystemInfo(json: JSONObject, callback: AdCallback)
    abstract fun getVersion(json: JSONObject, callback: AdCallback)
    abstract fun getLocation(json: JSONObject, callback: AdCallback)
    /**
     * setTitle and closeLoading also give the page no reply.
     */
    abstract fun setTitle(json: JSONObject)
    abstract fun pay(json: JSONObject, callback: AdCallback)
    abstract fun queryOrder(json: JSONObject, callback: AdCallback)
    abstract fun openMarket(json: JSONObject, callback: AdCallback)
    abstract fun openUrl(json: JSONObject, callback: AdCallback)
    abstract fun copyText(json: JSONObject, callback: AdCallback)
    abstract fun showBanner(json: JSONObject, callback: AdCallback)
    abstract fun hideBanner(json: JSONObject, callback: AdCallback)
    abstract fun showFullScreenVideo(json: JSONObject, callback: AdCallback)
    abstract fun showInterstitial(json: JSONObject, callback: AdCallback)
    abstract fun addShortcut(json: JSONObject, callback: AdCallback)
    abstract fun subscribe(json: JSONObject, callback: AdCallback)
    abstract fun checkUpdate(json: JSONObject, callback: AdCallback)
    abstract fun closeLoading(json: JSONObject)
}
