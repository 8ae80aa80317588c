/*
 * A Room entity for one game app's record, keyed by gameAppId, with every field defaulting to an
 * empty string.
 */
package com.talratra.guang.adsource.mediatomsource

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity
data class GameAppInfo(
    @PrimaryKey
    var gameAppId : String = "",
    var gameAppName : String = "",
    var indexUrl : String = "",
    var thisVersionFolderName : String = "",
) {
    @Ignore
    constructor() : this("")
}
