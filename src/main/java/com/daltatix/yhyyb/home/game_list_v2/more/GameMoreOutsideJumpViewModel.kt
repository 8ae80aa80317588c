/*
 * Loads paged game-center data and game details through GameApiClient callbacks, turns each
 * callback into a suspend result, and publishes it on LiveData for the observing screen. The paged
 * refresh stores the next page number in the shared page field, so a call without refresh
 * continues from where the last successful load stopped. A separate no-argument refresh requests
 * type 1 only to publish the card amount. Detail requests deliver a Result wrapper, so failures
 * also reach observers.
 */
package com.daltatix.yhyyb.home.game_list_v2.more

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import com.daltatix.yhyyb.bean.GameV2CenterBean
import com.daltatix.yhyyb.home.game_list_v2.GameListV2ViewModel
import com.talratra.guang.adsource.mediatomsource.GameApiClient
import com.talratra.guang.adsource.mediatomsource.LogUtil
import com.talratra.guang.adsource.mediatomsource.ResultCallback
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GameMoreOutsideJumpViewModel : ViewModel() {
    companion object {

        /**
         * Returns the instance held by the owner's ViewModelStore, so every caller that passes the
         * same owner shares one page counter and one set of LiveData.
         */
        fun getInstance(fragment: ViewModelStoreOwner): GameMoreOutsideJumpViewModel {
            return ViewModelProvider(fragment).get(GameMoreOutsideJumpViewModel::class.java)
        }
    }

    private val goodGameQuickBuckLiveData = MutableLiveData<GoodGameQuickBuckState>()
    private val goodGameQuickBuckDetailLiveData = MutableLiveData<Result<GoodGameDetailState>>()

    //卡片金额
    private val goodGameQuickBuckAmountLiveData = MutableLiveData<Float>()

    /**
     * The next page to request. It is reset to 1 on refresh and advanced only after a successful
     * load that reports more pages.
     */
    var page = 1

    val pageSize = 10
    fun getGoodGameQuickBuckAmountLiveData() = goodGameQuickBuckAmountLiveData

    fun getGoodGameQuickBuckDetailLiveData() = goodGameQuickBuckDetailLiveData

    fun getGoodGameQuickBuckLiveData() = goodGameQuickBuckLiveData

    fun refreshGoodGameQuickBuckArea(isRefresh: Boolean) {
        viewModelScope.launch {
            if (isRefresh) {
                page = 1
            }
            // On failure fetchCenterBean yields null, so nothing is posted and page stays
            // unchanged, and a retry requests the same page.
            fetchCenterBean(page, pageSize, 0)?.let {
                // Example: current 1 of 3 pages sets page to 2 and hasMore to true, while current
                // 3 of 3 leaves page alone and reports false.
                val hasMore = if (it.productPage.current < it.productPage.pages) {
                    page = it.productPage.current + 1
                    true
                } else {
                    false
                }
                // Setting value needs the main thread, which viewModelScope's dispatcher provides.
                getGoodGameQuickBuckLiveData().value = GoodGameQuickBuckState(it, hasMore)
            }
        }
    }

    fun requestGoodGameQuickDetail(prdId: String, shouldDownloadDirectly: Boolean = false) {
        viewModelScope.launch {
            val result = fetchDetail(prdId, shouldDownloadDirectly)
            goodGameQuickBuckDetailLiveData.value = result
        }
    }

    fun refreshGoodGameQuickBuckArea() {
        viewModelScope.launch {
            // Page and size are 0 here because only withdrawCardAmount from the type 1 response is
            // used.
            fetchCenterBean(0, 0, 1)?.let {
                goodGameQuickBuckAmountLiveData.value = it.withdrawCardAmount
            }
        }
    }

    /**
     * Bridges the callback API to a coroutine. The callback must resume exactly once, because a
     * second resume throws IllegalStateException.
     */
    private suspend fun fetchCenterBean(
        page: Int,
        pageSize: Int,
        type: Int
    ): GameV2CenterBean? = suspendCoroutine {
        GameApiClient.fetchGameV2CenterByIds(
            page, pageSize, type, object : ResultCallback<GameV2CenterBean> {
                override fun onResult(
                    success: Boolean,
                    data: GameV2CenterBean?,
                    errCode: String?,
                    errMsg: String?
                ) {
                    if (!success) {
                        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + errMsg)
                        it.resume(null)
                        return
                    }
                    // A successful response may still carry null data, which callers treat the
                    // same as a failure.
                    it.resume(data)
                }
            })
    }

    private suspend fun fetchDetail(
        prdId: String,
        shouldDownloadDirectly: Boolean
    ): Result<GoodGameDetailState> = suspendCoroutine {
        // The coroutine stays suspended until the callback built here resumes the continuation.
        GameApiClient.fetchGameV2Detail(prdId, requestGoodGameQuickDetailCallback(shouldDownloadDirectly, it))
    }


    data class GoodGameQuickBuckState(
        val bean: GameV2CenterBean,
        val hasMore: Boolean
    )

    data class GoodGameDetailState(val detail: GameListV2ViewModel.GameDetail)
}
