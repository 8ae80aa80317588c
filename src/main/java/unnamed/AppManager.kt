/*
 * A singleton that keeps the saved user info in memory; AppConfig holds the persistent copy.
 */
package unnamed

/** 应用业务状态：开屏时初始化，保存激活得到的用户信息 */
class AppManager private constructor() {

    @Volatile
    var isBusinessReady: Boolean = false
        private set

    @Volatile
    var userInfo: UserInfoDto? = null
        private set

    /** 初始化基础业务：读入已保存的用户信息 */
    fun initBusiness() {
        // The ready flag is set before loading and is only ever set to true.
        isBusinessReady = true
        refreshState()
    }

    /** 重新读入已保存的用户信息 */
    fun refreshState() {
        userInfo = AppConfig.getInstance().getUserInfo()
    }

    /**
     * Persists first, then updates the cached copy, so both agree after the call; null clears
     * both.
     */
    fun saveUserInfo(info: UserInfoDto?) {
        AppConfig.getInstance().saveUserInfo(info)
        userInfo = info
    }

    companion object {
        private val shared: AppManager by lazy { AppManager() }

        @JvmStatic
        fun getInstance(): AppManager = shared
    }
}
