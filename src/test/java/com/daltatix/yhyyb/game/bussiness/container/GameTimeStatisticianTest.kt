package com.daltatix.yhyyb.game.bussiness.container

import com.daltatix.yhyyb.game.bussiness.GameTestServer
import com.daltatix.yhyyb.game.bussiness.waitFor
import com.talratra.guang.adsource.mediatomsource.AdApi
import com.talratra.guang.adsource.mediatomsource.BooleanHolder
import com.talratra.guang.adsource.mediatomsource.GameRequest
import com.talratra.guang.adsource.mediatomsource.TouchTimeInfo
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

    /** Counts the game timer's ticks (each posts the touch time). */
    class Ticks {
        var count = 0

        @Subscribe
        fun on(event: TouchTimeInfo) {
            count++
        }
    }

    @Test
    fun startingAgainWhileASceneIsOpenLeavesTheTimerPausedUntilTheSceneCloses() {
        val app = RuntimeEnvironment.getApplication()
        val statistician = GameTimeStatistician().apply { attachGameInfo(GameRequest.create("1001", "Fruit Link")) }
        val ticks = Ticks().also { EventBus.getDefault().register(it) }

        statistician.start(app)
        statistician.pushScene("shop") // pauses the timer
        statistician.start(app) // as the game's launch finishes once more
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS)
        val whileOpen = ticks.count
        statistician.popScene("shop")
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS)
        val afterClose = ticks.count - whileOpen

        statistician.reset()
        EventBus.getDefault().unregister(ticks)
        assertEquals(0, whileOpen)
        assertEquals(3, afterClose)
    }

    /**
     * Plays for [seconds] s (the timer ticking in real time) a game whose start the server answers with [answer], the timer
     * started before the answer if [answerAfterStart]; the requests the play sent.
     */
    private fun requestsWhilePlaying(answer: String, seconds: Int, answerAfterStart: Boolean = false): Int = GameTestServer().use { server ->
        server.body = answer
        val game = GameRequest.create("1001", "Fruit Link")
        val statistician = GameTimeStatistician().apply { attachGameInfo(game) }
        if (answerAfterStart) statistician.start(RuntimeEnvironment.getApplication())
        AdApi.reportLocation("1001", 0, 0, false, object : AdApi.ResultCallback<GameRequest.AdRequestInfo> {
            override fun onResult(success: Boolean, data: GameRequest.AdRequestInfo?, code: String?, msg: String?) {
                game.requestInfo = data
            }
        })
        waitFor("the game's answer") { game.requestInfo != null }
        server.requests.clear()
        if (!answerAfterStart) statistician.start(RuntimeEnvironment.getApplication())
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
        // a game whose answer comes after the timer started has played no interval at its first tick
        assertEquals(0, requestsWhilePlaying("""{"adSlotActive":true,"reportIntervalMs":2000}""", 1, answerAfterStart = true))
    }
}
