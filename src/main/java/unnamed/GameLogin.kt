/*
 * Declares the game account login callbacks and a singleton holding an enabled flag and one
 * listener. Both fields are volatile with private setters. setLoginListener replaces any previous
 * listener, and passing null detaches it. The flag starts false until setEnabled is called.
 */
package unnamed

import com.talratra.guang.pack.bean.GameAccountLoginResponse

/** 游戏账号登录的状态回调 */
interface GameLoginListener {
    fun onLoginFailed(errMessage: String?)

    fun onLoggedIn()

    fun onLoginCancelled()

    fun onLoginSuccess(data: GameAccountLoginResponse?)

    fun onShowLoading()

    fun onHideLoading()
}

/** 游戏账号登录：是否启用与登录状态的监听者 */
class GameLoginManager private constructor() {

    @Volatile
    var isEnabled: Boolean = false
        private set

    @Volatile
    var loginListener: GameLoginListener? = null
        private set

    fun setEnabled(enabled: Boolean) {
        isEnabled = enabled
    }

    fun setLoginListener(listener: GameLoginListener?) {
        loginListener = listener
    }

    companion object {
        private val shared: GameLoginManager by lazy { GameLoginManager() }

        @JvmStatic
        fun getInstance(): GameLoginManager = shared
    }
}
