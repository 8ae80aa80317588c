/*
 * Loads a category's game list in two phases: normal pages by category range, then, once the last
 * page is reached, an open-ended "more" feed paged with a server-issued random seed.
 * requestGameList turns the callback API into a coroutine with suspendCoroutine, builds the item
 * list from the response and publishes a GameListState through gameListLiveData. The fields page,
 * pageMore, requestType and randomSeed persist between calls and decide which endpoint the next
 * call hits. A refresh resets them.
 */
package com.daltatix.yhyyb.home.game_list_v2.more

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import com.daltatix.yhyyb.bean.GameV2CategoryBean
import com.daltatix.yhyyb.bean.GameV2CenterBean
import com.talratra.guang.adsource.mediatomsource.BaseItem3
import com.talratra.guang.adsource.mediatomsource.GameApiClient
import com.talratra.guang.adsource.mediatomsource.GameItem3
import com.talratra.guang.adsource.mediatomsource.ItemType2
import com.talratra.guang.adsource.mediatomsource.LogUtil
import com.talratra.guang.adsource.mediatomsource.ResultCallback
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GameMoreListViewModel : ViewModel() {
    companion object {
        /**
         * Scoped to the owner's ViewModelStore, so every caller with the same owner shares one
         * paging state.
         */
        fun getInstance(owner: ViewModelStoreOwner): GameMoreListViewModel {
            return ViewModelProvider(owner).get(GameMoreListViewModel::class.java)
        }
    }

    //页码
    var page = 1
    //更多页码
    var pageMore = 1
    //请求类型：1，正常请求，2，更多请求
    var requestType = 1
    val pageSize = 10
    /**
     * Returned by the "more" endpoint and sent back on the next "more" request. It is cleared on
     * refresh.
     */
    var randomSeed = ""

    /**
     * One state is published per successful response. normalFirst lets the observer tell a fresh
     * first page apart from an appended page.
     */
    data class GameListState(
        val items: List<BaseItem3>,
        // 是有页码的正常列表，第一页
        val normalFirst: Boolean,
        // 是否有更多
        val hasMore: Boolean
    )

    val gameListLiveData = MutableLiveData<GameListState>()


    fun requestGameList(
        categoryBean: GameV2CategoryBean,
        isRefresh: Boolean
    ) {
        viewModelScope.launch {
            LogUtil.info(
                StringDecoder.decode(""),
                StringDecoder.decode("") + categoryBean.name + StringDecoder.decode("") + page + StringDecoder.decode("") + pageSize + StringDecoder.decode("") + isRefresh
            )
            // Resetting before the request makes a refresh always start at page 1 of the normal
            // phase, even if the previous session had moved to the "more" feed.
            if (isRefresh) {
                page = 1
                pageMore = 1
                requestType = 1
                randomSeed = ""
            }
            // The coroutine stays suspended until a callback resumes it. A failure resumes with
            // null so the code below can branch on it.
            val responseCenterBean = suspendCoroutine { cont ->
                if (requestType == 2) {//更多请求参数
                    GameApiClient.fetchGameV2CenterFiltered(pageMore, pageSize, randomSeed , false ,object :
                        ResultCallback<GameV2CenterBean> {
                        override fun onResult(
                            success: Boolean,
                            center: GameV2CenterBean?,
                            code: String?,
                            message: String?
                        ) {
                            if (!success) {
                                LogUtil.info(
                                    StringDecoder.decode(""),
                                    StringDecoder.decode("") + message + StringDecoder.decode("") + categoryBean.name + StringDecoder.decode("") + pageMore + StringDecoder.decode("") + pageSize + StringDecoder.decode("") + isRefresh
                                )
                                cont.resume(null)
                                return
                            }
                            cont.resume(center)
                        }
                    })
                }else{
                    GameApiClient.fetchGameV2CenterByRange(page, pageSize, categoryBean.type,0, object :
                        ResultCallback<GameV2CenterBean> {
                        override fun onResult(
                            success: Boolean,
                            center: GameV2CenterBean?,
                            code: String?,
                            message: String?
                        ) {
                            if (!success) {
                                LogUtil.info(
                                    StringDecoder.decode(""),
                                    StringDecoder.decode("") + message + StringDecoder.decode("") + categoryBean.name + StringDecoder.decode("") + page + StringDecoder.decode("") + pageSize + StringDecoder.decode("") + isRefresh
                                )
                                cont.resume(null)
                                return
                            }
                            cont.resume(center)
                        }
                    })
                }
            }
            if (responseCenterBean != null) {
                val productPage = responseCenterBean.productPage
                val itemList = mutableListOf<BaseItem3>()
                //more更多请求显示标题
                if (requestType == 2 && pageMore == 1 && productPage.records.isNotEmpty()){
                    itemList.add(ItemType2())
                }
                productPage.records.forEach {
                    itemList.add(GameItem3(it,requestType))
                }
                // This is computed before the counters advance, so it describes the page just
                // loaded.
                val normalFirst = requestType==1 && page == 1
                val hasMore : Boolean
                if (requestType == 1) {//正常分页请求
                    // For example, current 2 of 3 pages sets page to 3. Current 3 of 3 switches to
                    // the "more" phase. hasMore stays true either way, so the next call fetches
                    // pageMore 1 from the other endpoint.
                    if (productPage.current < productPage.pages){
                        page = productPage.current + 1
                    }else{//分页结束，切换请求类型
                        requestType = 2
                    }
                    hasMore = true
                }else{//更多请求参数
                    // pageMore follows the server's current page. An empty page ends the feed by
                    // setting hasMore to false.
                    pageMore = productPage.current + 1
                    hasMore = responseCenterBean.productPage.records.isNotEmpty()
                    randomSeed = responseCenterBean.randomSeed
                }

                gameListLiveData.value = GameListState(
                    items = itemList,
                    normalFirst = normalFirst,
                    hasMore = hasMore
                )
            } else {
                // Only a failed first "more" page publishes an empty, final state, which stops
                // further loading. Other failures publish nothing and leave the counters
                // unchanged, so the next call retries the same page.
                if(requestType == 2 && pageMore == 1){
                    gameListLiveData.value = GameListState(
                        items = mutableListOf(),
                        normalFirst = false,
                        hasMore = false
                    )
                }

            }
        }
    }
}
