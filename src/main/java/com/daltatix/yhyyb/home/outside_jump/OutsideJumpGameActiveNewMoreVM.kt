/*
 * Loads one page of records through GameApiClient and flattens it into a list in which a date
 * header item comes before each run of records that share a beginTimeStr. The list and a has-more
 * flag are published through outsideJumpGameListLiveData. page holds the next page to fetch: a
 * refresh resets it to 1, and a page that is not the last moves it forward. Callers pass the last
 * date already shown, so a page that continues that date adds no second header.
 */
package com.daltatix.yhyyb.home.outside_jump

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talratra.guang.adsource.mediatomsource.BannerMultiItem
import com.talratra.guang.adsource.mediatomsource.BeginTimeData
import com.talratra.guang.adsource.mediatomsource.GameApiClient
import com.talratra.guang.adsource.mediatomsource.LogResponse
import com.talratra.guang.adsource.mediatomsource.TypedPayload
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class OutsideJumpGameActiveNewMoreVM : ViewModel() {
    data class ListState(val isFirst: Boolean, val items: List<BannerMultiItem>, val hasMore: Boolean)
    /**
     * Next page to request. It starts at 1 and a refresh sets it back to 1.
     */
    var page = 1
    val pageSize = 10
    val outsideJumpGameListLiveData = MutableLiveData<ListState>()

    fun requestList(isRefresh: Boolean, lastBeginTime: String) {
        viewModelScope.launch {
            if (isRefresh) {
                page = 1
            }
            // Turns the callback API into a suspending call. The coroutine resumes only when the
            // callback runs, and it gets the callback's data argument, which may be null.
            val taskRecordListDTO = suspendCoroutine<LogResponse?> { p ->
                GameApiClient.fetchLogResponse(page, pageSize) { _, data, _, _ -> p.resume(data) }
            }
            if (taskRecordListDTO != null) {
                var hasMore = true
                var lastBeginTimeInternal = lastBeginTime
                val resultNewData = ArrayList<BannerMultiItem>()
                val list = ArrayList<BannerMultiItem>()
                // Example: with lastBeginTime d1 and records dated d1, d1, d2, the output is
                // record, record, header d2, record.
                taskRecordListDTO.recordList.forEach { gi ->
                    if (gi.beginTimeStr != lastBeginTimeInternal) {
                        //如果上次记录的时间和这次记录的时间不是同一天
                        //记录这次记录的时间，并插入头部
                        lastBeginTimeInternal = gi.beginTimeStr
                        list.add(BeginTimeData(beginTimeStr = gi.beginTimeStr))
                    }
                    list.add(TypedPayload(payload = gi))
                }
                resultNewData.addAll(list)
                //如果当前页小于总页数，说明还有数据
                hasMore = if (taskRecordListDTO.currentPage < taskRecordListDTO.pageCount) {
                    page = taskRecordListDTO.currentPage + 1
                    true
                } else {
                    false
                }
                outsideJumpGameListLiveData.value = ListState(isRefresh, resultNewData, hasMore)
            } else {
                //返回空数据
                outsideJumpGameListLiveData.value =
                    ListState(isRefresh, arrayListOf(), isRefresh)
            }
        }
    }
}
