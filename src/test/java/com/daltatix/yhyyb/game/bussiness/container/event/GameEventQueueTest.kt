package com.daltatix.yhyyb.game.bussiness.container.event

import android.app.Activity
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
        // the per-screen scope GameContainerActivity creates
        GlobalContext.get().createScope(activity.toString(), named(StringDecoder.decode("")))
        val queue = getGameEventQueue(activity.toString())!!
        val shown = mutableListOf<String>()
        val completions = mutableListOf<() -> Unit>()
        val show = { _: Activity, position: String, onComplete: () -> Unit ->
            shown.add(position)
            completions.add(onComplete)
            Unit
        }

        queue.addEvent(ShowInteractionAdEvent(activity, "first", show))
        queue.addEvent(ShowInteractionAdEvent(activity, "second", show))
        assertEquals(listOf("first"), shown)

        completions[0]()
        assertEquals(listOf("first", "second"), shown)
    }
}
