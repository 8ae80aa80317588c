package com.talratra.guang.adsource.mediatomsource

import android.app.Application
import com.blankj.utilcode.util.Utils

/** Early set-up of the game SDK's helpers in the host process (as GameBusinessGameProcessSdk does in the game process). */
object AppInitializer {
    fun init(application: Application) {
        Utils.init(application)
    }
}
