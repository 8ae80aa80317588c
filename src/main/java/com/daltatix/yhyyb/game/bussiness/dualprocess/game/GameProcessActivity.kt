package com.daltatix.yhyyb.game.bussiness.dualprocess.game

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.WindowManager
import com.biz.base.page.AbstractActivity
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessGameProcessSdk
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessActivityGameProcessWebBinding
import com.daltatix.yhyyb.game.bussiness.dualprocess.main.GameBusinessActivity
import com.talratra.guang.adsource.mediatomsource.EventReporter
import com.talratra.guang.adsource.mediatomsource.GameRouteArgs
import org.koin.core.qualifier.named
import com.talratra.guang.adsource.mediatomsource.ServiceLocator2
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import org.koin.android.ext.android.getKoin
import org.koin.core.scope.Scope

class GameProcessActivity : AbstractActivity<WanGameBusinessActivityGameProcessWebBinding>() {

    companion object {

        @JvmField
        val KEY_GAME_ID = StringDecoder.decode("")
        @JvmField
        val KEY_GAME_NAME = StringDecoder.decode("")
        @JvmField
        val KEY_CHECK_WEB_SCREEN = StringDecoder.decode("")
        @JvmField
        val KEY_CHECK_WEB_SCREEN_UPLOAD = StringDecoder.decode("")
        fun start(
            context: Context,
            gameAppId: String,
            gameName: String, runType: String, checkWebScreen: Boolean, checkWebScreenUpload: Boolean
        ) {
            val intent = Intent(context, GameProcessActivity::class.java)
            intent.putExtra(StringDecoder.decode(""), gameAppId)
            intent.putExtra(StringDecoder.decode(""), gameName)
            intent.putExtra(StringDecoder.decode(""), runType)
            intent.putExtra(StringDecoder.decode(""), checkWebScreen)
            intent.putExtra(StringDecoder.decode(""), checkWebScreenUpload)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    private var gameProcessFragment: GameProcessFragment? = null
    private var koinScope: Scope? = null

    private val mainProcessEventReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null && intent.action == StringDecoder.decode("") && intent.getStringExtra(StringDecoder.decode("")) == this@GameProcessActivity.toString()) {
                when (intent.getStringExtra(StringDecoder.decode(""))) {
                    StringDecoder.decode("") -> {
                        if (GameBusinessGameProcessSdk.isAvailable()) {
                            throw IllegalStateException(StringDecoder.decode(""))
                        }
                    }
                    StringDecoder.decode("") -> {
                        //主动分发事件，该事件为屏幕点击事件
                        val motionEvent = intent.getParcelableExtra<Parcelable>(StringDecoder.decode("")) as? MotionEvent
                        if (motionEvent != null) {
                            dispatchTouchEvent(motionEvent)
                        }
                    }
                    StringDecoder.decode("") -> {
                        gameBusinessTag = intent.getStringExtra(StringDecoder.decode("")).orEmpty()
                        EventReporter.reportEventWithTag(StringDecoder.decode(""), StringDecoder.decode("") + "$gameBusinessTag")
                        refreshGame()
                    }
                    StringDecoder.decode("") -> {
                        //更新游戏运行状态
                        val state = intent.getBooleanExtra(StringDecoder.decode(""), false)
                        EventReporter.logInfo(StringDecoder.decode("") + state)
                        GameProcessViewModel.obtain(this@GameProcessActivity).notifyGameLifecycle(state)
                    }

                    StringDecoder.decode("") -> {
                        //更新Activity生命周期
                        val lifetime = intent.getStringExtra(StringDecoder.decode("")).orEmpty()
                        EventReporter.logInfo(StringDecoder.decode("") + lifetime)
                        GameProcessViewModel.obtain(this@GameProcessActivity).notifyLifecycle(lifetime)
                    }

                    StringDecoder.decode("") -> {
                        EventReporter.logInfo(StringDecoder.decode(""))
                        finish()
                    }

                    StringDecoder.decode("") -> {
                        val url = intent.getStringExtra(StringDecoder.decode("")).orEmpty()
                        EventReporter.logInfo(StringDecoder.decode("") + url)
                        if (url.isNotBlank()) {
                            EventReporter.reportEventWithTag(StringDecoder.decode(""), StringDecoder.decode(""))
                            GameProcessViewModel.obtain(this@GameProcessActivity).loadUrl(url)
                        }

                    }

                    StringDecoder.decode("") -> {
                        EventReporter.reportEventWithTag(StringDecoder.decode(""), StringDecoder.decode(""))
                        GameProcessViewModel.obtain(this@GameProcessActivity).gameBusinessRegister(gameBusinessTag)
                    }

                    StringDecoder.decode("") -> {
                        val appId = intent.getStringExtra(StringDecoder.decode("")).orEmpty()
                        val gameName = intent.getStringExtra(StringDecoder.decode("")).orEmpty()
                        if (appId.isNotEmpty() && gameName.isNotEmpty()) {
                            EventReporter.reportEventWithTag(StringDecoder.decode(""), StringDecoder.decode("") + appId + " " + gameName)
                            switchGame(appId, gameName)
                            refreshGame()
                        } else {
                            EventReporter.logInfo(StringDecoder.decode(""))
                        }
                    }

                }
            }
        }

    }


    private fun createGameEnvironment() {
        val fragment = GameProcessFragment()
        val bundle = Bundle()
        bundle.putString(KEY_GAME_ID, gameAppId)
        bundle.putString(KEY_GAME_NAME, gameAppName)
        bundle.putBoolean(KEY_CHECK_WEB_SCREEN, intent.getBooleanExtra(KEY_CHECK_WEB_SCREEN, false))
        bundle.putBoolean(KEY_CHECK_WEB_SCREEN_UPLOAD, intent.getBooleanExtra(KEY_CHECK_WEB_SCREEN_UPLOAD, false))
        bundle.putString(StringDecoder.decode(""), runType)
        fragment.arguments = bundle
        gameProcessFragment = fragment
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss()
    }

    private val gameAppId: String
        get() = intent.getStringExtra(KEY_GAME_ID).orEmpty()
    private val gameAppName: String
        get() = intent.getStringExtra(KEY_GAME_NAME).orEmpty()
    private val runType: String
        get() = intent.getStringExtra(StringDecoder.decode("")) ?: StringDecoder.decode("")


    private fun refreshGame() {
        GameProcessViewModel.obtain(this).resetGameBusinessRegisterFlow()
        createGameEnvironment()
        val gameRequest = ServiceLocator2.resolveService(toString())
        gameRequest?.attach(GameRouteArgs.create(gameAppId, gameAppName))
    }

    private fun switchGame(appId: String, gameName: String) {
        intent.putExtra(KEY_GAME_ID, appId)
        intent.putExtra(KEY_GAME_NAME, gameName)
    }

    private var gameBusinessTag = ""

    override fun finish() {
        super.finish()

    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?) =
        WanGameBusinessActivityGameProcessWebBinding.inflate(inflater, container, false)

    override fun initView() {
    }

    override fun initData() {
        val tag = toString()
        EventReporter.reportEventWithTag(StringDecoder.decode(""), StringDecoder.decode("") + tag)
        val filter = IntentFilter().apply {
            addAction(StringDecoder.decode(""))
            addDataScheme(StringDecoder.decode(""))
            addDataAuthority(packageName, null)
            addCategory(tag)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mainProcessEventReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(mainProcessEventReceiver, filter)
        }
        GameBusinessActivity.startGameActivity(this, runType, gameAppId, gameAppName, tag)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mainLooper.queue.addIdleHandler {
                EventReporter.logInfo(StringDecoder.decode(""))
                //启动前台Service
                GameProcessForegroundService.start(this)
                false
            }
        }
        koinScope = getKoin().createScope(toString(), named(""))
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(mainProcessEventReceiver)
        koinScope?.close()
        koinScope = null
        GameProcessForegroundService.stop(this)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        EventReporter.reportEvent(StringDecoder.decode(""))
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        EventReporter.logInfo(StringDecoder.decode("") + intent)
    }

    override fun onPause() {
        super.onPause()

    }

    override fun onResume() {
        super.onResume()

    }

    override fun onStop() {
        super.onStop()

    }


    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        EventReporter.reportEvent(StringDecoder.decode("") + level)
    }

}
