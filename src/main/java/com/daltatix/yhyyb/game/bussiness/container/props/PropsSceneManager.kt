/*
 * Keeps a game container's stored props and decides, while a level runs, when to ask a remote
 * quote service for one of four scene types and pass the result to a listener. Props live as one
 * JSON list of CacheEntry in MmkvPrefs: reading prunes expired entries and rewrites the store,
 * granting merges and sorts, and using removes the first entry. startGame picks a detection
 * strategy or none, then fetches the DialogConfig whose voList entries, keyed by weight 1 to 4,
 * drive detection. Lifecycle calls feed the strategy's timers and flags, and tryDetectScene polls
 * it with touch times. reset clears everything, the listener included, so setListener is needed
 * again afterwards.
 */
package com.daltatix.yhyyb.game.bussiness.container.props

import com.blankj.utilcode.util.GsonUtils
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.talratra.guang.adsource.mediatomsource.AdApi
import com.talratra.guang.adsource.mediatomsource.AdCallback
import com.talratra.guang.adsource.mediatomsource.GameRequest
import com.talratra.guang.adsource.mediatomsource.AdSourceConfig2
import com.talratra.guang.adsource.mediatomsource.AnalyticsTracker
import com.talratra.guang.adsource.mediatomsource.CacheEntry
import com.talratra.guang.adsource.mediatomsource.DeviceInfoHelper
import com.talratra.guang.adsource.mediatomsource.DialogConfig
import com.talratra.guang.adsource.mediatomsource.GameLogger
import com.talratra.guang.adsource.mediatomsource.GameRewardInfo
import com.talratra.guang.adsource.mediatomsource.MmkvPrefs
import com.talratra.guang.adsource.mediatomsource.RewardBundle
import com.talratra.guang.adsource.mediatomsource.RedPacketTipsController
import com.talratra.guang.adsource.mediatomsource.ServiceLocator2
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.TouchTimeInfo
import org.json.JSONObject
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * gameContainerTag is used both to resolve the RedPacketTipsController for tips and as the tag
 * given to any strategy created here.
 */
class PropsSceneManager(private val gameContainerTag: String) {

    /**
     * 场景道具管理接口
     */
    interface PropsListener {
        /**
         * 道具更新
         */
        fun onPropsUpdated(isAddedProp: Boolean, props: List<CacheEntry>)

        /**
         * 请求道具
         */
        fun onRequestProps(
            gameLevelStart: Int,
            gameRequestInfo: GameRequest,
            scenePropsList: List<CacheEntry>,
            callback: AdCallback
        )

        /**
         * 类型二广告数据
         */
        fun onSceneType2(
            gameLevelStart: Int,
            gameRequestInfo: GameRequest,
            sceneConfig: AdSourceConfig2,
            rewardInfo: GameRewardInfo? = null
        )

        /**
         * 类型一广告数据
         */
        fun onSceneType1(
            gameLevelStart: Int,
            gameRequestInfo: GameRequest,
            sceneConfig: AdSourceConfig2,
            rewardInfo: GameRewardInfo? = null
        ) {}

        /**
         * 类型四广告数据
         */
        fun onSceneType4(
            gameLevelStart: Int,
            gameRequestInfo: GameRequest,
            sceneConfig: AdSourceConfig2,
            rewardInfo: GameRewardInfo? = null
        )

        /**
         * 类型三广告数据
         */
        fun onSceneType3(
            gameLevelStart: Int,
            gameRequestInfo: GameRequest,
            sceneConfig: AdSourceConfig2,
            rewardInfo: GameRewardInfo? = null
        )
    }

    /**
     * 场景检测策略抽象基类
     *
     * @param containerTag 容器注册标签
     */
    abstract class SceneDetectStrategy(val containerTag: String) {

        /**
         * Zero means no level is running; isStarted checks for non-zero, onLevelStart sets it, and
         * resetState and onRoundEnd clear it.
         */
        private var startTime: Long = 0L
        /**
         * Zero means no level event yet; scene types 1 to 3 measure their wait from this time, so
         * none of them can fire until onEvent has run since the last clearFlags.
         */
        private var eventTime: Long = 0L
        /**
         * -1 means props are sufficient; tryDetect compares this to the current level to choose
         * type 3 over type 2.
         */
        private var pendingLevel: Int = -1
        /**
         * Each done flag is set after a successful quote for its type and blocks that type until
         * clearFlags runs.
         */
        private var type2Done: Boolean = false
        private var type3Done: Boolean = false
        private var type1Done: Boolean = false
        /**
         * Written by both setAvailable and setEnabled; when false, tryDetect returns false at
         * once.
         */
        private var enabled: Boolean = true

        fun setStartTime(t: Long) {
            startTime = t
        }

        fun getStartTime(): Long = startTime

        /**
         * Same field as setEnabled; either setter turns detection on or off.
         */
        fun setAvailable(b: Boolean) {
            enabled = b
        }

        fun isEnabled(): Boolean = enabled

        fun setPendingLevel(g: Int) {
            pendingLevel = g
        }

        fun getPendingLevel(): Int = pendingLevel

        fun setEventTime(t: Long) {
            eventTime = t
        }

        fun getEventTime(): Long = eventTime

        fun setType1Done(b: Boolean) {
            type1Done = b
        }

        fun setType2Done(b: Boolean) {
            type2Done = b
        }

        fun setType3Done(b: Boolean) {
            type3Done = b
        }

        fun isStarted(): Boolean = startTime != 0L

        fun isEventRecorded(): Boolean = eventTime != 0L

        fun isType1Done(): Boolean = type1Done

        fun isType2Done(): Boolean = type2Done

        fun isType3Done(): Boolean = type3Done

        /**
         * 重置
         */
        open fun resetState() {
            // Through clearFlags this resets eventTime and the done flags, then startTime;
            // pendingLevel and enabled keep their values.
            clearFlags()
            startTime = 0
        }

        /**
         * 关卡开始
         */
        open fun onLevelStart(
            request: GameRequest,
            configs: List<AdSourceConfig2>,
            levelIndex: Int
        ) {
            // Wall-clock time, so tryDetect returns false until the first level start after a
            // reset or round end.
            startTime = System.currentTimeMillis()
        }

        /**
         * 检测
         *
         * @return Boolean true ：当前场景调用广告检测了，false:环境不满足这次场景广告检测
         */
        abstract fun tryDetect(
            gameInfo: GameRequest,
            minTriggerCount: Int,
            maxTriggerCount: Int,
            configs: List<AdSourceConfig2>,
            gameStartLevel: Int,
            touchTimeInfo: TouchTimeInfo,
            listener: PropsListener?
        ): Boolean

        /**
         * Resolved fresh on every call and may be null, which is why callers use a safe call.
         */
        fun getContainer(): RedPacketTipsController? {
            return ServiceLocator2.resolveService(containerTag)
        }

        /**
         * 功能：关卡中的进度改变
         */
        @Suppress("UNUSED_PARAMETER")
        open fun onStep(strategy: Int) {}

        /**
         * 一轮游戏结束
         */
        open fun onRoundEnd() {
            // Only the start time is cleared; done flags and eventTime survive until clearFlags.
            startTime = 0L
        }

        /**
         * 道具改变，新增或消耗
         *
         * @param isAddedProp true：新增道具 ，false：消耗道具
         */
        @Suppress("UNUSED_PARAMETER")
        open fun onPropsChanged(gameLevelStart: Int, isAddedProp: Boolean) {}

        /**
         * 用户手动重置
         */
        @Suppress("UNUSED_PARAMETER")
        open fun onReset(nowIndex: Int) {
            // Clears flags but keeps startTime, so detection stays live within the current level.
            clearFlags()
        }

        /**
         * 用户通关 nowIndex，卡关 -1 或者超时: nowIndex
         */
        @Suppress("UNUSED_PARAMETER")
        open fun onEvent(nowIndex: Int) {
            // This timestamp starts the waits for scene types 1 to 3.
            eventTime = System.currentTimeMillis()
        }

        /**
         * 启用或禁用当前检测策略
         */
        fun setEnabled(enable: Boolean) {
            enabled = enable
        }

        /**
         * 关卡进行中道具不够, -1表示道具现在够用
         */
        open fun onLevelPending(gameLevel: Int, isAddedProp: Boolean) {
            // An added prop clears the pending state. A shortage stores the level, e.g.
            // onLevelPending(3, false) while the current level is 3 sends tryDetect into the type
            // 3 branch.
            if (isAddedProp) {
                pendingLevel = -1
            } else {
                pendingLevel = gameLevel
                GameLogger.info("$gameLevel" + StringDecoder.decode(""))
            }
        }

        /**
         * 游戏第一次启动
         */
        open fun onGameStart() {}

        /**
         * 清除事件时间和各场景的完成标记
         */
        open fun clearFlags() {
            // pendingLevel and startTime are left untouched here.
            type1Done = false
            eventTime = 0L
            type2Done = false
            type3Done = false
        }
    }

    /**
     * 增强版红包场景检测策略
     */
    class EnhancedRedPacketDetectStrategy(containerTag: String) : SceneDetectStrategy(containerTag) {

        /**
         * Within this class only types 1 to 3 are added, each after a failed quote, so that type
         * is not retried until clearFlags empties the set.
         */
        val triggeredTypes = mutableSetOf<Int>()
        /**
         * Counts onStep calls. Once it reaches minTriggerCount, tryDetect stops. It resets on
         * round end and whenever props run short.
         */
        private var eventCount = 0
        /**
         * Start of the current type 4 wait, measured against interval in seconds.
         */
        var lastTriggerTime = 0L
        /**
         * Seconds to wait for type 4; zero means the type 4 timer is not armed.
         */
        var interval = 0
        /**
         * True while a fetchQuote request is in flight, so overlapping requests are refused.
         */
        var detecting = false
        /**
         * Time of the last step or game start; tryDetect waits maxTriggerCount seconds after it.
         */
        private var lastTapTime = 0L

        private fun pickInterval() {
            // Inclusive range, so the type 4 wait is between 30 and 60 seconds.
            interval = (30..60).random()
            GameLogger.info(StringDecoder.decode("") + interval)
        }

        /**
         * The config's weight field serves as the scene type key, 1 to 4.
         */
        private fun findParam(configs: List<AdSourceConfig2>, type: Int) =
            configs.firstOrNull { it.weight == type }

        private fun isTriggered(type: Int) = type in triggeredTypes

        private fun markTriggered(type: Int) = triggeredTypes.add(type)

        private fun runDetect(
            gameInfo: GameRequest,
            type: Int,
            onSuccess: (GameRewardInfo) -> Unit,
            onFail: () -> Unit
        ) {
            // Set before the request and cleared in the callback on every outcome, so a single
            // failure never blocks later detection.
            detecting = true
            // The device's secondary score is sent as the level score for the quote.
            val levelScore = DeviceInfoHelper.secondaryScore
            AdApi.fetchQuote(gameInfo.gameId, levelScore, type, object :
                AdApi.ResultCallback<GameRewardInfo> {
                override fun onResult(
                    ok: Boolean,
                    data: GameRewardInfo?,
                    err: String?,
                    msg: String?
                ) {
                    detecting = false
                    if (ok && data != null) {
                        // A reply that succeeds but is not completed counts as a failure for this
                        // type.
                        if (!data.isCompleted()) {
                            getContainer()?.reportTips(
                                StringDecoder.decode("") + type + StringDecoder.decode("")
                            )
                            onFail()
                            return
                        }
                        onSuccess(data)
                        return
                    }
                    // Failure or null data: the tip carries the error code, or -1 when it is null,
                    // plus the message.
                    getContainer()?.reportTips(
                        StringDecoder.decode("") + type +
                                StringDecoder.decode("") + (err ?: -1) + "，" + (msg ?: "")
                    )
                    onFail()
                }
            })
        }

        /**
         * Through the clearFlags override this also empties triggeredTypes; eventCount and
         * lastTapTime are kept.
         */
        override fun resetState() {
            super.resetState()
            lastTriggerTime = 0
            interval = 0
        }

        override fun onLevelStart(request: GameRequest, configs: List<AdSourceConfig2>, levelIndex: Int) {
            super.onLevelStart(request, configs, levelIndex)
            val typeConfig = findParam(configs, 4)
            // True when the task id is not 1 (a missing config included) or the 1-based level has
            // reached the type 4 priority. E.g. with task id 1 and priority 3, levelIndex 1 gives
            // 2 < 3 and no timer, while levelIndex 2 gives 3 >= 3.
            val isTimePriority =
                request.gameConfig?.taskReward?.taskId != 1 || levelIndex + 1 >= (typeConfig?.priority ?: 0)
            if (typeConfig != null && isTimePriority) {
                pickInterval()
                // The type 4 wait counts from the level start time.
                lastTriggerTime = getStartTime()
            }
        }

        override fun onStep(strategy: Int) {
            super.onStep(strategy)
            eventCount++
            lastTapTime = System.currentTimeMillis()
            // Step kind 4 restarts the type 4 wait with a fresh random interval.
            if (strategy == 4) {
                lastTriggerTime = System.currentTimeMillis()
                pickInterval()
            }
        }

        override fun onLevelPending(gameLevel: Int, isAddedProp: Boolean) {
            super.onLevelPending(gameLevel, isAddedProp)
            // A shortage resets the step count, which lifts the minTriggerCount cap again.
            if (!isAddedProp) {
                eventCount = 0
            }
        }

        override fun onRoundEnd() {
            super.onRoundEnd()
            eventCount = 0
            // The type 4 timer is disarmed until the next level start arms it.
            lastTriggerTime = 0
            interval = 0
        }

        override fun onGameStart() {
            super.onGameStart()
            // Starting the game counts as activity, so the first detection waits the full quiet
            // period.
            lastTapTime = System.currentTimeMillis()
        }

        override fun clearFlags() {
            super.clearFlags()
            triggeredTypes.clear()
        }

        /**
         * Guards run first, then at most one request per call in priority order: type 1, then type
         * 3 or type 2, then type 4. The result is true when a request was started, not when it
         * succeeded.
         */
        override fun tryDetect(
            gameInfo: GameRequest,
            minTriggerCount: Int,
            maxTriggerCount: Int,
            configs: List<AdSourceConfig2>,
            gameStartLevel: Int,
            touchTimeInfo: TouchTimeInfo,
            listener: PropsListener?
        ): Boolean {
            if (isEnabled().not()) {
                return false
            }
            if (configs.isEmpty()) {
                return false
            }
            if (isStarted().not()) {
                return false
            }
            // Example: with the default showCount of 2, after two steps no detection happens until
            // a shortage or round end resets the count.
            if (eventCount >= minTriggerCount) {
                return false
            }
            // maxTriggerCount is used as seconds; with the default 30, any call within 30 s of the
            // last step is skipped. abs keeps a backward clock jump from producing a negative gap.
            if (lastTapTime > 0 &&
                abs(touchTimeInfo.nowTime - lastTapTime) < maxTriggerCount * 1000
            ) {
                return false
            }
            if (detecting) {
                GameLogger.info(StringDecoder.decode(""))
                return false
            }
            // Type 1 needs a recorded event, no earlier failure, a config, no earlier success, and
            // a current level at or above its priority.
            val type1Config = findParam(configs, 1)
            if (isEventRecorded() &&
                isTriggered(1).not() &&
                type1Config != null &&
                isType1Done().not() &&
                gameStartLevel >= type1Config.priority
            ) {
                // Seconds since the user last touched the screen.
                val touchSeconds = TimeUnit.MILLISECONDS.toSeconds(
                    abs(touchTimeInfo.nowTime - touchTimeInfo.lastUserTouchTime)
                )
                val eventSeconds =
                    TimeUnit.MILLISECONDS.toSeconds(abs(touchTimeInfo.nowTime - getEventTime()))
                // The extra must be an Int, otherwise 10 s applies. E.g. event 12 s ago and last
                // touch 11 s ago both pass 10, so the request fires.
                val limit = type1Config.getExtra(StringDecoder.decode("")) as? Int ?: 10
                if (eventSeconds >= limit && touchSeconds >= limit) {
                    GameLogger.info(StringDecoder.decode(""))
                    // On success the listener gets the reward and type 1 is marked done; on
                    // failure type 1 is marked triggered, so either way it is not requested again
                    // before clearFlags.
                    runDetect(gameInfo, 1, { data ->
                        getContainer()?.reportTips(StringDecoder.decode(""))
                        listener?.onSceneType1(gameStartLevel, gameInfo, type1Config, data)
                        setType1Done(true)
                    }, {
                        getContainer()?.reportTips(StringDecoder.decode(""))
                        markTriggered(1)
                    })
                    // Returns as soon as the request starts, so no other type is checked in this
                    // call.
                    return true
                }
            }
            // A shortage on the current level picks type 3; otherwise type 2. The two are never
            // both tried in one call.
            if (getPendingLevel() == gameStartLevel) {
                val type3Config = findParam(configs, 3)
                if (isEventRecorded() &&
                    isTriggered(3).not() &&
                    type3Config != null &&
                    isType3Done().not() &&
                    gameStartLevel >= type3Config.priority
                ) {
                    val eventSeconds =
                        TimeUnit.MILLISECONDS.toSeconds(abs(touchTimeInfo.nowTime - getEventTime()))
                    // The default wait is 180 seconds after the event.
                    val limit = type3Config.getExtra(StringDecoder.decode("")) as? Int ?: (60 * 3)
                    if (eventSeconds >= limit) {
                        GameLogger.info(StringDecoder.decode(""))
                        runDetect(gameInfo, 3, { data ->
                            getContainer()?.reportTips(StringDecoder.decode(""))
                            listener?.onSceneType3(gameStartLevel, gameInfo, type3Config, data)
                            setType3Done(true)
                        }, {
                            getContainer()?.reportTips(StringDecoder.decode(""))
                            markTriggered(3)
                        })
                        return true
                    }
                }
            } else {
                val type2Config = findParam(configs, 2)
                // Type 2 is also blocked once type 1 has succeeded.
                if (isEventRecorded() &&
                    isTriggered(2).not() &&
                    type2Config != null &&
                    isType1Done().not() &&
                    isType2Done().not() &&
                    gameStartLevel >= type2Config.priority
                ) {
                    val eventSeconds =
                        TimeUnit.MILLISECONDS.toSeconds(abs(touchTimeInfo.nowTime - getEventTime()))
                    // The default wait is 120 seconds after the event.
                    val limit = type2Config.getExtra(StringDecoder.decode("")) as? Int ?: (60 * 2)
                    if (eventSeconds >= limit) {
                        GameLogger.info(StringDecoder.decode(""))
                        runDetect(gameInfo, 2, { data ->
                            getContainer()?.reportTips(StringDecoder.decode(""))
                            listener?.onSceneType2(gameStartLevel, gameInfo, type2Config, data)
                            setType2Done(true)
                        }, {
                            getContainer()?.reportTips(StringDecoder.decode(""))
                            markTriggered(2)
                        })
                        return true
                    }
                }
            }
            // Type 4 is reached only when no earlier branch started a request.
            val type4Config = findParam(configs, 4)
            val isTimePriorityFlag =
                gameInfo.gameConfig?.taskReward?.taskId != 1 || gameStartLevel >= (type4Config?.priority ?: 0)
            // interval > 0 means the timer was armed by a level start, a kind-4 step or an earlier
            // type 4 failure.
            if (isTriggered(4).not() &&
                interval > 0 &&
                type4Config != null &&
                isTimePriorityFlag &&
                TimeUnit.MILLISECONDS.toSeconds(abs(touchTimeInfo.nowTime - lastTriggerTime)) >= interval
            ) {
                GameLogger.info(StringDecoder.decode(""))
                // On failure the wait restarts from now with a new 30–60 s interval.
                runDetect(gameInfo, 4, { data ->
                    getContainer()?.reportTips(StringDecoder.decode(""))
                    listener?.onSceneType4(gameStartLevel, gameInfo, type4Config, data)
                }, {
                    getContainer()?.reportTips(StringDecoder.decode(""))
                    lastTriggerTime = System.currentTimeMillis()
                    pickInterval()
                })
                return true
            }
            return false
        }
    }

    /**
     * Resolved on each call; may be null.
     */
    private fun createContainer(): RedPacketTipsController? {
        return ServiceLocator2.resolveService(gameContainerTag)
    }

    /**
     * Null until fetchDetailByName succeeds; while null there are no scene configs, and the count
     * limits fall back to 2 and 30.
     */
    private var sceneConfig: DialogConfig? = null
    private var listener: PropsListener? = null
    /**
     * Null when startGame chose no strategy, which turns every forwarded lifecycle call into a
     * no-op.
     */
    private var strategy: SceneDetectStrategy? = null
    /**
     * 1-based level (currIndex + 1), set only with the enhanced strategy; -1 before the first
     * level and after a round reset.
     */
    private var gameStartLevel: Int = -1
    private var gameRequest: GameRequest? = null

    /**
     * Sends a JSON object with one false flag, the negative answer useProps gives when it cannot
     * use a prop.
     */
    private fun reply(callback: AdCallback) {
        val json = JSONObject()
        json.put(StringDecoder.decode(""), false)
        callback.callback(json)
    }

    /**
     * Reads through getGameProps, so expired entries are pruned first. Because addGameProps keeps
     * the list sorted, the first entry is the shortest positive ttl. An empty list is written back
     * unchanged.
     */
    private fun reduceGameProps() {
        val existingProps: List<CacheEntry> = getGameProps()
        val list: ArrayList<CacheEntry> = arrayListOf()
        list.addAll(existingProps)
        list.removeFirstOrNull() // 消耗最早过期的一个道具
        GameLogger.logAndReport(StringDecoder.decode("") + list.joinToString(StringDecoder.decode("")) { it.ttlSeconds.toString() })
        val jsonString = GsonUtils.toJson(list)
        MmkvPrefs.setStringDefault(jsonString)
    }

    private fun notifyListener(isAdd: Boolean) {
        // Reading through getGameProps gives the listener the list after pruning expired entries.
        val currentProps = getGameProps()
        listener?.onPropsUpdated(isAdd, currentProps)
    }

    /**
     * 添加红包奴道具
     */
    private fun addGameProps(mode: Int, newProps: List<CacheEntry>) {
        val existingProps = getGameProps()
        val combinedList = arrayListOf<CacheEntry>()
        combinedList.addAll(existingProps)
        combinedList.addAll(newProps)
        // Entries with ttlSeconds <= 0 go after all positive ones and keep their order among
        // themselves; positive ones sort ascending. E.g. ttl [0, 50, 20] becomes [20, 50, 0].
        val sortedList = combinedList.sortedWith { o1, o2 ->
            if (o1.ttlSeconds <= 0) {
                if (o2.ttlSeconds <= 0) {
                    0
                } else {
                    1
                }
            } else {
                if (o2.ttlSeconds <= 0) {
                    -1
                } else {
                    o1.ttlSeconds.compareTo(o2.ttlSeconds)
                }
            }
        }.toCollection(arrayListOf())
        GameLogger.logAndReport(StringDecoder.decode("") + sortedList.joinToString(StringDecoder.decode("")) { it.ttlSeconds.toString() })
        val jsonString = GsonUtils.toJson(sortedList)
        MmkvPrefs.setStringDefault(jsonString)
        val json = JSONObject()
        // Modes 1 to 3 map to a tag; any other mode reports an empty tag.
        val tag: String = when (mode) {
            1 -> StringDecoder.decode("")
            2 -> StringDecoder.decode("")
            3 -> StringDecoder.decode("")
            else -> ""
        }
        json.put(
            StringDecoder.decode(""),
            tag
        )
        // The analytics event carries the current level, the new total count and the request's
        // ids, with an empty string when there is no request.
        json.put(StringDecoder.decode(""), gameStartLevel)
        json.put(StringDecoder.decode(""), sortedList.size)
        json.put(StringDecoder.decode(""), gameRequest?.gameId ?: "")
        json.put(StringDecoder.decode(""), gameRequest?.extraId ?: "")
        AnalyticsTracker.reportEvent(StringDecoder.decode(""), json)
    }

    private fun getSceneParams(): List<AdSourceConfig2> {
        // An empty list means detection sees no configs and tryDetect returns false.
        return sceneConfig?.voList ?: emptyList()
    }

    private fun findParamByType(e: Int): AdSourceConfig2? {
        // First config whose weight equals the type.
        return getSceneParams().find { it.weight == e }
    }

    private fun getMinCount(): Int {
        // Passed to tryDetect as the cap on steps; 2 when no config is loaded.
        return sceneConfig?.showCount ?: 2
    }

    private fun getMaxCount(): Int {
        // Passed to tryDetect as the required quiet seconds after the last step; 30 when no config
        // is loaded.
        return sceneConfig?.showTimeInterval ?: 30
    }

    private fun hasActiveSceneProps(): Boolean {
        // Only types 1 to 3 count; a config with just type 4 does not allow prop use or trigger
        // the startup notification.
        return getSceneParams().any { it.weight == 1 || it.weight == 2 || it.weight == 3 }
    }

    /**
     * 发放道具
     */
    fun grantProps(mode: Int, props: RewardBundle.PropsInfo) {
        // Every granted prop shares this creation time and the same expire time. A propsNum of 0
        // still rewrites the store, reports the event and notifies the listener.
        val currentTime = System.currentTimeMillis()
        val newProps = arrayListOf<CacheEntry>()
        repeat(props.propsNum) {
            newProps.add(
                CacheEntry(
                    currentTime,
                    props.propsExpireTime,
                    props.propsName,
                    StringDecoder.decode("")
                )
            )
        }
        addGameProps(mode, newProps)
        notifyListener(true)
    }

    /**
     * 游戏开始
     */
    fun onGameStart() {
        strategy?.onGameStart()
    }

    fun tryDetectScene(touchTimeInfo: TouchTimeInfo): Boolean {
        // Returns false when no game was started or no strategy was chosen.
        val request = gameRequest
        return if (request != null) {
            val minCount = getMinCount()
            val maxCount = getMaxCount()
            val configs = getSceneParams()
            val triggered = strategy?.tryDetect(
                request,
                minCount,
                maxCount,
                configs,
                gameStartLevel,
                touchTimeInfo,
                listener
            ) ?: false
            triggered
        } else {
            false
        }

    }

    fun setListener(l: PropsListener) {
        listener = l
    }

    /**
     * 重置
     */
    fun reset() {
        // The listener is cleared too, so setListener must run again before props updates reach
        // anyone.
        gameStartLevel = -1
        gameRequest = null
        sceneConfig = null
        strategy?.resetState()
        strategy = null
        listener = null
    }

    /**
     * 开始游戏
     *
     * @param request 游戏请求对象
     */
    fun startGame(request: GameRequest) {
        gameRequest = request
        val handler = GameBusinessSdk.getAdHandler()
        // Checks run in order: logged in, premium, blocked, enhanced red packet with strict mode;
        // any match leaves no strategy. The enhanced strategy is created only when scene detection
        // is enabled, and otherwise the current strategy is kept.
        strategy = if (handler?.isLoggedIn() == true) {
            null
        } else {
            val handlerPremium = GameBusinessSdk.getAdHandler()
            if (handlerPremium?.isPremium() == true) {
                null
            } else if (request.requestInfo?.isBlocked == true) {
                null
            } else if (request.requestInfo?.isEnhancedRedPacket == true && request.requestInfo?.strictMode == true
            ) {
                null
            } else if (request.slotConfig?.isSceneDetectEnabled == true) {
                EnhancedRedPacketDetectStrategy(gameContainerTag)
            } else {
                strategy
            }
        }
        // Only the enhanced strategy loads the scene config; the fetch is asynchronous, so
        // tryDetect sees no configs until it returns.
        if (strategy is EnhancedRedPacketDetectStrategy) {
            GameLogger.info(StringDecoder.decode("") + strategy)
            AdApi.fetchDetailByName(request.gameId, object : AdApi.ResultCallback<DialogConfig> {
                override fun onResult(
                    ok: Boolean,
                    data: DialogConfig?,
                    err: String?,
                    msg: String?
                ) {
                    if (ok && data != null) {
                        sceneConfig = data
                        GameLogger.info(StringDecoder.decode("") + data.buildContent())
                        // Tells the listener about current props, flagged as not added, only when
                        // the config holds a type 1 to 3 scene.
                        if (hasActiveSceneProps()) {
                            notifyListener(false)
                        }
                    } else {
                        // On failure sceneConfig keeps its previous value and a tip is reported
                        // with the error code and message.
                        val container = createContainer()
                        container?.reportTips(
                            StringDecoder.decode("") +
                                    (err ?: -1) + "，" +
                                    (msg ?: "")
                        )
                    }
                }
            })
        } else {
            GameLogger.info(StringDecoder.decode(""))
        }
    }

    fun getGameProps(): List<CacheEntry> {
        val jsonString = MmkvPrefs.getStringDefault()
        // An empty store means no props.
        if (jsonString.isEmpty()) return emptyList()
        try {
            val listType = GsonUtils.getListType(CacheEntry::class.java)
            val allProps = GsonUtils.fromJson<List<CacheEntry>>(jsonString, listType)
            val validProps = arrayListOf<CacheEntry>()
            // Only entries that are not expired survive, and the store is overwritten with them on
            // every read.
            allProps.forEach { cacheEntry ->
                if (cacheEntry.isExpired().not()) {
                    validProps.add(cacheEntry)
                }
            }
            val filteredJson = GsonUtils.toJson(validProps)
            MmkvPrefs.setStringDefault(filteredJson)
            return validProps
        } catch (e: Exception) {
            // A parse failure returns an empty list but leaves the stored string as it was.
            GameLogger.logAndReport(StringDecoder.decode("") + e.message)
            return emptyList()
        }
    }

    /**
     * 设置启用或禁用当前检测策略
     */
    fun setEnabled(enable: Boolean) {
        GameLogger.info(StringDecoder.decode("") + enable)
        // Has no effect when no strategy was chosen.
        strategy?.setEnabled(enable)
    }

    /**
     * 进度改变
     */
    fun onStep(strategy: Int) {
        // The parameter is a step kind, not a strategy object; kind 4 restarts the type 4 timer.
        this.strategy?.onStep(strategy)
    }

    /**
     * 游戏结束重置关卡索引值
     */
    fun onRoundReset() {
        if (strategy is EnhancedRedPacketDetectStrategy) {
            // Clearing the level first means tryDetect compares against -1 until the next level
            // change.
            gameStartLevel = -1
        }
        strategy?.onRoundEnd()
    }

    /**
     * 功能：新一轮游戏开始，关卡改变
     *
     * @param currIndex 关卡索引
     */
    fun onLevelChange(currIndex: Int) {
        if (strategy is EnhancedRedPacketDetectStrategy) {
            // The level is stored 1-based before the request check, so it updates even when no
            // game was started.
            gameStartLevel = currIndex + 1
        }
        val nonNullRequest = gameRequest ?: return
        // Gives the strategy its start time and, if type 4 qualifies, arms the type 4 timer.
        strategy?.onLevelStart(nonNullRequest, getSceneParams(), currIndex)
    }

    /**
     * 道具改变通知策略
     */
    fun onPropUsed(levelIndex: Int, isAddedProp: Boolean) {
        // A shortage records the pending level and, for the enhanced strategy, resets the step
        // count.
        strategy?.onLevelPending(levelIndex, isAddedProp)
    }

    /**
     * 道具准备完成
     */
    fun onPropReady(levelIndex: Int, isAddedProp: Boolean) {
        // The shown strategies do nothing on this call.
        strategy?.onPropsChanged(levelIndex, isAddedProp)
    }

    /**
     * 通知策略重置
     */
    fun onGameReset(mode: Int) {
        // Clears the done flags and event time, and for the enhanced strategy also the failed
        // types, so every scene can fire again.
        strategy?.onReset(mode)
    }

    /**
     * 关卡事件
     */
    fun onTimeUpdate(nowIndex: Int) {
        // Records the event time that starts the waits for scene types 1 to 3.
        strategy?.onEvent(nowIndex)
    }

    /**
     * 使用道具
     */
    fun useProps(callback: AdCallback) {
        val gameInfo = gameRequest
        // Answers false without a started game, without a type 1 to 3 config, or when no unexpired
        // prop exists.
        if (gameInfo == null) {
            reply(callback)
            return
        }
        if (hasActiveSceneProps().not()) {
            reply(callback)
            return
        }
        val propsList = getGameProps()
        if (propsList.isNotEmpty()) {
            listener?.onRequestProps(gameStartLevel, gameInfo, propsList, object : AdCallback {
                override fun callback(jsonObject: JSONObject) {
                    // A prop is consumed only when the listener's reply holds a true flag; the
                    // reply is forwarded to the caller either way.
                    if (jsonObject.optBoolean(StringDecoder.decode(""), false)) {
                        reduceGameProps()
                        notifyListener(false)
                    }
                    callback.callback(jsonObject)
                }
            })
        } else {
            reply(callback)
        }
    }
}
