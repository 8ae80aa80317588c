/*
 * Serializable pair of lists, each defaulting to empty when the field is absent.
 */
package com.talratra.guang.adsource.mediatomsource

import kotlinx.serialization.Serializable

@Serializable
data class GuildAndUserInfo constructor(
    val guilds: List<ProductInfo> = listOf(), // 公会列表
    val userRandomInfo: List<WinnerNotice> = listOf(), // 随机到的用户信息列表
)
