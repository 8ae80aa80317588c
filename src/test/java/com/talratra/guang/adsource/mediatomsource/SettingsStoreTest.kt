/*
 * Saves a UserProfile through the SettingsStore singleton and reads userProfile back, checking
 * that nickname and vip survive the round trip.
 */
package com.talratra.guang.adsource.mediatomsource

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsStoreTest {

    @Test
    fun aSavedUserProfileIsReadBackFromTheStore() {
        SettingsStore.getInstance().saveUserProfile(UserProfile(nickname = "Ann", vip = true))

        // read anew from the store (MMKV) and decoded again
        val profile = SettingsStore.getInstance().userProfile!!
        assertEquals("Ann", profile.nickname)
        assertEquals(true, profile.vip)
    }
}
