package com.daltatix.yhyyb.game.bussiness.container

import com.daltatix.yhyyb.game.bussiness.GameTestServer
import com.daltatix.yhyyb.game.bussiness.waitFor
import com.talratra.guang.adsource.mediatomsource.AdApi
import com.talratra.guang.adsource.mediatomsource.BooleanHolder
import com.talratra.guang.adsource.mediatomsource.GameRequest
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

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

    /** Plays for [seconds] s (the timer ticking in real time) a game whose start the server answers with [answer]; the requests the play sent. */
    private fun requestsWhilePlaying(answer: String, seconds: Int): Int = GameTestServer().use { server ->
        server.body = answer
        val game = GameRequest.create("1001", "Fruit Link")
        AdApi.reportLocation("1001", 0, 0, false, object : AdApi.ResultCallback<GameRequest.AdRequestInfo> {
            override fun onResult(success: Boolean, data: GameRequest.AdRequestInfo?, code: String?, msg: String?) {
                game.requestInfo = data
            }
        })
        waitFor("the game's answer") { game.requestInfo != null }
        server.requests.clear()
        val statistician = GameTimeStatistician().apply { attachGameInfo(game) }
        statistician.start(RuntimeEnvironment.getApplication())
        repeat(seconds * 10) {
            Thread.sleep(100)
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
        }
        statistician.reset()
        Thread.sleep(300)
        server.requests.size
    }

    @Test
    fun playTimeIsReportedAtTheServersIntervalAndNotEveryTickWhenItGivesNone() {
        assertEquals(0, requestsWhilePlaying("""{"adSlotActive":true}""", 3))
        assertTrue(requestsWhilePlaying("""{"adSlotActive":true,"reportIntervalMs":2000}""", 3) > 0)
    }
}
