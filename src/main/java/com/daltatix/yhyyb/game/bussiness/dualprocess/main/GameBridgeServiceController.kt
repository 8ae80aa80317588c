/*
 * Acts as a single ServiceConnection that binds GameProcessManagerService, keeps its
 * IToggleService proxy and forwards switch changes from GameBusinessSdk observers to it. start
 * must run first, as GameBridgeService.onCreate does. Until the connection is made, state changes
 * are dropped and isRunning reports false. When the remote binder dies, the death recipient clears
 * the proxy and binds again on the UI thread.
 */
package com.daltatix.yhyyb.game.bussiness.dualprocess.main

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.daltatix.yhyyb.game.bussiness.dualprocess.game.GameProcessManagerService
import com.talratra.guang.adsource.mediatomsource.GameLogger
import com.talratra.guang.adsource.mediatomsource.IToggleService
import com.talratra.guang.adsource.mediatomsource.InitCallback
import com.talratra.guang.adsource.mediatomsource.UserSession
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import kotlin.LazyThreadSafetyMode

/**
 * 绑定游戏进程服务，并把开关状态转发给该服务
 */
class GameBridgeServiceController private constructor() : ServiceConnection {

    companion object {
        /**
         * The synchronized lazy init yields one shared instance even when first reached from
         * several threads at once.
         */
        val instance: GameBridgeServiceController by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            GameBridgeServiceController()
        }
    }

    /**
     * Set in onServiceConnected and cleared on disconnect or binder death; while it is null,
     * setState is skipped.
     */
    private var remoteService: IToggleService? = null

    // 创建死亡监听器
    private val deathRecipient = object : IBinder.DeathRecipient {
        // Shows a toast, closes GameBusinessActivity only when shouldOpenHome returns false, then
        // binds again using the application context.
        private fun rebind(gameBridgeServiceController: GameBridgeServiceController) {
            ToastUtils.showShort(StringDecoder.decode(""))
            val gameBusinessSdk = GameBusinessSdk
            val sdkInstance: UserSession? = gameBusinessSdk.getAdHandler()
            // With no handler, null == false is false, so the activity stays open.
            if (sdkInstance?.shouldOpenHome() == false) {
                ActivityUtils.finishActivity(GameBusinessActivity::class.java)
            }
            gameBridgeServiceController.bindToProcess(gameBusinessSdk.getApplication())
        }

        // Runs on a binder thread, so the rebind, which touches toasts and activities, is posted
        // to the UI thread.
        override fun binderDied() {
            GameLogger.info(StringDecoder.decode(""))
            // 移除链接
            remoteService?.asBinder()?.unlinkToDeath(this, 0)
            remoteService = null
            // 重新绑定
            ThreadUtils.runOnUiThread { rebind(this@GameBridgeServiceController) }
        }
    }

    override fun onServiceConnected(className: ComponentName?, service: IBinder?) {
        GameLogger.info(StringDecoder.decode(""))
        // linkToDeath runs on each connection, so every new binder gets the same death recipient.
        remoteService = IToggleService.ToggleServiceStub.asInterface(service)
        // 注册死亡监听器
        service?.linkToDeath(deathRecipient, 0)
    }

    /**
     * The binding stays in place, so the system may call onServiceConnected again later without a
     * rebind here.
     */
    override fun onServiceDisconnected(className: ComponentName?) {
        GameLogger.info(StringDecoder.decode(""))
        remoteService = null
    }

    private fun bindToProcess(context: Context) {
        val intent = Intent(context, GameProcessManagerService::class.java)
        // BIND_AUTO_CREATE creates the target service if it is not already running.
        context.bindService(intent, this, Context.BIND_AUTO_CREATE)
    }

    fun start(context: Context) {
        // 绑定服务
        bindToProcess(context)
        // 注册开关监听
        GameBusinessSdk.addObserver(object : InitCallback {
            override fun onStateChanged(gameSwitch: Boolean, heartSwitch: Boolean) {
                GameLogger.info(StringDecoder.decode(""))
                // Changes that arrive while disconnected are lost and are not replayed when the
                // service reconnects.
                remoteService?.setState(gameSwitch, heartSwitch)
            }
        })
    }

    /**
     * 远程服务的当前状态，未连接时为 false
     * @return Boolean
     */
    fun isRunning(): Boolean {
        // A remote call; false is returned when not connected.
        return remoteService?.isEnabled() ?: false
    }
}
