/*
 * Lazily built singleton that hands game launches to the game SDK wrapper and credits cash-back to
 * the stored red-bag balance. After each credit it asks the desktop shortcut to refresh, so the
 * balance it shows follows the store.
 */
package unnamed

import com.talratra.guang.adsource.mediatomsource.AppContext
import com.talratra.guang.adsource.mediatomsource.GameSdkWrapper
import com.talratra.guang.adsource.mediatomsource.SettingsStore
import com.talratra.guang.adsource.mediatomsource.ShortcutHelper

/** 游戏会话：从快捷方式等入口直接打开游戏（交给游戏 SDK） */
class GameSessionManager private constructor() {

    fun openGame(gameId: String, gameUrl: String) {
        GameSdkWrapper.getInstance().openGame(gameId, gameUrl)
    }

    /** 返现红包 [amount] 已到账：计入红包余额，刷新桌面快捷方式上的余额 */
    fun notifyCashBack(amount: String) {
        // Text that is not a number, such as "abc", parses to null and returns early, so neither
        // the balance nor the shortcut changes; "0.5" adds 0.5.
        val value = amount.toDoubleOrNull() ?: return
        val store = SettingsStore.getInstance()
        store.setRedBagQuota(store.getRedBagQuota() + value)
        ShortcutHelper.refreshShortcut(AppContext.application)
    }

    companion object {
        private val shared: GameSessionManager by lazy { GameSessionManager() }

        @JvmStatic
        fun getInstance(): GameSessionManager = shared
    }
}
