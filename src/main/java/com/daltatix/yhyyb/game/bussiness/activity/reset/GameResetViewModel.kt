/*
 * Loads a paged list of games to reset and publishes each page as a ResetListState through
 * gameResetListLiveData. queryGameReset suspends on AdApi.fetchRank until RankCallback resumes the
 * continuation, then wraps each game as an unchecked ResetItem. The page field is a shared cursor:
 * a refresh sets it back to 1, and each successful load moves it forward.
 */
package com.daltatix.yhyyb.game.bussiness.activity.reset

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talratra.guang.adsource.mediatomsource.AdApi
import com.talratra.guang.adsource.mediatomsource.ProductInfo2
import kotlinx.coroutines.launch
import kotlin.coroutines.suspendCoroutine

class GameResetViewModel : ViewModel() {

    val gameResetListLiveData = MutableLiveData<ResetListState>()
    private var page = 1
    private val size = 10

    data class ResetListState(
        val isRefreshed: Boolean,
        val items: MutableList<ResetItem>,
        val resetCount: Int,
        val resetCountPerWeek: Int,
        val isMoreAvailable: Boolean,
    )

    data class ResetItem(
        val resetGame: ProductInfo2,
        var isChecked: Boolean
    )

    fun queryGameReset(isRefresh: Boolean) {
        viewModelScope.launch {
            if (isRefresh) {
                page = 1
            }

            val data = suspendCoroutine { continuation ->
                AdApi.fetchRank(page, size, RankCallback(continuation))
            }

            // On a null result, page is left unchanged and isMoreAvailable is true, so the next
            // load asks for the same page again.
            if (data == null) {
                gameResetListLiveData.value = (ResetListState(
                    isRefresh, (mutableListOf()), 0, 0, true
                ))
            } else {
                var hasMore = true
                // For example, currentPage 2 of totalPages 5 sets page to 3 with hasMore true.
                // Page 5 of 5 leaves page unchanged and sets hasMore to false.
                if (data.config.currentPage < data.config.totalPages) {
                    page = data.config.currentPage + 1
                } else {
                    hasMore = false
                }
                val games = data.config.gameList.map {
                    ResetItem(it, false)
                }
                gameResetListLiveData.value = (ResetListState(
                    isRefresh,
                    (games.toMutableList()),
                    data.widthPx,
                    data.heightPx,
                    hasMore
                ))
            }

        }
    }
}
