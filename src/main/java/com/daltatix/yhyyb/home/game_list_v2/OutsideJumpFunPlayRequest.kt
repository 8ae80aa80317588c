/*
 * Suspending extension returning the view model's refreshed outside-jump play area config.
 */
package com.daltatix.yhyyb.home.game_list_v2

import com.talratra.guang.adsource.mediatomsource.TypeConfigData

suspend fun GameListV2ViewModel.outsideJumpFunPlayRequest(): TypeConfigData {
    return refreshOutsideJumpFunPlayArea()
}
