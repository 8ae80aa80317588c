package com.daltatix.yhyyb.game.bussiness.container

import com.talratra.guang.adsource.mediatomsource.BooleanHolder
import com.talratra.guang.adsource.mediatomsource.GameRequest
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GameTimeStatisticianTest {

    /** Hears the game timer's pause (false) and resume (true) that the statistician posts. */
    class TimerState {
        val heard = mutableListOf<Boolean>()

        @Subscribe
        fun on(event: BooleanHolder) {
            heard += event.value
        }
    }

    @Test
    fun anAdShownPausesTheGameTimerAndItsCloseResumesIt() {
        val statistician = GameTimeStatistician().apply { attachGameInfo(GameRequest.create("1001", "Fruit Link")) }
        val timer = TimerState().also { EventBus.getDefault().register(it) }

        // as the game's ad code reports an ad shown and then closed
        statistician.resumeAdTracking()
        statistician.pauseAdTracking()

        EventBus.getDefault().unregister(timer)
        assertEquals(listOf(false, true), timer.heard)
    }
}
