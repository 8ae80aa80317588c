/*
 * Suspending extension returning the view model's refreshed banner as a MultiItem.
 */
package com.daltatix.yhyyb.home.game_list_v2

import com.talratra.guang.adsource.mediatomsource.MultiItem

suspend fun GameListV2ViewModel.bannerRequest(): MultiItem {
    return refreshBanner()
}
