/*
 * Refreshes home game content on resume. A forced refresh reloads the whole game list, choosing
 * one of two loaders by a media config check, then returns; otherwise recent play is reloaded and
 * posted, plus the quick-buck reward area once the next segment exceeds 4.
 */
package com.daltatix.yhyyb.home.game_list_v2

import com.talratra.guang.adsource.mediatomsource.GameListItem
import com.talratra.guang.adsource.mediatomsource.MediaConfigHelper
import com.talratra.guang.adsource.mediatomsource.StringDecoder

suspend fun GameListV2ViewModel.refreshRecentPlayOnHomeResume(isForceRefreshGameOnResume: Boolean) {
    try {
        if (isForceRefreshGameOnResume) {
            if (MediaConfigHelper.isConfigMatch(StringDecoder.decode(""), StringDecoder.decode(""))) {
                refreshGameList237()
            } else {
                refreshGameList()
            }
            return
        }

        val recentPlayData = refreshRecentPlay()
        refreshRecentPlayLiveData.value = recentPlayData
        if (nextGameListSegment > 4) {
            val goodGameQuickBuckArea4 = refreshGoodGameQuickBuckArea()
            // A null area leaves the previous reward value unchanged.
            if (goodGameQuickBuckArea4 != null) {
                refreshGoodGameQuickBuckAreaRewardLiveData.value = GameListItem(
                    gameBean = goodGameQuickBuckArea4,
                )
            }
        }

        // the getter is read for its side effect only
        remainSkipAdMillis
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
