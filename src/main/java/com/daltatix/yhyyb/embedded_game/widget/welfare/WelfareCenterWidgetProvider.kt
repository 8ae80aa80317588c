/*
 * Overrides only getWidgetType, returning WELFARE_CENTER's code 3; everything else comes unchanged
 * from BaseAppWidgetProvider.
 */
package com.daltatix.yhyyb.embedded_game.widget.welfare

import com.daltatix.yhyyb.embedded_game.widget.AddWidgetRequestCode
import com.daltatix.yhyyb.embedded_game.widget.BaseAppWidgetProvider

/** 桌面卡片：福利中心卡片，更新交给 GameAppWidgetManager */
class WelfareCenterWidgetProvider : BaseAppWidgetProvider() {
    override fun getWidgetType(): Int = AddWidgetRequestCode.WELFARE_CENTER.code
}
