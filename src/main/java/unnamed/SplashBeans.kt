/*
 * Plain holders passed through the splash flow: the device-activation result, the last-played
 * game, data-source file URLs, and two event types for a failed splash game load and a clicked
 * shortcut. Only the user-info fields are mutable.
 */
package unnamed

/** 设备激活的结果：[code] 200 为成功 */
class InitAppReturn(
    @JvmField val code: Int,
    @JvmField val deviceId: String?,
    @JvmField val secretKey: String?,
    private val token: String?
) {
    fun getToken(): String? = token
}

/** 用户信息：上次在玩的游戏 */
class UserInfoDto(
    @JvmField var gameId: String? = null,
    @JvmField var gameUrl: String? = null
)

/** 数据源：资源文件地址 */
class DataSourceReturn(private val fileUrls: Array<String>) {
    fun getFileUrls(): Array<String> = fileUrls
}

/** 事件：开屏中的游戏加载出错，改为进入首页 */
class StartAgainEvent

/** 事件：桌面快捷方式被点击，开屏结束后进入首页对应位置 */
class ShortcutShowEvent(
    private val shortcutId: String,
    private val shortcutTitle: String,
    private val shortcutIcon: String?
) {
    fun getShortcutId(): String = shortcutId

    fun getShortcutTitle(): String = shortcutTitle

    fun getShortcutIcon(): String? = shortcutIcon
}
