/*
 * Serves as the main-process entry point. preInit starts Koin with gameContainerModule, and init
 * stores the Application and HostDelegate, initializes MMKV and binds services. Outside the main
 * process, init stops after saving the Application, so host-backed getters fall back to defaults
 * there. Game control calls go to the GameContainerController singleton or to a local
 * X5CoreInitializer, while events fan out to the registered GameEventListener list on the main
 * thread.
 */
package com.daltatix.yhyyb.game.bussiness.api

import android.app.Application
import android.content.Intent
import android.os.RemoteException
import androidx.annotation.MainThread
import com.blankj.utilcode.util.ActivityUtils
import com.tencent.mmkv.MMKV
import com.daltatix.yhyyb.game.bussiness.GameContainerController
import com.daltatix.yhyyb.game.bussiness.activity.reset.GameResetActivity
import com.daltatix.yhyyb.game.bussiness.container.gameContainerModule
import com.daltatix.yhyyb.game.bussiness.dualprocess.game.GameProcessService
import com.daltatix.yhyyb.game.bussiness.dualprocess.main.GameBridgeService
import com.talratra.guang.adsource.mediatomsource.AppInitializer
import com.talratra.guang.adsource.mediatomsource.ChannelProvider
import com.talratra.guang.adsource.mediatomsource.ProcessUtils
import com.talratra.guang.adsource.mediatomsource.DebugLog
import com.talratra.guang.adsource.mediatomsource.GameEventListener
import com.talratra.guang.adsource.mediatomsource.GameLogger
import com.talratra.guang.adsource.mediatomsource.HostDelegate
import com.talratra.guang.adsource.mediatomsource.InitCallback
import com.talratra.guang.adsource.mediatomsource.MmkvPrefs
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.UserSession
import com.talratra.guang.adsource.mediatomsource.X5CoreInitializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin

object GameBusinessSdk {

    // 初始化标记
    private var initialized = false

    private lateinit var application: Application

    private val scope = CoroutineScope(Dispatchers.Main)

    fun getApplication(): Application {
        return application
    }
    fun setApplication(application: Application) {
        this.application = application
    }

// ── 宿主传入的实现──────────────────────────────────────────────────────────


    // 外部宿主提供的实现
    private var host: HostDelegate? = null

    /**
     * preInit has no initialized check of its own. It starts Koin with gameContainerModule and
     * then runs AppInitializer on the same application.
     */
    fun preInit(application: Application) {
        // 初始化Koin
        startKoin {
            androidLogger()
            androidContext(application)
            modules(gameContainerModule)
        }
        AppInitializer.init(application)
    }

    // 传入实现
    fun init(context : Application, host: HostDelegate) {
        if (initialized) return

        // The application is saved before the process check, so getApplication works in every
        // process, even where init returns early.
        setApplication(context)  // 保存 application，供后续方法使用

        // In a non-main process, init returns without setting host or initialized, so each later
        // call repeats setApplication and then returns here again.
        if (!ProcessUtils.isMainProcess(context)) {
            return
        }

        this.host = host

        // MMKV is initialized before bindServices, in this order, on the main-process path only.
        initMmkv()
        bindServices()
        initialized = true
    }

    /**
     * Runs MMKV.initialize at most once per process and logs the root path it returns.
     */
    private fun initMmkv() {
        if (!mmkvInitialized) {
            val path = MMKV.initialize(getApplication())
            DebugLog.log(StringDecoder.decode("")+"${path}")
            mmkvInitialized = true
        }
    }

    /**
     * Falls back to ChannelProvider's device id when no host has been set.
     */
    fun getDeviceId(): String {
        return host?.getDeviceId() ?: ChannelProvider.getDeviceId()
    }

    /**
     * This getter and the ones below return false, an empty string or 0 whenever host is null,
     * which is the case before init or in a non-main process.
     */
    fun isHostPrepared() : Boolean{
        return host?.isPrepared() ?: false
    }

    fun isHostOpen(): Boolean {
        return host?.isOpen() ?: false
    }

    fun isHostValid(): Boolean {
        return host?.isValid() ?: false
    }

    fun getHostId(): String {
        return host?.getHostId() ?: ""
    }

    fun getHostVersionCode(): Int {
        return host?.getVersionCode() ?: 0
    }

    fun getHostChannel(): String {
        return host?.getChannel() ?: ""
    }

    /** 宿主经 configure 设下的用户 id */
    fun getUserId(): String {
        return host?.getUserId() ?: ""
    }

    fun isHostReady(): Boolean {
        val h = host ?: return false
        return h.isReady()
    }










    /**
     * Does nothing when no host is set. The handler is kept by the host, and getAdHandler reads it
     * back from there.
     */
    fun attachAdHandler(adHandler: UserSession) {
        host?.setAdHandler(adHandler)
    }


// ── 是否开启游戏──────────────────────────────────────────────────────────

    // 是否开启游戏
    private var gameStarted = false

    /**
     * Asks the controller singleton. Callers must handle the declared RemoteException.
     */
    @Throws(RemoteException::class)
    fun isContainerRunning(): Boolean {
        return GameContainerController.Companion.instance.isGameRunning()
    }



    /**
     * The ad is preloaded at most once. adPreloaded is set only when the host returns a handler,
     * so a call made while there is no handler lets a later call try again.
     */
    fun launch(isHistory: Boolean) {
        if (adPreloaded) {
            GameLogger.info(StringDecoder.decode(""))
        } else {
            getAdHandler()?.let { handler ->
                handler.preloadAd()
                adPreloaded = true
                GameLogger.info(StringDecoder.decode(""))
            }
        }

        // gameStarted is shared with startBridge. Whichever runs first calls initX5WithDelay, and
        // the isHistory passed to the other is ignored.
        if (!gameStarted) {
            gameStarted = true
            // 初始化游戏
            serviceManager.initX5WithDelay(getApplication(), isHistory)
        }
    }

    // 是否已预加载广告
    private var adPreloaded = false

    fun getAdHandler(): UserSession? {
        return host?.getAdHandler()
    }

    // ── 消息监听──────────────────────────────────────────────────────────


    private val listeners = mutableListOf<GameEventListener>()

    /**
     * 添加消息监听器。
     * 必须在主线程调用。
     */
    @MainThread
    fun addListener(listener: GameEventListener) {
        listeners.add(listener)
    }

    /**
     * 移除消息监听器。
     * 移除不存在的 listener 不会抛异常，直接忽略。
     * 必须在主线程调用。
     */
    @MainThread
    fun removeListener(listener: GameEventListener) {
        // 移除不存在的 listener 也不会抛异常。
        listeners.remove(listener)
    }

    /**
     * 通知游戏成功开启
     */
    @MainThread
    fun notifyStarted() {
        // Every notify method loops over the live list. A listener that adds or removes listeners
        // inside its callback makes the loop throw ConcurrentModificationException.
        for (listener in listeners) {
            listener.onStarted()
        }
    }



    @MainThread
    fun notifyPlayerState(isAdEmpty: Boolean, isAdLoading: Boolean,isAdPlaying : Boolean,isOverrideAd: Boolean, tag: String){
        for (listener in listeners){
            listener.onPlayerState(isAdEmpty, isAdLoading,isAdPlaying,isOverrideAd, tag)
        }
    }


    /**
     * This is a plain holder with no synchronization. The value stays until setSessionTag replaces
     * it.
     */
    private var sessionTag: String = StringDecoder.decode("")

    fun getSessionTag(): String {
        return sessionTag
    }

    fun setSessionTag(tag: String) {
        sessionTag = tag
    }


    // ── 宿主工作交换────────────────
    fun sendToGame(message: String, tag: String) {
        // Each of these three senders forwards message and tag unchanged to one controller method:
        // openGameFromPage, startGame and postGameEvent, in that order.
        GameContainerController.Companion.instance.openGameFromPage(message, tag)
    }

    fun sendToHost(message: String, tag: String) {
        GameContainerController.Companion.instance.startGame(message, tag)
    }

    fun sendToContainer(message: String, tag: String) {
        GameContainerController.Companion.instance.postGameEvent(message, tag)
    }

    // 暂不校验参数
    fun validateParams(businessId: String, yingId: String, ttAdAppCode: String) {
    }

    /**
     * This X5CoreInitializer instance belongs to this object. launch, startBridge, bindServices
     * and isBridgeConnected all share it.
     */
    private val serviceManager = X5CoreInitializer()

    /**
     * 将用户标识和开关参数传给宿主实现。
     */
    fun configure(userId: String, useScray: Boolean) {
        // 更新key和参数
        host?.setUserId(userId)
        // Both values are forwarded only when a host exists. The user id can then be read back
        // through getUserId.
        host?.setUseScray(useScray)

    }



    /**
     * Starts GameBridgeService and then GameProcessService. This needs the application to be set
     * first, or getApplication throws.
     */
    fun startServices(){
        getApplication().startService(Intent(getApplication(), GameBridgeService::class.java))
        getApplication().startService(Intent(getApplication(), GameProcessService::class.java))
    }



    // ── 桥接服务生命周期──────────────────────────────────────────────────────────
    private var bridgeStarted = false

    /**
     * Starts X5 the same way launch does, but without the ad preload.
     */
    fun startBridge(isHistory : Boolean) {
        if (!gameStarted) {
            gameStarted = true
            // 初始化游戏
            serviceManager.initX5WithDelay(getApplication(), isHistory)
        }
    }

    fun bindServices() {
        // bridgeStarted is set whatever initIfReady does, so a second call never retries.
        if (bridgeStarted) return
        serviceManager.initIfReady(application)
        bridgeStarted = true
    }

    @MainThread
    fun isBridgeConnected(): Boolean {
        // Reports the initialized state of the shared serviceManager.
        return serviceManager.isInitialized
    }

    /**
     * Reading the version also resets it, so a value stored once reaches only the first caller.
     */
    fun getPluginVersion(): Int {
        val mmkv = MmkvPrefs
        val version = mmkv.getSecondIntDefault()
        mmkv.resetSecondIntDefault()
        return version
    }

    fun openResetActivity() {
        // Does nothing when no activity is on top.
        val activity = ActivityUtils.getTopActivity()
            ?: return
        GameResetActivity.start(activity)
    }

    /**
     * 通知游戏发送消息给宿主
     */
    @MainThread
    fun notifyMessage(message: String) {
        // 遍历所有 listener，逐一调用 onMessage
        for (listener in listeners) {
            listener.onMessage(message)
        }
    }

    /**
     * 通知宿主：游戏内的悬浮入口被点击
     */
    @MainThread
    fun notifyFloatEnterClick() {
        for (listener in listeners) {
            listener.onFloatEnterClick()
        }
    }

    /**
     * addObserver and removeObserver manage this public list. The notify methods here go to
     * listeners, not observers.
     */
    val observers = mutableListOf<InitCallback>()

    @MainThread
    fun addObserver(server: InitCallback) {
        observers.add(server)
    }

    @MainThread
    fun removeObserver(server: InitCallback) {
        observers.remove(server)
    }

    /**
     * Passes the progress value and message to every listener unchanged.
     */
    @MainThread
    fun notifyProgress(progress: Double, message: String) {
        for (listener in listeners) {
            listener.onProgress(progress, message)
        }
    }

    @MainThread
    fun notifyError(isBusiness: Boolean,message: String) {
        for (listener in listeners){
            listener.onError(isBusiness,message)
        }
    }

    @MainThread
    fun notifyResult(isSuccess: Boolean, message: String) {
        for (listener in listeners) {
            listener.onResult(isSuccess, message)
        }
    }


    /**
     * This is declared last, but the object's property initializers all run before any method
     * call, so initMmkv always sees a defined value.
     */
    private var mmkvInitialized = false
}
