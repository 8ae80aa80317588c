package com.talratra.guang.adsource.mediatomsource

/**
 * 广告结果回调任务
 * 核心作用：执行时打印日志，并将持有的广告结果交给回调函数
 *
 * @param source 广告结果实例（执行时传给回调）
 * @param callback 广告结果回调函数（接收AdResult参数）
 */
class AdLoadTask(
    private val source: AdResult,
    private val callback: (AdResult) -> Unit
) : AdTask() {

    /**
     * 任务执行核心逻辑（继承自AdTask的run方法）
     * 核心逻辑：
     * 1. 打印日志（通过GameLogger）
     * 2. 触发业务回调：将广告结果实例传递给外部回调函数
     *
     * @param onComplete 任务完成的回调函数
     * 注：当前实现中未调用onComplete
     */
    override fun execute(onComplete: () -> Unit) {
        // 打印日志
        GameLogger.info(StringDecoder.decode(""))

        // 触发广告结果回调，将广告数据传递给外部业务逻辑
        callback(source)
    }

    /**
     * 判断是否为同类型任务（继承自AdTask的isSameType方法）
     * 逻辑：传入任务同为AdLoadTask时返回true
     *
     * @param task 待比较的AdTask实例
     * @return Boolean：true-同类型任务，false-非同类型任务
     */
    override fun matches(task: AdTask) = task is AdLoadTask

    /**
     * 获取任务名称（继承自AdTask的getName方法）
     *
     * @return String  任务名称
     */
    override fun describe() = StringDecoder.decode("")

    /**
     * 判断任务是否启用（继承自AdTask的isEnabled方法）
     * 逻辑：固定返回true
     *
     * @return Boolean true-任务启用
     */
    override fun isExclusive(): Boolean = true
}
