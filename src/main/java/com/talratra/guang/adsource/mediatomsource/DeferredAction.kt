package com.talratra.guang.adsource.mediatomsource

class DeferredAction(
    private val target: TaskValue,
    private val callback: (TaskValue) -> Unit
) : AdTask() {
    override val isCancelable: Boolean
        get() = true
    override val name: String
        get() = StringDecoder.decode("")

    override fun isSameKind(other: AdTask): Boolean {
        return other is DeferredAction
    }

    // Logs and hands the target to the callback; the given action is not run
    override fun execute(action: () -> Unit) {
        GameLogger.info(StringDecoder.decode(""))
        callback(target)
    }
}
