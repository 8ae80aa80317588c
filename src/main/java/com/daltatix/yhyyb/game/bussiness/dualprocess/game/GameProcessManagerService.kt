package com.daltatix.yhyyb.game.bussiness.dualprocess.game

import android.app.Service
import android.content.Intent
import android.os.IBinder

/** Service of the game process that the main process binds to (GameBridgeServiceController) to read and set its state. */
class GameProcessManagerService : Service() {

    private val binder = ProcessStateCallback()

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }
}
