/*
 * Room entity that stores one row per app widget id, holding a code, a config string and an extra
 * string. parseConfig turns the config string into an object of the class passed in, using Gson.
 */
package com.talratra.guang.adsource.mediatomsource

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.blankj.utilcode.util.GsonUtils

@Entity
data class AppWidgetConfig(
    @PrimaryKey @ColumnInfo(name = "id") var appWidgetId: Int = -1,
    var code: Int = -1,
    var config: String = StringDecoder.decode(""),
    var extra: String = "",
) {
    @Ignore
    constructor() : this(0)

    fun <T> parseConfig(c: Class<T>): T? {
        // A blank config returns null without calling Gson. A parse failure also returns null
        // after printing the stack trace, so callers must handle null in both cases.
        if (config.isBlank()) {
            return null
        }
        return try {
            GsonUtils.fromJson(
                config,
                c
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
