/*
 * Returns one binder, created with the service, to every client that binds.
 */
package com.daltatix.yhyyb.game.bussiness.dualprocess.game

import android.app.Service
import android.content.Intent
import android.os.IBinder

/** 游戏进程的服务：主进程（GameBridgeServiceController）绑定它来读取、设置游戏进程的状态 */
class GameProcessManagerService : Service() {

    private val binder = ProcessStateCallback()

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }
}
