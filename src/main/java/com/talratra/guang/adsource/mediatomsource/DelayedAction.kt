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

    override fun isSameType(other: AdTask): Boolean = other is DelayedAction
    override fun name(): String = StringDecoder.decode("")
    override fun isEnabled(): Boolean = true
}
