package com.daltatix.yhyyb.home.joint_search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.daltatix.yhyyb.bean.GameV2SearchInfoBean
import com.daltatix.yhyyb.home.search.SearchInfoCallback
import com.talratra.guang.adsource.mediatomsource.GameApiClient
import com.talratra.guang.adsource.mediatomsource.SettingsStore
import com.talratra.guang.adsource.mediatomsource.LogUtil
import com.talratra.guang.adsource.mediatomsource.MediaSourceItem
import com.talratra.guang.adsource.mediatomsource.PageDataResponse
import com.talratra.guang.adsource.mediatomsource.ProductInfo
import com.talratra.guang.adsource.mediatomsource.ProductListInfo
import com.talratra.guang.adsource.mediatomsource.ResultCallback
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Joint search (in-app games and outside-jump products in one result list), shared by
 * JointGameSearchActivity and its recommend / result fragments; modelled on GameSearchViewModel.
 */
class JointGameSearchViewModel : ViewModel() {

    /** One page of joint results: type 5 = in-app game, type 6 = outside-jump product. */
    data class SearchResult(val list: MutableList<MediaSourceItem>, val isFirstPage: Boolean, val hasMore: Boolean)

    /** Outside-jump products shown on the recommend page (hot list) and under an empty result. */
    data class OutsideSearchInfo(val hotList: List<ProductInfo>, val productList: List<ProductInfo>)

    /** 1 = recommend page, 2 = result page */
    val gameSearchPageSwitchLiveData = MutableLiveData<Int>()
    val updateSearchKeywordInputLiveData = MutableLiveData<String>()
    val gameSearchHistoryLiveData = MutableLiveData<List<String>>()
    val gameSearchResultLiveData = MutableLiveData<SearchResult>()
    val gameSearchLoadingLiveData = MutableLiveData<Boolean>()
    val gameSearchInfoLiveData = MutableLiveData<GameV2SearchInfoBean>()
    val outsideGameSearchInfoLiveData = MutableLiveData<OutsideSearchInfo>()

    private var page = 1
    private val pageSize = 10
    private var currentKeyword = ""

    private fun search(keyword: String) {
        viewModelScope.launch {
            if (page == 1) {
                SettingsStore.getInstance().addToListE(keyword)
                refreshHistory()
                pageSwitch(2)
                gameSearchLoadingLiveData.value = true
            }
            val response = suspendCoroutine<PageDataResponse?> { continuation ->
                GameApiClient.fetchPageData(page, pageSize, keyword, object : ResultCallback<PageDataResponse> {
                    override fun onResult(isSuccess: Boolean, data: PageDataResponse?, code: String?, msg: String?) {
                        if (!isSuccess) {
                            LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + msg)
                        }
                        continuation.resume(if (isSuccess) data else null)
                    }
                })
            }
            val firstPage = page == 1
            if (response == null) {
                gameSearchResultLiveData.value = SearchResult(arrayListOf(), firstPage, true)
                return@launch
            }
            val pageData = response.data
            val hasMore = pageData.current < pageData.pages
            if (hasMore) {
                page = pageData.current + 1
            }
            gameSearchResultLiveData.value = SearchResult(pageData.records.toMutableList(), firstPage, hasMore)
        }
    }

    fun refreshSearch(keyword: String) {
        page = 1
        currentKeyword = keyword
        search(keyword)
    }

    fun continueSearch() {
        search(currentKeyword)
    }

    fun pageSwitch(type: Int) {
        gameSearchPageSwitchLiveData.value = type
    }

    fun historySearch(keyword: String) {
        updateSearchKeywordInputLiveData.value = keyword
        refreshSearch(keyword)
    }

    fun deleteHistory(keyword: String) {
        SettingsStore.getInstance().removeFromListE(keyword)
        refreshHistory()
    }

    fun deleteAllHistory() {
        SettingsStore.getInstance().clearListE()
        refreshHistory()
    }

    fun refreshHistory() {
        gameSearchHistoryLiveData.value = SettingsStore.getInstance().getListE()
    }

    /** Hot keywords and recommended in-app games. */
    fun requestSearchInfo() {
        viewModelScope.launch {
            val info = suspendCoroutine<GameV2SearchInfoBean?> { continuation ->
                GameApiClient.fetchGameV2SearchInfo(SearchInfoCallback(continuation))
            }
            info?.let { gameSearchInfoLiveData.value = it }
        }
    }

    /** Outside-jump products to offer beside the search. */
    fun requestOutsideSearchInfo() {
        viewModelScope.launch {
            val info = suspendCoroutine<ProductListInfo?> { continuation ->
                GameApiClient.fetchProductListInfo(object : ResultCallback<ProductListInfo> {
                    override fun onResult(isSuccess: Boolean, data: ProductListInfo?, code: String?, msg: String?) {
                        continuation.resume(if (isSuccess) data else null)
                    }
                })
            }
            info?.let { outsideGameSearchInfoLiveData.value = OutsideSearchInfo(it.productList, it.productList) }
        }
    }
}
