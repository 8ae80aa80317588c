/*
 * Returns true only when ContextCompat reports PERMISSION_GRANTED for the given context; any other
 * result gives false.
 */
package com.talratra.guang.adsource.mediatomsource

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/** 运行时权限查询 */
object PermissionHelper {
    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
