/*
 * Codes 1 to 3 are what each widget provider returns as its type.
 */
package com.daltatix.yhyyb.embedded_game.widget

/** 添加桌面小部件的请求码：区分游戏入口、游戏快捷方式与福利中心小部件 */
enum class AddWidgetRequestCode(val code: Int) {
    GAME_ENTRY(1),
    GAME_SHORT_CUT(2),
    WELFARE_CENTER(3),
}
