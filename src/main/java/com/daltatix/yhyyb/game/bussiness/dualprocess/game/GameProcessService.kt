package com.daltatix.yhyyb.game.bussiness.dualprocess.game

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.blankj.utilcode.util.ActivityUtils
import com.talratra.guang.adsource.mediatomsource.ValidatorService

/**
 * Service of the game process that the main process's overlay binds to: it answers whether the game page
 * registered under a key (the GameProcessActivity's tag) is alive here.
 */
class GameProcessService : Service() {

    private val binder = object : ValidatorService.Stub() {
        override fun validate(key: String?): Boolean {
            return ActivityUtils.getActivityList().any { it is GameProcessActivity && it.toString() == key }
        }
    }

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }
}
