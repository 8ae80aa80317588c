/*
 * Runs ad tasks for one game container strictly one at a time, in arrival order, on the main
 * thread. The head of the queue is the running task and stays queued until its completion callback
 * reaches eventCompleted, which removes it and starts the next one. Before a new task is appended,
 * addEvent can drop queued tasks that match an exclusive task, and, when a config flag is on,
 * interaction-ad tasks that have run too long. getGameEventQueue finds the per-container instance
 * in a Koin scope keyed by the container tag.
 */
package com.daltatix.yhyyb.game.bussiness.container.event

import androidx.annotation.MainThread
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.talratra.guang.adsource.mediatomsource.AdTask
import com.talratra.guang.adsource.mediatomsource.GameLogger
import com.talratra.guang.adsource.mediatomsource.ServiceLocator2
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import java.util.LinkedList

class GameEventQueue(private val gameContainerTag: String) {

    /**
     * The head is the task currently executing and all later entries are waiting.
     */
    private val eventQueue = LinkedList<AdTask>()

    /** 是否启用插屏强制入队处理 */
    private val isInsertShowForceQueueB by lazy {
        // Evaluated once, on first use; it is false when no ad handler is available.
        GameBusinessSdk.getAdHandler()?.isConfigEqual(StringDecoder.decode(""), StringDecoder.decode("")) ?: false
    }

    /**
     * May return null, so every log call goes through a safe call.
     */
    private fun getLogger() = ServiceLocator2.resolveService(gameContainerTag)

    /**
     * 处理队列中的下一个事件
     */
    private fun processNextEvent() {
        // Peeks rather than polls, so the running task stays at the head; an empty queue does
        // nothing.
        val event = eventQueue.peek() ?: return
        getLogger()?.reportTips(StringDecoder.decode("") + event.describe())
        // This callback keeps the chain going, because eventCompleted removes this head and starts
        // whatever follows.
        event.execute {
            eventCompleted()
        }
    }

    /**
     * 移除队列中匹配的事件
     * @return 是否移除了事件
     */
    private fun removeMatchingEvents(event: AdTask): Boolean {
        var removed = false
        val iterator = eventQueue.iterator()
        while (iterator.hasNext()) {
            val existingEvent = iterator.next()
            // 队首事件正在执行，要等 eventCompleted 才出队
            if (existingEvent !== eventQueue.peek() && existingEvent.matches(event)) {
                removed = true
                iterator.remove()

            }
        }
        return removed
    }

    /**
     * 移除过期的插屏广告事件
     * @return 移除的事件数量
     */
    private fun removeExpiredInteractionAds(): Int {
        var removedCount = 0
        val iterator = eventQueue.iterator()
        while (iterator.hasNext()) {
            val task = iterator.next()
            // Only tasks that started and ran past their timeout qualify, and this can include the
            // running head.
            if (task is ShowInteractionAdEvent && task.isExpired()) {
                removedCount++
                iterator.remove()

            }
        }
        return removedCount
    }

    @MainThread
    fun addEvent(event: AdTask) {
        // Snapshot of the queue before any change, used only for the log line.
        val preEventQueueShortcut = eventQueue.joinToString(StringDecoder.decode("")) { it.describe() }
        // 移除同类型事件
        val removed = if (event.isExclusive()) removeMatchingEvents(event) else false
        // 移除超时未完成的插屏广告事件
        val removedCount = if (isInsertShowForceQueueB) removeExpiredInteractionAds() else 0
        // 入队
        eventQueue.offer(event)
        getLogger()?.reportTips(StringDecoder.decode("") + preEventQueueShortcut + StringDecoder.decode("") + removed + StringDecoder.decode("") + removedCount +
                        StringDecoder.decode("") + eventQueue.joinToString(StringDecoder.decode("")) { it.describe() })
        // After removing expired tasks, processNextEvent runs on whatever is now at the head, even
        // when other tasks are waiting.
        if (removedCount > 0) {
            getLogger()?.reportTips(StringDecoder.decode(""))
            processNextEvent()
        } else if (eventQueue.size == 1) {
            processNextEvent()
        }
    }

    @MainThread
    fun checkShowInteractionTimeout() {
        // Runs the same expiry pass without adding anything; it does nothing while the flag is
        // off.
        val removedCount = if (isInsertShowForceQueueB) removeExpiredInteractionAds() else 0
        if (removedCount > 0) {
            getLogger()?.reportTips(StringDecoder.decode("") + removedCount +
                            StringDecoder.decode("") + eventQueue.joinToString(StringDecoder.decode("")) { it.describe() })
            processNextEvent()
        }
    }

    fun clearQueue() {
        // Drops the running head too, without stopping it.
        eventQueue.clear()
    }

    fun clearAllShowInteractionAdEventInQueue() {
        val preEventQueueShortcut = eventQueue.joinToString(StringDecoder.decode("")) { it.describe() }
        val iterator = eventQueue.iterator()
        while (iterator.hasNext()) {
            val task = iterator.next()
            // Can remove the running head, and does not start the next task.
            if (task is ShowInteractionAdEvent) {
                iterator.remove()
            }
        }
        getLogger()?.reportTips(StringDecoder.decode("") + preEventQueueShortcut + StringDecoder.decode("") + eventQueue.joinToString(StringDecoder.decode("")) { it.describe() })
    }

    /**
     * 保持当前事件在队首：它要等 eventCompleted 才出队，这里无需再做什么
     */
    fun hold() {
    }

    /**
     * 事件完成回调
     */
    fun eventCompleted() {
        val preEventQueueShortcut = eventQueue.joinToString(StringDecoder.decode("")) { it.describe() }
        // poll yields null on an empty queue, and that null is only logged.
        val event = eventQueue.poll() // 处理完成后移除事件
        getLogger()?.reportTips(StringDecoder.decode("") + preEventQueueShortcut + StringDecoder.decode("") + event + StringDecoder.decode("") + eventQueue.joinToString(StringDecoder.decode("")) { it.describe() })
        if (eventQueue.isNotEmpty() ) {
            processNextEvent() // 处理下一个事件
        }
    }
}

/**
 * 获取gameEventQueue
 */
fun getGameEventQueue(gameContainerTag: String): GameEventQueue? {
    // 按容器标记查找作用域
    val scopeId = gameContainerTag
    // Returns null when no scope exists for this tag, which makes the function return null.
    val scope = KoinJavaComponent.getKoin().getScopeOrNull(scopeId)
    // 从作用域中获取队列实例，参数为容器标记
    val gameEventQueue = scope?.get<GameEventQueue?>(GameEventQueue::class, null) { parametersOf(gameContainerTag) }
    if (gameEventQueue == null) {
        GameLogger.info(StringDecoder.decode(""))
    }
    return gameEventQueue
}
