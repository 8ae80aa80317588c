package com.daltatix.yhyyb.game.bussiness.widget

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.daltatix.yhyyb.game.bussiness.widget.props.GamePropsPackageView
import com.daltatix.yhyyb.launch_dispatch.AppStartTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The game screen's floating buttons: a tap opens them, a drag only moves them (hidden colours read as black, as in AppStartTest). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.HiddenColour::class])
class FloatingGameButtonsTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val slop = ViewConfiguration.get(activity).scaledTouchSlop

    /** Puts [view] on the screen and moves a finger along [xs] (at one height): down at the first, up at the last. */
    private fun touch(view: View, xs: List<Int>) {
        activity.setContentView(FrameLayout(activity).apply { addView(view) })
        val now = SystemClock.uptimeMillis()
        xs.forEachIndexed { i, x ->
            val action = when (i) {
                0 -> MotionEvent.ACTION_DOWN
                xs.lastIndex -> MotionEvent.ACTION_UP
                else -> MotionEvent.ACTION_MOVE
            }
            val event = MotionEvent.obtain(now, now + i * 16L, action, x.toFloat(), 300f, 0)
            view.dispatchTouchEvent(event)
            event.recycle()
        }
    }

    @Test
    fun aTapWhoseFingerShiftsAPixelOpensThePropsPackageAndTheSidePanel() {
        val props = GamePropsPackageView(activity)
        val panel = DragAutoHideViewLayout(activity)
        var opened = 0
        props.onClick = View.OnClickListener { opened++ }
        panel.onClick = View.OnClickListener { opened++ }

        touch(props, listOf(100, 101, 101))
        touch(panel, listOf(100, 101, 101))

        assertEquals(2, opened)
    }

    @Test
    fun aSlowDragOfTheRedPacketProgressDoesNotOpenIt() {
        val progress = RedPacketProcessProgressView(activity)
        var opened = 0
        progress.onClick = View.OnClickListener { opened++ }

        // each step is under the touch slop, the whole drag far over it
        touch(progress, (0..20).map { 100 + it * (slop / 2) })

        assertEquals(0, opened)
    }
}
