/*
 * Suspending extension returning the view model's refreshed activity card config.
 */
package com.daltatix.yhyyb.home.game_list_v2

import com.talratra.guang.adsource.mediatomsource.AdCardConfig

suspend fun GameListV2ViewModel.activityBannerRequest(): AdCardConfig {
    return refreshGameListActivityInfo()
}
