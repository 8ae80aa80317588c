/*
 * Tests the order in which GameEventQueue shows events on one screen, recording what each event
 * shows. An interaction ad event moves the queue on when its completion callback runs, while a
 * popup waits for eventCompleted. queueOf creates the screen's Koin scope, keyed by the activity's
 * toString, before asking getGameEventQueue for that scope's queue.
 */
package com.daltatix.yhyyb.game.bussiness.container.event

import android.app.Activity
import com.talratra.guang.adsource.mediatomsource.AdSlot
import com.talratra.guang.adsource.mediatomsource.DelayedAction
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GameEventQueueTest {

    @Test
    fun queuedInteractionAdsShowOneAfterAnother() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val queue = queueOf(activity)
        val shown = mutableListOf<String>()
        val completions = mutableListOf<() -> Unit>()
        val show = { _: Activity, position: String, onComplete: () -> Unit ->
            shown.add(position)
            completions.add(onComplete)
            Unit
        }

        queue.addEvent(ShowInteractionAdEvent(activity, "first", show))
        queue.addEvent(ShowInteractionAdEvent(activity, "second", show))
        // The second ad waits while the first has not completed.
        assertEquals(listOf("first"), shown)

        // Calling the first ad's completion is what moves the queue on to the second.
        completions[0]()
        assertEquals(listOf("first", "second"), shown)
    }

    @Test
    fun aPopupOfTheKindOnShowStaysAtTheHeadUntilItCloses() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val queue = queueOf(activity)
        val shown = mutableListOf<String>()
        val popup = { name: String -> DelayedAction(AdSlot(name)) { shown.add(it.slotId) } }

        queue.addEvent(popup("first popup"))
        queue.addEvent(ShowInteractionAdEvent(activity, "ad") { _, position, _ -> shown.add(position) })
        queue.addEvent(popup("second popup")) // of the kind on show: only a waiting one of that kind goes
        // Trace: the first popup showed as soon as it was added, while the ad and the second popup
        // waited. This call shows the ad.
        queue.eventCompleted() // the first popup closes
        assertEquals(listOf("first popup", "ad"), shown)
        // The ad's show function drops its completion, so this second eventCompleted is what
        // releases the second popup.
        queue.eventCompleted()
        assertEquals(listOf("first popup", "ad", "second popup"), shown)
    }

    private fun queueOf(activity: Activity): GameEventQueue {
        // the per-screen scope GameContainerActivity creates
        GlobalContext.get().createScope(activity.toString(), named(StringDecoder.decode("")))
        return getGameEventQueue(activity.toString())!!
    }
}
