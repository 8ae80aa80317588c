/*
 * An exclusive AdTask that, when executed, logs and hands its stored AdSlot to the callback; any
 * other DelayedAction counts as a match.
 */
package com.talratra.guang.adsource.mediatomsource

class DelayedAction(
    private val target: AdSlot,
    private val callback: (AdSlot) -> Unit,
) : AdTask() {
    // 直接把目标交给回调，不调用完成回调
    override fun execute(function: () -> Unit) {
        GameLogger.info(StringDecoder.decode(""))
        callback(target)
    }

    override fun matches(other: AdTask): Boolean = other is DelayedAction
    override fun describe(): String = StringDecoder.decode("")
    override fun isExclusive(): Boolean = true
}
