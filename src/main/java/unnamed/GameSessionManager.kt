package unnamed

import com.talratra.guang.adsource.mediatomsource.GameSdkWrapper

/** 游戏会话：从快捷方式等入口直接打开游戏（交给游戏 SDK） */
class GameSessionManager private constructor() {

    fun openGame(gameId: String, gameUrl: String) {
        GameSdkWrapper.getInstance().sendEvent(gameId, gameUrl)
    }

    companion object {
        private val shared: GameSessionManager by lazy { GameSessionManager() }

        @JvmStatic
        fun getInstance(): GameSessionManager = shared
    }
}
