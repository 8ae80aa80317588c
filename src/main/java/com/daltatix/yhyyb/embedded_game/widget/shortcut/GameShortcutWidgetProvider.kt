/*
 * Overrides only getWidgetType, returning GAME_SHORT_CUT's code 2, so every other behavior is
 * inherited unchanged from BaseAppWidgetProvider.
 */
package com.daltatix.yhyyb.embedded_game.widget.shortcut

import com.daltatix.yhyyb.embedded_game.widget.AddWidgetRequestCode
import com.daltatix.yhyyb.embedded_game.widget.BaseAppWidgetProvider

/** 桌面卡片：1x1 游戏快捷卡片，更新交给 GameAppWidgetManager */
class GameShortcutWidgetProvider : BaseAppWidgetProvider() {
    override fun getWidgetType(): Int = AddWidgetRequestCode.GAME_SHORT_CUT.code
}
