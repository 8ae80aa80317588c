package com.daltatix.yhyyb.game.bussiness.activity

import android.content.Intent
import android.webkit.WebView
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.fragment.GameWebFragment
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GameWebActivityTest {

    @Test
    fun opensThePageItIsGiven() {
        // as the debug dialog starts it: the page's address in the intent
        val intent = Intent(RuntimeEnvironment.getApplication(), GameWebActivity::class.java)
            .putExtra(StringDecoder.decode(""), "file:///x5/debug.html")
        val activity = Robolectric.buildActivity(GameWebActivity::class.java, intent).setup().get()

        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as GameWebFragment
        assertEquals("file:///x5/debug.html", shadowOf(fragment.webView!!.view as WebView).lastLoadedUrl)
    }
}
