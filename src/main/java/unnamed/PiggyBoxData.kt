/*
 * Holds today's piggy-box mission progress, or null when there is none. The nested progress keeps
 * a completed-task count and a state int that cannotOpen and canOpen compare with 0 and 1, so any
 * other state makes both return false.
 */
package unnamed

/** 今日存钱罐：今日任务进度 [getMissionProgress]，没有进度时为 null */
class PiggyBoxData(private val missionProgress: MissionProgress? = null) {

    fun getMissionProgress(): MissionProgress? = missionProgress

    /** 任务进度：已完成的任务数与存钱罐状态（[STATE_CANNOT_OPEN] 未达成、[STATE_CAN_OPEN] 可开启，其余如已开启不显示） */
    class MissionProgress(private val completedTaskCount: Int, private val state: Int) {

        fun getCompletedTaskCount(): Int = completedTaskCount

        fun cannotOpen(): Boolean = state == STATE_CANNOT_OPEN

        fun canOpen(): Boolean = state == STATE_CAN_OPEN

        companion object {
            const val STATE_CANNOT_OPEN = 0
            const val STATE_CAN_OPEN = 1
        }
    }
}
