/*
 * Registers the Application with Utils so that later Utils.getApp calls, such as AppContext's,
 * return it.
 */
package com.talratra.guang.adsource.mediatomsource

import android.app.Application
import com.blankj.utilcode.util.Utils

/** 在宿主进程中提前初始化游戏 SDK 的辅助工具（游戏进程中由 GameBusinessGameProcessSdk 完成） */
object AppInitializer {
    fun init(application: Application) {
        Utils.init(application)
    }
}
