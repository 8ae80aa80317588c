/*
 * Checks that SoundPlayer plays each of two sounds, both asked for before either has loaded, once
 * its own load is reported. It reads the player's private soundPool by reflection and drives
 * Robolectric's shadow pool to report each load in turn.
 */
package com.talratra.guang.adsource.mediatomsource

import android.media.SoundPool
import com.daltatix.yhyyb.game.bussiness.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SoundPlayerTest {

    @Test
    fun twoSoundsAskedForTogetherEachPlayOnceItsOwnLoadEnds() {
        // as the game container asks for the red packet's sound and then the dialog's, before either has loaded
        val player = SoundPlayer(RuntimeEnvironment.getApplication())
        player.loadAndPlay(R.raw.wan_game_fly_red_packet, 0)
        player.loadAndPlay(R.raw.wan_game_dialog_show, 0)
        // The field is read by its name, soundPool, so renaming the field in SoundPlayer breaks
        // this line.
        val pool = shadowOf(SoundPlayer::class.java.getDeclaredField("soundPool").apply { isAccessible = true }.get(player) as SoundPool)

        // Reporting only the first load must play only the first sound, while the second keeps
        // waiting for its own load.
        pool.notifyResourceLoaded(R.raw.wan_game_fly_red_packet, true)
        assertTrue(pool.wasResourcePlayed(R.raw.wan_game_fly_red_packet))
        assertFalse(pool.wasResourcePlayed(R.raw.wan_game_dialog_show))

        pool.notifyResourceLoaded(R.raw.wan_game_dialog_show, true)
        assertTrue(pool.wasResourcePlayed(R.raw.wan_game_dialog_show))
    }
}
