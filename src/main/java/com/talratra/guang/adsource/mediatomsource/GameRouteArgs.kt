/*
 * A GameRequest subclass whose create fills gameId from appId and gameName from appName through
 * the inherited setters, leaving every other field at its default.
 */
package com.talratra.guang.adsource.mediatomsource

/** 要加载的游戏路由：由应用 id 与名称得到的游戏请求，交给 dispatchLoadRequest / attach */
class GameRouteArgs : GameRequest() {

    companion object {
        @JvmStatic
        fun create(appId: String, appName: String): GameRouteArgs = GameRouteArgs().apply {
            gameId = appId
            gameName = appName
        }
    }
}
