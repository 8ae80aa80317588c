/*
 * Runs a once-per-second tick that either hands one tick of play time to MmkvPrefs or drives scene
 * detection and countdowns, depending on the attached game's slot config. On each tick it also
 * sends duration reports through AdApi when the configured interval has passed, and posts a
 * TouchTimeInfo event. A ReferenceCounter of pushed scenes and the ad shown/closed callbacks feed
 * GameLifecycleAndAdShowNotifier, which pauses the timer while a scene is counted or an ad is up,
 * and resumes it once both clear. Call attachGameInfo before ticks can report, and call reset
 * before start can build a new timer.
 */
package com.daltatix.yhyyb.game.bussiness.container

import android.content.Context
import com.biz.base.utils.interval.Interval
import com.biz.base.utils.interval.IntervalStatus
import com.daltatix.yhyyb.game.bussiness.container.props.getPropsSceneManager
import com.talratra.guang.adsource.mediatomsource.AdApi
import com.talratra.guang.adsource.mediatomsource.BooleanHolder
import org.greenrobot.eventbus.EventBus
import com.talratra.guang.adsource.mediatomsource.FlagHolder
import com.talratra.guang.adsource.mediatomsource.GameLogger
import com.talratra.guang.adsource.mediatomsource.GameRequest
import com.talratra.guang.adsource.mediatomsource.MmkvPrefs
import com.talratra.guang.adsource.mediatomsource.ServiceLocator
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.TouchTimeInfo
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * 游戏时间统计器 (GameTimeStatistician)
 *
 * 驱动每秒一次的定时任务，负责周期性上报，
 * 并根据场景计数与广告展示状态暂停或恢复计时，同时发布相应事件。
 */
class GameTimeStatistician {

    private val tag = GameTimeStatistician::class.java.simpleName
    // -------------------- 核心状态变量 --------------------

    private var lastReportTime: Long = 0L
    /**
     * Set by start and markActiveTime, then passed with the current time into every TouchTimeInfo,
     * so scene detection can measure time since the last interaction.
     */
    private var lastActiveTime: Long = 0L

    /**
     * Stays null until attachGameInfo runs. While it is null, every tick skips both the usage and
     * scene branches, and isGameActive returns false.
     */
    private var gameInfo: GameRequest? = null

    private val activityCounter = ReferenceCounter()

    /**
     * Each callback posts a BooleanHolder event before changing the timer: true before it resumes,
     * false before it pauses.
     */
    private val lifecycleNotifier = GameLifecycleAndAdShowNotifier(
        onResume = {
            GameLogger.info("${tag}${StringDecoder.decode("")}")
            EventBus.getDefault().post(BooleanHolder(true))
            GameLogger.info("${tag}${StringDecoder.decode("")}")
            resumeTimer()
        },
        onPause = {
            GameLogger.info("${tag}${StringDecoder.decode("")}")
            EventBus.getDefault().post(BooleanHolder(false))
            GameLogger.info("${tag}${StringDecoder.decode("")}")
            pauseTimer()
        }
    )

    private var timer: Interval? = null
    private val adStateManager = AdStateManager()

    /**
     * 核心定时任务，每秒执行一次。
     * 负责驱动所有周期性检查和上报。
     */
    fun start(context: Context) {
        // Stops a second timer and a second set of counter listeners from being created while one
        // is running or paused. Only reset sets timer back to null.
        if (timer?.state == IntervalStatus.STATE_ACTIVE || timer?.state == IntervalStatus.STATE_PAUSE) {
            GameLogger.info("${tag}${StringDecoder.decode("")}")
            return
        }
        timer = Interval(-1L, TICK_INTERVAL_MS, TimeUnit.MILLISECONDS, 0L, 1000L).subscribe { _, _ ->
            val now = System.currentTimeMillis()
            val touchTimeInfo = TouchTimeInfo(now, lastActiveTime)
            // The context's string form is the lookup key for both the props scene manager and the
            // service, so the same Context instance must be used where they are keyed.
            val key = context.toString()
            // 执行场景检测
            if (gameInfo?.getSlotConfig()?.isUsageReportEnabled == true) {
                // Usage reporting takes precedence: when it is enabled, scene detection and
                // countdown never run on that tick.
                reportUsage()
            } else {
                if (gameInfo?.getSlotConfig()?.isSceneDetectEnabled == true) {
                    // 调用PropsManager的逻辑
                    getPropsSceneManager(key)?.tryDetectScene(touchTimeInfo)
                    ServiceLocator.findService(key)?.tickCountdown()
                }
            }
            // 执行周期性上报
            reportIntervalIfElapsed(now)
            // Posted on every tick after reporting, whether or not the config enabled either
            // branch.
            EventBus.getDefault().post(touchTimeInfo)
        }.finish { _, _ ->

        }.start()
        // 初始化时间戳
        val now = System.currentTimeMillis()
        lastActiveTime = now
        // If the slot is inactive now, lastReportTime stays 0 and reportIntervalIfElapsed seeds it
        // on the first active tick instead.
        if (isGameActive()) {
            lastReportTime = now
        }
        // These listeners are added before observe, so the FlagHolder event is posted before the
        // notifier pauses or resumes the timer.
        activityCounter.addOnStopListener {
            GameLogger.info("${tag}${StringDecoder.decode("")}")
            EventBus.getDefault().post(FlagHolder(true))
        }.addOnStartListener {
            GameLogger.info("${tag}${StringDecoder.decode("")}")
            EventBus.getDefault().post(FlagHolder(false))
        }
        // 关联两个管理器
        lifecycleNotifier.observe(activityCounter)


    }

    // -------------------- 状态判断与上报 --------------------

    /**
     * 检查当前游戏是否处于活跃状态。
     */
    private fun isGameActive(): Boolean = gameInfo?.getSlotConfig()?.isAdSlotActive == true

    /**
     * 当广告关闭时的回调。
     */
    private fun onAdClosed(callbackCode: Int) {
        GameLogger.info("${tag}${StringDecoder.decode("")}")
        // Only code 1 adds a logAndReport call; the notifier is told the ad closed for any code.
        if (callbackCode == 1) {
            GameLogger.logAndReport(StringDecoder.decode(""))
        }
        lifecycleNotifier.onAdClosed()
    }

    /**
     * 当广告展示时的回调。
     */
    private fun onAdShown(callbackCode: Int) {
        GameLogger.info("${tag}${StringDecoder.decode("")}")
        lifecycleNotifier.onAdShown()
    }

    /**
     * 暂停定时器。
     */
    private fun pauseTimer() = timer?.pause()

    /**
     * 每秒上报一次游戏使用数据。
     */
    private fun reportUsage() {
        // A tick counts only when no ad is flagged as showing, a game is attached and
        // enableReporting was called.
        if (isAdShowing) return
        val currentGameInfo = gameInfo ?: return
        if (!reportEnabled) return
        val gameId = currentGameInfo.getGameId()
        val taskId =
            currentGameInfo.getSlotConfig()?.getTaskConfig()?.task?.id ?: -1L
        // Passes one tick's length (1000 ms) per call; for example, 60 qualifying ticks pass 60000
        // ms in total for this game and task.
        MmkvPrefs.addLongToKey(gameId, TICK_INTERVAL_MS, taskId)
    }

    /**
     * 检查并上报周期性数据（如游戏可玩时长）。
     */
    private fun reportIntervalIfElapsed(now: Long) {
        if (!isGameActive()) return
        // The first active tick only records a baseline, so no report is sent for time that was
        // never measured.
        if (lastReportTime == 0L) {
            lastReportTime = now
            return
        }
        val reportInterval = gameInfo?.getSlotConfig()?.getReportIntervalMs()
            ?: 180000L
        // Example with the default 180000 ms: lastReportTime 10000 and now 190000 gives 180000, so
        // a report is sent. The amount reported is the configured interval, not the measured gap.
        // abs lets a backwards clock jump also trigger a report.
        if (abs(now - lastReportTime) >= reportInterval) {
            GameLogger.info("${tag}${StringDecoder.decode("")}")
            gameInfo?.let { info ->
                AdApi.reportDuration(info.getGameId(), reportInterval)
            }
            lastReportTime = now
        }
    }

    /**
     * 恢复定时器。
     */
    private fun resumeTimer() = timer?.resume()

    /**
     * 重置此统计器，清理所有状态和资源。
     */
    fun reset() {
        gameInfo = null
        timer?.cancel()
        timer = null
        lastReportTime = 0L
        lastActiveTime = 0L
        // Clearing the counter removes the listeners that start added, so the next start registers
        // a fresh set.
        activityCounter.clear()
        lifecycleNotifier.reset()
        isAdShowing = false
        reportEnabled = false
        adStateManager.reset() // 同时重置广告管理器
    }

    /**
     * 将统计器关联到具体的游戏，并配置广告监听。
     * @param slotConfig 当前激活游戏的配置。
     */
    fun attachGameInfo(slotConfig: GameRequest) {
        this.gameInfo = slotConfig
        // Each call replaces the listener, routing the manager's callbacks to this instance's
        // private handlers.
        adStateManager.setListener(object : AdStateManager.Listener {
            override fun onAdShown(callbackCode: Int) {
                this@GameTimeStatistician.onAdShown(callbackCode)
            }

            override fun onAdClosed(callbackCode: Int) {
                this@GameTimeStatistician.onAdClosed(callbackCode)
            }
        })
    }

    /**
     * 在外部暂停广告状态监控。
     */
    fun pauseAdTracking() = adStateManager.pause()

    /**
     * 在外部恢复广告状态监控。
     */
    fun resumeAdTracking() = adStateManager.resume()

    /**
     * 标记发生了有效操作，更新最后活跃时间戳。
     */
    fun markActiveTime() {
        lastActiveTime = System.currentTimeMillis()
    }

    // -------------------- 公开接口 --------------------

    // 为 true 时跳过使用数据上报
    private var isAdShowing: Boolean = false

    /**
     * 通知计时器：入场
     */
    fun pushScene(scene: String) {
        GameLogger.info(
            "${tag}${StringDecoder.decode("")}$scene${StringDecoder.decode("")}${activityCounter.isActive()}"
        )
        // The first push fires the start listeners: FlagHolder(false) is posted and the timer
        // pauses.
        activityCounter.increment()
    }

    /**
     * 通知计时器：离场
     */
    fun popScene(scene: String) {
        GameLogger.info(
            "${tag}${StringDecoder.decode("")}$scene${StringDecoder.decode("")}${activityCounter.isActive()}"
        )
        // Popping the last scene posts FlagHolder(true), and the timer resumes if no ad is shown.
        activityCounter.decrement()
    }

    fun setAdShowing(showing: Boolean) {
        // Only gates reportUsage. It does not touch the notifier's own ad state, which comes from
        // AdStateManager callbacks.
        isAdShowing = showing
    }

    fun isAdShowing(): Boolean = isAdShowing

    private var reportEnabled = false

    /**
     * 启用数据上报逻辑。
     */
    fun enableReporting(reason: Int) {
        // The reason argument is ignored, and so is the one in disableReporting.
        reportEnabled = true
    }

    /**
     * 禁用数据上报逻辑。
     */
    fun disableReporting(reason: Int) {
        reportEnabled = false
    }


    // -------------------- 内部辅助类 --------------------

    /**
     * 综合场景与广告展示状态，决定暂停或恢复计时。
     */
    class GameLifecycleAndAdShowNotifier(
        private val onResume: (GameLifecycleAndAdShowNotifier) -> Unit,  // 恢复时的回调
        private val onPause: (GameLifecycleAndAdShowNotifier) -> Unit     // 暂停时的回调
    ) {
        /**
         * Keeps onPause and onResume from firing twice in a row: each fires only on a real change
         * of state.
         */
        private var paused = false
        private var adShown = false
        private var gameVisible = false

        private fun tryPause() {
            if (paused) return
            // A pause needs only one cause. For example, a scene counted with no ad showing still
            // pauses the timer.
            if (gameVisible || adShown) {
                paused = true
                onPause(this)
            }
        }

        private fun tryResume() {
            if (!paused) return
            // A resume needs both causes to be clear. If the ad closes while a scene is still
            // counted, the timer stays paused.
            if (!gameVisible && !adShown) {
                paused = false
                onResume(this)
            }
        }

        fun onAdShown() {
            adShown = true
            tryPause()
        }

        fun onAdClosed() {
            adShown = false
            tryResume()
        }

        /**
         * Adds listeners to the counter, so after ReferenceCounter.clear the notifier must observe
         * it again.
         */
        fun observe(activityCounter: ReferenceCounter) {
            activityCounter.addOnStopListener {
                gameVisible = false
                tryResume()
            }.addOnStartListener {
                gameVisible = true
                tryPause()
            }
        }

        /**
         * Clears the flags without calling either callback, so the timer's own state is left as it
         * was.
         */
        fun reset() {
            paused = false
            adShown = false
            gameVisible = false
        }
    }

    /**
     * 引用计数：计数由 0 变为正数时通知开始监听器，回到 0 时通知停止监听器。
     */
    class ReferenceCounter {
        private var count = 0

        /**
         * Tracks the transitions separately from count, so listeners fire only on 0→1 and 1→0.
         */
        private var active = false

        private val stopListeners = mutableListOf<(ReferenceCounter) -> Unit>()
        private val startListeners = mutableListOf<(ReferenceCounter) -> Unit>()

        fun increment() {
            count++
            if (!active && count > 0) {
                active = true
                startListeners.forEach { it.invoke(this) }
            }
        }

        fun decrement() {
            // An extra pop is clamped at zero and fires no listener.
            if (count <= 0) {
                count = 0
                return
            }
            count--
            if (active && count == 0) {
                active = false
                stopListeners.forEach { it.invoke(this) }
            }
        }

        fun isActive(): Boolean = active

        /**
         * Returns the counter itself so that registrations can be chained.
         */
        fun addOnStopListener(listener: (ReferenceCounter) -> Unit): ReferenceCounter {
            stopListeners.add(listener)
            return this
        }

        fun addOnStartListener(listener: (ReferenceCounter) -> Unit): ReferenceCounter {
            startListeners.add(listener)
            return this
        }

        fun clear() {
            count = 0
            active = false
            stopListeners.clear()
            startListeners.clear()
        }
    }

    // -------------------- 常量 --------------------
    companion object {
        /** 主定时器的滴答周期 (ms)。*/
        const val TICK_INTERVAL_MS = 1000L

    }

    object Constants {
        @JvmField
        val KEY_ONE = com.talratra.guang.adsource.mediatomsource.StringDecoder.decode("")
        @JvmField
        val KEY_TWO = com.talratra.guang.adsource.mediatomsource.StringDecoder.decode("")
        @JvmField
        val KEY_THREE = com.talratra.guang.adsource.mediatomsource.StringDecoder.decode("")
    }
}
