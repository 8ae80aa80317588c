/*
 * Only getWidgetType is overridden, returning GAME_ENTRY's code 1; the rest is inherited.
 */
package com.daltatix.yhyyb.embedded_game.widget

/** 桌面卡片：4x2 游戏入口卡片（3 个推荐游戏），更新交给 GameAppWidgetManager */
class GameAppWidgetProvider : BaseAppWidgetProvider() {
    override fun getWidgetType(): Int = AddWidgetRequestCode.GAME_ENTRY.code
}
