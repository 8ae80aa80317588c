/*
 * Routes game launches and game-state queries from the host app to one of two activity setups: a
 * dual-process one (GameProcessActivity plus a bridge service) or a single-process
 * GameBusinessActivity. isDualProcessEnabled decides which setup is used. It combines a stored
 * integer mode, set through setGameMode, with config checks answered by the SDK's ad handler, and
 * both the launch path and isGameRunning depend on it. Calls that need the ad handler do nothing,
 * or count as false, when GameBusinessSdk.getAdHandler() returns null.
 */
package com.daltatix.yhyyb.game.bussiness

import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.Build
import android.os.RemoteException
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.RomUtils
import com.daltatix.yhyyb.game.bussiness.activity.GameBusinessActivity
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.daltatix.yhyyb.game.bussiness.dualprocess.game.GameProcessActivity
import com.daltatix.yhyyb.game.bussiness.dualprocess.main.GameBridgeServiceController
import com.talratra.guang.adsource.mediatomsource.AppContext
import com.talratra.guang.adsource.mediatomsource.GameAppInfo
import com.talratra.guang.adsource.mediatomsource.MmkvPrefs
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import org.greenrobot.eventbus.EventBus

class GameContainerController {

    companion object {
        /**
         * A single shared instance, created on first access under a lock so that concurrent first
         * calls still get the same object.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED){
            GameContainerController()
        }
    }

    private fun startGameActivity(gameId:String,name:String,type:String) {
        // With no foreground activity there is nothing to launch from, so the request is dropped
        // without notice.
        val topActivity = ActivityUtils.getTopActivity() ?: return
        if (isDualProcessEnabled()) {
            // Each flag is false when the ad handler is missing. The two flags are passed through
            // to the game process unchanged.
            val firstFeatureEnabled =
                GameBusinessSdk.getAdHandler()?.isConfigEqual(StringDecoder.decode(""), StringDecoder.decode("")) ?: false
            val secondFeatureEnabled =
                GameBusinessSdk.getAdHandler()?.isConfigEqual(StringDecoder.decode(""), StringDecoder.decode("")) ?: false
            GameProcessActivity.start(topActivity, gameId, name, type, firstFeatureEnabled, secondFeatureEnabled)
        } else {
            // This start takes type before gameId, unlike GameProcessActivity.start, so keep the
            // argument order when editing either call.
            GameBusinessActivity.start(topActivity, type, gameId, name)
        }
    }

    private fun canPinShortcut(): Boolean {
        val appWidgetManager = AppWidgetManager.getInstance(AppContext.getContext())
        // Pinning needs API 26 or later, one of the listed ROMs, and launcher support for pinned
        // widgets. Failing any one of these sends openGame to the share dialog.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
            && (RomUtils.isHuawei() || RomUtils.isOppo() || StringDecoder.decode("") == RomUtils.getRomInfo().name || StringDecoder.decode("") == RomUtils.getRomInfo().name)
            && (appWidgetManager.isRequestPinAppWidgetSupported)
        ) {
            true
        } else false
    }

    fun openGame(
        context: Context,
        name: String,
        gameId: String,
        type: String,
        gameLabelName: String) {
        // Either branch is skipped when no ad handler is registered, so openGame can end with no
        // visible effect.
        if (canPinShortcut()) {
            GameBusinessSdk.getAdHandler()
                ?.addGameShortcut(context, name, gameId, type, gameLabelName)
        } else {
            GameBusinessSdk.getAdHandler()
                ?.showShareDialog(context, name, gameId, type)
        }
    }

    /**
     * The RemoteException comes from asking the bridge service across processes in dual-process
     * mode.
     */
    @Throws(RemoteException::class)
    fun isGameRunning(): Boolean {
        return if (isDualProcessEnabled()) {
            // In dual-process mode the game counts as running if either the bridge service is up
            // or the main-process GameBusinessActivity is in the stack.
            val hasService = GameBridgeServiceController.instance.isRunning()
            val hasActivity =
                ActivityUtils.isActivityExistsInStack(com.daltatix.yhyyb.game.bussiness.dualprocess.main.GameBusinessActivity::class.java)
            hasService || hasActivity
        } else {
            ActivityUtils.isActivityExistsInStack(GameBusinessActivity::class.java)
        }
    }

    fun isDualProcessEnabled(): Boolean {
        // The stored mode is consulted only for a valid host. Otherwise the handler's config check
        // alone decides.
        return if (GameBusinessSdk.isHostValid()) {
            // 0: decided by the handler's switch, 2: always on, anything else: off
            when (MmkvPrefs.getIntDefault()) {
                0 -> GameBusinessSdk.getAdHandler()
                    ?.isConfigEqual(StringDecoder.decode(""), StringDecoder.decode("")) ?: false
                2 -> true
                else -> false
            }
        } else {
            GameBusinessSdk.getAdHandler()?.isConfigEqual(StringDecoder.decode(""), StringDecoder.decode("")) ?: false
        }
    }

    /**
     * Posts on the default EventBus, so only subscribers registered there receive the game id and
     * name.
     */
    fun postGameEvent(gameId: String, name: String) {
        EventBus.getDefault().post(GameAppInfo(gameId, name))
    }

    fun openGameFromPage(
        gameId: String,
        name: String
    ) {
        // Both entry points differ from each other only in the type string handed to
        // startGameActivity.
        startGameActivity(gameId, name, StringDecoder.decode(""))
    }

    fun startGame(
        gameId: String,
        name: String
    ) {
        startGameActivity(gameId, name, StringDecoder.decode(""))
    }

    fun setGameMode (anInt: Int) {
        // isDualProcessEnabled reads this value on every call, so the new mode applies to the next
        // launch or running check.
        MmkvPrefs.setIntDefault(anInt)
    }

    fun reportGameEvent(key: String, json:String) {
        // Forwarded to the ad handler's updateWidget. The call is a no-op when no handler is
        // registered.
        GameBusinessSdk.getAdHandler()?.updateWidget(key, json)
    }

}
