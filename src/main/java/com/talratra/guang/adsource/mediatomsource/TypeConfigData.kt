/*
 * List item of type 11 that wraps a GuildAndUserInfo config.
 */
package com.talratra.guang.adsource.mediatomsource

data class TypeConfigData(override val type: Int = 11, val config: GuildAndUserInfo) : BaseItem2()
