/*
 * Holds lucky-game data for kotlinx.serialization; every property has a default, so a field
 * missing from the input decodes as zero, empty text or an empty list.
 */
package com.talratra.guang.adsource.mediatomsource

import kotlinx.serialization.Serializable

@Serializable
data class LuckyGameInfo(
    val canPickChangeNum: Int = 0,
    val changePictureUrl: String = "",
    val title: String = "",
    val userGameDuration: Long = 0L,
    val changeList: List<ChangeInfo> = emptyList(),
    val winningUserList: List<WinningUser> = emptyList()
) {
    /**
     * One element of changeList: a number and a duration, each with a text form, plus a status
     * code.
     */
    @Serializable
    data class ChangeInfo(
        val changeNumber: Int = 0,
        val changeNumberDesc: String = "",
        val gameDuration: Long = 0L,
        val gameDurationDesc: String = "",
        val status: Int = 0
    )
    /**
     * One element of winningUserList, holding two strings.
     */
    @Serializable
    data class WinningUser(
        val giftName: String = "",
        val headPortrait: String = ""
    )
}
