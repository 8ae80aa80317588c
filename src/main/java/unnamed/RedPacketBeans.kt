/*
 * Read-only holders for red-bag, task-plan and withdraw-progress responses, each field exposed
 * through a same-named getter. Every constructor parameter has a default (empty string, -1, 0 or
 * 0.0), so each holder can be created with no arguments.
 */
package unnamed

/** 红包：金额、副标题与标题前缀（旧版红包进度弹窗展示） */
class RedBagResponse(
    private val money: String = "",
    private val subTitleText: String = "",
    private val titlePrefix: String = ""
) {
    fun money(): String = money

    fun subTitleText(): String = subTitleText

    fun titlePrefix(): String = titlePrefix
}

/** 任务计划的应答：其中的一条计划 [TaskPlan] */
object TaskPlanResponse {

    /** 一条任务计划：任务 id 与名称 */
    class TaskPlan(private val taskId: Int = -1, private val taskName: String = "") {
        fun taskId(): Int = taskId

        fun taskName(): String = taskName
    }
}

/** 红包提现进度：提现到第几步、余额、本次金额与之前的金额 */
class RedPacketResponse(
    private val withdrawStep: Int = 0,
    private val balance: Double = 0.0,
    private val amount: Double = 0.0,
    private val previousAmount: Double = 0.0
) {
    fun withdrawStep(): Int = withdrawStep

    fun balance(): Double = balance

    fun amount(): Double = amount

    fun previousAmount(): Double = previousAmount
}
