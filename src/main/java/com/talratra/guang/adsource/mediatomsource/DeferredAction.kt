package com.talratra.guang.adsource.mediatomsource

class DeferredAction(
    private val target: TaskValue,
    private val callback: (TaskValue) -> Unit
) : AdTask() {
    override fun isExclusive(): Boolean = true

    override fun describe(): String = StringDecoder.decode("")

    override fun matches(other: AdTask): Boolean {
        return other is DeferredAction
    }

    // Logs and hands the target to the callback; the given action is not run
    override fun execute(action: () -> Unit) {
        GameLogger.info(StringDecoder.decode(""))
        callback(target)
    }
}
