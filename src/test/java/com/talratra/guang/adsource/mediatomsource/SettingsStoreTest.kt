package com.talratra.guang.adsource.mediatomsource

import com.daltatix.yhyyb.utils.KotlinxSerializationUtils
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsStoreTest {

    @Test
    fun aSavedUserProfileIsReadBackFromTheStore() {
        SettingsStore.getInstance().saveUserProfile(UserProfile(nickname = "Ann", vip = true))

        assertEquals("Ann", SettingsStore.getInstance().userProfile!!.nickname)
        // kept in the store itself, not only in memory: a store opened anew holds it
        val kept = MMKV.mmkvWithID(StringDecoder.decode(""), MMKV.MULTI_PROCESS_MODE).decodeString(StringDecoder.decode(""), null)
        val profile = KotlinxSerializationUtils.instance.decodeFromString(UserProfile.serializer(), kept!!)
        assertEquals(true, profile.vip)
    }
}
