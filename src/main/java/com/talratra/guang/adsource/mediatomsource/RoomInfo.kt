/*
 * Serializable description of a live room; defaults such as id -1 and zero counts fill any field
 * missing from decoded data.
 */
package com.talratra.guang.adsource.mediatomsource

import kotlinx.serialization.Serializable

@Serializable
data class RoomInfo(
        //进入直播间用户头像
        val headPortrait: String = "",
        //直播间id
        val id: Long = -1,
        //直播间最大人数
        val maxUserCount: Int = 0,
        //直播间名称
        val name: String = "",
        //直播间人数
        val userCount: Int = 0,
        val ownerUserNickname: String = "",
        val description: String = "",
)
