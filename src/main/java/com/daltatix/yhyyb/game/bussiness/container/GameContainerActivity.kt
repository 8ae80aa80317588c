/*
 * Hosts a game inside an activity and gives each activity instance its own Koin scope, keyed by
 * the activity's toString. That scope holds the bridge proxy, event queue, props manager, time
 * statistician and state objects declared in gameContainerModule. The scope is created in
 * onCreate, torn down in onDestroy, and rebuilt when the shared view model emits a request to
 * switch games. Touch-down events mark activity time on the statistician, and back presses go to
 * the game fragment first. A global crowd parameter is removed on finish, on a back exit and on a
 * game switch.
 */
package com.daltatix.yhyyb.game.bussiness.container

import android.os.Bundle
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.BarUtils
import com.daltatix.yhyyb.game.bussiness.bridge.IBridgeCallback
import com.daltatix.yhyyb.game.bussiness.container.event.GameEventQueue
import com.daltatix.yhyyb.game.bussiness.container.event.getGameEventQueue
import com.daltatix.yhyyb.game.bussiness.container.props.PropsSceneManager
import com.daltatix.yhyyb.game.bussiness.container.props.getPropsSceneManager
import com.talratra.guang.adsource.mediatomsource.GameLogger
import com.talratra.guang.adsource.mediatomsource.GameStateManager
import com.talratra.guang.adsource.mediatomsource.GlobalCrowdParams
import com.talratra.guang.adsource.mediatomsource.KoinScopeResource
import com.talratra.guang.adsource.mediatomsource.RedPacketTipsController
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.DependencyLocator
import com.talratra.guang.adsource.mediatomsource.ServiceLocator2
import com.talratra.guang.adsource.mediatomsource.StatisticianLocator.findStatistician
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

val gameContainerModule = module {
    scope(named(StringDecoder.decode(""))) {
        // Scoped definitions are created once per scope on first lookup; this one and the next two
        // take their argument as a parameter at that lookup.
        scoped { (bridgeCallback: IBridgeCallback) ->
            GameContainerBridgeInterfaceProxy(
                bridgeCallback
            )
        }
        scoped { (gameActivityId: String) -> GameEventQueue(gameActivityId) }
        scoped { (actId: String) -> PropsSceneManager(actId) }
        scoped { GameTimeStatistician() }
        scoped { KoinScopeResource() }
        scoped { GameStateManager() }
        scoped { RedPacketTipsController() }
    }
}

/**
 * 描述：游戏容器界面
 */
abstract class GameContainerActivity : AppCompatActivity() {

    private var koinScope: Scope? = null

    var type: String = ""

    abstract fun getGameFragment(): GameContainerFragment?

    /**
     * 创建Koin作用域
     */
    private fun createKoinScope() {
        // The scope id is this.toString(), the same tag that destroyKoinScope and
        // dispatchTouchEvent use to find the scoped helpers.
        koinScope = getKoin().createScope(
            this.toString(),
            named(StringDecoder.decode(""))
        )
    }

    /**
     * 销毁Koin作用域
     */
    private fun destroyKoinScope() {
        val tag = this@GameContainerActivity.toString()
        // Helpers found under the tag are cleared, reset or released before the scope closes; any
        // that are not found are skipped by the safe calls.
        getGameEventQueue(tag)?.clearQueue()
        getPropsSceneManager(tag)?.reset()
        findStatistician(tag)?.reset()
        DependencyLocator.resolveService(this@GameContainerActivity.toString())?.release()
        ServiceLocator2.resolveService(this@GameContainerActivity.toString())?.release()
        koinScope?.close()
        koinScope = null
    }

    abstract fun onOpenOtherGame(gameAppId: String, gameAppName: String)

    private fun openOtherGame(event: GameContainerViewModel.OpenGameEvent) {
        val currentAppId = event.currentRequest.gameId
        val currentAppName = event.currentRequest.gameName
        val targetAppId = event.targetRequest.gameId
        val targetAppName = event.targetRequest.gameName
        GameLogger.logAndReport("${StringDecoder.decode("")}$currentAppId-$currentAppName${StringDecoder.decode("")}$targetAppId-$targetAppName")
        // Destroy must come before create because the new scope reuses the same id; the new game
        // then starts with fresh scoped objects.
        destroyKoinScope()
        createKoinScope()
        removeGlobalCrowdParam()
        onOpenOtherGame(targetAppId, targetAppName)
    }

    private fun removeGlobalCrowdParam() {
        GlobalCrowdParams.remove(StringDecoder.decode(""))
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            if (ev.action == MotionEvent.ACTION_DOWN) {
                // Only ACTION_DOWN counts, so one gesture marks activity time once rather than on
                // every move event.
                findStatistician(this@GameContainerActivity.toString())?.markActiveTime()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun finish() {
        super.finish()
        removeGlobalCrowdParam()
    }

    override fun onBackPressed() {
        // A null fragment counts as not handled, so the default back behavior runs and the crowd
        // parameter is removed.
        if (!(getGameFragment()?.onBackPressed() ?: false)) {
            super.onBackPressed()
            removeGlobalCrowdParam()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        BarUtils.setNavBarVisibility(this, false)

        // 收集切换游戏事件并统一处理
        lifecycleScope.launch {
            GameContainerViewModel
                .getInstance(this@GameContainerActivity)
                .openOtherGameFlow
                .collect { openOtherGame(it) }
        }

        createKoinScope()
    }

    override fun onDestroy() {
        super.onDestroy()

        destroyKoinScope()
    }

    companion object {
        @JvmField
        val TYPE_GAME_SPLASH = StringDecoder.decode("")
        @JvmField
        val TYPE_GAME_NORMAL = StringDecoder.decode("")
        @JvmField
        val TYPE_GAME_TEST = StringDecoder.decode("")
        @JvmField
        val KEY_RUN_TYPE = StringDecoder.decode("")
        @JvmField
        val KEY_GAME_ID = StringDecoder.decode("")
        @JvmField
        val KEY_GAME_NAME = StringDecoder.decode("")
        @JvmField
        val KEY_GAME_TEST_URL = StringDecoder.decode("")
    }
}
