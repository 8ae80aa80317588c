/*
 * Loads the game category tabs for a list. requestCategory wraps the callback-based GameApiClient
 * in a coroutine on viewModelScope and publishes a copy of the result to categoryLiveData. A
 * failure and a null bean both give an empty list, so observers get a value either way.
 */
package com.daltatix.yhyyb.home.game_list_v2.more

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.daltatix.yhyyb.bean.GameV2CategoryBean
import com.daltatix.yhyyb.bean.GameV2CategoryResBean
import com.talratra.guang.adsource.mediatomsource.GameApiClient
import com.talratra.guang.adsource.mediatomsource.LogUtil
import com.talratra.guang.adsource.mediatomsource.ResultCallback
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GameListMoreVM : ViewModel() {

    val categoryLiveData = MutableLiveData<List<GameV2CategoryBean>>()

    fun requestCategory() {
        viewModelScope.launch {
            // Each path through the callback resumes exactly once; the coroutine then continues on
            // viewModelScope's main dispatcher.
            val list: List<GameV2CategoryBean> = suspendCoroutine { emitter ->
                GameApiClient.fetchGameV2Categories(object :
                    ResultCallback<GameV2CategoryResBean> {
                    override fun onResult(
                        success: Boolean,
                        bean: GameV2CategoryResBean?,
                        code: String?,
                        msg: String?
                    ) {
                        if (!success) {
                            LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + msg)
                            emitter.resume(emptyList())
                            return
                        }
                        emitter.resume(bean?.tabList ?: emptyList())
                    }
                })
            }
            val cloneList = ArrayList<GameV2CategoryBean>().apply { addAll(list) }
            // Setting value directly is valid because this runs on the main thread, and observers
            // receive a fresh ArrayList.
            categoryLiveData.value = cloneList
        }
    }
}
