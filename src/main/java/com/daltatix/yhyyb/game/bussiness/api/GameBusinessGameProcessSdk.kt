/*
 * Sets up the game process. init stores the Application and DebugConfig, gives the X5 WebView a
 * per-process data directory suffix, starts Koin with gameProcessModule, initializes Utils and
 * MMKV, and then runs updateProcess(false). Once init finishes, later init calls do nothing.
 * isReady and isAvailable read flags from the stored config and return false until init has run.
 */
package com.daltatix.yhyyb.game.bussiness.api

import android.app.Application
import com.blankj.utilcode.util.Utils
import com.tencent.mmkv.MMKV
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.WebView
import com.daltatix.yhyyb.game.bussiness.dualprocess.game.gameProcessModule
import com.talratra.guang.adsource.mediatomsource.DebugConfig
import com.talratra.guang.adsource.mediatomsource.X5CoreInitializer
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin

/**
 * GameBusinessGameProcessSdk — 游戏进程中使用的 SDK 入口
 */
object GameBusinessGameProcessSdk {

    private var debug: DebugConfig? = null

    /**
     * Returns true only after init has stored a config whose enableLog is set. isAvailable below
     * does the same with isDebugMode.
     */
    fun isReady(): Boolean {
        val hostConfig = debug ?: return false
        if (hostConfig.enableLog) return true
        return false
    }

    fun isAvailable(): Boolean {
        val hostConfig = debug ?: return false
        if (hostConfig.isDebugMode) return true
        return false
    }

    // 初始化状态标记，避免重复初始化
    private var initialized = false
    /**
     * This is lateinit, so getApplication throws if it runs before init or setApplication.
     */
    private lateinit var application: Application

    fun getApplication(): Application {
        return application
    }

    fun setApplication(application: Application) {
        this.application = application
    }

    private val processController = X5CoreInitializer()

    fun init(application: Application, config: DebugConfig) {
        if (initialized) return

        setApplication(application)

        // X5 WebView 进程后缀隔离
        // 可以让不同进程使用独立的 WebView 数据目录
        WebView.setDataDirectorySuffix(QbSdk.getCurrentProcessName(application))

        // The config is stored before Koin starts, so isReady and isAvailable already answer while
        // the later setup steps run.
        debug = config
        // 初始化Koin
        startKoin {
            androidLogger()
            androidContext(application)
            modules(gameProcessModule)
        }
        Utils.init(application)
        MMKV.initialize(application)

        // This must come after setApplication, because updateProcess reads the application through
        // getApplication.
        updateProcess(false)

        // The flag is set only after every step succeeds. If a step throws, a later init starts
        // over and calls startKoin again.
        initialized = true
    }

    fun updateProcess(isProcess: Boolean) {
        processController.initX5Logged(getApplication(), isProcess)
    }

}
