/*
 * Suspending extension returning the view model's refreshed recent-play list wrapper.
 */
package com.daltatix.yhyyb.home.game_list_v2

import com.talratra.guang.adsource.mediatomsource.GameListWrapper

suspend fun GameListV2ViewModel.recentPlayRequest(): GameListWrapper {
    return refreshRecentPlay()
}
