/*
 * Turns an incoming launch Intent into a decision about where the app should go next.
 * resolveLaunch reads the type extra and hands off to one of three resolvers. Each resolver checks
 * whether the splash activity is in the stack, may decode a ClickReport from the payload extra,
 * and weighs game readiness against the count of top activities to pick a LaunchAction. dispatch
 * then maps that action onto a LaunchResult, turning Ignore into null. reportEvents, reached
 * through preProcess, sends tracking events built from the same extras, and parse turns the
 * payload into a LaunchTarget for the home screen.
 */
package com.daltatix.yhyyb.launch_dispatch

import android.content.Intent
import com.blankj.utilcode.util.ActivityUtils
import com.daltatix.yhyyb.home.HomeActivity
import com.daltatix.yhyyb.splash.NewSplashActivity
import com.daltatix.yhyyb.utils.KotlinxSerializationUtils
import com.talratra.guang.adsource.mediatomsource.AppContext
import com.talratra.guang.adsource.mediatomsource.ClickReport
import com.talratra.guang.adsource.mediatomsource.GameSdkWrapper
import com.talratra.guang.adsource.mediatomsource.EventTracker
import com.talratra.guang.adsource.mediatomsource.LogUtil
import com.talratra.guang.adsource.mediatomsource.ProcessUtils
import com.talratra.guang.adsource.mediatomsource.StringDecoder

/**
 * The private constructor leaves the lazy companion instance as the only way to get a dispatcher.
 */
class InnerLaunchDispatcher private constructor() {

    /**
     * Every resolver returns exactly one of these. dispatch maps each subtype onto a LaunchResult,
     * so a new subtype makes that exhaustive when stop compiling until it is mapped.
     */
    sealed class LaunchAction {
        object Skip : LaunchAction()
        object Ignore : LaunchAction()
        data class Game(val gameAppId: String, val gameName: String) : LaunchAction()
        data class OpenHome(val report: ClickReport) : LaunchAction()
        object Default : LaunchAction()
        data class OpenGame(val report: ClickReport) : LaunchAction()
        data class PopGame(val gameAppId: String, val gameName: String) : LaunchAction()
    }

    /**
     * Extra names shared by every method below; each is decoded once, when this object is first
     * used, and exposed as a plain static field to Java.
     */
    object Keys {
        @JvmField
        val EXTRA_SOURCE = StringDecoder.decode("")
        @JvmField
        val EXTRA_PAYLOAD = StringDecoder.decode("")
        @JvmField
        val EXTRA_TYPE = StringDecoder.decode("")
        @JvmField
        val EXTRA_ACTION = StringDecoder.decode("")
    }

    /**
     * A missing type extra becomes an empty string through orEmpty, and an unmatched type gives
     * Ignore. Any exception thrown inside a resolver, such as a payload that fails to decode, is
     * caught here and also becomes Ignore, so callers never see a throw.
     */
    fun resolveLaunch(intent: Intent): LaunchAction {
        return try {
            when (intent.getStringExtra(Keys.EXTRA_TYPE).orEmpty()) {
                StringDecoder.decode("") -> resolveBackground(intent)
                StringDecoder.decode("") -> resolveGameProcess(intent)
                StringDecoder.decode("") -> resolveHomeProcess(intent)
                else -> LaunchAction.Ignore
            }
        } catch (e: Exception) {
            LaunchAction.Ignore
        }
    }

    /**
     * Checks run in a fixed order: splash present, then game ready, then more than one top
     * activity. Example: game not ready, stackCount 2 and both report fields set gives PopGame;
     * stackCount 1 gives Skip whatever the report holds; game ready with an empty name gives
     * Ignore.
     */
    private fun resolveGameProcess(intent: Intent): LaunchAction {
        if (isSplashVisible(intent)) return LaunchAction.Ignore

        // A missing payload falls back to a default string; if that does not parse, the exception
        // goes up to resolveLaunch's catch.
        val raw = intent.getStringExtra(Keys.EXTRA_PAYLOAD) ?: StringDecoder.decode("")
        // Decoding happens before the readiness and stack checks, so a bad payload ends in Ignore
        // even where the Skip branch would otherwise have applied.
        val report = KotlinxSerializationUtils.instance.decode(ClickReport.serializer(), raw)
        val gameReady = GameSdkWrapper.getInstance().isGameReady()
        val stackCount = ProcessUtils.getTopActivityCount(AppContext.application)

        return if (gameReady) {
            val appId = report.gameAppId
            val name = report.gameName
            // Game needs both the id and the name to be non-empty, because dispatch passes them
            // straight into the result.
            if (appId.isNotEmpty() && name.isNotEmpty()) {
                LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""))
                LaunchAction.Game(appId, name)
            } else {
                LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + appId + StringDecoder.decode("") + name + StringDecoder.decode(""))
                LaunchAction.Ignore
            }
        } else if (stackCount > 1) {
            val appId = report.gameAppId
            val name = report.gameName
            if (appId.isNotEmpty() && name.isNotEmpty()) {
                LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""))
                LaunchAction.PopGame(appId, name)
            } else {
                LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + appId + StringDecoder.decode("") + name + StringDecoder.decode(""))
                LaunchAction.Ignore
            }
        } else {
            LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""))
            LaunchAction.Skip
        }
    }

    /**
     * Precedence is home activity in the stack, then more than one top activity, then Default.
     * Example: home absent with stackCount 3 gives OpenGame, which dispatch turns into OpenList.
     * Unlike the game path, the report's fields are not checked here.
     */
    private fun resolveHomeProcess(intent: Intent): LaunchAction {
        if (isSplashVisible(intent)) return LaunchAction.Ignore

        val homeVisible = ActivityUtils.isActivityExistsInStack(HomeActivity::class.java)
        val raw = intent.getStringExtra(Keys.EXTRA_PAYLOAD) ?: StringDecoder.decode("")
        val report = KotlinxSerializationUtils.instance.decode(ClickReport.serializer(), raw)
        val stackCount = ProcessUtils.getTopActivityCount(AppContext.application)

        return when {
            homeVisible -> {
                LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""))
                LaunchAction.OpenHome(report)
            }
            stackCount > 1 -> {
                LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""))
                LaunchAction.OpenGame(report)
            }
            else -> {
                LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""))
                LaunchAction.Default
            }
        }
    }

    /**
     * The payload is never read here, so a malformed payload cannot make this path fail. With more
     * than one top activity the launch is ignored, and dispatch returns null; otherwise Default
     * becomes Reset.
     */
    private fun resolveBackground(intent: Intent): LaunchAction {
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""))
        if (isSplashVisible(intent)) return LaunchAction.Ignore
        val stackCount = ProcessUtils.getTopActivityCount(AppContext.application)
        return if (stackCount > 1) {
            LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""))
            LaunchAction.Ignore
        } else LaunchAction.Default
    }

    /**
     * A tracking event is sent on each true result. Every resolver calls this at most once, so a
     * single resolve sends no more than one such event.
     */
    private fun isSplashVisible(intent: Intent): Boolean {
        return if (ActivityUtils.isActivityExistsInStack(NewSplashActivity::class.java)) {
            EventTracker.trackSimple(StringDecoder.decode(""))
            true
        } else false
    }

    /**
     * Only a matching source extra is handled, and any other source gives Ignore. A decode failure
     * is printed and also gives Ignore. The report's id and name are not checked here, unlike in
     * resolveFallback.
     */
    fun resolveGameLaunch(intent: Intent): LaunchAction {
        return if (intent.getStringExtra(Keys.EXTRA_SOURCE).orEmpty() == StringDecoder.decode("")) {
            try {
                val raw = intent.getStringExtra(Keys.EXTRA_PAYLOAD) ?: StringDecoder.decode("")
                val report = KotlinxSerializationUtils.instance.decode(ClickReport.serializer(), raw)
                LaunchAction.OpenHome(report)
            } catch (e: Exception) {
                e.printStackTrace()
                LaunchAction.Ignore
            }
        } else LaunchAction.Ignore
    }

    /**
     * Branches are tried in order against the source extra. Only the second one reads the payload,
     * and it needs both gameAppId and gameName to be non-empty before it gives PopGame. A decode
     * failure there, or an unknown source, gives Ignore.
     */
    fun resolveFallback(intent: Intent): LaunchAction =
        when (intent.getStringExtra(Keys.EXTRA_SOURCE).orEmpty()) {
            StringDecoder.decode("") -> LaunchAction.Ignore
            StringDecoder.decode("") -> try {
                val raw = intent.getStringExtra(Keys.EXTRA_PAYLOAD) ?: StringDecoder.decode("")
                val report = KotlinxSerializationUtils.instance.decode(ClickReport.serializer(), raw)
                if (report.gameAppId.isNotEmpty() && report.gameName.isNotEmpty())
                    LaunchAction.PopGame(report.gameAppId, report.gameName)
                else LaunchAction.Ignore
            } catch (e: Exception) {
                e.printStackTrace()
                LaunchAction.Ignore
            }
            StringDecoder.decode("") -> LaunchAction.Default
            else -> LaunchAction.Ignore
        }

    /**
     * The payload is decoded before any branching. A bad payload therefore stops every event, even
     * the ones that use no report field, and the exception is only printed, never rethrown. A
     * source matching no branch sends nothing.
     */
    fun reportEvents(intent: Intent) {
        try {
            val proc = intent.getStringExtra(Keys.EXTRA_SOURCE).orEmpty()
            val fn = intent.getStringExtra(Keys.EXTRA_TYPE).orEmpty()
            val raw = intent.getStringExtra(Keys.EXTRA_PAYLOAD) ?: StringDecoder.decode("")
            val report = KotlinxSerializationUtils.instance.decode(ClickReport.serializer(), raw)

            when (proc) {
                // For this source, the type extra is checked first; only if it does not match is
                // report.from compared against each constant in turn, and the first match sends
                // its event.
                StringDecoder.decode("") -> when {
                    fn == StringDecoder.decode("") -> EventTracker.newEvent(StringDecoder.decode(""))
                        .put(StringDecoder.decode(""), StringDecoder.decode(""))
                        .put(StringDecoder.decode(""), report.from)
                        .send()
                    report.from == StringDecoder.decode("") -> EventTracker.newEvent(StringDecoder.decode(""))
                        .put(StringDecoder.decode(""), StringDecoder.decode(""))
                        .put(StringDecoder.decode(""), report.gameAppId)
                        .put(StringDecoder.decode(""), report.gameName)
                        .put(StringDecoder.decode(""), StringDecoder.decode(""))
                        .send()
                    report.from == StringDecoder.decode("") -> EventTracker.newEvent(StringDecoder.decode(""))
                        .put(StringDecoder.decode(""), StringDecoder.decode(""))
                        .put(StringDecoder.decode(""), report.gameAppId)
                        .put(StringDecoder.decode(""), report.gameName)
                        .put(StringDecoder.decode(""), StringDecoder.decode(""))
                        .send()
                    report.from == StringDecoder.decode("") -> EventTracker.newEvent(StringDecoder.decode(""))
                        .put(StringDecoder.decode(""), StringDecoder.decode(""))
                        .put(StringDecoder.decode(""), report.gameAppId)
                        .put(StringDecoder.decode(""), report.gameName)
                        .put(StringDecoder.decode(""), StringDecoder.decode(""))
                        .send()
                    else -> EventTracker.newEvent(StringDecoder.decode(""))
                        .put(StringDecoder.decode(""), StringDecoder.decode(""))
                        .put(StringDecoder.decode(""), report.gameAppId)
                        .put(StringDecoder.decode(""), report.gameName)
                        .put(StringDecoder.decode(""), report.gameAppId)
                        .put(StringDecoder.decode(""), report.gameName)
                        .send()
                }
                // This event carries only report.button.
                StringDecoder.decode("") -> {
                    EventTracker.newEvent(StringDecoder.decode(""))
                        .put(StringDecoder.decode(""), report.button)
                        .send()
                }
                // This event adds report.view to the button value.
                StringDecoder.decode("") -> {
                    EventTracker.newEvent(StringDecoder.decode(""))
                        .put(StringDecoder.decode(""), report.button)
                        .put(StringDecoder.decode(""), report.view)
                        .send()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** 分发结果：[InnerLaunchDispatchActivity] 据此打开闪屏、回到首页或打开游戏 */
    abstract class LaunchResult {
        /** 无可用页面（游戏未就绪、只剩本页）：走闪屏 */
        object Unavailable : LaunchResult()

        /** 重新启动：走闪屏 */
        object Reset : LaunchResult()

        /** 首页在栈中：回到首页，按 [clickReport] 切换 tab */
        data class OpenDetail(val clickReport: ClickReport) : LaunchResult()

        /** 栈中有页面但首页不在：重建首页 */
        object OpenList : LaunchResult()

        /** 游戏已就绪：直接打开游戏 */
        data class OpenGameAlt(val eventName: String, val eventValue: String) : LaunchResult()

        /** 游戏未就绪但有页面：交给游戏 SDK 待就绪后打开 */
        data class OpenGame(val paramKey: String, val paramValue: String) : LaunchResult()
    }

    /** 首页启动时从 intent 解析出的目标 */
    sealed class LaunchTarget {
        /** 回到首页并切到 [Params.target] */
        class Pop2HomeTarget(val params: Params) : LaunchTarget()

        data class Params(val source: String, val target: String)
    }

    /** Java 侧取单例 */
    object DispatcherHolder {
        @JvmStatic
        fun getInstance(): InnerLaunchDispatcher = instance
    }

    /** 分发前的埋点上报 */
    fun preProcess(intent: Intent) {
        // preProcess and dispatch each decode the payload on their own, so calling both parses it
        // twice for one launch.
        reportEvents(intent)
    }

    /** 按 intent 决定去向；null 表示不处理（如闪屏已在显示） */
    fun dispatch(intent: Intent): LaunchResult? {
        // Ignore collects every case that should not be handled: splash in the stack, an unknown
        // type, a payload that failed to decode, missing game fields, or the background path with
        // several activities open.
        return when (val action = resolveLaunch(intent)) {
            is LaunchAction.Skip -> LaunchResult.Unavailable
            is LaunchAction.Default -> LaunchResult.Reset
            is LaunchAction.OpenHome -> LaunchResult.OpenDetail(action.report)
            is LaunchAction.OpenGame -> LaunchResult.OpenList
            is LaunchAction.Game -> LaunchResult.OpenGameAlt(action.gameAppId, action.gameName)
            is LaunchAction.PopGame -> LaunchResult.OpenGame(action.gameAppId, action.gameName)
            is LaunchAction.Ignore -> null
        }
    }

    /** 首页解析启动 intent：带点击上报时回到首页并切 tab */
    fun parse(intent: Intent): LaunchTarget? {
        // There is no default payload here, unlike in the resolvers: a null or empty extra returns
        // null without any attempt to decode.
        val raw = intent.getStringExtra(Keys.EXTRA_PAYLOAD)
        if (raw.isNullOrEmpty()) {
            return null
        }
        return try {
            val report = KotlinxSerializationUtils.instance.decode(ClickReport.serializer(), raw)
            // Only from and switchTab are carried over, as source and target; the other report
            // fields are dropped.
            LaunchTarget.Pop2HomeTarget(LaunchTarget.Params(report.from, report.switchTab))
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    companion object {
        @JvmField
        val tag = StringDecoder.decode("")
        /**
         * SYNCHRONIZED mode builds the dispatcher exactly once, even if the first calls arrive
         * from several threads at the same time.
         */
        val instance: InnerLaunchDispatcher by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { InnerLaunchDispatcher() }
    }
}
