package unnamed

/** 事件：闪屏仍在显示时记下的切 tab 请求（进入首页后切到 [switchTab]，带上 [trigger] 与来源 [from]） */
class PendingTabSwitchEvent(
    @JvmField val switchTab: String,
    @JvmField val trigger: String,
    @JvmField val from: String
)
