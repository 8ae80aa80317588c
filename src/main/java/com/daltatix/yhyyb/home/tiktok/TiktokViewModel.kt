/*
 * Holds the video list for the tiktok screen and forwards like or unlike requests. fetchTiktokList
 * wraps GameApiClient's callback in a coroutine and publishes the result through
 * tiktokListLiveData. tiktokLikeOrCancel only logs the outcome.
 */
package com.daltatix.yhyyb.home.tiktok

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talratra.guang.adsource.mediatomsource.GameApiClient
import com.talratra.guang.adsource.mediatomsource.LogUtil
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.VideoLikeInfo
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class TiktokViewModel : ViewModel() {

    val tiktokListLiveData = MutableLiveData<List<VideoLikeInfo>>()

    fun fetchTiktokList() {
        viewModelScope.launch {
            // A null response or list becomes an empty list, so observers never get null. The
            // callback must fire once, because a second resume throws IllegalStateException.
            val result = suspendCoroutine<List<VideoLikeInfo>> { continuation ->
                GameApiClient.fetchVideoList { _, data, _, _ -> continuation.resume(data?.videoList ?: emptyList()) }
            }
            // viewModelScope runs on the main dispatcher, which setting value requires.
            tiktokListLiveData.value = result
        }
    }

    /**
     * Nothing is updated here; position only appears in the success log.
     */
    fun tiktokLikeOrCancel(tiktokItem: VideoLikeInfo, position: Int) {
        GameApiClient.submitVideoLike(tiktokItem) { success, data, code, msg ->
            if (success) {
                LogUtil.log(
                    StringDecoder.decode(""),
                    StringDecoder.decode("") + code +
                            " $msg $position"
                )
            } else {
                LogUtil.log(
                    StringDecoder.decode(""),
                    StringDecoder.decode("") + code +
                            " $msg"
                )
            }
        }
    }

}
