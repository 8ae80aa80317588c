/*
 * Calls GameSdkWrapper under Robolectric. init must leave a GameBridgeImpl as GameBusinessSdk's ad
 * handler, and openGame must start GameBusinessActivity, which is read back as the next activity
 * started on the application's shadow.
 */
package com.talratra.guang.adsource.mediatomsource

import android.app.Application
import org.robolectric.RuntimeEnvironment
import androidx.appcompat.app.AppCompatActivity
import com.daltatix.yhyyb.game.bussiness.activity.GameBusinessActivity
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GameSdkWrapperTest {

    @Test
    fun initHandsTheHostBridgeToTheGameSdk() {
        val app: Application = RuntimeEnvironment.getApplication()
        GameSdkWrapper.getInstance().init(app)
        // the host bridge reaches GameBusinessSdk through GameSdkConfig (HostDelegate)
        assertTrue(GameBusinessSdk.getAdHandler() is GameBridgeImpl)
    }

    @Test
    fun aGameOpenedFromAPageStartsTheSingleProcessGameScreen() {
        // The set-up activity is the page the game is opened from, as the test's name requires,
        // before openGame is called.
        Robolectric.buildActivity(AppCompatActivity::class.java).setup()

        GameSdkWrapper.getInstance().openGame("1001", "Fruit Link")

        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(GameBusinessActivity::class.java.name, started.component?.className)
    }
}
