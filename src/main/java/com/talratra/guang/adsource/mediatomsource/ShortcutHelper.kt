/*
 * Publishes a dynamic launcher shortcut that opens InnerLaunchDispatchActivity, with a label built
 * from the stored red-bag quota. installShortcut and refreshShortcut behave the same way: both
 * skip devices below Android 7.1 and then call pushShortcut, printing and swallowing any
 * exception.
 */
package com.talratra.guang.adsource.mediatomsource

import android.app.Application
import android.os.Build

import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat

import com.blankj.utilcode.util.AppUtils
import com.jiujiuquwan.wzkj.R
import com.daltatix.yhyyb.launch_dispatch.InnerLaunchDispatchActivity

import java.math.BigDecimal
import java.math.RoundingMode

object ShortcutHelper {
    @JvmField
    val shortcutSuffix = StringDecoder.decode("")

    private fun pushShortcut(application: Application) {
        // The ID stays the same for each push from this package, so later pushes update the same
        // shortcut rather than adding new ones.
        val shortcutId = "${AppUtils.getAppPackageName()}.$shortcutSuffix"

        val intent = InnerLaunchDispatchActivity.createIntent(
            application,
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            ClickReport(
                StringDecoder.decode(""),
                button = StringDecoder.decode("")
            )
        )

        val redBagQuota = SettingsStore.getInstance().getRedBagQuota()
        //小于1时显示固定文案, 否则截取2位小数
        val price = if (redBagQuota < 1) {
            StringDecoder.decode("")
        } else {
            // Truncates rather than rounds, so 3.456 becomes 3.45; building the BigDecimal from
            // the string form avoids binary floating-point digits.
            BigDecimal(redBagQuota.toString()).setScale(2, RoundingMode.DOWN).toString()
        }

        // The short and long labels carry the same text, and the icon is an app mipmap.
        ShortcutManagerCompat.pushDynamicShortcut(
            application,
            ShortcutInfoCompat.Builder(application, shortcutId)
                .setShortLabel("$price${StringDecoder.decode("")}")
                .setLongLabel("$price${StringDecoder.decode("")}")
                .setIcon(IconCompat.createWithResource(application, R.mipmap.aj))
                .setIntent(intent)
                .build()
        )
    }

    fun installShortcut(application: Application) {
        try {
            // Dynamic shortcuts need API 25 (N_MR1), so on older devices this call does nothing.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) return
            pushShortcut(application)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun refreshShortcut(application: Application) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) return
            pushShortcut(application)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
