/*
 * A process-wide singleton for local app settings. fileUrls lives only in memory and is lost on
 * restart. User info, last play date, the guide flag and the game login flag are read from and
 * written to SharedPreferences on each call. User info is stored as Gson JSON, and unreadable JSON
 * reads as null instead of throwing.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.talratra.guang.adsource.mediatomsource.AppContext

/** 应用本地配置：资源地址、用户信息、上次游戏日期、引导页与游戏登录开关（存于 SharedPreferences） */
class AppConfig private constructor() {

    /** 当前应用的存储（每次取用，不缓存某一个 Application 的） */
    private val prefs: SharedPreferences
        get() = AppContext.application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Volatile so that a set on one thread is visible to readers on others. getFileUrls hands out
     * this array itself, not a copy.
     */
    @Volatile
    private var fileUrls: Array<String> = emptyArray()

    fun setFileUrls(urls: Array<String>?) {
        // Null becomes an empty array, so getFileUrls never returns null.
        fileUrls = urls ?: emptyArray()
    }

    fun getFileUrls(): Array<String> = fileUrls

    /** 保存的用户信息，没有时为 null */
    fun getUserInfo(): UserInfoDto? {
        val json = prefs.getString(KEY_USER_INFO, null) ?: return null
        return try {
            Gson().fromJson(json, UserInfoDto::class.java)
        } catch (e: Exception) {
            null
        }
    }

    fun saveUserInfo(userInfo: UserInfoDto?) {
        if (userInfo == null) {
            // Passing null removes the entry, so getUserInfo then returns null.
            prefs.edit().remove(KEY_USER_INFO).apply()
        } else {
            // apply writes to disk asynchronously, but the in-memory preferences update at once,
            // so an immediate getUserInfo sees the new value.
            prefs.edit().putString(KEY_USER_INFO, Gson().toJson(userInfo)).apply()
        }
    }

    /** 上次玩游戏的日期，没有时为空串 */
    fun getLastPlayDate(): String = prefs.getString(KEY_LAST_PLAY_DATE, "") ?: ""

    /** 是否要显示引导页：用户在引导页同意协议之前都为 true */
    fun needShowGuide(): Boolean = !prefs.getBoolean(KEY_GUIDE_SHOWN, false)

    /** 用户已在引导页同意协议，以后不再显示引导页 */
    fun markGuideShown() {
        prefs.edit().putBoolean(KEY_GUIDE_SHOWN, true).apply()
    }

    /** 是否启用游戏账号登录 */
    fun isGameLoginEnabled(): Boolean = prefs.getBoolean(KEY_GAME_LOGIN_ENABLED, false)

    companion object {
        private const val PREFS_NAME = "app_config"
        private const val KEY_USER_INFO = "user_info"
        private const val KEY_LAST_PLAY_DATE = "last_play_date"
        private const val KEY_GUIDE_SHOWN = "guide_shown"
        private const val KEY_GAME_LOGIN_ENABLED = "game_login_enabled"

        private val shared: AppConfig by lazy { AppConfig() }

        @JvmStatic
        fun getInstance(): AppConfig = shared
    }
}
