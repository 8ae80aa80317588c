package com.talratra.guang.adsource.mediatomsource

/** 游戏事件队列（GameEventQueue）里排队执行的一项任务 */
abstract class AdTask {

    /** 执行任务；完成时调用 onComplete 让队列继续 */
    abstract fun execute(onComplete: () -> Unit)

    /** 入队时是否先移除队列里同类的任务 */
    open fun isExclusive(): Boolean = true

    /** 是否与另一任务同类 */
    open fun matches(other: AdTask): Boolean = other.javaClass == javaClass

    /** 日志里的任务名 */
    open fun describe(): String = javaClass.simpleName
}
