/*
 * super.onCreate runs before finish() because an Activity must call through to its superclass in
 * onCreate. No content view is ever set.
 */
package com.daltatix.yhyyb.embedded_game.shortcut

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * 固定快捷方式所属的启动页（ShortcutInfo.setActivity 要求一个 MAIN/LAUNCHER 的 Activity）：
 * 在清单中作为不显示图标的启动入口，本身没有界面，打开即关闭；快捷方式的点击由其 intent 指向的页面处理
 */
class ShortcutsNullIconActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
