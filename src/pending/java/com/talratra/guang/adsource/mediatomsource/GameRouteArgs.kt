package com.talratra.guang.adsource.mediatomsource

/** 要加载的游戏：应用 id 与名称，交给 dispatchLoadRequest 打开 */
class GameRouteArgs(val appId: String, val appName: String) {

    companion object {
        @JvmStatic
        fun create(appId: String, appName: String): GameRouteArgs = GameRouteArgs(appId, appName)
    }
}
