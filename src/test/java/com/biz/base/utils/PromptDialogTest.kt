/*
 * Robolectric tests for PromptDialog shown through XPopup over a fresh AppCompatActivity. One test
 * checks the four texts and the visible subtitle, and that confirm runs only its own callback and
 * removes the dialog's views. The other checks that an empty subtitle is hidden and that cancel
 * runs its callback and dismisses.
 */
package com.biz.base.utils

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.biz.base.R
import com.daltatix.yhyyb.game.bussiness.tap
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PromptDialogTest {

    private fun showPrompt(subTitle: String, confirm: () -> Unit, cancel: () -> Unit): Pair<AppCompatActivity, PromptDialog> {
        // setup() takes the activity through create, start and resume, so the popup has a live
        // window to attach to.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The arguments are the title, subtitle, confirm text and cancel text, then the confirm
        // and cancel callbacks, matching the texts asserted below.
        val dialog = PromptDialog(activity, "Leave the game?", subTitle, "Leave", "Stay", confirm, cancel)
        // as Context.showPrompt joins it, less its colour (a hidden string)
        XPopup.Builder(activity)
            .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(dialog)
            .show()
        return activity to dialog
    }

    /**
     * Searches the whole decor view, so the popup's views are found wherever they sit in the
     * window, and a null result means they are gone.
     */
    private fun text(activity: AppCompatActivity, id: Int) = activity.window.decorView.findViewById<TextView>(id)

    @Test
    fun showsItsTextsOverTheActivityAndConfirmCloses() {
        var confirmed = false
        var cancelled = false
        val (activity, dialog) = showPrompt("Your progress is kept", { confirmed = true }, { cancelled = true })

        assertEquals("Leave the game?", text(activity, R.id.tvTitle).text.toString())
        assertEquals("Your progress is kept", text(activity, R.id.tvSubTitle).text.toString())
        assertEquals(View.VISIBLE, text(activity, R.id.tvSubTitle).visibility)
        assertEquals("Leave", text(activity, R.id.tvConfirm).text.toString())
        assertEquals("Stay", text(activity, R.id.tvCancel).text.toString())
        assertTrue(dialog.isShow)

        tap(text(activity, R.id.tvConfirm))
        // Runs the main looper's pending tasks so the dismissal completes before the assertions.
        ShadowLooper.idleMainLooper()

        assertTrue(confirmed)
        assertFalse(cancelled)
        assertTrue(dialog.isDismiss)
        // A null lookup shows the popup's views were taken out of the window, not just hidden.
        assertNull(activity.window.decorView.findViewById<View>(R.id.tvTitle))
    }

    @Test
    fun hidesAnEmptySubTitleAndCancelCallsBack() {
        var cancelled = false
        val (activity, dialog) = showPrompt("", {}, { cancelled = true })

        // An empty subtitle leaves the view GONE rather than showing a blank line.
        assertEquals(View.GONE, text(activity, R.id.tvSubTitle).visibility)
        tap(text(activity, R.id.tvCancel))

        assertTrue(cancelled)
        assertTrue(dialog.isDismiss)
        // The checks come straight after the tap, with no idling of the main looper in between.
        assertTrue((activity.window.decorView as ViewGroup).findViewById<View>(R.id.tvCancel) == null)
    }
}
