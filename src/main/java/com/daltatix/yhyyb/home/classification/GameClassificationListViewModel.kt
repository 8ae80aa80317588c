/*
 * Loads one category's games in two paged phases through GameApiClient and publishes each page as
 * a ClassificationListState. Phase 1 pages with pageList; once its last page is reached,
 * requestType switches to 2 and later calls page with pageMore. The randomSeed from each response
 * is passed to the next request. A refresh resets all paging state.
 */
package com.daltatix.yhyyb.home.classification

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import com.daltatix.yhyyb.bean.GameV2CenterBean
import com.talratra.guang.adsource.mediatomsource.BaseItem
import com.talratra.guang.adsource.mediatomsource.GameApiClient
import com.talratra.guang.adsource.mediatomsource.GameItem
import com.talratra.guang.adsource.mediatomsource.ItemType
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GameClassificationListViewModel : ViewModel() {
    companion object {
        /**
         * Instances are cached per owner, so the same owner always gets the same paging state.
         */
        fun obtain(owner: ViewModelStoreOwner): GameClassificationListViewModel {
            return ViewModelProvider(owner).get(GameClassificationListViewModel::class.java)
        }
    }

    val classificationListLiveData = MutableLiveData<ClassificationListState>()

    /**
     * pageList is the next page for phase 1, pageMore is the next page for phase 2, and
     * requestType is the current phase.
     */
    private var pageList = 1

    private var pageMore = 1

    private var requestType = 1

    private val pageSize = 10

    private var randomSeed = ""

    /**
     * isNormalFirst marks the first page of phase 1, which the fragment uses to replace the list
     * instead of appending.
     */
    data class ClassificationListState(
        val categoryId: Int,
        val type: Int,
        val list: List<BaseItem>,
        val isNormalFirst: Boolean,
        val hasMore: Boolean,
    ) {
        val isLoadMore: Boolean
            get() = type == 2
    }

    fun queryProductInfoByCategory(categoryId: Int, isRefresh: Boolean) {
        viewModelScope.launch {
            if (isRefresh) {
                pageList = 1
                pageMore = 1
                requestType = 1
                randomSeed = ""
            }
            val page = if (requestType == 1) pageList else pageMore
            // type is captured before the paging fields change, so the state reports the phase
            // this request was made for.
            val type = requestType
            // 将回调式请求转换为挂起调用
            val resp = suspendCoroutine<GameV2CenterBean?> { continuation ->
                GameApiClient.fetchGameV2Center(
                    categoryId,
                    page,
                    pageSize,
                    requestType,
                    randomSeed
                ) { _, result, _, _ ->
                    continuation.resume(result)
                }
            } ?: run {
                // A null response ends loading with an empty list; isNormalFirst is true only if
                // this was the first phase-1 page.
                classificationListLiveData.setValue(ClassificationListState(categoryId, type, emptyList(), type == 1 && pageList == 1, false))
                return@launch
            }
            val records = resp.productPage
            val dataList = mutableListOf<BaseItem>()
            // The first non-empty page of phase 2 starts with an ItemType row.
            if (type == 2 && pageMore == 1 && records.records.isNotEmpty()) {
                dataList.add(ItemType())
            }
            records.records.forEach {
                dataList.add(GameItem(it, type))
            }
            // This must be computed before pageList advances below, or the first page would not be
            // marked.
            val isNormalFirst = type == 1 && pageList == 1
            val hasMore: Boolean
            // With pages=3: current 1 sets pageList to 2, and current 3 switches to phase 2. The
            // next call then asks for pageMore=1, and a phase-2 page where current equals pages
            // reports hasMore=false.
            if (type == 1) {
                if (records.current < records.pages) {
                    pageList = records.current + 1
                } else {
                    requestType = 2
                }
                hasMore = true
            } else if (records.current < records.pages) {
                pageMore = records.current + 1
                hasMore = true
            } else {
                hasMore = false
            }
            randomSeed = resp.randomSeed
            classificationListLiveData.setValue(
                ClassificationListState(
                    categoryId,
                    type,
                    dataList,
                    isNormalFirst,
                    hasMore
                )
            )
        }
    }
}
