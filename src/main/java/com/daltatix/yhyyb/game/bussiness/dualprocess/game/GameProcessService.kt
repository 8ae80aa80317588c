/*
 * Answers a main-process caller over a binder: is a GameProcessActivity with the given key alive
 * in this process?
 */
package com.daltatix.yhyyb.game.bussiness.dualprocess.game

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.blankj.utilcode.util.ActivityUtils
import com.talratra.guang.adsource.mediatomsource.ValidatorService

/**
 * 游戏进程的服务，主进程的悬浮层绑定它：回答以某个 key（GameProcessActivity 的 tag）
 * 注册的游戏页是否还在本进程中运行。
 */
class GameProcessService : Service() {

    private val binder = object : ValidatorService.Stub() {
        override fun validate(key: String?): Boolean {
            // Only activities whose toString() equals the key match. A null key never matches, and
            // the call returns false once the activity has finished.
            return ActivityUtils.getActivityList().any { it is GameProcessActivity && it.toString() == key }
        }
    }

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }
}
