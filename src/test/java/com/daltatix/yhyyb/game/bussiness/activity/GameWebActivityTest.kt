package com.daltatix.yhyyb.game.bussiness.activity

import android.content.Intent
import android.view.View
import android.webkit.WebView
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.fragment.GameWebFragment
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GameWebActivityTest {

    /** The page fragment of the screen opened as the debug dialog starts it: the page's address in the intent. */
    private fun openedPage(): GameWebFragment {
        val intent = Intent(RuntimeEnvironment.getApplication(), GameWebActivity::class.java)
            .putExtra(StringDecoder.decode(""), "file:///x5/debug.html")
        val activity = Robolectric.buildActivity(GameWebActivity::class.java, intent).setup().get()
        return activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as GameWebFragment
    }

    @Test
    fun opensThePageItIsGiven() {
        val fragment = openedPage()
        assertEquals("file:///x5/debug.html", shadowOf(fragment.webView!!.view as WebView).lastLoadedUrl)
    }

    @Test
    fun aPageWhoseViewIsBuiltAgainShowsInItsNewView() {
        val fragment = openedPage()

        // the fragment stays while its view is torn down and built again, as on a return from the back stack
        fragment.parentFragmentManager.beginTransaction().detach(fragment).commitNow()
        fragment.parentFragmentManager.beginTransaction().attach(fragment).commitNow()

        var shownIn: View? = fragment.webView!!.view
        while (shownIn != null && shownIn !== fragment.view) shownIn = shownIn.parent as? View
        assertSame(fragment.view, shownIn)
    }
}
